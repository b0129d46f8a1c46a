/*
 * Lists the cart items of one delivery in SummaryDeliveryCartItemListFragment under a toolbar
 * whose title is the delivery number and whose subtitle is its date. The companion launcher packs
 * the item ids, number and date into the intent. onPostCreate binds the toolbar views, injects
 * dependencies and then reads those extras back. The screen slides up from the bottom when opened
 * and slides back down when closed with back.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.SummaryDeliveryCartItemListFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class SummaryDeliveryCartItemListActivity : QuaravoActivity() {

    @BindView(R.id.toolbar_title)
    lateinit var title: TextView

    @BindView(R.id.toolbar_subtitle)
    lateinit var subtitle: TextView

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbar(R.layout.toolbar_text_subtitle)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .enableToolbar(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Binding has to come before the extras are read, since title and subtitle are lateinit
        // and touching them unbound throws.
        ButterKnife.bind(this)
        DIManager.getAppComponent().inject(this)

        intent?.extras?.let { extras ->
            val cartItemIds: ArrayList<String>? = extras.getStringArrayList(SUMMARY_DELIVERY_CART_ITEM_LIST_IDS)
            // A missing delivery number falls back to the generic products label.
            title.text = extras.getString(SUMMARY_DELIVERY_NUMBER) ?: ResourceUtil.getString(R.string.products)
            // When the date extra is absent, the subtitle keeps whatever the layout gives it. An
            // empty date "" is written but hides the subtitle, while "12/05" shows it.
            extras.getString(SUMMARY_DELIVERY_DATE)?.let { deliveryDate ->
                subtitle.text = deliveryDate
                ViewUtils.setVisible((deliveryDate.length > 0), subtitle)
            }

            // No fragment is attached when the ids extra is missing.
            cartItemIds?.let {
                setFragment(SummaryDeliveryCartItemListFragment.newInstance(it))
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the downward slide replaces the default exit animation, mirroring
        // the bottom entry used by startActivity.
        overridePendingTransition(R.anim.no_animation_slow, R.anim.slide_from_bottom_exit)
    }

    companion object {
        /**
         * The keys are public so the same names are used by both the writer and the reader of the
         * intent.
         */
        const val SUMMARY_DELIVERY_CART_ITEM_LIST_IDS = "SUMMARY_DELIVERY_CART_ITEM_LIST_IDS"
        const val SUMMARY_DELIVERY_NUMBER = "SUMMARY_DELIVERY_NUMBER"
        const val SUMMARY_DELIVERY_DATE = "SUMMARY_DELIVERY_DATE"

        @JvmStatic
        fun startActivity(
                activity: Activity,
                cartItemListIds: List<String>,
                deliveryNumber: String?,
                deliveryDate: String?
        ) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, SummaryDeliveryCartItemListActivity::class.java).apply {
                    // Copied into an ArrayList because putStringArrayListExtra accepts only an
                    // ArrayList.
                    putStringArrayListExtra(SUMMARY_DELIVERY_CART_ITEM_LIST_IDS, ArrayList(cartItemListIds))
                    putExtra(SUMMARY_DELIVERY_NUMBER, deliveryNumber)
                    putExtra(SUMMARY_DELIVERY_DATE, deliveryDate)

                }
                activity.startActivity(intent)
                // Enters from the bottom while the caller stays in place, matching the downward
                // exit in onBackPressed.
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
