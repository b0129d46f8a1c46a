/*
 * Shows a bottom sheet that compares an original address with a suggested one, both read lazily
 * from the arguments that newInstance sets. When the view is created, each pair of fields is
 * appended to two radio buttons and a label. A pair is drawn in one colour when the values match
 * and highlighted when they differ. The buttons copy the suggestion into the original, keep the
 * original, or pass both addresses with the radio choice. Each button reports to the first
 * listener found and then dismisses the sheet, while cancelling the sheet reports a dismiss
 * instead.
 */
package es.braratra.elvatec.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.ColorRes

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CheckAddressBO
import es.braratra.elvatec.data.bo.CheckAddressType
import es.braratra.elvatec.ui.base.BaseBottomSheetDialogFragment
import es.braratra.elvatec.util.common.getSpannableTextColored

class CheckAddressBottomSheetDialog : BaseBottomSheetDialogFragment() {

    /**
     * The single-address accept is used by the accept-suggested and keep-original buttons, and the
     * three-argument form by the continue button.
     */
    interface CheckAddressBottomSheetDialogListener {
        fun onCheckAddressAccept(addressSelected: AddressBO)
        fun onCheckAddressAccept(originalAddress: AddressBO, newAddress: CheckAddressBO, checkAddressType: CheckAddressType)
        fun onCheckAddressDismiss()
    }

    @JvmField
    @BindView(R.id.bottom_sheet_dialog_check_address__button__continue)
    var buttonContinue: Button? = null

    @JvmField
    @BindView(R.id.bottom_sheet_dialog_check_address__radio_button__original_address)
    var radioButtonOriginalAddress: RadioButton? = null

    @JvmField
    @BindView(R.id.bottom_sheet_dialog_check_address__radio_button__new_address)
    var radioButtonNewAddress: RadioButton? = null

    @JvmField
    @BindView(R.id.bottom_sheet_dialog_check_address__label__new_address)
    var labelNewAddress: TextView? = null

    /**
     * Lazy, so the arguments are read on first use. The value is null when they are missing, and
     * then nothing is drawn and the accept and continue buttons skip the listener.
     */
    private val originalAddress by lazy {
        arguments?.getParcelable<AddressBO>(ARGUMENT_ORIG_ADDRESS)
    }

    private val newAddress by lazy {
        arguments?.getParcelable<CheckAddressBO>(ARGUMENT_NEW_ADDRESS)
    }

    /**
     * Defaults to the original, so continue reports ORIGINAL_ADDRESS unless the new-address radio
     * was checked.
     */
    private var selectedAddress = CheckAddressType.ORIGINAL_ADDRESS

    override fun onConfigureDialog(configuration: Configuration): Configuration {
        return configuration.copy(showDraggerView = true, canBeDraggable = true)
    }

