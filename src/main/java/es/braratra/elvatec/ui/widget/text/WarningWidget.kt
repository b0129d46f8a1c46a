/*
 * Horizontal row that inflates the warning layout into itself and copies the optional text
 * attribute from XML into its label.
 */
package es.braratra.elvatec.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.ui.widget.R

class WarningWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the lookup first runs inside init after the layout has been inflated into this
     * view.
     */
    private val textView: IndiTextView by lazy {
        findViewById<IndiTextView>(R.id.widget_warning__label__warning_text)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_warning, this)
        orientation = HORIZONTAL
        // Without XML attributes the label keeps the layout's own text; the typed array is
        // recycled right after reading.
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.WarningWidget).also {
                textView.text = it.getString(R.styleable.WarningWidget_text)
                it.recycle()
            }
        }
    }
}
