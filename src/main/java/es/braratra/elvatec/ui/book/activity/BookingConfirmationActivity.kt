/*
 * Opens the booking confirmation screen. startActivity puts an optional store in the intent, and
 * onPostCreate passes it to BookingConfirmationFragment. That fragment takes the booking itself
 * from the booking repository, not from this intent.
 */
package es.braratra.elvatec.ui.book.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.book.fragment.BookingConfirmationFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The booking just made: its locator, the store and what is booked; it can be cancelled.
 */
class BookingConfirmationActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        // No side drawer, and a back arrow in the toolbar.
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.booking_confirmation)
        // The fragment is set only on a fresh start. When the activity is recreated from saved
        // state, this step is skipped.
        if (savedInstanceState == null) {
            setFragment(BookingConfirmationFragment.newInstance(intent.getParcelableExtra(KEY_STORE)))
        }
    }

    companion object {
        private const val KEY_STORE = "KEY_STORE"

        @JvmStatic
        fun startActivity(activity: Activity?, store: PhysicalStoreBO?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                // A null store is accepted, as when the screen is opened from the bookings list.
                // The store line then stays empty.
                activity.startActivity(Intent(activity, BookingConfirmationActivity::class.java).putExtra(KEY_STORE, store))
            }
        }
    }
}
