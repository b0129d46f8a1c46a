package es.braratra.elvatec.ui.menu.viewModel.model

/**
 * Hears where the category list is scrolled to.
 */
interface CategoryScrollListener {
    fun categoryScrollTop()
    fun categoryScrollOther()
    fun categoryScrollBottom()
}
