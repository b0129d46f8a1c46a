package es.braratra.elvatec.ui.widget.button

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import es.braratra.elvatec.R
import es.braratra.elvatec.inditexextensions.view.isNotEmpty

/**
 * Button that sets text depending on states:
 *     The text you want to be displayed by default is the 'text' attribute
 *     The text set on enabled state is at enabledText property
 *     The text set on disabled state is at disabledText property
 *     The error text is at errorText property
 */
class TextSwitchingButton : Button {

    private var enabledText: String? = null
    private var disabledText: String? = null
    private var errorText: String? = null
    private val stateError = intArrayOf(R.attr.state_error_text_switching_button)
    var isError: Boolean = false
        set(value) {
            field = value
            setTextDependingOnState()
            refreshDrawableState()
            // Error mode blocks clicks, and clearing it always makes the button clickable again.
            isClickable = !value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        if (attrs != null) loadAttributes(attrs)
        setTextDependingOnState()
    }

    private fun loadAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextSwitchingButton)
        enabledText = typedArray.getString(R.styleable.TextSwitchingButton_tsb_b_enabledText)
        errorText = typedArray.getString(R.styleable.TextSwitchingButton_tsb_c_errorText)
        disabledText = typedArray.getString(R.styleable.TextSwitchingButton_tsb_a_disabledText)
        typedArray.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the label in step whenever the enabled state changes.
        setTextDependingOnState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isError) {
            // One extra slot is reserved because mergeDrawableStates writes the error state into
            // free trailing slots of this array.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, stateError)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    /**
     * Error text wins over the enabled and disabled texts; when none applies, the current text,
     * such as the 'text' attribute, stays unchanged.
     */
    private fun setTextDependingOnState() {
        if (isError && errorText.isNotEmpty()) {
            text = errorText
        } else if (isEnabled && !enabledText.isNullOrBlank()) {
            text = enabledText
        } else if (!isEnabled && !disabledText.isNullOrBlank()) {
            text = disabledText
        }
    }
}
