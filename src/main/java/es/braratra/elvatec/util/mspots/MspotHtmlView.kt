/*
 * Shows a spot's value as HTML-styled text in the single TextView added when the view is built;
 * each value replaces the text.
 */
package es.braratra.elvatec.util.mspots

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import es.braratra.elvatec.util.CompatWrapper

/**
 * Shows a spot whose value is HTML text, with its links clickable.
 */
class MspotHtmlView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : BaseMspotView(context, attrs, defStyleAttr, defStyleRes) {

    // With this movement method, the link spans produced from the HTML respond to taps.
    private val textView: TextView = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
    }

    init {
        addView(textView)
    }

    override fun onValueReceived(key: String?, value: String?) {
        textView.text = CompatWrapper.fromHtml(value)
    }
}
