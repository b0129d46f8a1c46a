/*
 * Provides a horizontal picker widget that shows an integer amount between a decrease label and an
 * increase label, and keeps that amount within minAmount and maxAmount. Clicks on the labels go
 * through decrease or increase. Each first asks onChangeAmountInterceptor for permission, then
 * calls setAmount, and then notifies onAmountChangedListener. The min and max setters, and
 * setAmount when it accepts a value, end in redrawButtons, which recomputes each label's enabled
 * state and then its text color. The labels are looked up lazily by id, so the layout must be
 * inflated before any of them is touched.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.util.ResourceUtil

/**
 * LimitableNumberPicker
 *
 * A number and amount picker.
 * Control minimum and maximum values or add listeners to intercept and/or display when a change occurs.
 */
open class LimitableNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called before every click-driven step with the current amount, the proposed amount and the
     * direction; returning false cancels the step. The default allows every step. It is asked even
     * when the amount already sits at the bound, because the bound check comes after it.
     */
    var onChangeAmountInterceptor: ((currentAmount:Int, amountAfterChange:Int, wasIncreasement:Boolean) -> Boolean) = { _, _, _ -> true }
    /**
     * Called only after a click step has really changed the amount, with the new and previous
     * values; setAmount and the bound setters never call it.
     */
    var onAmountChangedListener: ((newAmount:Int, previousAmount:Int, wasIncreasement:Boolean) -> Unit) = { _, _, _ -> }

    /**
     * Starts at 0; no label text is written for it until setAmount or a bound setter runs.
     */
    private var amount: Int = 0

    /**
     * Resolved on first use, so these rely on init inflating the layout before they are touched.
     */
    private val labelDecrease : TextView by lazy { findViewById<IndiTextView>(R.id.limitable_number_picker__label__decrease)}
    private  val labelIncrease : TextView by lazy { findViewById<IndiTextView>(R.id.limitable_number_picker__label__increase)}
    private  val labelAmount : TextView by lazy { findViewById<IndiTextView>(R.id.limitable_number_picker__label__amount)}

    /**
     * Lowering the bound to or below the current amount clamps the amount to it: for example,
     * amount 5 and maxAmount = 3 gives amount 3. setAmount still checks minAmount, so a max below
     * the min leaves the amount unchanged.
     */
    var maxAmount: Int = Integer.MAX_VALUE
    set(value) {
        field = value
        if (amount >= value) {
            setAmount(value)
        }
        redrawButtons()
    }

    /**
     * Mirrors maxAmount: amount 0 and minAmount = 1 moves the amount to 1. The button states are
     * refreshed even when the amount is untouched.
     */
    var minAmount: Int = Integer.MIN_VALUE
    set(value) {
        field = value
        if (amount <= value) {
            setAmount(value)
        }
        redrawButtons()
    }
    /**
     * Reads only the increase label's start margin but writes both facing margins; both labels
     * need margin layout params, or the cast throws.
     */
    var spaceBetweenButtons: Int
        get() = getMarginParams(labelIncrease).marginStart
        set(value) {
            getMarginParams(labelDecrease).marginEnd = value
            getMarginParams(labelIncrease).marginStart = value
        }

    /**
     * Uses INVISIBLE rather than GONE, so hidden buttons keep their space; clickability is
     * switched together with visibility.
     */
    var displayControls :Boolean = true
    set(value) {
        field = value
        labelIncrease.setVisible(value)
        labelDecrease.setVisible(value)
        labelIncrease.isClickable = value
        labelDecrease.isClickable = value
    }

    /**
     * Text color for a label whose isEnabled is true; changing it repaints both labels at once.
     */
    var buttonColorEnabled = ContextCompat.getColor(context, R.color.limitable_number_picker_button_enabled)
        set(value) {
            field = value
            recolorButtons()
        }
    var buttonColorDisabled = ContextCompat.getColor(context, R.color.limitable_number_picker_button_disabled)
        set(value) {
            field = value
            recolorButtons()
        }

    init {
        // Inflating into this view has to come before the lazy label lookups below.
        inflate(context, R.layout.limitable_number_picker, this)
        labelDecrease.setOnClickListener { decrease() }
        labelIncrease.setOnClickListener { increase() }
        // An empty listener makes the container itself clickable, so taps between the labels are
        // consumed here.
        setOnClickListener { }

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LimitableNumberPicker)

            background = a.getDrawable(R.styleable.LimitableNumberPicker_lnp_b_background)
            // The amount is set while the bounds are still the integer extremes, so any value is
            // accepted; the max and min that follow then clamp it.
            setAmount(a.getInt(R.styleable.LimitableNumberPicker_lnp_a_amount, amount))
            maxAmount = a.getInt(R.styleable.LimitableNumberPicker_lnp_f_maxAmount, maxAmount)
            minAmount = a.getInt(R.styleable.LimitableNumberPicker_lnp_g_minAmount, minAmount)
            buttonColorEnabled = a.getColor(R.styleable.LimitableNumberPicker_lnp_d_buttonColorEnabled,
                    buttonColorEnabled)
            buttonColorDisabled = a.getColor(R.styleable.LimitableNumberPicker_lnp_c_buttonColorDisabled,
                    buttonColorDisabled)

            // When the attribute is absent, this overwrites any margin from the inflated layout
            // with 0.
            spaceBetweenButtons = a.getDimensionPixelSize(R.styleable.LimitableNumberPicker_lnp_h_spaceBetweenButtons, 0)

            val styleId = a.getResourceId(R.styleable.LimitableNumberPicker_lnp_i_style, R.style.LimitableNumberPicker)
            val fontName = a.getString(R.styleable.LimitableNumberPicker_lnp_e_font)
            // Every value is read out before recycle, because the typed array cannot be used
            // afterwards.
            a.recycle()

            // The style's font is applied first and the explicit font attribute second, so the
            // attribute wins when both are set.
            setTextAppearance(styleId)
            setFontByName(fontName)
        }

        AccessibilityHelper.simulateElementAsButtonForAccessibility(labelDecrease, ResourceUtil.getString(R.string.remove_one_item))
        AccessibilityHelper.simulateElementAsButtonForAccessibility(labelIncrease, ResourceUtil.getString(R.string.add_one_more))

    }

    fun getAmount(): Int = amount

    /**
     * Values outside minAmount..maxAmount are ignored silently: with bounds 1..10, setAmount(0)
     * keeps the old amount and fires no listener.
     */
    fun setAmount(values: Int) {
        if (minAmount <= values && maxAmount >= values) {
            amount = values
            labelAmount.text = values.toString()
            labelAmount.contentDescription = ResourceUtil.getString(R.string.order_summary_product_count, values)
            redrawButtons()
        }
    }

    /**
     * At minAmount the interceptor is still asked, but the bound check then stops the step and the
     * listener is not called.
     */
    protected open fun decrease() {
        if (onChangeAmountInterceptor.invoke(amount, amount - 1, false)) {
            val previousAmount = amount
            if (previousAmount > minAmount) {
                setAmount(previousAmount - 1)
                onAmountChangedListener.invoke(amount, previousAmount, false)
            }
        }
    }

    /**
     * Same flow as decrease, capped by maxAmount instead.
     */
    protected open fun increase() {
        if (onChangeAmountInterceptor.invoke(amount, amount + 1, true)) {
            val previousAmount = amount
            if (previousAmount < maxAmount) {
                setAmount(previousAmount + 1)
                onAmountChangedListener.invoke(amount, previousAmount, true)
            }
        }
    }

    /**
     * onChangeAmountInterceptor
     *
     * Returns current and after pass values.
     * Return true to allow the change, false to block.
     *
     * @param listener
     */
    fun setOnChangeAmountInterceptor(listener: OnChangeAmountInterceptor) {
        // Wraps the Java-style interface in the lambda property and replaces any interceptor set
        // before.
        this.onChangeAmountInterceptor = { currentAmount, amountAfterChange, wasIncreasement ->
            listener.onInterceptChange(currentAmount, amountAfterChange, wasIncreasement)
        }
    }

    /**
     * onAmountChangedListener
     *
     * Returns current and before pass
     *
     * @param listener
     */
    fun setOnAmountChangedListener(listener: OnAmountChangedListener) {
        this.onAmountChangedListener = { newAmount, previousAmount, wasIncreasement ->
            listener.onAmountChanged(newAmount, previousAmount, wasIncreasement)
        }
    }

    private fun setTextAppearance(styleId: Int) {
        // TextView.setTextAppearance(int) exists only from API 23; older devices skip the
        // appearance but still get the style's font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            labelDecrease.setTextAppearance(styleId)
            labelIncrease.setTextAppearance(styleId)
            labelAmount.setTextAppearance(styleId)
        }

        setFont(styleId)
    }

    private fun setFont(styleId: Int) {
        // Reads the font attribute from the style resource itself, using the same styleable as the
        // XML attributes.
        val a = context.obtainStyledAttributes(styleId, R.styleable.LimitableNumberPicker)
        val fontName = a.getString(R.styleable.LimitableNumberPicker_lnp_e_font)
        a.recycle()

        setFontByName(fontName)
    }

    private fun setFontByName(fontName: String?) {
        // A null name leaves the current typefaces untouched.
        if (fontName != null) {
            val typeface = FontUtils.getTypeface(fontName, context)
            labelDecrease.typeface = typeface
            labelIncrease.typeface = typeface
            labelAmount.typeface = typeface
        }
    }

    private fun redrawButtons() {
        // The enabled state must be updated first, because recolorButtons picks its colors from
        // isEnabled.
        setEnabledState()
        recolorButtons()
    }

    private fun setEnabledState() {
        // Each button is disabled exactly at its own bound: with min 0 and amount 0, only decrease
        // is disabled.
        labelDecrease.isEnabled = amount > minAmount
        labelIncrease.isEnabled = amount < maxAmount
    }

    private fun recolorButtons() {
        setColorDependingOnEnabledState(labelDecrease)
        setColorDependingOnEnabledState(labelIncrease)
    }

    private fun View.getVisible() = this.visibility == View.VISIBLE

    private fun View.setVisible(value: Boolean) {
        this.visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

    private fun setColorDependingOnEnabledState(view: TextView) {
        view.setTextColor(if (view.isEnabled) buttonColorEnabled else buttonColorDisabled)
    }

    private fun getMarginParams(view: View): ViewGroup.MarginLayoutParams {
        return view.layoutParams as ViewGroup.MarginLayoutParams
    }

    interface OnChangeAmountInterceptor {
        fun onInterceptChange(currentAmount:Int, amountAfterChange:Int, wasIncreasement:Boolean) : Boolean
    }

    interface OnAmountChangedListener {
        fun onAmountChanged(newAmount:Int, previousAmount:Int, wasIncreasement:Boolean)
    }
}
