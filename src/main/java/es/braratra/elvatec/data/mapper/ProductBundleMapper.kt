package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.constants.enums.ProductType
import es.braratra.elvatec.data.bo.TagBO
import es.braratra.elvatec.data.bo.TagCategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.`object`.ProductBundleDTO

object ProductBundleMapper {

    /**
     * Null for a null DTO. A bundle's products are mapped with it; the image is the product's own
     * or, without one, its first colour's; the default colour is the first colour.
     */
    @JvmStatic
    fun dtoToBO(dto: ProductBundleDTO?): ProductBundleBO? = dtoToBO(dto, false)

    /**
     * As the search docs (DocMapper): the single product behind the item (productBO) is a copy of
     * it, one level deep.
     */
    private fun dtoToBO(dto: ProductBundleDTO?, nested: Boolean): ProductBundleBO? {
        if (dto == null) return null
        val product = ProductBundleBO()
        product.id = dto.id
        product.name = dto.name
        product.nameEn = dto.nameEn
        product.productType = dto.type
        product.type = ProductType.fromKey(dto.type)
        product.kind = dto.kind
        product.bundleType = dto.bundleType
        product.gridElemType = dto.gridElemType
        product.section = dto.section
        product.sectionName = dto.sectionName
        product.sectionNameEN = dto.sectionNameEN
        product.family = dto.family
        product.familyName = dto.familyName
        product.familyNameEn = dto.familyNameEN
        product.subFamily = dto.subFamily
        product.subFamilyName = dto.subFamilyName
        product.subFamilyNameEN = dto.subFamilyNameEN
        product.season = dto.season
        product.availabilityDate = dto.availabilityDate
        product.startDate = dto.startDate
        product.onSpecial = dto.onSpecial
        product.isBackSoon = dto.backSoon == true
        product.setCustomizable(dto.isCustomizable == true)
        product.categoryId = dto.categoryId
        product.attributes = AttributeMapper.dtoToBO(dto.attributes)
        product.tags = dto.tags.orEmpty().map { tag ->
            TagBO().apply {
                id = tag.id
                name = tag.name
                category = tag.category?.let {
                    TagCategoryBO().apply {
                        id = it.id
                        identifier = it.identifier
                        name = it.name
                    }
                }
                attachments = AttachmentMapper.dtoToBO(tag.attachments)
            }
        }.toMutableList()

        val detail = ProductDetailMapper.dtoToBO(dto.detail)
        product.productDetail = detail
        product.setDetailLoaded(detail != null)
        product.productReference = detail?.reference
        val firstColor = detail?.colors?.firstOrNull()
        product.defaultColorId = firstColor?.id
        product.image = ImageMapper.dtoToBO(dto.image) ?: firstColor?.image
        product.productBundles = dtoToBO(dto.bundleProductSummaries, dto.categoryId, true).orEmpty().toMutableList()
        if (product.isBundle) {
            product.bundleColors = detail?.colors.orEmpty().toMutableList()
        }
        if (!nested) {
            product.productBO = dtoToBO(dto, true)
        }
        return product
    }

    /**
     * Maps a list of products in order. Unless [forceAdd], a product is dropped when it can't be
     * shown: neither colours nor bundled products. A null list gives an empty one.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<ProductBundleDTO>?, forceAdd: Boolean): List<ProductBundleBO> =
        dtos.orEmpty().mapNotNull { dtoToBO(it) }.filter { forceAdd || canBeShown(it) }

    /**
     * As the list overload, giving every product the [categoryId] it is listed in; null for a null
     * list.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<ProductBundleDTO>?, categoryId: Long?, forceAdd: Boolean): MutableList<ProductBundleBO>? =
        dtos?.let { list ->
            dtoToBO(list, forceAdd).onEach { product -> categoryId?.let { product.categoryId = it } }.toMutableList()
        }

    private fun canBeShown(product: ProductBundleBO): Boolean =
        !product.productDetail?.colors.isNullOrEmpty() || !product.productBundles.isNullOrEmpty()
}
