package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.ShippingMethodGroupsFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The first step of the checkout: how the order is sent (home delivery, store or drop point).
 */
class ShippingMethodGroupsActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.shipping_method)
        if (savedInstanceState == null) {
            setFragment(ShippingMethodGroupsFragment.newInstance())
        }
        // A busy store answers the shipping request with its queue: the user waits there.
        DIManager.getAppComponent().shippingRepository.smartWaitingRoomErrorLiveData
            .observe(this, Observer { it?.let(::processShowWaitingRoom) })
    }

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, ShippingMethodGroupsActivity::class.java))
            }
        }

        /**
         * Opened for a result: the screen answers with the first home delivery method (extra
         * "SHIPPING_METHOD_SELECTED") without the user choosing.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivityForResult(Intent(activity, ShippingMethodGroupsActivity::class.java), requestCode)
            }
        }
    }
}
