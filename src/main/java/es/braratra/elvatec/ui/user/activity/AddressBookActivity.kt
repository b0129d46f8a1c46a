/*
 * Shows AddressBookFragment under a toolbar with a back button and the address book title.
 * startActivity opens the screen with a slide transition.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.AddressBookFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's address book (AddressBookFragment): the addresses, to edit or remove, and a new one.
 */
class AddressBookActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.address_book_title)
        // Added only on a first creation, so recreation keeps the restored fragment instead of
        // adding a second one.
        if (savedInstanceState == null) {
            setFragment(AddressBookFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // A null activity, or one that ViewUtils.canUse rejects, opens nothing.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, AddressBookActivity::class.java))
                // The transition is set right after startActivity, so that it applies to this
                // start.
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
