package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.CreditCardCvvVerificationFormFragment
import es.braratra.elvatec.ui.order.fragment.PaymentMethodsFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * How the order is paid: the cart's payment methods; a card is entered on the same screen. Opened
 * with a saved card, the screen asks for its security code.
 */
class PaymentMethodsActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.payment_method)
        if (savedInstanceState == null) {
            val card = intent.getParcelableExtra<PaymentDataBO>(KEY_CARD)
            setFragment(if (card != null) CreditCardCvvVerificationFormFragment.newInstance(card)
                else PaymentMethodsFragment.newInstance(intent.getIntExtra(KEY_MODE, PaymentMethodsFragment.MODE_SUMMARY)))
        }
    }

    /** Google Pay's and Klarna's answers come to the screen that asked: its payment methods take them. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.filterIsInstance<PaymentMethodsFragment>().firstOrNull()?.onProviderResult(requestCode, resultCode, data)
    }

    companion object {
        private const val KEY_MODE = "KEY_MODE"
        private const val KEY_CARD = "KEY_CARD"

        /** The security code of a saved card, written into the checkout's card: RESULT_OK once given. */
        @JvmStatic
        fun startCvvForResult(fragment: Fragment, card: PaymentDataBO, requestCode: Int) {
            if (ViewUtils.canUse(fragment.activity)) {
                fragment.startActivityForResult(Intent(fragment.activity, PaymentMethodsActivity::class.java).putExtra(KEY_CARD, card), requestCode)
            }
        }

        /** From the summary: the payment chosen replaces the summary's. */
        @JvmStatic
        fun startActivity(activity: Activity?) = start(activity, PaymentMethodsFragment.MODE_SUMMARY)

        /** As a step of the checkout: once paid with, the summary opens. */
        @JvmStatic
        fun startActivityFromWizard(activity: Activity?) = start(activity, PaymentMethodsFragment.MODE_WIZARD)

        /** For a gift list's checkout, which gets the payment chosen back. */
        @JvmStatic
        fun startActivityForGiftList(activity: Activity?) = start(activity, PaymentMethodsFragment.MODE_GIFTLIST)

        private fun start(activity: Activity?, mode: Int) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, PaymentMethodsActivity::class.java).putExtra(KEY_MODE, mode))
            }
        }
    }
}
