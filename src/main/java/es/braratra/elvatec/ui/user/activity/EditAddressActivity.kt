/*
 * Hosts the address form for adding or changing an address and passes the saved address back to
 * the calling fragment. startActivityForResult puts the address (null for a new one) and the
 * checkout flag in the intent. onPostCreate reads them back, picks the add or edit title from
 * whether an address came, and builds the form with them on a first creation.
 */
package es.braratra.elvatec.ui.user.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import android.content.Intent
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.AddressFormBaseFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The address form (AddressFormFragment): a new address, or the one given to change. The saved
 * address comes back with RESULT_OK (AddressFormBaseFragment.KEY_ADDRESS).
 */
class EditAddressActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val address: AddressBO? = intent.getParcelableExtra(AddressFormBaseFragment.KEY_ADDRESS)
        setTitle(if (address == null) R.string.address_add else R.string.address_edit)
        if (savedInstanceState == null) {
            // A missing checkout flag reads as false.
            setFragment(AddressFormBaseFragment.newInstance(address, intent.getBooleanExtra(AddressFormBaseFragment.KEY_FROM_CHECKOUT, false)))
        }
    }

    companion object {
        /**
         * address: the one to change; null for a new one.
         */
        @JvmStatic
        fun startActivityForResult(fragment: Fragment, requestCode: Int, address: AddressBO?, fromCheckout: Boolean) {
            val activity = fragment.activity
            if (activity != null && ViewUtils.canUse(activity)) {
                // Started from the fragment, so the result comes back to that fragment's
                // onActivityResult with requestCode. A null host activity, or one ViewUtils.canUse
                // turns down, starts nothing.
                fragment.startActivityForResult(Intent(activity, EditAddressActivity::class.java)
                        .putExtra(AddressFormBaseFragment.KEY_ADDRESS, address)
                        .putExtra(AddressFormBaseFragment.KEY_FROM_CHECKOUT, fromCheckout), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
