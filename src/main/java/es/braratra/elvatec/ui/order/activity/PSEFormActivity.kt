/*
 * Hosts the PSE payment form for the payment method passed in the intent, under the PSE title. The
 * static starter puts the method in as a Parcelable extra under one key, and onPostCreate reads it
 * back from that key.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.PSEFormFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Paying by PSE: the form of the bank, the customer and the document (PSEFormFragment), which
 * opens the summary once filled in.
 */
class PSEFormActivity : QuaravoActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.pse_title)
        val paymentMethod: PaymentMethodBO? = intent.getParcelableExtra(KEY_PAYMENT_METHOD)
        // No fragment is set when the extra is missing or the activity is being restored, so such
        // a screen shows only its title.
        if (savedInstanceState == null && paymentMethod != null) {
            setFragment(PSEFormFragment.newInstance(paymentMethod))
        }
    }

    companion object {
        private const val KEY_PAYMENT_METHOD = "PAYMENT_METHOD"

        @JvmStatic
        fun startActivity(activity: Activity?, paymentMethod: PaymentMethodBO) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, PSEFormActivity::class.java).putExtra(KEY_PAYMENT_METHOD, paymentMethod))
            }
        }
    }
}
