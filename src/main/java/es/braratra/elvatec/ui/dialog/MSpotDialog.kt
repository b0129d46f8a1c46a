/*
 * Shows a dialog holding a web view that loads content for a spot key passed in the arguments.
 * onCreateView inflates and binds the layout, then sizes the web view from the screen metrics.
 * onViewCreated then reads the key and, only when it is non-empty, sets it on the web view, loads
 * it and makes it visible. The close control dismisses the dialog.
 */
package es.braratra.elvatec.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.mspots.MspotHtmlWebView

class MSpotDialog : DialogFragment() {

    @BindView(R.id.msppot_dialog__container__mspot)
    lateinit var mspotHtmlWebView: MspotHtmlWebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mspot_dialog, container, false)
        ButterKnife.bind(this, view)

        // The web view takes the screen width minus the paddings and two thirds of the screen height
        val width = resources.displayMetrics.widthPixels - ResourceUtil.getDimensionPixelOffset(R.dimen.normal) * PADDINGS_TO_CALCULATE_FINAL_WIDTH

        val heightPixels = resources.displayMetrics.heightPixels
        // Integer division drops the remainder. For example, a 1920 px screen gives 1920 - 640 =
        // 1280 px.
        val height = heightPixels - heightPixels/FACTOR_TO_CALCULATE_FINAL_HEIGHT

        // New layout params replace whatever size the layout file set. With a 1080 px wide screen
        // and a 16 px normal dimension, the width is 1080 - 16 * 4 = 1016 px.
        mspotHtmlWebView.layoutParams = ConstraintLayout.LayoutParams(width, height)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val mspotName = it.getString(KEY_MSPOT_NAME, null)
            // With no key or an empty key, nothing is loaded and the web view keeps the visibility
            // set in the layout.
            if (StringExtensions.isNotEmpty(mspotName)) {
                mspotHtmlWebView.setSpotKey(mspotName)
                mspotHtmlWebView.load()
                ViewUtils.setVisible(true, mspotHtmlWebView)
            }
        }
    }

    @OnClick(R.id.dialog_panel__tv__close)
    fun onCloseClick() {
        dismiss()
    }

    companion object {
        /**
         * newInstance stores the spot name under this key, and onViewCreated reads it back.
         */
        const val KEY_MSPOT_NAME = "KEY_MSPOT_NAME"
        private const val PADDINGS_TO_CALCULATE_FINAL_WIDTH = 4
        private const val FACTOR_TO_CALCULATE_FINAL_HEIGHT = 3

        @JvmStatic
        fun newInstance(mspotName: String): MSpotDialog {
            return MSpotDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_MSPOT_NAME, mspotName)
                }
            }
        }
    }
}
