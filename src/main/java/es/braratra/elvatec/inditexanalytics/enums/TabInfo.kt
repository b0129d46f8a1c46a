package es.braratra.elvatec.inditexanalytics.enums

/**
 * Bottom bar tab: cf and action of a navigation to it, and section, page type and page title of its page.
 */
enum class TabInfo(val cf: String, val action: String, val section: String, val pageType: String, val pageTitle: String) {
    HOME_TAB("footer", "ir_a_home", "entrada", "home", "pagina_inicio"),
    MENU_TAB("footer", "ir_a_menu", "catalogo", "menu", "menu"),
    DISCOVER_TAB("footer", "ir_a_descubrir", "entrada", "descubrir", "descubrir"),
    WISHLIST_TAB("footer", "ir_a_wishlist", "wishlist", "wishlist", "wishlist"),
    MY_ACCOUNT_TAB("footer", "ir_a_perfil_usuario", "perfil_usuario", "menu_usuario", "perfil_usuario"),
    NEARBY_TAB("footer", "ir_a_localizador_tiendas", "localizador_tiendas", "localizar", "localizador_tiendas"),
    WALLET_TAB("footer", "ir_a_wallet", "wallet", "wallet", "wallet"),
    NONE_TAB("footer", "", "", "", "")
}
