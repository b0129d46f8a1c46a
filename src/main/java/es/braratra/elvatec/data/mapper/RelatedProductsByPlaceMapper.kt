/*
 * Maps the server's related-products configuration into business objects and discards incomplete
 * entries. The data nests three levels deep: place, then related-products blocks, then type
 * entries. Each single mapper returns null for an invalid entry, and each list mapper removes
 * those nulls with mapNotNull. Block titles are translated from their keys through the
 * translations repository.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.RelatedProductsBO
import es.braratra.elvatec.data.bo.RelatedProductsByPlaceBO
import es.braratra.elvatec.data.bo.RelatedProductsTypeBO
import es.braratra.elvatec.data.dto.`object`.RelatedProductsByPlaceDTO
import es.braratra.elvatec.data.dto.`object`.RelatedProductsDTO
import es.braratra.elvatec.data.dto.`object`.RelatedProductsTypeDTO
import es.braratra.elvatec.di.DIManager

class RelatedProductsByPlaceMapper {

    companion object {

        /**
         * Fetched once when the companion object initialises, so the dependency container must be
         * ready before the first call.
         */
        private val translationRepository = DIManager.getAppComponent().translationsRepository

        @JvmStatic
        fun dtoToBoRelatedProducts(dto: RelatedProductsDTO): RelatedProductsBO? {
            // A block is rejected if its title key is missing or translates to null or empty text,
            // if visible is missing or false, or if items is null or empty. As a result, every
            // block returned has visible set to true.
            val title = dto.titleKey?.let {
                translationRepository.getTranslations(it)
            }
            val visible = dto.visible ?: false
            val items = dto.items

            if (title.isNullOrEmpty() || !visible || items.isNullOrEmpty()) {
                return null
            }

            // Every type entry may turn out invalid, leaving an empty list; the block is still
            // returned.
            val relatedProductsTypeBOList = dtoToBoRelatedProductsTypeList(items)
            return RelatedProductsBO(title, visible, relatedProductsTypeBOList)
        }

        /**
         * The element type allows null, but mapNotNull ensures the list never contains one.
         */
        @JvmStatic
        fun dtoToBoRelatedProductsList(dtoList: List<RelatedProductsDTO>): List<RelatedProductsBO?> =
            dtoList.mapNotNull { dtoToBoRelatedProducts(it) }

        @JvmStatic
        fun dtoToBoRelatedProductsByPlace(dto: RelatedProductsByPlaceDTO): RelatedProductsByPlaceBO? {
            val place = dto.place
            // TODO revisar cuando sea nullable o no el list de RelatedProductsDTO
            val relatedProductsList = dto.relatedProducts

            // Requires a non-empty place and at least one block. As with types, the mapped block
            // list can still end up empty after filtering.
            if (place.isNullOrEmpty() || relatedProductsList.isNullOrEmpty()) {
                return null
            }

            val relatedProductsBOList = dtoToBoRelatedProductsList(relatedProductsList)
            return RelatedProductsByPlaceBO(place, relatedProductsBOList)
        }

        /**
         * A null input list gives null, not an empty list.
         */
        @JvmStatic
        fun dtoToBoRelatedProductsByPlaceList(dtoList: List<RelatedProductsByPlaceDTO>?): List<RelatedProductsByPlaceBO>? =
            dtoList?.mapNotNull { dtoToBoRelatedProductsByPlace(it) }

        @JvmStatic
        fun dtoToBoRelatedProductsType(dto: RelatedProductsTypeDTO): RelatedProductsTypeBO? {
            val type = dto.type
            val max = dto.max

            // Only checks that type is present and max is not null; max is not range-checked, so 0
            // or a negative value passes.
            if (type.isNullOrEmpty() || max == null) {
                return null
            }

            return RelatedProductsTypeBO(type, max)
        }

        /**
         * Entries that fail dtoToBoRelatedProductsType are dropped, so the list never contains
         * null.
         */
        @JvmStatic
        fun dtoToBoRelatedProductsTypeList(dtoList: List<RelatedProductsTypeDTO>): List<RelatedProductsTypeBO?> =
            dtoList.mapNotNull { dtoToBoRelatedProductsType(it) }
    }
}
