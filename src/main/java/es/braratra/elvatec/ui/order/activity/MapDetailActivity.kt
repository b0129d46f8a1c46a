package es.braratra.elvatec.ui.order.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.DeliveryPointListFragment
import es.braratra.elvatec.ui.order.viewmodel.DeliveryPointListViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * The places of a kind (stores and drop points) with the detail of the selected one. The map
 * itself (Google Maps' renderer) is not rebuilt here: the places are shown as their list.
 */
class MapDetailActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val position = if (intent.getBooleanExtra(KEY_SHOW_DISABLED_TAB, true)) DeliveryPointListViewModel.STORES else DeliveryPointListViewModel.DROP
            setFragment(DeliveryPointListFragment.newInstance(position, -1, -1))
        }
    }

    companion object {
        private const val KEY_IS_SELECTION = "KEY_IS_SELECTION"
        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_HIDE_OK_BUTTON = "KEY_HIDE_OK_BUTTON"
        private const val KEY_SHOW_DISABLED_TAB = "KEY_SHOW_DISABLED_TAB"
        private const val KEY_DROP_POINT_TAB_ENABLED = "KEY_DROP_POINT_TAB_ENABLED"

        /**
         * Opens the places of that type from the fragment, for a result with the request code.
         */
        @JvmStatic
        fun startActivityForResultWithStoreAndDropPointParams(fragment: Fragment, isSelection: Boolean, type: String, hideOkButton: Boolean,
                                                             showDisabledTab: Boolean, isDropPointTabEnabled: Boolean, requestCode: Int) {
            val activity = fragment.activity
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = Intent(activity, MapDetailActivity::class.java)
                    .putExtra(KEY_IS_SELECTION, isSelection)
                    .putExtra(KEY_TYPE, type)
                    .putExtra(KEY_HIDE_OK_BUTTON, hideOkButton)
                    .putExtra(KEY_SHOW_DISABLED_TAB, showDisabledTab)
                    .putExtra(KEY_DROP_POINT_TAB_ENABLED, isDropPointTabEnabled)
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }
}
