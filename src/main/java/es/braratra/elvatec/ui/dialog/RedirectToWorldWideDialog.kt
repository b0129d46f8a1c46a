package es.braratra.elvatec.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.product.viewmodel.RedirectToWorldWideViewModel

/**
 * Offers the user of a country served by the global store to move to it. Accepting changes the
 * store and opens the home of the new one.
 */
class RedirectToWorldWideDialog : DialogFragment() {

    private val viewModel: RedirectToWorldWideViewModel by lazy {
        ViewModelProvider(this).get(RedirectToWorldWideViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewModel.processRedirectStatus.observe(this, Observer { resource -> onRedirectStatus(this, resource?.status) })
        return AlertDialog.Builder(requireContext())
                .setMessage(R.string.redirect_to_world_wide_message)
                .setPositiveButton(R.string.accept, null)
                .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
                .create()
                .apply {
                    setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { viewModel.redirectToWorldWide() } }
                }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RedirectToWorldWideDialog()

        /**
         * Once the store has changed the home of the new store opens; a failure just closes the
         * dialog.
         */
        internal fun onRedirectStatus(dialog: DialogFragment, status: Status?) {
            when (status) {
                Status.SUCCESS -> {
                    val activity = dialog.activity
                    dialog.dismissAllowingStateLoss()
                    DIManager.getAppComponent().navigationManager.goToHome(activity)
                }
                Status.ERROR -> dialog.dismissAllowingStateLoss()
                else -> Unit
            }
        }
    }
}
