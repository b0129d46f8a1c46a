/*
 * Gives each of four screens a section, pageType and pageTitle. The fields are var, so assigning
 * one changes it for every user of that entry.
 */
package es.braratra.elvatec.inditexanalytics.enums

enum class ScreenInfo constructor(var section: String, var pageType: String, var pageTitle: String) {
    HOME("entrada", "home", "pagina_inicio"),
    GRID("catalogo", "parrilla", "parrilla"),
    SEARCH("catalogo", "localizar", "buscador"),
    PRODUCT_DETAIL("catalogo", "ficha_producto", "detalles_producto")
}
