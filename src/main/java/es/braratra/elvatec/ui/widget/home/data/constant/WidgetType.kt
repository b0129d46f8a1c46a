package es.braratra.elvatec.ui.widget.home.data.constant

/**
 * The types of the home widgets and of their links.
 */
enum class WidgetType {
    PRODUCT_LINK,
    CATEGORY_LINK,
    IMAGE_SLIDER
}
