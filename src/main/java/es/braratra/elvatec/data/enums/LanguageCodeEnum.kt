/*
 * Maps each supported language to the code string it stores, either two-letter or
 * region-qualified.
 */
package es.braratra.elvatec.data.enums

enum class LanguageCodeEnum(val codeValue: String) {
    BULGARIAN("bg"),
    ENGLISH("en"),
    CROATIAN("hr"),
    SLOVENIAN("sl"),
    SLOVAK("sk"),
    CZECH("cs"),
    ENGLISH_USA("en-us"),
    SPANISH_MEX("es-mx"),
    SPANISH("es")
}
