/*
 * Shows the redirect-to-worldwide layout in a bottom sheet and hands each status of the view
 * model's redirect to RedirectToWorldWideDialog.onRedirectStatus, so both forms of the dialog end
 * the same way. Accept asks the view model to redirect; cancel only dismisses.
 */
package es.braratra.elvatec.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.product.viewmodel.RedirectToWorldWideViewModel

/**
 * The bottom sheet form of RedirectToWorldWideDialog, for the brands that show it from the bottom.
 */
class RedirectToWorldWideBottomDialog : BottomSheetDialogFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance and its pending
     * redirect survive a configuration change.
     */
    private val viewModel: RedirectToWorldWideViewModel by lazy {
        ViewModelProvider(this).get(RedirectToWorldWideViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_redirect_to_world_wide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle so that a recreated view does not add a second
        // observer.
        viewModel.processRedirectStatus.observe(viewLifecycleOwner, Observer { resource ->
            RedirectToWorldWideDialog.onRedirectStatus(this, resource?.status)
        })
        view.findViewById<View>(R.id.redirect_world_wide__button__accept).setOnClickListener { viewModel.redirectToWorldWide() }
        view.findViewById<View>(R.id.redirect_world_wide__button__cancel).setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RedirectToWorldWideBottomDialog()
    }
}
