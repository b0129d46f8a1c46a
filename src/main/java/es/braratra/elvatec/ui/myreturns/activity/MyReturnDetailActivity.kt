/*
 * Opens the detail screen for one return and picks its fragment from a return item type that
 * travels in the intent as an enum ordinal. The static startActivity writes the return id, order
 * id and type ordinal into the intent, and onPostCreate reads them back, using 0 as the default id
 * and NOT_SET_BY_DEVELOPER as the default type. Shop cart returns get a fragment keyed by the
 * return id alone. RMA and SOD returns get a request fragment that also takes the order id and the
 * type. Any other type is logged as an error, and no fragment is built.
 */
package es.braratra.elvatec.ui.myreturns.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.myreturns.fragment.MyReturnDetailFragment
import es.braratra.elvatec.ui.myreturns.fragment.MyReturnRequestDetailFragment
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class MyReturnDetailActivity : QuaravoActivity() {

    //region ========================================= REFERENCES ======================================

    enum class ReturnItemType {
        SHOP_CART_BO,
        RMA,
        SOD,
        NOT_SET_BY_DEVELOPER;

        companion object {
            /**
             * Maps an ordinal back to a constant; any value at or above the constant count (4),
             * such as 7, falls back to NOT_SET_BY_DEVELOPER.
             */
            fun getByOrdinal(ordinal: Int): ReturnItemType {
                val finalOrdinal = if (ordinal < values().size) ordinal else NOT_SET_BY_DEVELOPER.ordinal
                return values()[finalOrdinal]
            }
        }
    }

    //endregion =================================================================================

    //region =========================================== LIFECYCLE =====================================

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupTitle()
        val returnId = intent.getLongExtra("INTENT_RETURN_ID", 0)
        val orderId = intent.getLongExtra("INTENT_ORDER_ID", 0)
        // A missing extra yields NOT_SET_BY_DEVELOPER's ordinal, which sends the flow to the
        // logging branch below.
        val type = ReturnItemType.getByOrdinal(intent.getIntExtra(EXTRA_ITEM_TYPE, ReturnItemType.NOT_SET_BY_DEVELOPER.ordinal))
        val fragment: Fragment? = when (type) {
            ReturnItemType.SHOP_CART_BO -> MyReturnDetailFragment.newInstance(returnId)
            ReturnItemType.RMA, ReturnItemType.SOD -> MyReturnRequestDetailFragment.newInstance(orderId, returnId, type)
            else -> {
                // Only reached for NOT_SET_BY_DEVELOPER; the exception is built and handed to
                // AppUtils.log here rather than thrown.
                AppUtils.log(ReturnItemTypeNotSetException(MyReturnDetailActivity::class.java.simpleName, type))
                null
            }
        }
        setFragment(fragment)
    }

    //endregion =================================================================================

    //region =========================================== METHODS =======================================

    private fun setupTitle() {
        mTitleTV?.text = ResourceUtil.getString(R.string.return_details)
        // Clears the activity's own title so the heading shows only through mTitleTV.
        title = ""
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        builder.setToolbar(R.layout.toolbar_text_subtitle_align_start)
        builder.setToolbarBack(true)
        builder.setToolbarBackIcon(R.drawable.toolbar_back)
        return builder
    }

    //endregion =================================================================================

    class ReturnItemTypeNotSetException(className: String, returnItemType: ReturnItemType) :
            Exception(className + " hasreceived an invalid ReturnItemType (" + returnItemType.name +
                    "). Please check method newInstance().")

    companion object {

        private const val EXTRA_ITEM_TYPE = "EXTRA_ITEM_TYPE"

        //region =================================== PUBLIC METHODS ================================

        @JvmStatic
        fun startActivity(activity: Activity?, returnId: Long, orderId: Long, returnItemType: ReturnItemType) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, MyReturnDetailActivity::class.java)
                        .putExtra("INTENT_RETURN_ID", returnId)
                        .putExtra("INTENT_ORDER_ID", orderId)
                        .putExtra(EXTRA_ITEM_TYPE, returnItemType.ordinal)
                activity?.startActivity(intent)
                // Pairs a right-side enter with a slow left-side exit for the outgoing screen.
                activity?.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        //endregion =================================================================================

    }
}
