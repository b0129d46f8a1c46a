/*
 * Shows a modal dialog that makes the user accept or decline purchase conditions before going on.
 * Its layout has no window title, and it can only be closed through its accept and cancel buttons.
 * Each button reports to a listener and then dismisses the dialog. The listener is looked up when
 * needed: first the target fragment, then the parent fragment, then the activity. Buttons are
 * bound with ButterKnife in onViewCreated and unbound in onDestroyView.
 */
package es.braratra.elvatec.ui.order.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import es.braratra.elvatec.R

class PurchaseConditionsRequiredDialog : DialogFragment() {

    companion object {
        val TAG: String = PurchaseConditionsRequiredDialog::class.java.simpleName
    }

    @BindView(R.id.purchase_conditions_required__button__accept)
    lateinit var buttonAccept: Button
    @BindView(R.id.purchase_conditions_required__button__cancel)
    lateinit var buttonCancel: Button

    /**
     * The listener is looked up again on each click instead of being stored. If none is found, ?.
     * skips the callback and the dialog still dismisses.
     */
    private val onPositiveClickListener = { view: View ->
        val listener = getListener()
        listener?.onAccepted()

        this.dismiss()
    }

    private val onNegativeClickListener = { view: View ->
        val listener = getListener()
        listener?.onDeclined()

        this.dismiss()
    }

    private lateinit var unbinder: Unbinder

    init {
        // Back presses and touches outside the dialog do not close it, so every exit goes through
        // one of the two callbacks.
        this.isCancelable = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // This check runs before super, so a host that lacks the interface fails as soon as the
        // dialog is attached, not on the first click.
        if (this.getListener() == null) {
            throw IllegalStateException(javaClass.simpleName + " requires the class displaying it to implement " + PurchaseConditionsListener::class.java.simpleName + ".")
        }

        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Deactivating window title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(activity).inflate(R.layout.dialog_purchase_conditions_required, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize ButterKnife
        this.unbinder = ButterKnife.bind(this, view)

        // Load views
        this.loadViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unbinding releases the button references bound in onViewCreated. The buttons must not be
        // used after this.
        this.unbinder.unbind()
    }

    private fun loadViews() {
        this.buttonAccept.setOnClickListener({ onPositiveClickListener.invoke(this.buttonAccept) })
        this.buttonCancel.setOnClickListener({ onNegativeClickListener.invoke(this.buttonCancel) })
    }

    /**
     * The first match wins. If both a target fragment and the activity implement the interface,
     * only the target fragment is called.
     */
    private fun getListener(): PurchaseConditionsListener? {
        var listener: PurchaseConditionsListener? = null

        if (targetFragment is PurchaseConditionsListener) {
            listener = targetFragment as PurchaseConditionsListener
        } else if (parentFragment is PurchaseConditionsListener) {
            listener = parentFragment as PurchaseConditionsListener
        } else if (activity is PurchaseConditionsListener) {
            listener = activity as PurchaseConditionsListener
        }

        return listener
    }

    interface PurchaseConditionsListener {
        fun onAccepted()
        fun onDeclined()
    }

}
