/*
 * Text view that replaces its layout text with the string from a lazily built LocalizableManager
 * when that text refers to a string resource. On Android Q and later, it uppercases text itself
 * when all caps is on.
 */
package es.braratra.android.project.common.android.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import es.braratra.android.project.common.android.localizable.LocalizableManager

open class IndiTextView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0): AppCompatTextView(context, attrs, defStyleAttr) {

    private val localizableManagerLazy: Lazy<LocalizableManager> = lazy {
        createLocalizableManager(context)
    }

    val localizableManager: LocalizableManager
        get() = localizableManagerLazy.value

    private companion object {
        private const val NAMESPACE = "http://schemas.android.com/apk/res/android"
        private const val TEXT_ATTR =  "text"
        private const val NO_RESOURCE = 0
    }

    // Runs after the superclass constructor has already applied the layout text, so this overrides
    // it. A literal, non-resource text attribute yields 0 and is left as is.
    init {
        val textId = attrs?.getAttributeResourceValue(NAMESPACE, TEXT_ATTR, NO_RESOURCE) ?: NO_RESOURCE
        if (textId != NO_RESOURCE) {
            text = localizableManager.getString(textId)
        }
    }

    // The superclass constructor calls this before this class's properties are initialised, so it
    // must not touch localizableManagerLazy.
    override fun setText(text: CharSequence?, type: BufferType?) {
        setTextAccordingToVersion(text, type)
    }

    private fun setTextAccordingToVersion(text: CharSequence?, type: BufferType?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isAllCaps) {
            super.setText(text?.toString()?.toUpperCase(), type)
        } else {
            super.setText(text, type)
        }
    }
}
