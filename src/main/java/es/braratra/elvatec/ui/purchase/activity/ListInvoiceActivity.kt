/*
 * Hosts the invoice list for one order. startActivity packs the order id into the intent, and
 * onPostCreate reads it back to create ListInvoiceFragment. Opening slides the screen up from the
 * bottom and going back slides it down, so the two transitions mirror each other.
 */
package es.braratra.elvatec.ui.purchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.purchase.fragment.ListInvoiceFragment
import es.braratra.elvatec.util.ViewUtils

class ListInvoiceActivity : QuaravoActivity() {

    //VIEW
    @BindView(com.quaravo.ecommerce.uterque.R.id.toolbar_title)
    lateinit var title_2: TextView
    @BindView(R.id.toolbar_subtitle)
    lateinit var subtitle: TextView

    //KEY
    companion object {
        const val KEY_ORDER_ID = "KEY_ORDER_ID"

        @JvmStatic
        fun startActivity(activity: Activity?, orderId: Long) {
            // Nothing is launched when ViewUtils.canUse rejects the activity.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, ListInvoiceActivity::class.java)
                intent.putExtra(KEY_ORDER_ID, orderId)

                activity?.startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .enableDrawer(false)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        // Without the order id extra no fragment is set, so the screen stays empty; the 0 default
        // below is never used because hasExtra was checked first.
        if (intent != null && intent.hasExtra(KEY_ORDER_ID)) {
            val orderId = intent.getLongExtra(KEY_ORDER_ID, 0)
            setFragment(ListInvoiceFragment.newInstance(orderId))
        }
    }

    override fun onBackPressed() {
        // The transition is overridden after super so that it applies to the closing animation.
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_from_top_enter_slow, R.anim.slide_from_bottom_exit)
    }
}
