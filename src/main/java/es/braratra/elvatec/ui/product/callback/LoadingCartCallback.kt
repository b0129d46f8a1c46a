package es.braratra.elvatec.ui.product.callback

import es.braratra.elvatec.data.bo.UseCaseErrorBO

/**
 * Shows the progress of an add to the cart made by a screen that does not show it itself.
 */
interface LoadingCartCallback {

    fun showAnimatedLoadingView()

    /**
     * The add failed (null: the default error).
     */
    fun hideLoadingAndShowError(error: UseCaseErrorBO?)

    /**
     * The add is done: that many products went to the cart.
     */
    fun hideLoadingAndShowSuccess(addedItems: Int)
}
