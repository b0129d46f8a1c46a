package es.braratra.elvatec.ui.widget.home.data.constant

/**
 * The types of the home widgets' links.
 */
object WidgetType {
    const val PRODUCT_LINK = "productLink"
    const val CATEGORY_LINK = "categoryLink"
}
