/*
 * Supplies the wheel selector with half-hour time labels in 24-hour HH:mm form, rebuilt on each
 * read of initialValues.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class HourSelectorComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : AbstractBaseWheelSelectorComponent(context, attrs, defStyleAttr) {

    public override val initialValues: List<String>
        get() = getDayHoursStringFormat()


    private fun getDayHoursStringFormat(): List<String> {

        val dayHoursStringFormat = ArrayList<String>()
        val today = Calendar.getInstance()

        // Setting HOUR to 8 together with AM_PM set to AM places the start at 08:00:00 on the
        // current day.
        today.set(Calendar.HOUR, 8)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.AM_PM, Calendar.AM)

        //set day hours from 08:00 to 23:00, time interval 30 minutes
        val simpleDateFormat = SimpleDateFormat("HH:mm")

        // The loop runs 31 times from 08:00 in 30-minute steps, so the last label is 08:00 plus 30
        // × 30 minutes, which is 23:00.
        for (i in MIN_HOURS_INTERVALS..MAX_HOURS_INTERVALS) {
            dayHoursStringFormat.add(simpleDateFormat.format(today.time.time).toString())
            today.add(Calendar.MINUTE, 30)
        }

        return dayHoursStringFormat
    }


    companion object {

        private val MIN_HOURS_INTERVALS = 1
        private val MAX_HOURS_INTERVALS = 31
    }

}
