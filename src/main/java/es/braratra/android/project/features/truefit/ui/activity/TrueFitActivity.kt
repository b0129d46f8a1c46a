/*
 * Hosts the True Fit web screen so a caller can get a result back. The companion puts the URL,
 * product id, colour and sizes into an Intent and starts this activity with TRUEFIT_REQUEST_CODE.
 * onPostCreate reads those extras back to build a TrueFitFragment, and that fragment sets the
 * result the caller receives.
 */
package es.braratra.android.project.features.truefit.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.truefit.ui.fragment.TrueFitFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

class TrueFitActivity : QuaravoActivity() {

    companion object {

        private const val KEY_URL = "URL"
        private const val KEY_PRODUCT_ID = "PRODUCT_ID"
        private const val KEY_COLOR = "COLOR"
        private const val KEY_SIZES = "SIZES"

        /**
         * Both start methods use this request code, so the result comes back under it.
         */
        const val TRUEFIT_REQUEST_CODE = 1230

        fun startActivityForResult(
            fragment: Fragment,
            url: String,
            productId: String?,
            color: String?,
            sizes: String?
        ) {
            // Starting from the fragment rather than its activity routes the result to the
            // fragment's onActivityResult; nothing starts when the host activity is unusable or
            // null.
            if (ViewUtils.canUse(fragment.activity)) {
                fragment.activity?.let {
                    fragment.startActivityForResult(
                        createIntent(it, url, productId, color, sizes),
                        TRUEFIT_REQUEST_CODE,
                    )
                }
            }
        }

        fun startActivityForResult(
            activity: Activity,
            url: String,
            productId: String?,
            color: String?,
            sizes: String?
        ) {
            if (ViewUtils.canUse(activity)) {
                activity.apply {
                    startActivityForResult(
                        createIntent(this, url, productId, color, sizes),
                        TRUEFIT_REQUEST_CODE
                    )
                    // Only this variant replaces the opening transition with a slide from the
                    // bottom.
                    overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
                }
            }
        }

        private fun createIntent(
            activity: Activity,
            url: String,
            productId: String?,
            color: String?,
            sizes: String?
        ): Intent = Intent(activity, TrueFitActivity::class.java).apply {
            putExtra(KEY_URL, url)
            // Product id, colour and sizes may be null; the fragment later picks how to load based
            // on which of them are present.
            putExtra(KEY_PRODUCT_ID, productId)
            putExtra(KEY_COLOR, color)
            putExtra(KEY_SIZES, sizes)
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).enableToolbar(false)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        intent.apply {
            // When there is no URL extra, no fragment is set. Inside run, this is the URL string,
            // while getStringExtra still resolves to the intent.
            getStringExtra(KEY_URL)?.run {
                setFragment(
                    TrueFitFragment.newInstance(
                        this,
                        getStringExtra(KEY_PRODUCT_ID),
                        getStringExtra(KEY_COLOR),
                        getStringExtra(KEY_SIZES)
                    )
                )
            }
        }
    }
}
