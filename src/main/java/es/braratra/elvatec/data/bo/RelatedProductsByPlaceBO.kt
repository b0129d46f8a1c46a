package es.braratra.elvatec.data.bo

/**
 * The related-product blocks configured for one place of the app (product page, cart...); blocks
 * that could not be read (null) are left out.
 */
class RelatedProductsByPlaceBO(
    val place: String,
    relatedProducts: List<RelatedProductsBO?>
) {
    val relatedProducts: List<RelatedProductsBO> = relatedProducts.filterNotNull()
}
