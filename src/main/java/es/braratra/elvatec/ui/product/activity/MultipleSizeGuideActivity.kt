/*
 * Hosts a size guide container for one product, opened on a chosen tab. startActivity copies
 * family, section and reference into intent extras, replacing any null with the text "undefined".
 * It also adds the sizes array and the tab index, then starts the screen single-top with a
 * slide-up animation. onPostCreate reads these extras back and passes them straight to
 * MultipleSizeGuideContainerFragment.newInstance.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.multiplesizeguide.MultipleSizeGuideContainerFragment
import es.braratra.elvatec.util.ViewUtils

class MultipleSizeGuideActivity : QuaravoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DIManager.getAppComponent().inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        var setFamily = intent.getStringExtra(KEY_PRODUCT_FAMILY)
        val setSection = intent.getStringExtra(KEY_PRODUCT_SECTION)
        val setProductRef = intent.getStringExtra(KEY_PRODUCT_REF)
        val setSizes = intent.getStringArrayExtra(KEY_PRODUCT_SIZES)
        // A missing tab extra reads as 0, the same value as SIZE_GUIDE.
        val openInTab = intent.getIntExtra(KEY_OPEN_IN_TAB, 0)
        setFragment(MultipleSizeGuideContainerFragment.newInstance(setFamily, setSection, setProductRef, setSizes, openInTab))
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).setToolbarBack(true)
    }

    companion object {
        const val SIZE_GUIDE = 0
        const val FIT_ANALYTICS = 1
        private const val KEY_PRODUCT_FAMILY = "KEY_PRODUCT_FAMILY"
        private const val KEY_PRODUCT_SECTION = "KEY_PRODUCT_SECTION"
        private const val KEY_PRODUCT_REF = "KEY_PRODUCT_REF"
        private const val KEY_PRODUCT_SIZES = "KEY_PRODUCT_SIZES"
        private const val KEY_OPEN_IN_TAB = "KEY_OPEN_IN_TAB"

        /** Avoid null data   */
        private const val MISSING_DATA = "undefined"

        @JvmStatic
        fun startActivity(activity: Activity, product: ProductBundleBO, productRef: String?, sizes: Array<String>, openInTab: Int) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, MultipleSizeGuideActivity::class.java)
                // Assigning flags replaces any flags already set. With SINGLE_TOP, a launch while
                // this activity is already on top reuses that instance instead of stacking a
                // second one.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra(KEY_PRODUCT_FAMILY, if (product.family != null) product.family else MISSING_DATA)
                intent.putExtra(KEY_PRODUCT_SECTION, if (product.section != null) product.section else MISSING_DATA)
                intent.putExtra(KEY_PRODUCT_REF, productRef ?: MISSING_DATA)
                // The sizes array is passed through unchanged, with no null fallback.
                intent.putExtra(KEY_PRODUCT_SIZES, sizes)
                intent.putExtra(KEY_OPEN_IN_TAB, openInTab)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
