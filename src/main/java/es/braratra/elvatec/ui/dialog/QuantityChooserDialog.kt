/*
 * Shows a bottom sheet with a list of quantities for one cart item and reports the choice, or a
 * delete request, back to the host. newInstance stores the current quantity and the cart position
 * in the arguments. setupDialog inflates and binds the panel, optionally turns off dimming, and
 * builds the list scrolled to the current quantity. Events go through
 * quantityChooserDialogListener, which the caller assigns; while it is null, taps only dismiss the
 * sheet.
 */
package es.braratra.elvatec.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import butterknife.Unbinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.product.adapter.BorderItemDecoration
import es.braratra.elvatec.ui.product.adapter.QuantitySelectorAdapter
import es.braratra.elvatec.util.ResourceUtil

/**
 * Generic events panel. All the notifications to the view are done via listener that has to be implemented by
 * the parent class.
 *
 * @see BottomSheetDialogFragment
 *
 */
class QuantityChooserDialog : BottomSheetDialogFragment() {

    @BindView(R.id.quantity_chooser__list__quantity)
    lateinit var quantityRecyclerView: RecyclerView

    /**
     * Not kept in the arguments, so it has to be set on each instance after newInstance.
     */
    var quantityChooserDialogListener: QuantityChooserDialogListener? = null

    private var unBinder: Unbinder? = null

    /**
     * Listener that should implements which events are triggered by dialog events.
     */
    interface QuantityChooserDialogListener {
        fun onQuantitySelected(selectedQuantity: Int, cartItemPosition: Int)
        fun onDeleteButtonClicked(cartItemPosition: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(quantity: Int, cartItemPosition: Int): QuantityChooserDialog {
            return QuantityChooserDialog().apply {
                arguments = Bundle().apply {
                    putInt("KEY_SELECTED_QUANTITY", quantity)
                    putInt("KEY_CARTITEM_POSITION", cartItemPosition)
                }
            }
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val view = View.inflate(context, R.layout.quantity_chooser_panel_view, null)
        unBinder = ButterKnife.bind(this, view)
        dialog.setContentView(view)

        if ((ResourceUtil.getBoolean(R.bool.use_transparent_background_in_cart_bottom_dialogs))) {
            dialog.window?.setDimAmount(0.0f)
        }

        setupRecycler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references bound in setupDialog.
        unBinder?.unbind()
    }

    private fun setupRecycler() {
        // The border decoration is added only when this resource flag is true.
        if (ResourceUtil.getBoolean(R.bool.should_add_item_decoration_to_quantity_selector)) {
            quantityRecyclerView.addItemDecoration(BorderItemDecoration())
        }
        val selectedQuantity = getSelectedQuantity()
        // A tapped quantity is passed, together with the cart position, to the listener, and the
        // sheet then closes.
        val adapter = QuantitySelectorAdapter(selectedQuantity, 99) { quantity ->
            quantityChooserDialogListener?.onQuantitySelected(quantity, getCartItemPosition())
            dismiss()
        }
        quantityRecyclerView.adapter = adapter

        // Posted so the scroll runs after the list has been attached and laid out. The target
        // position is the quantity itself, so a quantity of 5 scrolls to position 5.
        quantityRecyclerView.post {
            quantityRecyclerView.smoothScrollToPosition(selectedQuantity)
        }
    }

    private fun getSelectedQuantity() : Int {
        // Returns -1 when no quantity was passed. The same value is then used as the scroll
        // target.
        return arguments?.getInt("KEY_SELECTED_QUANTITY", -1) ?: -1
    }

    private fun getCartItemPosition() : Int {
        return arguments?.getInt("KEY_CARTITEM_POSITION", -1) ?: -1
    }

    @Optional
    @OnClick(R.id.quantity_chooser__delete_item)
    fun deleteSelectedItemFromCart() {
        quantityChooserDialogListener?.onDeleteButtonClicked(getCartItemPosition())
        dismiss()
    }

    @Optional
    @OnClick(R.id.panel_close_view)
    fun closePanel() {
        dismiss()
    }
}
