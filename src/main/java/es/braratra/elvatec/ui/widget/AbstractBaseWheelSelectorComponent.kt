package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.NumberPicker

/**
 * A wheel that offers the values of the subclass (initialValues), filled in when it is shown; the
 * value picked is selectedValue.
 */
abstract class AbstractBaseWheelSelectorComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    protected abstract val initialValues: List<String>

    private val wheel = NumberPicker(context)
    private var values: List<String> = emptyList()

    init {
        wheel.wrapSelectorWheel = false
        addView(wheel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The value the wheel is on; null before the wheel has values. */
    val selectedValue: String?
        get() = values.getOrNull(wheel.value)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (values.isEmpty()) {
            values = initialValues
            if (values.isNotEmpty()) {
                wheel.displayedValues = null
                wheel.minValue = 0
                wheel.maxValue = values.size - 1
                wheel.displayedValues = values.toTypedArray()
            }
        }
    }
}
