package es.braratra.elvatec.ui.widget.searchengine

/**
 * Hears the search bar: the input got the focus, or its back button was pressed.
 */
interface SearchActionsListener {
    fun onSearchFocusReceived()
    fun onBackButtonPressed()
}
