/*
 * Shows a confirmation screen after a payment method has been added to the wallet, and hands the
 * payment data back to the screen that opened it. A companion starter puts the PaymentDataBO under
 * PAYMENT_DATA_SELECTED and starts this activity for result with request code 7999. onPostCreate
 * reads the data back and shows its paymentMethodType as the toolbar title. The confirm button
 * returns the same object with RESULT_OK. Back presses are ignored, so the confirm button is the
 * only exit this class handles.
 */
package es.braratra.elvatec.ui.wallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.quaravo.ecommerce.uterque.R
import com.squareup.otto.Bus
import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity

import javax.inject.Inject

class WalletPaymentAddedSuccessActivity : QuaravoActivity() {

    @Inject
    lateinit var bus: Bus

    /**
     * Bound by ButterKnife.bind in onPostCreate; reading it before that point throws, because it
     * is lateinit.
     */
    @BindView(R.id.toolbar_title)
    lateinit var title: TextView
    /**
     * Stays null until onPostCreate runs, and remains null when the intent carries no
     * PAYMENT_DATA_SELECTED extra.
     */
    var paymentDataBO: PaymentDataBO? = null

    /**
     * Turning off the toolbar back option matches the empty onBackPressed below.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setContentLayout(es.braratra.elvatec.R.layout.layout_credit_card_wallet_added_success)
                .setToolbarBack(false)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_bottom_enter, es.braratra.elvatec.R.anim.slide_from_top_exit)
        // Binding has to come before title is set further down, or the lateinit title would not be
        // initialised yet.
        ButterKnife.bind(this)
        DIManager.getAppComponent().inject(this)

        // Yields null when the intent has no extras or lacks the key; the title is then set to
        // null, which a TextView shows as empty text.
        paymentDataBO = getIntent()?.extras?.let {
            if (it.containsKey(PAYMENT_DATA_SELECTED)) {
                return@let it.getParcelable<PaymentDataBO>(PAYMENT_DATA_SELECTED)
            } else {
                return@let null
            }
        }

        title.text = paymentDataBO?.paymentMethodType
    }

    @OnClick(R.id.confirm_button)
    fun onConfirmClick() {
        val intent = Intent()
        // Returns the same object that came in, which is null when none was received.
        intent.putExtra(PAYMENT_DATA_SELECTED, paymentDataBO)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * An empty body swallows the system back press, so no cancel result is sent from here.
     */
    override fun onBackPressed() {}


    companion object {
        const val  WALLET_PAYMENT_SUCCESS_REQUEST_CODE = 7999
        const val  PAYMENT_DATA_SELECTED = "PAYMENT_DATA_SELECTED"

        @JvmStatic
        fun startActivityForResult(activity: Activity, paymentDataBO: PaymentDataBO) {
            val intent = Intent(activity, WalletPaymentAddedSuccessActivity::class.java)
            intent.putExtra(PAYMENT_DATA_SELECTED, paymentDataBO)
            activity.startActivityForResult(intent, WALLET_PAYMENT_SUCCESS_REQUEST_CODE)
        }

        /**
         * In this variant the result goes to the fragment's onActivityResult, with the same
         * request code.
         */
        @JvmStatic
        fun startActivityForResult(fragment: Fragment, paymentDataBO: PaymentDataBO) {
            val intent = Intent(fragment.context, WalletPaymentAddedSuccessActivity::class.java)
            intent.putExtra(PAYMENT_DATA_SELECTED, paymentDataBO)
            fragment.startActivityForResult(intent, WALLET_PAYMENT_SUCCESS_REQUEST_CODE)
        }
    }

}
