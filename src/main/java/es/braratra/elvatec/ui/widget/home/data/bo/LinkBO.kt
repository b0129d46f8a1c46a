package es.braratra.elvatec.ui.widget.home.data.bo

import es.braratra.elvatec.ui.widget.home.data.constant.WidgetType

/**
 * The link of a home widget; its type (WidgetType) says which subclass it is.
 */
open class LinkBO(val type: WidgetType?)

/**
 * A link to a product of a category.
 */
class ProductLinkBO(val categoryId: String?, val productId: String?) : LinkBO(WidgetType.PRODUCT_LINK)

/**
 * A link to a category.
 */
class CategoryLinkBO(val categoryId: Long?) : LinkBO(WidgetType.CATEGORY_LINK)
