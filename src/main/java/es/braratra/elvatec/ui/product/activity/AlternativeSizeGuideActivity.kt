/*
 * Opens the size guide as a screen with a close icon, passing the product, section and colour
 * through intent extras. On first creation it places the size guide fragment built from the colour
 * and product. On recreation it leaves the restored fragment in place.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.AlternativeSizeGuideFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * The size guide table of the store's spot for a product; the section ("1" the primary guide)
 * picks which table.
 */
class AlternativeSizeGuideActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = ResourceUtil.getString(R.string.sizeguide_title)
        // Runs only on first creation. After recreation the system restores the existing fragment,
        // so no second one is placed.
        if (savedInstanceState == null) {
            // A missing product id is read as 0, and the third argument is always false here.
            setFragment(AlternativeSizeGuideFragment.newInstance(intent.getStringExtra(EXTRA_COLOR_ID),
                intent.getLongExtra(EXTRA_PRODUCT_ID, 0L), false))
        }
    }

    companion object {
        private const val EXTRA_PRODUCT_ID = "PRODUCT_ID"
        /**
         * Read by AlternativeSizeGuidePresenter.
         */
        private const val EXTRA_SECTION = "SECTION"
        private const val EXTRA_COLOR_ID = "COLOR_ID"

        @JvmStatic
        fun startActivity(activity: Activity?, productId: Long?, section: String?, colorId: String?) {
            // A null or unusable activity makes the call do nothing.
            if (activity != null && ViewUtils.canUse(activity)) {
                // A null productId is sent as 0, matching the default read in onPostCreate.
                activity.startActivity(Intent(activity, AlternativeSizeGuideActivity::class.java)
                    .putExtra(EXTRA_PRODUCT_ID, productId ?: 0L)
                    .putExtra(EXTRA_SECTION, section)
                    .putExtra(EXTRA_COLOR_ID, colorId))
                // Called right after startActivity, so the new screen enters with the
                // slide-from-bottom animation.
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
