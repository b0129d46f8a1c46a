package es.braratra.elvatec.constants.enums

/**
 * Which product-grid column counts a category allows.
 */
enum class ColumnsGridType {
    ANY_COLUMNS_GRID,
    DISABLE_TWO_COLUMNS_GRID,
    DISABLE_FOUR_COLUMNS_GRID
}
