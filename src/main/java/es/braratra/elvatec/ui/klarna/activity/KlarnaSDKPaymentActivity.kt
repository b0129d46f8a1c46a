/*
 * Hosts the Klarna payment screen. The static starter puts the payment type, order id, name and
 * image path into the intent extras. When the activity is created, it reads those extras back and
 * hands them to KlarnaSDKPaymentFragment, which does the payment work and sets the activity
 * result. Both sides use the fragment's constants as the extra keys, so they always agree.
 */
package es.braratra.elvatec.ui.klarna.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.klarna.fragment.KlarnaSDKPaymentFragment
import es.braratra.elvatec.ui.klarna.fragment.KlarnaSDKPaymentFragment.Companion.EXTRA_IMAGE_PATH
import es.braratra.elvatec.ui.klarna.fragment.KlarnaSDKPaymentFragment.Companion.EXTRA_NAME
import es.braratra.elvatec.ui.klarna.fragment.KlarnaSDKPaymentFragment.Companion.EXTRA_ORDER_ID
import es.braratra.elvatec.ui.klarna.fragment.KlarnaSDKPaymentFragment.Companion.EXTRA_TYPE
import es.braratra.elvatec.util.ViewUtils

class KlarnaSDKPaymentActivity : QuaravoActivity() {

    /**
     * Swaps the toolbar back arrow for a close icon and keeps back navigation enabled.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Without extras no fragment is set and the screen stays empty. A missing order id becomes
        // 0 and missing strings stay null.
        intent.extras?.let {
            val type: String? = it.getString(EXTRA_TYPE)
            val orderId: Long = it.getLong(EXTRA_ORDER_ID, 0L)
            val name: String? = it.getString(EXTRA_NAME)
            val imagePath: String? = it.getString(EXTRA_IMAGE_PATH)

            setFragment(KlarnaSDKPaymentFragment.newInstance(type, orderId, name, imagePath))
        }
    }

    companion object {
        @JvmStatic
        fun startActivityForResult(activity: Activity?, type: String?, orderId: Long?, name: String?, imagePath: String?, requestCode: Int) {
            // Nothing is started when the given activity is not usable, so the caller gets no
            // result in that case.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, KlarnaSDKPaymentActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(EXTRA_TYPE, type)
                    putExtra(EXTRA_ORDER_ID, orderId)
                    putExtra(EXTRA_NAME, name)
                    putExtra(EXTRA_IMAGE_PATH, imagePath)
                }
                activity?.startActivityForResult(intent, requestCode)
                activity?.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
