/*
 * Hosts the gift-list checkout screen: the companion launcher puts a GiftlistCheckoutDataVO into
 * the intent and slides the screen up from the bottom, and onPostCreate reads it back and installs
 * a CheckoutGiftListFragment. A chosen payment method can come in later through onNewIntent under
 * KEY_GIFTLIST_SELECTED_PAYMENT_METHOD. Both onNewIntent and onPostCreate check for that extra and
 * pass it to the fragment through setSelectedPaymentToFragment.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.giftlist.fragment.CheckoutGiftListFragment
import es.braratra.elvatec.util.ViewUtils

class CheckoutGiftlistActivity: QuaravoActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, checkoutData: GiftlistCheckoutDataVO) {
            // Nothing is launched, and no transition is set, when ViewUtils.canUse rejects the
            // activity.
            if(ViewUtils.canUse(activity)) {
                val intent = Intent(activity, CheckoutGiftlistActivity::class.java)
                intent.putExtra(KEY_CHECKOUT_DATA, checkoutData)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }

        private const val KEY_CHECKOUT_DATA = "CHECKOUT_DATA"
        /**
         * Public key for a PaymentDataBO extra that onNewIntent and onPostCreate both look for.
         */
        const val KEY_GIFTLIST_SELECTED_PAYMENT_METHOD = "KEY_GIFTLIST_SELECTED_PAYMENT_METHOD"
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if(intentContainsSelectedPayment(intent)) {
            // The new intent does not replace the activity's own intent, so the payment is copied
            // into getIntent(); onPostCreate reads only that intent, so a later onPostCreate finds
            // the same payment.
            val selectedPayment: PaymentDataBO? = intent?.extras?.getParcelable(KEY_GIFTLIST_SELECTED_PAYMENT_METHOD)
            getIntent().putExtra(KEY_GIFTLIST_SELECTED_PAYMENT_METHOD, selectedPayment)

            setSelectedPaymentToFragment(selectedPayment)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The fragment is built after super.onPostCreate, from the data the launcher stored under
        // KEY_CHECKOUT_DATA.
        val checkoutData: GiftlistCheckoutDataVO = intent.getParcelableExtra(KEY_CHECKOUT_DATA)
        setFragment(CheckoutGiftListFragment.newInstance(checkoutData))

        if(intentContainsSelectedPayment(intent)) {
            val selectedPayment: PaymentDataBO? = intent.extras?.getParcelable(KEY_GIFTLIST_SELECTED_PAYMENT_METHOD)
            setSelectedPaymentToFragment(selectedPayment);
        }
    }

    private fun setSelectedPaymentToFragment(selectedPayment: PaymentDataBO?) {

        // A missing fragment or payment is skipped, and the safe cast ignores any fragment that is
        // not a CheckoutGiftListFragment.
        if (fragment != null && selectedPayment != null) {
            (fragment as? CheckoutGiftListFragment)?.setSelectedPaymentMethod(selectedPayment)
        }
    }

    private fun intentContainsSelectedPayment(intent: Intent?): Boolean {
        // Comparing with true turns a null intent or null extras into false instead of null.
        return intent?.extras?.containsKey(KEY_GIFTLIST_SELECTED_PAYMENT_METHOD) == true
    }
}