    override fun initializeView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_dialog_check_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeDialog()
    }

    private fun initializeDialog() {
        // Both addresses are needed because every field below is compared in pairs.
        if (originalAddress == null || newAddress == null)
            return

        radioButtonOriginalAddress?.append(getString(R.string.original_address).getSpannableTextColored(R.color.black))
        radioButtonNewAddress?.append(getString(R.string.new_address).getSpannableTextColored(R.color.black))

        radioButtonOriginalAddress?.append("\n")
        radioButtonNewAddress?.append("\n")

        // Fields go in order: address lines, zip, city, state. The label gets a blank line after
        // the address lines only.
        processAddressField(originalAddress!!.addressLinesToString, newAddress!!.addressLines)
        labelNewAddress?.append("\n\n")
        processAddressField(originalAddress!!.zipCode, newAddress!!.zipCode)
        processAddressField(originalAddress!!.city, newAddress!!.city)
        // State is last, so it gets no comma; for example, zip "28001", city "Madrid" and state
        // "Madrid" render as "28001, Madrid, Madrid".
        processAddressField(originalAddress!!.stateName, newAddress!!.stateName, false)
    }

    private fun processAddressField(originalField: String, newField: String, needsComma: Boolean = true) {
        // Uses plain string equality, so differences in case or spacing count as a mismatch. A
        // mismatch colours the original with address_field_error, the new value with
        // address_field_new, and makes the label bold.
        if (originalField == newField)
            addAddressField(processComma(originalField, needsComma), processComma(newField, needsComma))
        else addAddressField(processComma(originalField, needsComma), processComma(newField, needsComma), R.color.address_field_error, R.color.address_field_new, true)
    }

    private fun addAddressField(originalField: String, newField: String, @ColorRes originalColor: Int = R.color.address_same, @ColorRes newColor: Int = R.color.address_same, isBold: Boolean = false) {
        radioButtonOriginalAddress?.append(originalField.getSpannableTextColored(originalColor))
        radioButtonNewAddress?.append(newField.getSpannableTextColored(newColor))
        // The label shows the new value in the original's colour, so a changed field appears bold
        // in the error colour.
        labelNewAddress?.append(newField.getSpannableTextColored(originalColor, isBold))
    }

    private fun processComma(field: String, needsComma: Boolean) : String {
        return if (needsComma) "$field, " else field
    }

    /**
     * Reached only when a radio becomes checked, so continue is enabled only once a choice has
     * been made.
     */
    private fun optionSelected(selection: CheckAddressType) {
        selectedAddress = selection
        buttonContinue?.isEnabled = true
    }

    /**
     * Looks for the listener on the target fragment, then the parent fragment, then the activity.
     * A null result means the callbacks are skipped without error.
     */
    private fun getListener(): CheckAddressBottomSheetDialogListener? {
        return if (targetFragment is CheckAddressBottomSheetDialogListener) {
            targetFragment as CheckAddressBottomSheetDialogListener
        } else if (parentFragment is CheckAddressBottomSheetDialogListener) {
            parentFragment as CheckAddressBottomSheetDialogListener
        } else if (activity is CheckAddressBottomSheetDialogListener) {
            activity as CheckAddressBottomSheetDialogListener
        } else null
    }

    @OnClick(R.id.bottom_sheet_dialog_check_address__button__accept_suggested_address)
    @Optional
    fun onButtonAcceptSuggestClick() {
        // Overwrites the fields of the originalAddress object read from the arguments, then passes
        // that same object to the listener.
        if (originalAddress != null && newAddress != null) {
            // Copy the new address to the original address
            val newAddressLines = ArrayList<String>()
            // The address lines become the suggested address, plus moreInfo as a second line only
            // when it is non-null.
            newAddressLines.add(newAddress!!.address)
            newAddress!!.moreInfo?.let { newAddressLines.add(it) }
            originalAddress!!.addressLines = newAddressLines
            originalAddress!!.stateName = newAddress!!.stateName
            originalAddress!!.stateCode = newAddress!!.stateCode
            originalAddress!!.city = newAddress!!.city
            originalAddress!!.zipCode = newAddress!!.zipCode
            getListener()?.onCheckAddressAccept(originalAddress!!)
        }

        // Runs even when an address is missing, so the sheet closes either way. dismiss() does not
        // call onCancel, so onCheckAddressDismiss is not sent.
        dismiss()
    }

    @OnClick(R.id.bottom_sheet_dialog_check_address__button__not_accept_suggested_address)
    @Optional
    fun onButtonNotAcceptSuggestClick() {
        // Needs only the original address, so it is reported unchanged even if there is no
        // suggestion.
        originalAddress?.let {
            getListener()?.onCheckAddressAccept(it)
        }

        dismiss()
    }

    @OnClick(R.id.bottom_sheet_dialog_check_address__button__continue)
    @Optional
    fun onButtonContinueClick() {

        if (originalAddress != null && newAddress != null)
            // Hands over both addresses unchanged with the current choice, and the listener
            // applies it.
            getListener()?.onCheckAddressAccept(originalAddress!!, newAddress!!, selectedAddress)

        dismiss()
    }

    /**
     * This handler fires when the radio is unchecked as well, so only a checked change updates the
     * choice.
     */
    @OnCheckedChanged(R.id.bottom_sheet_dialog_check_address__radio_button__original_address)
    @Optional
    fun onRadioButtonOriginalAddressCheckedChange(isChecked: Boolean) {
        if (isChecked)
            optionSelected(CheckAddressType.ORIGINAL_ADDRESS)
    }

    @OnCheckedChanged(R.id.bottom_sheet_dialog_check_address__radio_button__new_address)
    @Optional
    fun onRadioButtonNewAddressCheckedChange(isChecked: Boolean) {
        if (isChecked)
            optionSelected(CheckAddressType.NEW_ADDRESS)
    }

    @OnClick(R.id.bottom_sheet_dialog_dragger_view__button__close)
    @Optional
    fun onButtonCloseClick() {
        dismiss()
    }

    /**
     * Cancelling is the only path that calls onCheckAddressDismiss; the close button and the other
     * buttons use dismiss() instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        getListener()?.onCheckAddressDismiss()
    }

    companion object {

        /**
         * These keys must match between newInstance and the lazy reads above.
         */
        const val ARGUMENT_ORIG_ADDRESS = "ORGINAL_ADDRESS"
        const val ARGUMENT_NEW_ADDRESS = "NEW_ADDRESS"

        @JvmStatic
        fun newInstance(originalAddress: AddressBO, newAddress: CheckAddressBO) = CheckAddressBottomSheetDialog().apply {
            val args = Bundle()
            args.putParcelable(ARGUMENT_ORIG_ADDRESS, originalAddress)
            args.putParcelable(ARGUMENT_NEW_ADDRESS, newAddress)
            arguments = args
        }
    }
}
