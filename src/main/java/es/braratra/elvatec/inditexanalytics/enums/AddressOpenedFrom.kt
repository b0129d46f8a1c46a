package es.braratra.elvatec.inditexanalytics.enums

/**
 * Where the address form was opened; gives the event fields and page title of its analytics.
 */
enum class AddressOpenedFrom(val cf: String, val category: String, val section: String, val pageType: String, val pageTitle: String) {
    REGISTER("registro", "registro", "perfil_usuario", "registro", "registro"),
    ADD_ADDRESS("perfil_usuario", "direcciones", "perfil_usuario", "direcciones", "anadir_direccion"),
    MODIFY_ADDRESS("perfil_usuario", "direcciones", "perfil_usuario", "direcciones", "modificar_direccion"),
    CHECKOUT_REGISTER("checkout", "registro", "checkout", "registro", "registro"),
    CHECKOUT_ADD_ADDRESS("checkout", "envio", "checkout", "envio", "anadir_direccion"),
    CHECKOUT_MODIFY_ADDRESS("checkout", "envio", "checkout", "envio", "modificar_direccion")
}
