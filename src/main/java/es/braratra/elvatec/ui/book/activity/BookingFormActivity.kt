/*
 * Opens the booking form for one size of a product in one store. startActivity flattens the store,
 * the size's SKU and size, the part number and an analytics bundle into extras. onPostCreate hands
 * those extras unchanged to BookingFormFragment as its arguments. That is why the keys are public:
 * the fragment reads them under these same names.
 */
package es.braratra.elvatec.ui.book.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.SizeStocksBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.book.fragment.BookingFormFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The customer's data for a booking of a size in a store.
 */
class BookingFormActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.booking_form)
        if (savedInstanceState == null) {
            // A missing extras bundle becomes an empty one, so the fragment sees a null store and
            // size rather than no arguments at all.
            setFragment(BookingFormFragment.newInstance(intent.extras ?: Bundle()))
        }
    }

    companion object {
        /**
         * BookingFormFragment reads each of these keys back from its arguments. Each value must
         * stay distinct from the others, or one extra would overwrite another.
         */
        const val KEY_STORE = "KEY_STORE"
        const val KEY_SKU = "KEY_SKU"
        const val KEY_SIZE = "KEY_SIZE"
        const val KEY_PART_NUMBER = "KEY_PART_NUMBER"
        const val KEY_ANALYTICS_BUNDLE = "ANALYTICS_BUNDLE"

        @JvmStatic
        fun startActivity(activity: Activity?, store: PhysicalStoreBO, size: SizeStocksBO, partNumber: String?, analyticsBundle: Bundle?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = Intent(activity, BookingFormActivity::class.java)
                    .putExtra(KEY_STORE, store)
                    .putExtra(KEY_SKU, size.sku)
                    .putExtra(KEY_SIZE, size.size)
                    .putExtra(KEY_PART_NUMBER, partNumber)
                    .putExtra(KEY_ANALYTICS_BUNDLE, analyticsBundle)
                activity.startActivity(intent)
                // Called right after startActivity so the new screen slides in from the right.
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
