/*
 * Lists products similar to one given product. startActivity stores the product's uid, numeric id
 * and color id as extras and slides the screen up from the bottom. onPostCreate reads them back
 * and installs SimilarProductsFragment only when both string extras are present.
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
import es.braratra.elvatec.ui.product.fragment.SimilarProductsFragment
import es.braratra.elvatec.util.ViewUtils

class SimilarProductsActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).setToolbarBack(true).setToolbarBackIcon(R.drawable.toolbar_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DIManager.getAppComponent().inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        val extras = intent?.extras
        if (extras != null) {
            val uid = extras.getString(EXTRA_PRODUCT_UID)
            // getLong yields 0 when the extra is absent, so a missing id never prevents the
            // fragment from being set.
            val productId = extras.getLong(EXTRA_PRODUCT_ID)
            val productColorId = extras.getString(EXTRA_PRODUCT_COLOR_ID)
            // If either the uid or the color id is missing, no fragment is set at all.
            if (uid != null && productColorId != null) {
                val fragment = SimilarProductsFragment.newInstance(uid, productId, productColorId)
                setFragment(fragment)
            }
        }
    }

    companion object {
        private const val EXTRA_PRODUCT_UID = "EXTRA_PRODUCT_UID"
        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_PRODUCT_COLOR_ID = "EXTRA_PRODUCT_COLOR_ID"

        @JvmStatic
        fun startActivity(activity: Activity?, uid: String, productId: Long, colorId: String) {
            // Nothing starts when ViewUtils.canUse rejects the activity. The id is stored as a
            // Long, so it must be read back with getLong.
            if (ViewUtils.canUse(activity)) {
                val i = Intent(activity, SimilarProductsActivity::class.java)
                i.putExtra(EXTRA_PRODUCT_UID, uid)
                i.putExtra(EXTRA_PRODUCT_ID, productId)
                i.putExtra(EXTRA_PRODUCT_COLOR_ID, colorId)
                activity?.startActivity(i)
                activity?.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
