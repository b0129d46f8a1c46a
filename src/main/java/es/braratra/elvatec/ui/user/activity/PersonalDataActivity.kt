/*
 * Opens the address form on the session's current address so the user can change their personal
 * data, under the personal data title. startActivity opens it with a slide transition from any
 * activity that ViewUtils.canUse accepts.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.AddressFormBaseFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's personal data: the form of the main address (the user's name, address and phone).
 */
class PersonalDataActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.personal_data_title)
        if (savedInstanceState == null) {
            // The address is read from sessionData on a first creation, and false marks this form
            // as outside checkout. A null session address is the case EditAddressActivity uses for
            // a new address.
            setFragment(AddressFormBaseFragment.newInstance(DIManager.getAppComponent().sessionData.address, false))
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, PersonalDataActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
