/*
 * Displays a header row made of a label, a clickable icon and a line, inflated from a layout into
 * this ConstraintLayout. The constructor inflates the children first, then applies XML attributes,
 * then wires the icon click. The child views are looked up lazily, so none may be touched before
 * inflation. Callers can later change the text, icon, icon visibility and click handler.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexextensions.view.doIfContains
import es.braratra.elvatec.util.doIfMinOreo

class SummaryHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each lookup runs once, on first access, and only finds the view after the inflate call in
     * init has added the children.
     */
    private val imgIcon: ImageView by lazy { findViewById<ImageButton>(R.id.summary_header__img__icon) }
    private val labelText: TextView by lazy { findViewById<IndiTextView>(R.id.summary_header__label__text) }
    private val viewLine by lazy { findViewById<View>(R.id.summary_header__view__line) }

    var onIconClickedListener: (View) -> Unit = {}

    init {
        inflate(context, R.layout.summary_header_view_layout, this)
        attrs?.let(::loadXmlCustomAttributes)

        // The lambda reads the property at click time, so a listener assigned later still takes
        // effect; it passes this header view, not the icon.
        imgIcon.setOnClickListener { onIconClickedListener(this) }
    }

    var text: CharSequence?
        get() = labelText.text
        set(value) = labelText.setText(value)

    fun setIconRes(@DrawableRes iconRes: Int) {
        setIcon(ContextCompat.getDrawable(context, iconRes))
    }

    fun setIcon(drawable: Drawable?) {
        imgIcon.setImageDrawable(drawable)
    }

    fun showEditBtn(show: Boolean) {
        imgIcon.setVisible(show)
    }

    fun setOnIconClickedListener(listener: OnIconClickedListener) {
        // Wraps the interface callback in the function property that the click handler set up in
        // init invokes.
        onIconClickedListener = { listener.onIconClicked(it) }
        imgIcon.setVisible(onIconClickedListener != null)
    }

    private fun loadXmlCustomAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.SummaryHeaderView).apply {
            // Attributes are read by styleable index: 2 for text, 1 for icon, 0 for line colour
            // and 3 for icon tint; a missing icon, colour or tint keeps the current value.
            text = getText(2)
            doIfContains(1) { index ->
                setIcon(getDrawable(index))
            }
            doIfContains(0) { index ->
                setLineColour(getColor(index, -1))
            }
            // Icon tint is only applied from Android O onwards
            doIfContains(3) { index ->
                doIfMinOreo {
                    imgIcon.imageTintList = getColorStateList(index)
                }
            }
            // Recycling releases the typed array, so it must stay after every read above.
            recycle()
        }
    }

    private fun setLineColourRes(@ColorRes colorId: Int) {
        setLineColour(ContextCompat.getColor(context, colorId))
    }

    /**
     * A null colour removes the line's background instead of painting it.
     */
    private fun setLineColour(@ColorInt color: Int?) {
        if (color == null) {
            viewLine.background = null
        } else {
            viewLine.setBackgroundColor(color)
        }
    }

    interface OnIconClickedListener {
        fun onIconClicked(view: View)
    }

}
