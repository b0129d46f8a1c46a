package es.braratra.elvatec.ui.widget.input

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import es.braratra.elvatec.ui.widget.input.validator.InputValidator

/**
 * A text field with its hint and the error of its validator: validate() checks the value and shows
 * the validator's message when the value breaks the rule.
 */
class TextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inputLayout = TextInputLayout(context)
    private val editText = TextInputEditText(context)
    private var validator: InputValidator? = null

    init {
        attrs?.getAttributeValue(ANDROID_NS, "hint")?.let { hint ->
            inputLayout.hint = if (hint.startsWith("@")) context.getString(attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)) else hint
        }
        editText.inputType = attrs?.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT) ?: InputType.TYPE_CLASS_TEXT
        inputLayout.addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(inputLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The text typed.
     */
    var value: String
        get() = editText.text?.toString().orEmpty()
        set(value) = editText.setText(value)

    fun setInputValidator(validator: InputValidator?) {
        this.validator = validator
    }

    fun setInputWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /**
     * True when the value follows the validator's rule (or there is no validator); otherwise the
     * validator's message shows under the field.
     */
    fun validate(): Boolean {
        val rule = validator
        val valid = rule == null || rule.isValid(value)
        post {
            inputLayout.error = if (valid || rule == null || rule.invalidMsg == 0) null else context.getString(rule.invalidMsg)
        }
        return valid
    }

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
