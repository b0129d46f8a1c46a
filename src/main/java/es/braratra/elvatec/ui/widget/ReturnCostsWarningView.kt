/*
 * Shows or hides a warning about return costs for an order. The label can first come from
 * android:text in XML through the text property, and setUp later replaces it with a formatted
 * message. setUp asks StoreUtils and AppConfiguration which return period applies, picks a string
 * resource and price, and formats the price into that string.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import java.util.Date

class ReturnCostsWarningView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Looked up lazily; the first access happens in loadCustomAttributes after inflate, so the
     * view already exists.
     */
    private val labelText: TextView by lazy { findViewById<IndiTextView>(R.id.return_costs__label__text) }

    init {
        inflate(context, R.layout.row_return_costs, this)
        // Must follow inflate, because setting text reads labelText.
        loadCustomAttributes(attrs)
    }

    var text: CharSequence?
        get() = labelText.text
        set(value) {
            labelText.text = value
        }

    private fun loadCustomAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ReturnCostsWarningView)
            // A missing attribute gives null, which clears the label; recycling comes after the
            // read.
            text = typedArray.getString(R.styleable.ReturnCostsWarningView_android_text)
            typedArray.recycle()
        }
    }

    fun setUp(order: ShopCartBO?, orderDate: Date?) {
        val daysAfterDeliveryToApplyTaxes = AppConfiguration.getDaysAfterDeliveryToApplyTaxesValue()

        val mustDisplayReturnCostWarning = StoreUtils.mustDisplayReturnCostWarning(orderDate)
        // The first period counts as exceeded only when a days value is configured and the
        // first-period warning is not due.
        val isExceededFirstReturnPeriod = (daysAfterDeliveryToApplyTaxes != null && !mustDisplayReturnCostWarning)
        val isExceededSecondReturnPeriod = StoreUtils.mustDisplaySecondReturnCost()
        val isExceededAnyReturnPeriod = isExceededSecondReturnPeriod || isExceededFirstReturnPeriod

        // For example, no first-period warning but a configured days value makes
        // isExceededFirstReturnPeriod true, so the view shows.
        val mustDisplay = mustDisplayReturnCostWarning || isExceededAnyReturnPeriod

        setVisible(mustDisplay)

        if (mustDisplay) {
            val labelId: Int
            val priceValue: String?

            if (isExceededAnyReturnPeriod) {
                labelId = R.string.returns__warning_second_period
                priceValue = AppConfiguration.getPriceAdditionalRmaValue()
            } else {
                labelId = R.string.returns__return_fixed_cost
                priceValue = AppConfiguration.getPriceAfterDeliveryValue()
            }

            // String.format writes a null price as "null".
            text = String.format(ResourceUtil.getString(labelId), priceValue)
        }
    }
}
