/*
 * Builds a product's full detail BO from the server DTO: texts and references, colours with their
 * sizes, media, care and composition, dimensions per size, related products and related elements,
 * family, subfamily and measurement unit. Nested parts are handed to the other mappers, such as
 * ColorMapper, XMediaMapper, CareMapper, the composition mappers and ProductBundleMapper. Missing
 * lists become empty mutable ones. Once everything is filled in, the price range is worked out on
 * the BO and converted through the app's format manager.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.RelatedElementItemBO
import es.braratra.elvatec.data.bo.product.DimensionBO
import es.braratra.elvatec.data.bo.product.FamilyInfoBO
import es.braratra.elvatec.data.bo.product.MeasurementUnitBO
import es.braratra.elvatec.data.bo.product.ProductDetailBO
import es.braratra.elvatec.data.bo.product.RelatedElementBO
import es.braratra.elvatec.data.bo.product.RelatedElementSpecificItemBO
import es.braratra.elvatec.data.bo.product.SizeDimensionBO
import es.braratra.elvatec.data.bo.product.SubFamilyInfoBO
import es.braratra.elvatec.data.dto.`object`.ProductDetailDTO
import es.braratra.elvatec.data.dto.`object`.RelatedElementItemDTO
import es.braratra.elvatec.data.mapper.composition.CompositionByZoneMapper
import es.braratra.elvatec.data.mapper.composition.CompositionDataMapper
import es.braratra.elvatec.data.mapper.composition.CompositionDetailMapper
import es.braratra.elvatec.di.DIManager

object ProductDetailMapper {

    /**
     * Null for a null DTO. The prices come from the sizes of the first colour: the lowest and
     * highest price and old price, in whole currency units with the store's decimals (1999 gives
     * 19.99), as the screens format them.
     */
    @JvmStatic
    fun dtoToBO(dto: ProductDetailDTO?): ProductDetailBO? {
        if (dto == null) return null
        val detail = ProductDetailBO()
        detail.description = dto.description
        detail.longDescription = dto.longDescription
        detail.reference = dto.reference
        // Without a display reference, the plain reference is shown.
        detail.displayReference = dto.displayReference ?: dto.reference
        // A missing sales flag counts as false; a missing pack, like a missing PAO below, counts
        // as 0.
        detail.setSales(dto.isSales == true)
        detail.capacity = dto.capacity
        detail.pack = dto.pack ?: 0
        // ColorMapper gives an empty list for null, so colours are never null here.
        detail.colors = ColorMapper.dtoToBO(dto.colors).toMutableList()
        detail.xmedia = XMediaMapper.dtoToBO(dto.xmedia)
        detail.xmediaDefaultSet = dto.xmediaDefaultSet
        detail.defaultImageType = dto.defaultImageType
        detail.care = CareMapper.dtoToBO(dto.care)
        detail.compositionData = CompositionDataMapper.dtoToBO(dto.composition)
        // CompositionByZoneMapper is a class rather than an object, so each call makes a new
        // instance.
        detail.compositionByZone = CompositionByZoneMapper().dtoToBO(dto.compositionByZone)
        // Without composition detail the field stays null instead of holding an empty object.
        detail.compositionDetail = dto.compositionDetail?.let { CompositionDetailMapper.compositionDetailDtoToBo(it) }
        // Ingredients and warnings go through the same composition converter.
        detail.ingredients = CompositionDataMapper.compositionDtoToBO(dto.ingredients)
        detail.warnings = CompositionDataMapper.compositionDtoToBO(dto.warnings)
        detail.pao = dto.pao ?: 0
        // One entry per size name, each with its dimensions; null lists at either level become
        // empty.
        detail.dimensions = dto.dimensions.orEmpty().map { size ->
            SizeDimensionBO().apply {
                sizeName = size.sizeName
                dimensions = size.dimensions.orEmpty().map {
                    DimensionBO().apply {
                        id = it.id
                        name = it.name
                        value = it.value
                    }
                }.toMutableList()
            }
        }.toMutableList()
        // With forceAdd true, every related product is kept, even one with neither colours nor
        // bundled products. Each product's own detail is mapped again through this method.
        detail.relatedProducts = ProductBundleMapper.dtoToBO(dto.relatedProducts, true).toMutableList()
        // Each related element keeps its default items and, for each colour, its specific items,
        // all built with relatedItems.
        detail.relatedElements = dto.relatedElements.orEmpty().map { element ->
            RelatedElementBO().apply {
                relType = element.relType
                defaultItems = relatedItems(element.defaultItems)
                specificItems = element.specificItems.orEmpty().map { specific ->
                    RelatedElementSpecificItemBO().apply {
                        color = specific.color
                        relatedItems = relatedItems(specific.relatedItems)
                    }
                }.toMutableList()
            }
        }.toMutableList()
        // Family, subfamily and measurement unit are set only when the DTO has them; otherwise
        // they stay null.
        detail.familyInfoBO = dto.familyInfo?.let {
            FamilyInfoBO().apply {
                familyId = it.familyId
                familyCode = it.familyCode
                familyName = it.familyName
            }
        }
        detail.subFamilyInfo = dto.subfamilyInfo?.let {
            SubFamilyInfoBO().apply {
                subFamilyId = it.subFamilyId
                subFamilyCode = it.subFamilyCode
                subFamilyName = it.subFamilyName
            }
        }
        detail.measurementUnitBO = dto.measurementUnit?.let {
            MeasurementUnitBO().apply {
                // A missing unit type counts as 0.
                type = it.type ?: 0
                description = it.description
            }
        }
        detail.joinLife = dto.joinLife
        detail.additionalInfo = dto.additionalInfo
        // The formatter is fetched from DIManager's app component, so this mapping depends on that
        // component being available when it runs.
        val formatManager = DIManager.getAppComponent().formatManager
        // These lines must stay after the colours are mapped, because the prices are read from
        // them. A price that can't be found stays null instead of being formatted.
        detail.minPrice = detail.findMinPrice()?.let { formatManager.getFloatPrice(it) }
        detail.maxPrice = detail.findMaxPrice()?.let { formatManager.getFloatPrice(it) }
        detail.minOldPrice = detail.findMinOldPrice()?.let { formatManager.getFloatPrice(it) }
        detail.maxOldPrice = detail.findMaxOldPrice()?.let { formatManager.getFloatPrice(it) }
        return detail
    }

    /**
     * A null item list gives an empty mutable one; each item keeps only its catalogue entry id and
     * colour.
     */
    private fun relatedItems(items: List<RelatedElementItemDTO>?): MutableList<RelatedElementItemBO> =
        items.orEmpty().map {
            RelatedElementItemBO().apply {
                catentryId = it.catentryId
                color = it.color
            }
        }.toMutableList()
}
