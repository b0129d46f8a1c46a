package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.SelectPhysicalStoreFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The stores the order can be picked up from (SelectPhysicalStoreFragment): the list, a search and
 * the map; a store tapped opens on the map, where it is chosen.
 */
class SelectPhysicalStoreActivity : QuaravoActivity() {

    private var fragment: SelectPhysicalStoreFragment? = null

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.pick_up_in_store)
        fragment = SelectPhysicalStoreFragment.newInstance(true, intent.getBooleanExtra(KEY_FROM_SUMMARY, false))
            .also { setFragment(it) }
    }

    override fun onPostResume() {
        super.onPostResume()
        // The device gives no position here: the stores come as the server lists them.
        fragment?.takeIf { it.isAdded }?.onLocationReceived(null)
    }

    /** The stores on the map (none selected yet). */
    fun goToPhysicalStoreMap() {
        DIManager.getAppComponent().navigationManager.goToPhysicalStoreMapDelivery(this, null,
            intent.getBooleanExtra(SELECTION_ACTIVITY, true), null, false, intent.getBooleanExtra(KEY_FROM_SUMMARY, false))
    }

    companion object {
        private const val KEY_FROM_SUMMARY = "KEY_FROM_SUMMARY"
        private const val SELECTION_ACTIVITY = "SELECTION_ACTIVITY"

        @JvmStatic
        fun startActivity(activity: Activity?, isFromSummary: Boolean) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, SelectPhysicalStoreActivity::class.java)
                    .putExtra(KEY_FROM_SUMMARY, isFromSummary)
                    .putExtra(SELECTION_ACTIVITY, true))
            }
        }
    }
}
