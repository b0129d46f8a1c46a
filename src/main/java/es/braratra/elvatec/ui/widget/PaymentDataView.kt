/*
 * Shows a payment card's number, CVV and formatted balance from an inflated layout, with a button
 * that forwards clicks to an optional OnSelectPaymentListener. The data constructor inflates the
 * layout and fills the views at once. The XML constructor only inflates, so setPaymentData has to
 * be called later to show any data.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import es.braratra.elvatec.R
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ViewUtils

class PaymentDataView : RelativeLayout {

    private var selectPaymentListener: OnSelectPaymentListener? = null
    private val textPAN: TextView? by lazy { createTextPAN(this) }
    private val textCVV: TextView? by lazy { createTextCVV(this) }
    private val textQuantity: TextView? by lazy { createTextQuantity(this) }
    private val buttonSelectPayment: TextView? by lazy { createButtonSelectPayment(this) }
    private var cvv: String? = null
    private var number: String? = null
    private var balance: String? = null


    /**
     * Stores the values first, because init passes these fields to setPaymentData.
     */
    constructor(context: Context, cvv: String?, number: String?, balance: String?) : super(context) {
        this.cvv = cvv
        this.number = number
        this.balance = balance
        init()
    }

    /**
     * Leaves the texts as inflated until setPaymentData is called.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    private fun init() {
        initLayout()
        setPaymentData(cvv, number, balance)
    }

    private fun initLayout() {
        View.inflate(context, R.layout.layout_payment_data_item, this)
    }

    /**
     * The balance string goes through the price formatter. Each call registers the button's click
     * handler again. That handler reads the listener at click time, so setOnSelectPaymentListener
     * works whether it is called before or after this.
     */
    fun setPaymentData(cvv: String?, number: String?, balance:String?) {
        textPAN?.let { it.text = number }
        textCVV?.let { it.text = cvv }
        textQuantity?.let { it.text = FormatManager.getInstance().getFormattedPrice(balance) }
        buttonSelectPayment?.let { button -> button.setOnClickListener { selectPaymentListener?.onSelect()}}
    }

    fun enablePaymentButton(enable:Boolean) {
        // Visibility of the select button is delegated to ViewUtils.
        ViewUtils.setVisible(enable,buttonSelectPayment)
    }

    fun setOnSelectPaymentListener(selectPaymentListener:OnSelectPaymentListener) {
        this.selectPaymentListener = selectPaymentListener
    }

    interface OnSelectPaymentListener {
        fun onSelect()
    }
}
