/*
 * Shows a summary preview for a product in a chosen color and size, with the toolbar turned off.
 * startActivity writes the product id under a private key and the color and size under literal
 * keys, then slides the screen up. Whenever extras exist, onPostCreate reads the three values back
 * and builds SummaryDetailPreviewFragment.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.SummaryDetailPreviewFragment
import es.braratra.elvatec.util.ViewUtils

class SummaryDetailPreviewActivity : QuaravoActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DIManager.getAppComponent().inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        val extras = intent?.extras
        if (extras != null) {
            val productId = extras.getLong(INFO_SHIPPING_PRODUCT_ID)
            // These literal keys must match the ones written in startActivity. A missing color or
            // size becomes an empty string, and a missing id reads as 0.
            val colorId = extras.getString("EXTRA_PRODUCT_COLOR_ID") ?: ""
            val sizeSelected = extras.getString("EXTRA_PRODUCT_SIZE") ?: ""
            val fragment = SummaryDetailPreviewFragment.newInstance(productId, colorId, sizeSelected)
            setFragment(fragment)
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .enableToolbar(false)
    }

    companion object {

        /**
         * The key text differs from the constant's name, and only the key text matters when the id
         * is read back.
         */
        private const val INFO_SHIPPING_PRODUCT_ID = "ACTIVITY_INFO_SHIPPING_RETURNS_PRODUCT_ID"

        @JvmStatic
        fun startActivity(activity: Activity?, productId: Long, colorId: String, sizeSelected: String) {
            if (ViewUtils.canUse(activity)) {
                val i = Intent(activity, SummaryDetailPreviewActivity::class.java)
                i.putExtra(INFO_SHIPPING_PRODUCT_ID, productId)
                i.putExtra("EXTRA_PRODUCT_COLOR_ID", colorId)
                i.putExtra("EXTRA_PRODUCT_SIZE", sizeSelected)
                activity?.startActivity(i)
                activity?.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
