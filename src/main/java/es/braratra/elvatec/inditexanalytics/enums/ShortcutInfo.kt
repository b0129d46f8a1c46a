/*
 * Maps each app shortcut to the cf and action of its click event; every shortcut has the same cf
 * and differs only in its action.
 */
package es.braratra.elvatec.inditexanalytics.enums

/**
 * App shortcut clicked: event cf and action.
 */
enum class ShortcutInfo(val cf: String, val action: String) {
    STORE_SHORTCUT("accesos_directos", "ir_a_tiendas"),
    GIFT_CARD_SHORTCUT("accesos_directos", "ir_a_tarjeta_regalo"),
    HELP_SHORTCUT("accesos_directos", "ir_a_ayuda"),
    CONFIGURATION_SHORTCUT("accesos_directos", "ir_a_configuracion"),
    RATE_SHORTCUT("accesos_directos", "valorar_app"),
    SHARE_SHORTCUT("accesos_directos", "compartir_app")
}
