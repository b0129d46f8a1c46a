/*
 * A label toggles a NumberPicker wheel that holds the labels of one list, either days or time
 * ranges. Each init call fills one list and clears the other, so select() fires exactly one of the
 * two callbacks for the index picked. Filling the wheel picks the first entry at once, so that
 * entry's callback runs during init. While the list is empty the field stays disabled and the
 * wheel will not open. The opening listener runs each time the wheel is shown.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AllowedDayBO
import es.braratra.elvatec.data.dto.AllowedDateRangeBO
import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoBO

/**
 * A field that opens a wheel to pick a delivery day (initDaySelectionMode) or a time range of the
 * day picked (initHourRangeSelectionMode). Opening tells the listener; the value picked shows in
 * the field and goes to the callback.
 */
class DefinedDeliveryDateSelectorComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val valueLabel: TextView
    private val wheel: NumberPicker
    private var days: List<AllowedDayBO> = emptyList()
    private var ranges: List<AllowedDateRangeBO> = emptyList()
    private var onOpening: ((View) -> Unit)? = null
    private var onDaySelected: ((AllowedDayBO) -> Unit)? = null
    private var onHourSelected: ((AllowedDateRangeBO) -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.widget_defined_delivery_date_selector, this)
        valueLabel = findViewById(R.id.defined_delivery_date_selector__label__value)
        wheel = findViewById(R.id.defined_delivery_date_selector__wheel__values)
        // Without wrapping, the wheel stops at its first and last labels instead of looping round.
        wheel.wrapSelectorWheel = false
        // A tap on the label toggles the wheel; open() does nothing while the field is disabled.
        valueLabel.setOnClickListener { if (wheel.visibility == View.VISIBLE) close() else open() }
        wheel.setOnValueChangedListener { _, _, index -> select(index) }
        // Disabled until setValues receives a non-empty list.
        isEnabled = false
    }

    /** The days of the methods (the first method's days), to pick one. */
    fun initDaySelectionMode(dateInfo: List<DefinedDeliveryDateInfoBO>) {
        // A null list or no info gives no days, which disables the field. A day with
        // weekDayDescription "Mon" and dateTime "3" shows as "Mon 3"; a null part is dropped.
        days = dateInfo.firstOrNull()?.allowedDays.orEmpty()
        // Clearing the ranges keeps select() from also firing the hour callback with a leftover
        // range at the same index.
        ranges = emptyList()
        setValues(days.map { listOfNotNull(it.weekDayDescription, it.dateTime).joinToString(" ") })
    }

    /** The time ranges of the day, to pick one. */
    fun initHourRangeSelectionMode(day: AllowedDayBO) {
        ranges = day.allowedRanges
        days = emptyList()
        // A range with no description shows its code, or an empty label when the code is null too.
        setValues(ranges.map { it.rangeDescription ?: it.rangeCode.orEmpty() })
    }

    fun setOnSelectorOpeningListener(listener: (View) -> Unit) {
        onOpening = listener
    }

    fun setOnDaySelectedCallback(callback: (AllowedDayBO) -> Unit) {
        onDaySelected = callback
    }

    fun setOnHourSelectedCallback(callback: (AllowedDateRangeBO) -> Unit) {
        onHourSelected = callback
    }

    fun close() {
        wheel.visibility = View.GONE
    }

    private fun open() {
        if (!isEnabled) return
        wheel.visibility = View.VISIBLE
        onOpening?.invoke(this)
    }

    private fun setValues(values: List<String>) {
        isEnabled = values.isNotEmpty()
        // The old labels are cleared before the bounds change, so they never pair with the new
        // range.
        wheel.displayedValues = null
        if (values.isEmpty()) {
            valueLabel.text = null
            close()
            return
        }
        wheel.minValue = 0
        // For example, three labels give values 0 to 2.
        wheel.maxValue = values.size - 1
        wheel.displayedValues = values.toTypedArray()
        wheel.value = 0
        // Setting wheel.value does not call the value-changed listener, so select(0) is called
        // here to show the first label and fire its callback.
        select(0)
    }

    private fun select(index: Int) {
        // Nothing happens while the wheel has no labels.
        val labels = wheel.displayedValues ?: return
        valueLabel.text = labels.getOrNull(index)
        // Only one of days and ranges holds entries, so at most one callback fires; an index past
        // the list gives null and no call.
        days.getOrNull(index)?.let { onDaySelected?.invoke(it) }
        ranges.getOrNull(index)?.let { onHourSelected?.invoke(it) }
    }
}
