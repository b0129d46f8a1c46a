/*
 * Hosts the product step of the gift-list checkout: the launcher stores a GiftlistCheckoutDataVO
 * under KEY_CHECKOUT_DATA and slides the screen in from the right, and onPostCreate reads it back
 * and installs a CheckoutGiftlistProductsFragment with an empty toolbar title.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.CheckoutGiftlistProductsFragment
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

class CheckoutGiftlistProductsActivity: QuaravoActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, checkoutData: GiftlistCheckoutDataVO) {
            if(ViewUtils.canUse(activity)) {
                val intent = Intent(activity, CheckoutGiftlistProductsActivity::class.java)
                intent.putExtra(KEY_CHECKOUT_DATA, checkoutData)
                activity.startActivity(intent)
                // Slides in from the right, while the checkout screen itself enters from the
                // bottom.
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.no_animation_slow)
            }
        }

        /**
         * Same string as the checkout activity's key but a separate private constant, so each
         * activity only reads its own launcher's extra.
         */
        private const val KEY_CHECKOUT_DATA = "CHECKOUT_DATA"
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        // No back icon is set here, so the toolbar keeps whatever icon the base builder supplies.
        return super.configureActivityBuilder(builder)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val checkoutData: GiftlistCheckoutDataVO = intent.getParcelableExtra(KEY_CHECKOUT_DATA)
        setFragment(CheckoutGiftlistProductsFragment.newInstance(checkoutData))
        // Clears the title after the fragment is set; the safe call skips this when the title view
        // is null.
        mTitleTV?.text = ""
    }
}
