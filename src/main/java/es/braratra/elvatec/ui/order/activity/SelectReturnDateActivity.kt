/*
 * Lets the user pick a collection day among the next seven days and a time range from a string
 * array, then stores both on the app-wide return manager and closes. The chosen day is kept as the
 * local-midnight timestamp of that day, and the range as a 1-based index.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import java.util.Calendar

/**
 * The day and time range a home return is collected on (from tomorrow on); the return goes on
 * from the screen that asked for it.
 */
class SelectReturnDateActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_select_return_date)
            .enableDrawer(false)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.select_return_date)
        // Offsets start at 1, so today is never offered. At 15:30 on a Monday, the first entry is
        // Tuesday 00:00:00.000 and the last is the next Monday's midnight. Adding to DAY_OF_YEAR
        // rolls over months and years.
        val days = (1..DAYS).map { offset ->
            Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, offset)
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }
        val daySpinner = findViewById<Spinner>(R.id.select_return_date__spinner__day)
        val rangeSpinner = findViewById<Spinner>(R.id.select_return_date__spinner__time_range)
        daySpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, days.map { DateUtils.format(java.util.Date(it), "EEEE dd/MM/yyyy") })
        rangeSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ResourceUtil.getStringArray(R.array.return_time_ranges))
        findViewById<View>(R.id.select_return_date__btn__confirm).setOnClickListener {
            val returnManager = DIManager.getAppComponent().returnManager
            // A spinner with no selection reports -1, and coercing to 0 falls back to the first
            // day and range. The first range entry is stored as 1 and the third as 3.
            returnManager.dateTime = days[daySpinner.selectedItemPosition.coerceAtLeast(0)]
            returnManager.timeRange = rangeSpinner.selectedItemPosition.coerceAtLeast(0) + 1
            finish()
        }
    }

    companion object {
        /**
         * The number of days offered, counted from tomorrow.
         */
        private const val DAYS = 7

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, SelectReturnDateActivity::class.java))
            }
        }
    }
}
