package es.braratra.elvatec.ui.menu.viewModel.model

/**
 * Where the category list is scrolled: at its top, at its bottom or anywhere between.
 */
enum class ScrollStatus {
    TOP,
    OTHER,
    BOTTOM
}
