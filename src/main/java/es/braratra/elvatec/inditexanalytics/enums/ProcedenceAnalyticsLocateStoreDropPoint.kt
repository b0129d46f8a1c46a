/*
 * Maps each store or drop point locator entry point to four analytics strings: cf, section,
 * pageType and category. SHIPPING_STORE and SHIPPING_DROPPOINT differ only in cf, and SEARCHER and
 * FAVORITES reuse SHIPPING_STORE's cf.
 */
package es.braratra.elvatec.inditexanalytics.enums

enum class ProcedenceAnalyticsLocateStoreDropPoint(
        val cf: String,
        val section: String,
        val pageType: String,
        val category: String
    ) {
    SHIPPING_STORE("localizador_tiendas", "checkout", "envio", "envio"),
    SHIPPING_DROPPOINT("localizador_droppoint", "checkout", "envio", "envio"),
    STOCK("disponibilidad_en_tienda", "catalogo", "disponibilidad_en_tienda", "disponibilidad_en_tienda"),
    SEARCHER("localizador_tiendas", "localizador_tiendas", "localizar", "localizador_tiendas"),
    FAVORITES("localizador_tiendas", "perfil_usuario", "tiendas_favoritas", "tiendas_favoritas"),
    NOT_SPECIFIED_BY_DEVELOPER("", "", "", "")
}
