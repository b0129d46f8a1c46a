/*
 * Shows the detail of a single receipt identified by a string UID. The startActivity overloads
 * fill in defaults (not from a deep link, undefined procedence) and end in one launcher that
 * stores the UID, the deep-link flag and the procedence in the intent. onPostCreate then reads the
 * UID and procedence back to build ReceiptDetailFragment. Toolbar style, subtitle display and back
 * navigation depend on resource flags or on the deep-link flag.
 */
package es.braratra.elvatec.ui.purchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.quaravo.ecommerce.uterque.R
import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.purchase.contract.PurchaseDetailContract
import es.braratra.elvatec.ui.purchase.fragment.ReceiptDetailFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

import kotlin.jvm.JvmStatic

class ReceiptDetailActivity : QuaravoActivity(), PurchaseDetailContract.ActivityView {

    //CONSTANTS
    companion object {
        const val PURCHASE_NUMBER_KEY = "PURCHASE_NUMBER_KEY"
        const val PURCHASE_FROM_DEEPLINK = "PURCHASE_FROM_DEEPLINK"
        const val PURCHASE_TYPE_KEY = "PURCHASE_TYPE_KEY"

        @JvmStatic
        fun startActivity(activity: Activity?, receiptUID: String?) {
            // Each overload checks ViewUtils.canUse again, so the check repeats down the chain
            // without changing the outcome.
            if (ViewUtils.canUse(activity)) {
                startActivity(activity, receiptUID, false)
            }
        }

        @JvmStatic
        fun startActivity(activity: Activity?, receiptUID: String?, fromDeeplink: Boolean) {
            if (ViewUtils.canUse(activity)) {
                startActivity(activity, receiptUID, fromDeeplink, ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER)
            }
        }

        @JvmStatic
        fun startActivity(activity: Activity?, receiptUID: String?, fromDeeplink: Boolean, procedence: ProcedenceAnalyticsPurchase) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, ReceiptDetailActivity::class.java)

                intent.putExtra(PURCHASE_NUMBER_KEY, receiptUID)
                intent.putExtra(PURCHASE_FROM_DEEPLINK, fromDeeplink)
                intent.putExtra("key_procedence_analytics", procedence)
                // The screen is launched for a result with request code 100, so the caller's
                // onActivityResult receives the outcome under that code.
                activity?.startActivityForResult(intent, 100)
                activity?.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_right_enter, es.braratra.elvatec.R.anim.slide_from_left_exit_slow)
            }
        }

    }

    //VIEW
    @BindView(R.id.toolbar_title)
    lateinit var title: TextView

    //VARIABLE
    private var receiptUID: String? = null

    /**
     * This value is read from the intent on every access. If the extra is missing, it falls back
     * to NOT_DEFINED_BY_DEVELOPER.
     */
    private val procedence: ProcedenceAnalyticsPurchase
        get() {
            return if (intent?.getSerializableExtra("key_procedence_analytics") != null) {
                intent.getSerializableExtra("key_procedence_analytics") as ProcedenceAnalyticsPurchase
            } else ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER
        }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        val builderAux = super.configureActivityBuilder(builder)
                .enableDrawer(false)
                .setToolbarBack(true)

        // A boolean resource picks the toolbar: true swaps in the text-and-subtitle toolbar
        // layout, while false keeps the default toolbar but shows a close icon for back.
        if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.receipt_screen_use_toolbar)) {
            builderAux.setToolbar(es.braratra.elvatec.R.layout.toolbar_text_subtitle)
        } else {
            builderAux.setToolbarBackIcon(es.braratra.elvatec.R.drawable.toolbar_close)
        }
        return builderAux
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        // A missing extra leaves receiptUID null, and that null is still passed to the fragment.
        receiptUID = intent.getStringExtra(PURCHASE_NUMBER_KEY)
        setFragment(ReceiptDetailFragment.newInstance(receiptUID, procedence))
    }


    override fun setSubtitle(date: String, status: Int) {
        // The subtitle appears only when the advanced toolbar flag is on and the simple toolbar
        // flag is off. For example, date "D" and a status string resource reading "Sent" give "D -
        // Sent".
        if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.activity_purchase_detail_advance_toolbar) && !ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.activity_purchase_detail_simple_toolbar)) {
            toolbarSubtitle?.text = date + " - " + ResourceUtil.getString(status)
            toolbarSubtitle?.visibility = View.VISIBLE
        }
    }

    override fun  onBackPressed() {
        val activity = this.activity
        // super.onBackPressed is not called. Instead, an entry from a deep link goes to home and
        // any other entry plays the reverse slide; finish runs in both cases.
        if (ViewUtils.canUse(activity) && intent != null && intent.getBooleanExtra(PURCHASE_FROM_DEEPLINK, false)) {
            navigationManager.goToHome(activity)
        } else {
            overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_left_enter_slow, es.braratra.elvatec.R.anim.slide_from_right_exit)
        }
        finish()
    }
}
