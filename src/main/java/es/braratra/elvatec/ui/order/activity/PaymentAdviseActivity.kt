/*
 * Hosts a payment advice fragment for one payment code, opened for a result with a slide-up and
 * closed by back with a slide-down. The caller stores the code under a string key in
 * startActivityForResult, and setFragment reads it back under the same literal in onCreate, so
 * both spellings must stay equal.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.PaymentAdviseFragment
import es.braratra.elvatec.util.ViewUtils

class PaymentAdviseActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return builder.enableToolbar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment()
    }

    private fun setFragment() {
        val extras = intent.extras
        if (extras != null) {
            // A missing code becomes an empty string; with no extras at all, no fragment is
            // attached.
            val paymentCode = extras.getString("PaymentAdviseFragment.PAYMENT_CODE_KEY").orEmpty()
            setFragment(PaymentAdviseFragment.newInstance(paymentCode))
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the close uses this slide-down, pairing with the slide-up enter set
        // by the starter.
        overridePendingTransition(R.anim.no_animation_slow, R.anim.slide_from_bottom_exit)

    }

    companion object {

        @JvmStatic
        fun startActivityForResult(activity: Activity?, paymentData: PaymentDataBO, requestCode: Int) {
            // Nothing is started when the activity cannot be used; the result later returns to the
            // caller under requestCode.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, PaymentAdviseActivity::class.java)
                intent.putExtra("PaymentAdviseFragment.PAYMENT_CODE_KEY", paymentData.paymentCode)
                activity?.startActivityForResult(intent, requestCode)
                activity?.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)

            }
        }
    }
}
