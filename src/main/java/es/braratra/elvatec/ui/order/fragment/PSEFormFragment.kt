/*
 * Shows a PSE payment form for the payment method passed in the fragment arguments, and on confirm
 * turns the entered data into a PaymentPseBO and opens the order summary. initializeView
 * subscribes two observers to view-model LiveData, asks for the banks of the method, shows the
 * method's logo and name, and then configures the inputs. The bank list and the document types
 * reach the selection inputs only through those observers. Picking a document type installs that
 * type's pattern validator on the document id input. onSaveClick saves the payment data only when
 * every input passes validate().
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AddressConfigBO
import es.braratra.elvatec.data.bo.DocumentTypeBO
import es.braratra.elvatec.data.bo.PaymentBankBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.bo.PaymentPseBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity
import es.braratra.elvatec.ui.order.viewmodel.PSEFormViewModel
import es.braratra.elvatec.ui.user.fragment.SelectionDialogFragment
import es.braratra.elvatec.ui.widget.input.PhoneInputView
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.ui.widget.input.validator.PhoneNumberValidator
import es.braratra.elvatec.util.ResourceUtil

import elvatec.sdos.es.imageloader.extensions.loadImage

class PSEFormFragment : BaseFragment() {

    /**
     * Nullable, so setUpSelectedMethodInfo writes to the logo and name views only through safe
     * calls.
     */
    @BindView(R.id.pse_form__img__logo)
    @JvmField
    var logoImage: ImageView? = null

    @BindView(R.id.pse_form__label__name)
    @JvmField
    var paymentMethodNameLabel: TextView? = null

    @BindView(R.id.pse_form__input__bank)
    lateinit var bankInput: TextInputView

    @BindView(R.id.pse_form__input__customer_type)
    lateinit var customerTypeInput: TextInputView

    @BindView(R.id.pse_form__input__name)
    lateinit var nameInput: TextInputView

    @BindView(R.id.pse_form__input__document_type)
    lateinit var documentTypeInput: TextInputView

    @BindView(R.id.pse_form__input__document_id)
    lateinit var documentIdInput: TextInputView

    @BindView(R.id.pse_form__input__phone)
    lateinit var phoneInput: PhoneInputView

    /**
     * Read lazily from the bundle set by newInstance. If it is null, no banks are requested, no
     * logo or name is shown, and no method fields are copied into the PaymentPseBO.
     */
    private val paymentMethod: PaymentMethodBO? by lazy { arguments?.getParcelable(PAYMENT_METHOD_EXTRA) }
    private val viewModel: PSEFormViewModel by lazy {
        ViewModelProvider(this).get(PSEFormViewModel::class.java)
    }

    // The bank with the hint id is only used as the input hint, not as a selectable item
    private val paymentBankObserver = Observer<Resource<List<PaymentBankBO>>> {
        it?.data?.let {
            // For example, with bank ids 1, 5 and 7, the entry with id 1 supplies the hint text
            // and only banks 5 and 7 can be picked. With no id 1 entry, the bank_selection string
            // is used as the hint.
            val hint = it.firstOrNull { it.id == BANK_ID_HINT }
            bankInput.setHintText(hint?.visualName ?: ResourceUtil.getString(R.string.bank_selection))
            bankInput.setSelectionItems(it.filter { it.id != BANK_ID_HINT }, childFragmentManager)
        }
    }

    private val addressConfigObserver = Observer<Resource<AddressConfigBO>> {
        it?.data?.let {
            documentTypeInput.setSelectionItems(it.documentTypes, childFragmentManager)
        }
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // Both observers are bound to viewLifecycleOwner, so their updates stop when the view is
        // destroyed.
        viewModel.getPaymentBankLiveData().observe(viewLifecycleOwner, paymentBankObserver)
        viewModel.getAddressConfig().observe(viewLifecycleOwner, addressConfigObserver)
        paymentMethod?.let {
            // Banks are requested by the method's name. If the method or its name is null, the
            // bank input never receives any items.
            it.name?.let { viewModel.requestPaymentBanks(it) }
        }
        setUpSelectedMethodInfo(paymentMethod)
        setUpForm()
    }

    private fun setUpForm() {
        bankInput.run {
            setRequiredInput(true)
        }

        customerTypeInput.run {
            setRequiredInput(true)
            // The customer type cannot be edited. It is preset to "J" when the session address is
            // a company and to "N" otherwise, including when there is no address.
            isEnabled = false
            setSelectionItems(viewModel.getCustomerTypes(), childFragmentManager)
            setItemSelectedByCode(if (DIManager.getAppComponent().sessionData.address?.isCompany == true) "J" else "N")
        }

        nameInput.setRequiredInput(true)

        documentTypeInput.run {
            setRequiredInput(true)
            // Until a document type is chosen, this code sets no pattern validator on
            // documentIdInput. Each new choice replaces the validator with one built from the
            // chosen type's regex.
            setOnItemSelectedListener(SelectionDialogFragment.OnItemSelectedListener {
                val documentType = (it as DocumentTypeBO)
                documentIdInput.setInputValidator(PatternValidator(documentType.regex))
            })
        }

        documentIdInput.run {
            setRequiredInput(true)
        }

        phoneInput.run {
            setRequiredInput(true)
            setInputValidator(PhoneNumberValidator())
            // The store's country code is shown beside the number and is sent later as
            // prefixPhoneNumber.
            auxText = Session.store()?.phoneCountryCode
        }
    }

    /**
     * The && chain stops at the first input that fails, so validate() is not called on the inputs
     * after it.
     */
    private fun validate(): Boolean =
            bankInput.validate() &&
                    customerTypeInput.validate() &&
                    nameInput.validate() &&
                    documentTypeInput.validate() &&
                    documentIdInput.validate() &&
                    phoneInput.validate()

    private fun setUpSelectedMethodInfo(selectedPaymentMethod: PaymentMethodBO?) {
        // update payment method information on screen
        if (selectedPaymentMethod != null) {
            // The store's static base URL is joined with the method's relative image path. Only
            // the relative path is stored later as the PaymentPseBO image.
            val imagePath = Session.store()?.staticUrl + Managers.multimedia().getPaymentMethodImagePath(selectedPaymentMethod)
            logoImage?.loadImage(imagePath, null)
            paymentMethodNameLabel?.setText(selectedPaymentMethod.name)
        }
    }


    @OnClick(R.id.fragment_pse_form__btn__confirm)
    fun onSaveClick() {
        if (validate()) {
            viewModel.setPaymentData(PaymentPseBO().apply {
                paymentMethod?.let {
                    paymentMethodType = it.type
                    paymentMethodKind = it.kind
                    title = it.kind
                    image = Managers.multimedia().getPaymentMethodImagePath(it)
                    // The method code is sent as text, or as an empty string when the code is
                    // null.
                    paymentCode = it.code?.toString() ?: ""
                }

                // Each selection input contributes its selected item's sendCode, and the bank's
                // sendCode is parsed as a number for bankId.
                bankId = bankInput.itemSelected.sendCode.toLong()
                personType = customerTypeInput.itemSelected.sendCode
                name = nameInput.value
                documentISOCode = documentTypeInput.itemSelected.sendCode
                documentNumber = documentIdInput.value
                prefixPhoneNumber = phoneInput.auxText
                phoneNumber = phoneInput.value
            })

            // The summary screen is started only after the payment data has been handed to the
            // view model.
            OrderSummaryActivity.startActivity(activity)
        }
    }

    override fun getLayoutResource() = R.layout.fragment_pse_form_data

    companion object {
        private const val PAYMENT_METHOD_EXTRA = "PAYMENT_METHOD_EXTRA"
        /**
         * A bank whose id equals this value is treated as the hint entry, not as a real bank.
         */
        private const val BANK_ID_HINT = 1L

        @JvmStatic
        fun newInstance(paymentMethod: PaymentMethodBO) = PSEFormFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PAYMENT_METHOD_EXTRA, paymentMethod)
            }
        }
    }
}
