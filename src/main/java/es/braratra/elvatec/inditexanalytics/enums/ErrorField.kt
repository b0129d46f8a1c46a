package es.braratra.elvatec.inditexanalytics.enums

/**
 * Form field that failed validation; fieldName is the label sent with the error event.
 */
enum class ErrorField(val fieldName: String) {
    EMAIL("email"),
    PASSWORD("contrasena"),
    NAME("nombre"),
    LAST_NAME("apellidos"),
    MIDDLE_NAME("segundo_nombre"),
    COMPANY("empresa"),
    NIF("nif"),
    TAX_AGENCY("agencia_tributaria"),
    TCKN("tckn"),
    CVV("cvv")
}
