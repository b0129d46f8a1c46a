/*
 * Draws two clickable text options in a horizontal row inflated from view_dual_selector and keeps
 * at most one of them selected. Tapping an option, or calling selectLeft or selectRight, sets both
 * options' selected state and then tells the listener, so the listener also hears selections made
 * in code.
 */
package es.braratra.elvatec.ui.widget.selector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import es.braratra.elvatec.R

/**
 * Two options side by side (like two tabs; their texts are the layout's dsv_leftText and
 * dsv_rightText), one selected at a time; the listener hears the option selected.
 */
class DualSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface DualSelectorListener {
        fun onSelectLeft()
        fun onSelectRight()
    }

    /**
     * These two TextViews' selected flags are the only record of which option is chosen.
     */
    private val leftOption: TextView
    private val rightOption: TextView
    /**
     * While null, selections still change the views but nobody is told.
     */
    private var listener: DualSelectorListener? = null

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.view_dual_selector, this)
        leftOption = findViewById(R.id.register_left)
        rightOption = findViewById(R.id.register_right)
        leftOption.setOnClickListener { selectLeft() }
        rightOption.setOnClickListener { selectRight() }
        // A missing attribute gives null text, which leaves that option blank; the TypedArray is
        // recycled once both are read.
        context.obtainStyledAttributes(attrs, R.styleable.DualSelectorView).apply {
            leftOption.text = getText(R.styleable.DualSelectorView_dsv_leftText)
            rightOption.text = getText(R.styleable.DualSelectorView_dsv_rightText)
            recycle()
        }
    }

    fun setListener(listener: DualSelectorListener?) {
        this.listener = listener
    }

    /**
     * Replaces any text that came from the attributes.
     */
    fun setLeftText(@StringRes text: Int) {
        leftOption.setText(text)
    }

    fun setRightText(@StringRes text: Int) {
        rightOption.setText(text)
    }

    fun setAllCaps(allCaps: Boolean) {
        leftOption.isAllCaps = allCaps
        rightOption.isAllCaps = allCaps
    }

    /**
     * Marks the left option selected and tells the listener.
     */
    fun selectLeft() {
        leftOption.isSelected = true
        rightOption.isSelected = false
        listener?.onSelectLeft()
    }

    /**
     * Calling this again while the right option is already selected still notifies the listener.
     */
    fun selectRight() {
        leftOption.isSelected = false
        rightOption.isSelected = true
        listener?.onSelectRight()
    }

    /**
     * Reads the left view's selected flag, so it is false after selectRight and whenever the left
     * view is not selected.
     */
    fun isLeftOptionSelected(): Boolean = leftOption.isSelected

    /**
     * GONE takes the option out of the row's layout; hiding an option does not change which one is
     * selected.
     */
    fun setVisibleLeft(visible: Boolean) {
        leftOption.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVisibleRight(visible: Boolean) {
        rightOption.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
