/*
 * File-private string constants for analytics list names, grouped into general sources, cart,
 * popup and search variants, page kinds, and fallback values. Because they are private at top
 * level, only code in this same file can read them; ProcedenceAnalyticList holds its own literal
 * copies. Changing a value here therefore leaves the matching enum string unchanged.
 */
package es.braratra.elvatec.inditexanalytics.enums

/**
 * Each constant in this first group has the same value as the ProcedenceAnalyticList entry of
 * matching meaning. For example, LIST_NAME__SEARCH and SEARCHER both hold "buscador".
 */
private const val LIST_NAME__CATEGORY_PATH = "category_path"
private const val LIST_NAME__RECENT = "vistos_recientemente"
private const val LIST_NAME__SEARCH = "buscador"
private const val LIST_NAME__RELATED = "productos_relacionados"
private const val LIST_NAME__STRADILOOKS = "stradilooks"
private const val LIST_NAME__LOOKBOOK = "lookbook"
private const val LIST_NAME__CART = "cesta"
private const val LIST_NAME__COMPLETE_YOUR_LOOK = "completa_tu_look"
private const val LIST_NAME__DEEPLINK = "directo"
private const val LIST_NAME__WISHLIST = "wishlist"
private const val LIST_NAME__SCANNER = "scan"
private const val LIST_NAME__MICROSITE = "microsite"
private const val LIST_NAME__CHECKOUT = "checkout"
private const val LIST_NAME__BUY_LATER = "productos_guardados"
private const val LIST_NAME__CART_BUY_LATER = "cesta_productos_guardados"
private const val LIST_NAME__HOME = "home"
private const val LIST_NAME__GIFT_CARD = "gift_card"
private const val LIST_NAME__SHOP_BY_PRODUCT = "shop_by_product"
private const val LIST_NAME__CONFIRMATION = "confirmacion"

/**
 * Constant names here do not line up with the enum entry names. LIST_NAME__RELATED_CART holds the
 * value of CART__WIDE_EYES, and LIST_NAME__RELATED_CART_WIDEEYES holds that of
 * PRODUCT_DETAIL__WIDE_EYES.
 */
private const val LIST_NAME__RELATED_CART = "productos_relacionados_cesta"
private const val LIST_NAME__RECENT_CART = "vistos_recientemente_cesta"
private const val LIST_NAME__RELATED_CART_BUY_LATER = "productos_relacionados_cesta_productos_guardados"
private const val LIST_NAME__RECENT_CART_BUY_LATER = "vistos_recientemente_cesta_productos_guardados"
private const val LIST_NAME__RELATED_CART_WIDEEYES = "productos_relacionados_wideeyes"
private const val LIST_NAME__COMPLETE_YOUR_LOOK_POPUP = "completa_tu_look_popup"
private const val LIST_NAME__RELATED_CART_WIDEEYES_POPUP = "productos_relacionados_wide_eyes_popup"
private const val LIST_NAME__RELATED_CART_WIDEEYES_COMINGSOON = "productos_relacionados_wide_eyes_comingsoon"
private const val LIST_NAME__RELATED_CART_WIDEEYES_BACKSOON = "productos_relacionados_wide_eyes_backsoon"
private const val LIST_NAME__RELATED_SEARCHER = "productos_relacionados_buscador"
private const val LIST_NAME__RECENT_SEARCHER = "vistos_recientemente_buscador"
private const val LIST_NAME__SEARCHER_SUGGESTIONS = "productos_sugeridos_buscador"

/**
 * These two values, and the drop point and functionality values below, have no matching entry in
 * ProcedenceAnalyticList.
 */
private const val LIST_NAME__PRODUCT = "producto"
private const val LIST_NAME__GRID = "parrilla"

private const val LIST_NAME__UNKNOWN = "desconocida"
private const val LIST_NAME__DROP_POINT = "drop_point"
private const val LIST_NAME__FUNCTIONALITY = "funcionalidad"
