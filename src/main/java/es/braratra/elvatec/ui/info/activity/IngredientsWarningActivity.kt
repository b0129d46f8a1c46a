/*
 * Opens a screen that hosts IngredientsWarningFragment for one product. startActivity packs the
 * title, category id, product id and color id into Intent extras, but only when ViewUtils.canUse
 * accepts the calling activity, and then plays a slide-up transition. onPostCreate reads the
 * extras back under the same keys, falls back to defaults for any that are missing, and passes the
 * ids to IngredientsWarningFragment.newInstance.
 */
package es.braratra.elvatec.ui.info.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.IngredientsWarningFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

import kotlin.jvm.JvmStatic

/**
 * Activity that holds the fragment with ingredients lists for a product.
 */
class IngredientsWarningActivity : QuaravoActivity() {

    /**
     * The close drawable replaces the usual back arrow, while setToolbarBack(true) keeps the
     * toolbar button working as back.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // startActivity stores null when no title is given, so getStringExtra returns null and the
        // product_info string is shown instead.
        setTitle(intent.getStringExtra(TITLE_EXTRA) ?: ResourceUtil.getString(R.string.product_info))

        // Missing ids read as 0L and a missing color as "0", so the fragment always receives
        // non-null values.
        val categoryId = intent.getLongExtra(CATEGORY_ID, 0L)
        val productId = intent.getLongExtra(PRODUCT_ID, 0L)
        val productColorId = intent.getStringExtra(PRODUCT_COLOR_ID) ?: "0"

        setFragment(IngredientsWarningFragment.newInstance(categoryId, productId, productColorId))
    }

    companion object {
        const val CATEGORY_ID = "CATEGORY_ID"
        const val PRODUCT_ID = "PRODUCT_ID"
        const val PRODUCT_COLOR_ID = "PRODUCT_COLOR_ID"
        /**
         * Private, so only startActivity can supply the title, while the three id keys stay public
         * for other callers.
         */
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /**
         * Starts a new [IngredientsWarningActivity].
         *
         * @param activity [Activity] The activity on which the [IngredientsWarningActivity] was started.
         * @param title [String] The title to be displayed on Header. NULL prevents to load a custom Header title.
         */
        @JvmStatic
        fun startActivity(activity: Activity, title: String?, categoryId : Long, productId : Long, productColorId: String) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, IngredientsWarningActivity::class.java)
                intent.putExtra(TITLE_EXTRA, title)
                intent.putExtra(CATEGORY_ID, categoryId)
                intent.putExtra(PRODUCT_ID, productId)
                intent.putExtra(PRODUCT_COLOR_ID, productColorId)

                activity.startActivity(intent)
                // Called right after startActivity so the new screen slides in from the bottom
                // while the caller stays still.
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
