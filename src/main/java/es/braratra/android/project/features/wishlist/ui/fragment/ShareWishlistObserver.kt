/*
 * Reacts to each share result from the view model by updating the fragment's loading view. After a
 * success it closes the screen, and on failure it shows an error dialog.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import androidx.lifecycle.Observer
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.elvatec.R
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ResourceUtil

class ShareWishlistObserver(private val fragment: ShareGiftlistFragment) : Observer<AsyncResult<Boolean>> {

    override fun onChanged(resource: AsyncResult<Boolean>?) {
        resource?.let {
            // Both arguments are true for LOADING and SUCCESS and false for ERROR; a null result
            // changes nothing.
            fragment.fullLoadingView.setLoading(isLoadingOrSuccess(it.status), isLoadingOrSuccess(it.status))

            if (it.status == AsyncResult.Status.LOADING) {
                fragment.fullLoadingView.setLoadingText(ResourceUtil.getString(R.string.loading))
            }

            if (it.status == AsyncResult.Status.SUCCESS) {
                fragment.fullLoadingView.setLoadingText(ResourceUtil.getString(R.string.giftlist_shared_list))
                // Leaves the success text on screen for 2000 ms before going back; if the fragment
                // has no activity by then, nothing happens.
                LooperUtils.runOnUiDelayed(Runnable {
                    fragment.activity?.onBackPressed()

                }, 2000)
            }

            if (it.status == AsyncResult.Status.ERROR) {
                // The dialog gets no listener, so the screen stays open for another try.
                DialogUtils.createOkDialog(fragment.activity, ResourceUtil.getString(R.string.default_error), false, null)
                    .show()
            }
        }
    }

    private fun isLoadingOrSuccess(status: AsyncResult.Status): Boolean {
        return status == AsyncResult.Status.LOADING || status == AsyncResult.Status.SUCCESS
    }

}
