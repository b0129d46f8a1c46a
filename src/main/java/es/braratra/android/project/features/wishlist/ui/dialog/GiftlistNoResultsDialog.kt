/*
 * Shows a small dialog built from the dialog__giftlist__no_results layout whose only wired control
 * is a cancel view that closes it. The layout is inflated in onCreateView, bound by ButterKnife in
 * onViewCreated, and the dialog window is sized to its content in onStart.
 */
package es.braratra.android.project.features.wishlist.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R

class GiftlistNoResultsDialog() : DialogFragment() {

    @BindView(R.id.giftlist_out_of_stock_error__btn__cancel)
    lateinit var cancelButton: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come after onCreateView has returned the view; cancelButton is lateinit, so
        // reading it earlier throws.
        ButterKnife.bind(this, view)

        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window attributes are read, changed and written back, because the window applies the
        // new size only when its attributes are reassigned.
        val layoutParams = dialog?.window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = layoutParams as WindowManager.LayoutParams
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog__giftlist__no_results, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(): GiftlistNoResultsDialog {
            return GiftlistNoResultsDialog()
        }
    }
}
