/*
 * Builds a subcategory carousel image URL from the static base URL, a fixed folder path and the
 * category id.
 */
package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.bo.CategoryBO

class DefaultSubcategoriesCarrouselImageGenerator: SubcategoriesCarrouselImagesGenerator() {

    override fun getImagePath(category: CategoryBO): String {
        // For id 42 this gives staticUrl + ".../parrillas_filtros/cats/42.jpg".
        return "$staticUrl$IMAGE_PATH${category.id}$IMAGE_EXTENSION"
    }

    companion object {
        private const val IMAGE_PATH = "/itxwebstandard/dto_imagen/parrillas_filtros/cats/"
        private const val IMAGE_EXTENSION = ".jpg"
    }
}
