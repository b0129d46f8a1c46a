package es.braratra.elvatec.contracts

/**
 * What a screen hears from the search view (com.quaravo.searchview.SearchView).
 */
interface ISearchViewContract {

    /**
     * The search view's cancel button was pressed (the text has already been cleared).
     */
    interface OnCancelButtonClickListener {
        fun onCancelButtonClick()
    }
}
