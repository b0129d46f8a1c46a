/*
 * Button that swaps its background between two drawables read from XML attributes; the constructor
 * loads them and applies the initial one, after which callers toggle with setFinalState and
 * setInitialState in any order.
 */
package es.braratra.elvatec.ui.widget.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button

import es.braratra.elvatec.R

/**
 * Button that sets background depending on states
 */

class BackgroundSwitchingButton : Button {
    private var initialBackground: Drawable? = null
    private var finalBackground: Drawable? = null

    /**
     * Generates the one-, two- and three-argument constructors that layout inflation and Java
     * callers use.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        if (attrs != null) loadAttributes(attrs)
        setInitialState()
    }

    private fun loadAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackgroundSwitchingButton)
        initialBackground = typedArray.getDrawable(R.styleable.BackgroundSwitchingButton_bsb_b_initialBackground)
        finalBackground = typedArray.getDrawable(R.styleable.BackgroundSwitchingButton_bsb_a_finalBackground)
        typedArray.recycle()
    }

    fun setInitialState() {
        // A missing attribute leaves the drawable null, so the current background stays unchanged.
        initialBackground?.let { background = it }
    }

    fun setFinalState() {
        finalBackground?.let { background = it }
    }
}
