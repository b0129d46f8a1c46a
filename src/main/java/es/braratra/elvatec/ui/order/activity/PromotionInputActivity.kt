/*
 * Opens a promotion input fragment, optionally for one promotion index passed in the launch
 * intent. Whether the screen has a back toolbar, and whether it animates in and out, both come
 * from boolean resources. The same show_animation flag is checked at start and at back, so the
 * enter and exit slides are always used together.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.PromotionInputFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class PromotionInputActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        super.configureActivityBuilder(builder)
        // When the resource is false, the toolbar is switched off entirely instead of showing a
        // back icon.
        if (ResourceUtil.getBoolean(R.bool.activity_promotion_has_toolbar)) {
            builder.setToolbarBack(true).setToolbarBackIcon(R.drawable.toolbar_back)
        } else {
            builder.enableToolbar(false)
        }

        return builder
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        DIManager.getAppComponent().inject(this)
        ButterKnife.bind(this)
        setTheme(R.style.ShippingTextInputTheme)
        // Without the extra, the index falls back to NO_PROMOTIONS (-1), the same value
        // startActivity uses when no index is given.
        setFragment(PromotionInputFragment.newInstance(intent.getIntExtra(KEY_PROMOTION_INDEX, NO_PROMOTIONS)))
    }

    override fun onBackPressed() {
        // finish is called directly instead of super.onBackPressed, so the transition set just
        // after applies to this close.
        finish()
        if (ResourceUtil.getBoolean(R.bool.show_animation_in_promo_input_activity)) {
            overridePendingTransition(R.anim.slide_from_top_enter_slow, R.anim.slide_from_bottom_exit)
        }
    }


    companion object {

        //Intent key
        const val KEY_PROMOTION_INDEX = "PROMOTION_INDEX"
        /**
         * Sentinel index meaning no particular promotion; -1 lies outside any zero-based index.
         */
        const val NO_PROMOTIONS = -1

        /**
         * Show Promotion activity
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(activity: Activity, promoIndex: Int = NO_PROMOTIONS) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, PromotionInputActivity::class.java)
                intent.putExtra(KEY_PROMOTION_INDEX, promoIndex)

                activity.startActivity(intent)
                if (ResourceUtil.getBoolean(R.bool.show_animation_in_promo_input_activity)) {
                    activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.slide_from_top_exit)
                }
            }
        }
    }
}
