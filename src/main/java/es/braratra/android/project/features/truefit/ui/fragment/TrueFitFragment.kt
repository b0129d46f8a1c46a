/*
 * Shows the True Fit web view for the URL passed in its arguments and turns the view's actions
 * into activity results. addToBag finishes the host with RESULT_OK and the chosen product, colour
 * and size, while closeTF just goes back.
 */
package es.braratra.android.project.features.truefit.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import butterknife.BindView

import com.truefit.sdk.android.ui.TFWebView

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ViewUtils

class TrueFitFragment : BaseFragment(), TFWebView.OnTFWebActionListener {

    companion object {

        private const val KEY_URL = "URL"
        const val KEY_PRODUCT_ID = "PRODUCT_ID"
        const val KEY_COLOR = "COLOR"
        private const val KEY_SIZES = "SIZES"
        /**
         * KEY_PRODUCT_ID, KEY_COLOR and KEY_SIZE_TO_ADD are public because they name the extras of
         * the result Intent built in addToBag.
         */
        const val KEY_SIZE_TO_ADD = "SIZE_TO_ADD"

        fun newInstance(url: String, productId: String?, color: String?, sizes: String?): TrueFitFragment =
            TrueFitFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                    putString(KEY_PRODUCT_ID, productId)
                    putString(KEY_COLOR, color)
                    putString(KEY_SIZES, sizes)
                }
            }
    }

    @BindView(R.id.truefit__view__webview)
    lateinit var truefitWebView: TFWebView

    override fun initializeView(savedInstanceState: Bundle?) {
        // Nothing is set up when the URL argument is missing; inside run, this is the URL, so the
        // listener needs the labelled fragment reference.
        arguments?.getString(KEY_URL)?.run {
            truefitWebView.setURL(this)
            truefitWebView.setActionListener(this@TrueFitFragment)

            val productId = arguments?.getString(KEY_PRODUCT_ID)
            val color = arguments?.getString(KEY_COLOR)
            val sizes = arguments?.getString(KEY_SIZES)

            // Load the given product only when all its data is available
            if (productId != null && color != null && sizes != null) {
                truefitWebView.setStyle(productId)
                truefitWebView.load(color, sizes)
            } else {
                truefitWebView.load()
            }
        }
    }

    override fun getLayoutResource(): Int =  R.layout.fragment__true_fit

    override fun addToBag(color: String?, size: String?, style: String?) {
        if (ViewUtils.canUse(activity)) {
            activity?.apply {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        // The style reported by the web view is returned as the product id; these
                        // literal keys equal the public constants above.
                        putExtra("PRODUCT_ID", style)
                        putExtra("COLOR", color)
                        putExtra("SIZE_TO_ADD", size)
                    }
                )

                finish()
            }
        }
    }

    override fun closeTF() {
        if (ViewUtils.canUse(activity)) {
            // Going back without calling setResult leaves the default RESULT_CANCELED, so the
            // caller gets no size to add.
            activity?.onBackPressed()
        }
    }
}
