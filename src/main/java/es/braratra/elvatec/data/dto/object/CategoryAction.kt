package es.braratra.elvatec.data.dto.`object`

/**
 * What a CMS category attachment does to the categories it names.
 */
enum class CategoryAction {
    SHOW,
    HIDE,
    RENAME
}
