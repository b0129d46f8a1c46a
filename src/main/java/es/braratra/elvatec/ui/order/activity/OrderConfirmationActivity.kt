package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.OrderConfirmationFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The order was made and paid: its number and total. Back goes to the shop, not to the checkout.
 */
class OrderConfirmationActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(false)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.order_confirmation)
        if (savedInstanceState == null) {
            val orderId = if (intent.hasExtra(KEY_ORDER_ID)) intent.getLongExtra(KEY_ORDER_ID, 0L) else null
            setFragment(OrderConfirmationFragment.newInstance(orderId, intent.getStringExtra(KEY_MESSAGE)))
        }
    }

    override fun onBackPressed() {
        navigationManager.goToHome(this)
        finish()
    }

    companion object {
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"
        private const val KEY_MESSAGE = "KEY_MESSAGE"

        /**
         * The screens below it (the cart and the checkout) close; message (when given) is shown
         * under the order's number.
         */
        @JvmStatic
        fun startActivity(activity: Activity?, orderId: Long?, message: String?) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, OrderConfirmationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                orderId?.let { intent.putExtra(KEY_ORDER_ID, it) }
                intent.putExtra(KEY_MESSAGE, message)
                activity?.startActivity(intent)
            }
        }
    }
}
