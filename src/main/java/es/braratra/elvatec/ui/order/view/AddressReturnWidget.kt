/*
 * Custom ConstraintLayout that inflates a one-line address layout into itself and, through
 * drawInfo, shows an address without its state name.
 */
package es.braratra.elvatec.ui.order.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AddressBO

class AddressReturnWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.widget_address_return__label__msg) lateinit var addressLine: TextView

    init {
        // Inflating into this must come before binding, or ButterKnife finds no TextView to bind.
        inflate(context, R.layout.widget_address_return, this)
        ButterKnife.bind(this)
    }

    fun drawInfo(address: AddressBO) {
        addressLine.text = address.addressWithoutStateName
    }
}
