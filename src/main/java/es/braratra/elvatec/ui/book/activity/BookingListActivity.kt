/*
 * Opens the bookings list. startActivity launches it with no extras when ViewUtils.canUse accepts
 * the caller. onPostCreate sets the title and, on a fresh start only, installs
 * BookingListFragment, which loads and shows the bookings itself.
 */
package es.braratra.elvatec.ui.book.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.book.fragment.BookingListFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's bookings of products in stores.
 */
class BookingListActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.booking_list)
        if (savedInstanceState == null) {
            // The fragment takes no arguments because it requests its own data.
            setFragment(BookingListFragment())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, BookingListActivity::class.java))
            }
        }
    }
}
