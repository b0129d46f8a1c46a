package es.braratra.elvatec.ui.widget.home.data.bo

/**
 * The link of a home widget; its type (WidgetType) says which subclass it is.
 */
open class LinkBO(val type: String?)

/**
 * A link to a product of a category.
 */
class ProductLinkBO(val categoryId: String?, val productId: String?) : LinkBO(es.braratra.elvatec.ui.widget.home.data.constant.WidgetType.PRODUCT_LINK)

/**
 * A link to a category.
 */
class CategoryLinkBO(val categoryId: String?) : LinkBO(es.braratra.elvatec.ui.widget.home.data.constant.WidgetType.CATEGORY_LINK)
