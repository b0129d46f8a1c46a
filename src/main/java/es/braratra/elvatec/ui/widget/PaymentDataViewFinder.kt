package es.braratra.elvatec.ui.widget

import android.view.View
import android.widget.TextView
import es.braratra.elvatec.R

/*
 * The views of PaymentDataView's row (layout_payment_data_item), looked up in the view given;
 * null where the row has none.
 */

internal fun createTextPAN(view: View): TextView? = view.findViewById(R.id.payment_data_item__label__pan)

internal fun createTextCVV(view: View): TextView? = view.findViewById(R.id.payment_data_item__label__cvv)

internal fun createTextQuantity(view: View): TextView? = view.findViewById(R.id.payment_data_item__label__balance)

internal fun createButtonSelectPayment(view: View): TextView? = view.findViewById(R.id.payment_data_item__btn__select)
