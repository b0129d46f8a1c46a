/*
 * Shows a price as four text labels (a leading currency symbol, the integer part, the decimal part
 * and a trailing currency symbol) inflated from one layout and bound through ButterKnife.
 * Construction reads optional XML attributes for text sizes, color, gravity and shadow. setPrice
 * then formats the value for the store locale, chooses which currency label is visible and splits
 * the number at the decimal separator. The whole view is forced left-to-right so the label order
 * stays the same in right-to-left locales.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils

import java.text.DecimalFormatSymbols

class PriceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.price_view__label__start_currency)
    lateinit var startCurrencyLabel: TextView

    @BindView(R.id.price_view__label__integer)
    lateinit var integerLabel: TextView

    @BindView(R.id.price_view__label__decimal)
    lateinit var decimalLabel: TextView

    @BindView(R.id.price_view__label__end_currency)
    lateinit var endCurrencyLabel: TextView

    init {
        View.inflate(context, R.layout.view_price, this)
        ButterKnife.bind(this)
        // Without attributes the labels keep the layout's own styling; in edit mode (layout
        // preview) the styling calls are skipped.
        if (attrs != null && !isInEditMode) {
            loadXmlCustomAttributes(attrs)
        }
        // Set after inflation so the start and end currency labels stay on their written sides
        // whatever the locale's direction.
        this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
    }

    private fun loadXmlCustomAttributes(attrs: AttributeSet) {
        // The TypedArray must be recycled once every value has been read; the setUp calls below
        // only use the local copies.
        val a = context.obtainStyledAttributes(attrs, R.styleable.PriceView)
        // Each size falls back to the sp14 dimension when unset; getDimension returns pixels,
        // which is why setUpTextSize uses COMPLEX_UNIT_PX.
        val integerTextSize = a.getDimension(R.styleable.PriceView_integerTextSize, ResourceUtil.getDimension(R.dimen.sp14))
        val decimalTextSize = a.getDimension(R.styleable.PriceView_decimalSize, ResourceUtil.getDimension(R.dimen.sp14))
        val currencyTextSize = a.getDimension(R.styleable.PriceView_currencySize, ResourceUtil.getDimension(R.dimen.sp14))
        val textColor = a.getColor(R.styleable.PriceView_textColorView, ResourceUtil.getColor(R.color.black))
        // Position defaults to bottom; any other value, POSITION_TOP included, gives FILL gravity
        // in setUpPosition.
        val position = a.getInt(R.styleable.PriceView_position, POSITION_BOTTOM)
        val shadow = a.getBoolean(R.styleable.PriceView_shadow, false)
        a.recycle()
        setUpPosition(position)
        setUpTextSize(integerTextSize = integerTextSize, decimalSize = decimalTextSize, currencySize = currencyTextSize)
        setUpTextColor(textColor)
        setUpShadow(shadow)
    }

    /**
     * Only ever adds a shadow; passing false leaves any existing shadow layer on the labels as it
     * is.
     */
    private fun setUpShadow(shadow: Boolean) {
        if (shadow) {
            startCurrencyLabel.setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_DY, ResourceUtil.getColor(R.color.black_40_opacity))
            integerLabel.setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_DY, ResourceUtil.getColor(R.color.black_40_opacity))
            decimalLabel.setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_DY, ResourceUtil.getColor(R.color.black_40_opacity))
            endCurrencyLabel.setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_DY, ResourceUtil.getColor(R.color.black_40_opacity))
        }
    }

    /**
     * Sizes are raw pixels, so callers must pass values that are already converted; both currency
     * labels share one size.
     */
    private fun setUpTextSize(integerTextSize: Float, decimalSize: Float, currencySize: Float) {
        integerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, integerTextSize)
        decimalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, decimalSize)
        startCurrencyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, currencySize)
        endCurrencyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, currencySize)

    }

    private fun setUpTextColor(textColor: Int) {
        endCurrencyLabel.setTextColor(textColor)
        startCurrencyLabel.setTextColor(textColor)
        integerLabel.setTextColor(textColor)
        decimalLabel.setTextColor(textColor)
    }

    /**
     * Only the bottom value is distinct; every other value maps to Gravity.FILL.
     */
    private fun setUpPosition(position: Int) {
        this.gravity = if (position == POSITION_BOTTOM) Gravity.BOTTOM else Gravity.FILL
    }

    /**
     * Sets the price into this Price View.
     *
     * @param price    the price to be shown.
     * @param isRange  (optional) shows a "-" instead of the currency symbol.
     */
    fun setPrice(price: Float?, isRange: Boolean = false) {
        val formatManager = DIManager.getAppComponent().formatManager
        val store = StoreUtils.getStore()
        val storeLocale: LocaleBO? = store?.locale

        // If the price or the store locale is missing, no label changes, but the isRange branch
        // below still runs.
        if (price != null && storeLocale != null) {

            val priceFormatted = formatManager.getFormattedPrice(price)

            // The full formatted string becomes the content description, so the four labels are
            // read as one phrase.
            this.contentDescription = priceFormatted

            // A leading symbol decides which currency label shows; for example "€12,50" starts
            // with "€" and uses the start label, while "12,50 €" uses the end label.
            val currencySymbol = getCurrencySymbol(storeLocale, priceFormatted)
            val startCurrencySymbol = priceFormatted.startsWith(currencySymbol)
            val decimalSeparator = FormatManager.replaceArabicNumbers(DecimalFormatSymbols.getInstance().decimalSeparator.toString())
            // The split uses a fixed two-decimal format of the raw price rather than
            // priceFormatted, with the default locale for both format and separator; for example
            // 12.5 with separator "." gives "12.50", then ["12", "50"], shown as "12" and ".50".
            val parts = FormatManager.replaceArabicNumbers("%.2f".format(price)).split(decimalSeparator)

            startCurrencyLabel.setVisible(startCurrencySymbol)
            endCurrencyLabel.setVisible(!startCurrencySymbol)

            // A leading symbol resets gravity to bottom even when XML chose another position; a
            // trailing symbol keeps the XML choice.
            if (startCurrencySymbol) setUpPosition(POSITION_BOTTOM)

            // Both labels get the symbol, so visibility alone decides which one is seen.
            endCurrencyLabel.text = currencySymbol
            startCurrencyLabel.text = currencySymbol

            // Any split other than exactly two parts, such as when the separator does not occur in
            // the formatted number, hides the whole view.
            if (parts.size == 2) {
                integerLabel.text = parts[0]
                decimalLabel.text = decimalSeparator + parts[1]
            } else {
                this.setVisible(false)
            }
        }
        // Runs after the price so it overrides the currency placement: the end label shows "-" and
        // the start label is hidden, even when the price or locale was null.
        if (isRange) {
            endCurrencyLabel.text = "-"
            endCurrencyLabel.visibility = View.VISIBLE
            startCurrencyLabel.visibility = View.GONE
        }
    }

    fun setColor(priceColor: Int) {
        setUpTextColor(priceColor)
    }

    /**
     * Prefers the locale symbol when it occurs in the formatted text, then the currency code; if
     * neither occurs it still returns the symbol, so startsWith in setPrice is false and the end
     * label is used.
     */
    private fun getCurrencySymbol(storeLocale: LocaleBO, priceFormatted: String): String {
        return when {
            priceFormatted.contains(storeLocale.currencySymbol) -> {
                storeLocale.currencySymbol
            }
            priceFormatted.contains(storeLocale.currencyCode) -> {
                storeLocale.currencyCode
            }
            else -> {
                storeLocale.currencySymbol
            }
        }
    }

    companion object {
        private const val POSITION_TOP = 0
        private const val POSITION_BOTTOM = 1
        /**
         * Shadow radius and vertical offset are in pixels, the unit that setShadowLayer takes.
         */
        private const val SHADOW_RADIUS = 4f
        private const val SHADOW_DY = 3f
    }
}
