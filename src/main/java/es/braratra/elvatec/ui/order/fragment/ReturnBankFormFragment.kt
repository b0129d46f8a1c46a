/*
 * Runs the bank-details form used when an order return is refunded in cash. Which inputs are
 * shown, required and validated depends on the country reported by CountryUtils, and on confirm
 * the entered values are packed into a CashReturnFormDTO. initializeView must run first, because
 * it creates the view model, subscribes the observers and configures each input before any click
 * can reach onConfirmReturnClick. The confirm button or menu item runs validateFields and, only if
 * that passes, hands the DTO either to the view model or to ReturnManager before opening the next
 * screen. ReturnManager is the state shared with the other return screens.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.ActionOnConfirmBankForm
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AddressConfigBO
import es.braratra.elvatec.data.bo.DocumentTypeBO
import es.braratra.elvatec.data.dto.`object`.InputSelectorItem
import es.braratra.elvatec.data.dto.request.CashReturnFormDTO
import es.braratra.elvatec.data.dto.request.ReturnMethodFormDTO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.ReturnManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.ReturnChineseBankSearchActivity
import es.braratra.elvatec.ui.order.activity.ReturnSumaryActivity
import es.braratra.elvatec.ui.order.activity.SelectReturnProductsActivity
import es.braratra.elvatec.ui.order.viewmodel.ReturnBankFormViewModel
import es.braratra.elvatec.ui.user.fragment.SelectionDialogFragment
import es.braratra.elvatec.ui.user.viewmodel.AddressViewModel
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.canUse
import java.util.Locale
import javax.inject.Inject

/**
 * The fragment registers itself as ValidationListener and TextWatcher on most inputs, so
 * validation messages land in the warning banner and any typing hides that banner again.
 */
class ReturnBankFormFragment : BaseFragment(), ValidationListener, TextWatcher {

    /**
     * Shared return state. It supplies the stored form (for the bank name), the SFI flags for the
     * menu title and the intent used on cancel, and it receives the built DTO when the flow moves
     * to another screen.
     */
    @Inject
    lateinit var returnManager: ReturnManager

    @BindView(R.id.fragment_return_bank__input__address_name)
    lateinit var name: TextInputView

    @BindView(R.id.fragment_return_bank__input__address_second_name)
    lateinit var secondName: TextInputView

    @BindView(R.id.fragment_return_bank__input__address_lastname)
    lateinit var lastName: TextInputView

    @BindView(R.id.fragment_return_bank__input__address_middlename)
    lateinit var middleName: TextInputView

    /**
     * Nullable because the layout may lack this button; when it is null, onCreateOptionsMenu adds
     * a menu item that runs the same confirm action.
     */
    @BindView(R.id.fragment_return_bank__btn__confirm)
    @JvmField
    var confirmBtn: View? = null

    @BindView(R.id.fragment_return_bank__input__address_bank_name)
    lateinit var bankName: TextInputView

    @BindView(R.id.fragment_return_bank__input__account_type)
    @JvmField
    var accountTypeInputView: TextInputView? = null

    @JvmField
    @BindView(R.id.return__input__document_type)
    var documentTypeInputView: TextInputView? = null

    @BindView(R.id.return__input__ipn_passport)
    @JvmField
    var ipnPassportInputView: TextInputView? = null

    @BindView(R.id.fragment_return_bank__input__address_bank_inn)
    lateinit var bankINN: TextInputView

    @BindView(R.id.fragment_return_bank__input__address_bank_number)
    lateinit var bankNumber: TextInputView

    @BindView(R.id.fragment_return_bank__input__address_bank_bic)
    lateinit var bankBIC: TextInputView

    @BindView(R.id.fragment_return_bank__input__address_bank_phone)
    lateinit var bankPhone: TextInputView

    @BindView(R.id.return__input__pan_code)
    @JvmField
    var panCodeInputView: TextInputView? = null

    @BindView(R.id.fragment_return_bank__label__bank_name_search)
    lateinit var search: TextView

    @BindView(R.id.warning_container)
    lateinit var warningContainerView: View

    @BindView(R.id.warning_text)
    lateinit var paymentWarningView: TextView

    /**
     * Bound with an id from a different R class than the other views; setLoading toggles it.
     */
    @JvmField
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    var mLoading: View? = null

    private lateinit var returnBankFormViewModel: ReturnBankFormViewModel
    /**
     * Bank name carried between the stored form and this one: read from ReturnManager's saved DTO
     * during setup and overwritten with the bankName input on every confirm that passes
     * validation.
     */
    private var chineseBank: String? = null

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutResource() = R.layout.fragment_return_bank_form

    override fun initializeView(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment lives.
        returnBankFormViewModel = ViewModelProviders.of(this).get(ReturnBankFormViewModel::class.java)
        with(returnBankFormViewModel) {
            getShowLoading().observe(this@ReturnBankFormFragment, returnLoaderObserver)
            getShowChinaSfi().observe(this@ReturnBankFormFragment, returnChinaObserver)
            getShowError().observe(this@ReturnBankFormFragment, returnErrorObserver)
            getSuccessRefundBankDataNeededResponse().observe(this@ReturnBankFormFragment, refundBankDataNeededObserver)
        }
        // The stored bank name is restored into the input only in China and only when it is
        // non-empty; other countries start with whatever the layout holds.
        val returnMethodFormDTO = returnManager.cashReturnFormDTO?.returnMethodFormDTO
        chineseBank = returnMethodFormDTO?.bankName
        if (CountryUtils.isChina() && !chineseBank.isNullOrEmpty()) {
            bankName.value = chineseBank
        }
        // Bank name is shown and required only for the six countries in hasToShowBankName;
        // elsewhere it is hidden but still goes through validateFields.
        if (hasToShowBankName()) {
            with(bankName) {
                setRequiredValidationListener(this@ReturnBankFormFragment)
                setInputWatcher(this@ReturnBankFormFragment)
                setRequiredInput(true)
            }
        } else {
            ViewUtils.setVisible(false, bankName)
        }
        // Name, surname and account number are set up for every country; the branch below then
        // adds the country-specific inputs.
        setUpNameInput()
        setUpSurnameInput()
        setBankNumberValidator()

        if (CountryUtils.isChina()) {
            with(secondName) {
                setRequiredInput(true)
                setRequiredValidationListener(this@ReturnBankFormFragment)
                setInputWatcher(this@ReturnBankFormFragment)
            }
        } else {
            // Russia, the Emirates and Qatar get a required INN (forced to capitals while typing),
            // a required middle name and a required bank phone; the middle name gets a watcher but
            // no validation listener.
            if (CountryUtils.isRusia() || CountryUtils.isArabEmirates() || CountryUtils.isQatar()) {
                with(bankINN) {
                    visibility = View.VISIBLE
                    setRequiredInput(true)
                    setRequiredValidationListener(this@ReturnBankFormFragment)
                    setInputWatcher(this@ReturnBankFormFragment)
                    setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
                }
                with(middleName) {
                    visibility = View.VISIBLE
                    setInputWatcher(this@ReturnBankFormFragment)
                    setRequiredInput(true)
                }
                setRussianHint()
                with(bankPhone) {
                    visibility = View.VISIBLE
                    setRequiredInput(true)
                    setRequiredValidationListener(this@ReturnBankFormFragment)
                    setInputWatcher(this@ReturnBankFormFragment)
                }
            }
            // These lines run after the block above, so they fix the final visibility of bankBIC
            // and middleName for every non-China country; for example, in Russia middleName ends
            // hidden.
            ViewUtils.setVisible(!CountryUtils.isSaudiArabia(), bankBIC)
            ViewUtils.setVisible(CountryUtils.isArabEmirates() || CountryUtils.isQatar(), middleName)
            with(bankBIC) {
                setRequiredInput(true)
                setRequiredValidationListener(this@ReturnBankFormFragment)
                setInputWatcher(this@ReturnBankFormFragment)
                setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
            }
            // Runs last in the non-China path, so secondName and bankPhone end hidden there
            // whatever the block above set.
            ViewUtils.setVisible(false, secondName, bankPhone)
        }
        // Ukraine and Colombia are configured last so they can override the BIC visibility and the
        // account number hint set above.
        setUpUkraineForm()
        setUpColombiaForm()
    }

    /**
     * Forwards the view model's loading flag to the base fragment's loader.
     */
    private val returnLoaderObserver =
        Observer<Boolean> { loading -> if (loading) showLoader() else stopLoader() }

    /**
     * The search label is visible only while the view model reports the China SFI case, and the
     * analytics event fires only when it turns on.
     */
    private val returnChinaObserver = Observer<Boolean> { show ->
        if (show) {
            AnalyticsHelper.onSfiReturn()
        }
        ViewUtils.setVisible(show, search)
    }

    /**
     * Registered only in setUpColombiaForm; it acts only on a SUCCESS resource with a non-empty
     * document type list, otherwise the selector's visibility is left as the layout set it.
     */
    private val addressConfigObserver = Observer { data: Resource<AddressConfigBO> ->
        if (data.status == Status.SUCCESS) {
            if (data.data?.documentTypes.isNotEmpty()) {
                documentTypeInputView?.isVisible = true
                documentTypeInputView?.setSelectionItems(data.data?.documentTypes, childFragmentManager)
            }
        }
    }

    /**
     * Null or empty messages are ignored, so clearing the error emits no dialog.
     */
    private val returnErrorObserver = Observer<String?> { message ->
        if (!message.isNullOrEmpty()) showErrorMessage(message)
    }

    /**
     * Signals that the CONFIRM path succeeded: the hosting activity is closed with RESULT_OK, but
     * only while canUse reports it usable.
     */
    private val refundBankDataNeededObserver = Observer<Void?> {
        if (activity.canUse()) {
            activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun hasToShowBankName(): Boolean {
        return CountryUtils.isChina() || CountryUtils.isRusia() || CountryUtils.isSaudiArabia()
                || CountryUtils.isArabEmirates() || CountryUtils.isQatar() || CountryUtils.isColombia()
    }

    /**
     * When names are not editable, the first name comes from the session user and is locked, and
     * focus moves to the document input if that input exists; otherwise the view model supplies
     * the value. The input is required in both cases.
     */
    private fun setUpNameInput() {
        if (!areNameAndSurnameEditable()) {
            name.value = Session.user()?.firstName
            name.isEnabled = false
            name.isFocusable = false
            ipnPassportInputView?.requestInputFocus()
        } else {
            name.value = returnBankFormViewModel.getName()
        }
        with(name) {
            setRequiredInput(true)
            setRequiredValidationListener(this@ReturnBankFormFragment)
            setInputWatcher(this@ReturnBankFormFragment)
        }
    }

    private fun setUpSurnameInput() {
        if (!areNameAndSurnameEditable()) {
            lastName.value = Session.user()?.lastName
            lastName.isEnabled = false
            lastName.isFocusable = false
        } else {
            lastName.value = returnBankFormViewModel.getLastName()
        }
        with(lastName) {
            setRequiredInput(true)
            setRequiredValidationListener(this@ReturnBankFormFragment)
            setInputWatcher(this@ReturnBankFormFragment)
        }
    }

    /**
     * The && binds tighter than ||, so this reads flag OR (not Colombia AND not Ukraine). With the
     * flag false, Ukraine gives false and names are locked, while any other non-Colombia country
     * gives true.
     */
    private fun areNameAndSurnameEditable() = (ResourceUtil.getBoolean(R.bool.are_name_and_surname_editable_in_bank_return_form)
            || !CountryUtils.isColombia() && !CountryUtils.isUkraine())

    /**
     * Ukraine swaps BIC and account type for a card number and a document number, and the account
     * field takes a pattern of two letters followed by 27 digits.
     */
    private fun setUpUkraineForm() {
        if (CountryUtils.isUkraine()) {
            ViewUtils.setVisible(false, bankBIC, accountTypeInputView)
            ViewUtils.setVisible(true, panCodeInputView, ipnPassportInputView)
            val panNumber = returnBankFormViewModel.getPanNumber()
            val ipnPassport = returnBankFormViewModel.getIpnPassport()
            // A blank saved value (including only spaces) falls back to the prefix, so a new form
            // shows "UA" and the user types only the 27 digits.
            val iban = returnBankFormViewModel.getAccountNumber().takeIf { it.isNotBlank() } ?: UKR_ACCOUNT_PREFIX
            bankNumber.hintText = getString(R.string.return_title_field_bban)
            bankNumber.value = iban
            with(PatternValidator(PATTERN_BBAN)) {
                // The error text includes the store's country code when a store is set; otherwise
                // the generic invalid-format text is used.
                setInvalidMsg(Session.store()
                        ?.countryCode?.let { ResourceUtil.getString(R.string.iban_help_message, it) }
                        ?: ResourceUtil.getString(R.string.invalid_format))
                bankNumber.setInputValidator(this)
            }
            with(ipnPassportInputView) {
                this?.value = ipnPassport
                this?.setRequiredInput(true)
            }
            with(PatternValidator(PATTERN_PASSPORT)) {
                setInvalidMsg(R.string.invalid_format)
                ipnPassportInputView?.setInputValidator(this)
            }
            with(panCodeInputView) {
                this?.value = panNumber
                this?.setRequiredInput(true)
            }
            with(PatternValidator(PATTERN_PAN)) {
                setInvalidMsg(R.string.card_number_help_message)
                panCodeInputView?.setInputValidator(this)
            }
        }
    }

    /**
     * Colombia loads document types from the address configuration through addressConfigObserver,
     * hides BIC and shows a document number and an account type selector, all prefilled from the
     * view model.
     */
    private fun setUpColombiaForm() {
        if (CountryUtils.isColombia()) {
            val addressViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
            addressViewModel.getAddressConfig().observe(this, addressConfigObserver)
            ViewUtils.setVisible(false, bankBIC)
            ViewUtils.setVisible(true, ipnPassportInputView, accountTypeInputView)
            val ipnPassport = returnBankFormViewModel.getIpnPassport()
            val documentType = returnBankFormViewModel.getDocumentType()
            val accountType = returnBankFormViewModel.getAccountType()
            val accountNumber = returnBankFormViewModel.getAccountNumber()
            bankNumber.hintText = getString(R.string.account_number)
            bankNumber.value = accountNumber
            with(ipnPassportInputView) {
                this?.hintText = ResourceUtil.getString(R.string.document_id_number)
                this?.value = ipnPassport
                this?.setRequiredInput(true)
            }
            with(documentTypeInputView) {
                this?.setRequiredInput(true)
                this?.setItemSelectedByCode(documentType)
                this?.setOnItemSelectedListener(object: SelectionDialogFragment.OnItemSelectedListener {
                    override fun onItemSelected(item: InputSelectorItem?) {
                        // The selected document type defines the pattern of the document number
                        item?.let { item as? DocumentTypeBO }?.let {
                            // No pattern is put on the document number here until a type is
                            // picked, and each new pick replaces the previous validator.
                            ipnPassportInputView?.setInputValidator(PatternValidator(it.regex))
                        }
                    }
                })
            }
            with(accountTypeInputView) {
                this?.setRequiredInput(true)
                this?.setItemSelectedByCode(accountType)
                // Account types come from the view model rather than the address configuration.
                this?.setSelectionItems(returnBankFormViewModel.getColombiaAccountTypes(), childFragmentManager);
            }
        }
    }

    /**
     * Applies to every country; input is forced to capitals, and onConfirmReturnClick upper-cases
     * the value again before sending it.
     */
    private fun setBankNumberValidator() {
        with(bankNumber) {
            setRequiredInput(true)
            setRequiredValidationListener(this@ReturnBankFormFragment)
            setInputWatcher(this@ReturnBankFormFragment)
            setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
        }
    }

    /**
     * Russia only. With inline hints, the suffix is appended to the existing hint; otherwise it
     * goes into the edit text's own hint.
     */
    private fun setRussianHint() {
        if (CountryUtils.isRusia()) {
            if (ResourceUtil.getBoolean(R.bool.input_text_views_use_inline_hint)) {
                name.hintText = getHintText(name.hintText)
                lastName.hintText = getHintText(lastName.hintText)
            } else {
                name.setEditTextHintText(R.string.return_russian_bank_same)
                lastName.setEditTextHintText(R.string.return_russian_bank_same)
            }
        }
    }

    /**
     * For a hint of "Name" the result is "Name" plus a space plus the suffix string.
     */
    private fun getHintText(hintText: String) =
            hintText + " " + ResourceUtil.getString(R.string.return_russian_bank_same)

    /**
     * The menu item is added only when the layout has no confirm button. Its title is
     * confirm_return for an SFI retry, next for a first SFI attempt, and apply for non-SFI orders.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (confirmBtn == null) {
            inflater.inflate(R.menu.menu_next, menu)
            menu.findItem(R.id.menu_next)?.let {
                if (returnManager.isSfiOrder) {
                    if (returnManager.isSfiRetry) {
                        it.setTitle(R.string.confirm_return)
                    } else {
                        it.setTitle(R.string.next)
                    }
                } else {
                    it.setTitle(R.string.apply)
                }
            }
        }
    }

    /**
     * The menu item reaches the same confirm logic as the button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_next) {
            onConfirmReturnClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a fresh DTO on each click; if validation fails, nothing is sent and the banner shows
     * only when an input has reported a message.
     */
    @Optional
    @OnClick(R.id.fragment_return_bank__btn__confirm)
    fun onConfirmReturnClick() {
        with(CashReturnFormDTO()) {
            if (validateFields()) {
                // Hides the banner before sending, since validation passed.
                showWarningMessage(true)
                firstName = name.value
                associatedPaymentMethod = 1
                lastName = this@ReturnBankFormFragment.lastName.value
                val returnMethodFormDTO = ReturnMethodFormDTO()
                // Optional values are copied only when non-empty, so blank or hidden inputs leave
                // the DTO fields at their defaults. Document number and type sit on the outer DTO,
                // while card, account type, INN and BIC sit on the inner one.
                if (bankNumber.value.isNotEmpty()) {
                    returnMethodFormDTO.accountNumber = bankNumber.value.uppercase(Locale.getDefault())
                }
                ipnPassportInputView?.value?.let {
                    if (it.isNotEmpty()) {
                        documentNumber = ipnPassportInputView?.value?.uppercase(Locale.getDefault())
                    }
                }
                documentTypeInputView?.let {
                    if (it.isItemSelected) {
                        documentType = it.itemSelected?.sendCode
                    }
                }
                panCodeInputView?.value?.let {
                    if (it.isNotEmpty()) {
                        returnMethodFormDTO.cardNumber = panCodeInputView?.value?.uppercase(Locale.getDefault())
                    }
                }
                accountTypeInputView?.value?.let {
                    if (it.isNotEmpty()) {
                        // The value sent is the selected item's sendCode, not the displayed text.
                        returnMethodFormDTO.accountType = accountTypeInputView?.itemSelected?.sendCode
                    }
                }
                // The bank name is copied even when empty, replacing whatever chineseBank held.
                chineseBank = bankName.value
                returnMethodFormDTO.bankName = chineseBank
                // Outside China the INN and middle name are included when filled; China never
                // sends them.
                if (!CountryUtils.isChina()) {
                    if (bankINN.value.isNotEmpty()) {
                        returnMethodFormDTO.innCode = bankINN.value.uppercase(Locale.getDefault())
                    }
                    if (this@ReturnBankFormFragment.middleName.value.isNotEmpty()) {
                        middleName = this@ReturnBankFormFragment.middleName.value
                    }
                }
                if (bankBIC.value.isNotEmpty()) {
                    returnMethodFormDTO.bicCode = bankBIC.value.uppercase(Locale.getDefault())
                }
                this.returnMethodFormDTO = returnMethodFormDTO
                // The next step comes from a string resource. CONFIRM sends through the view
                // model, and its success closes the activity via refundBankDataNeededObserver. The
                // two GO_TO actions store the DTO in ReturnManager first so the next screen can
                // read it. Any other action does nothing.
                when (ActionOnConfirmBankForm.getAction(ResourceUtil.getString(R.string.what_to_do_on_return_bank_form_confirmation))) {
                    ActionOnConfirmBankForm.CONFIRM -> returnBankFormViewModel.setReturnFormData(this)
                    ActionOnConfirmBankForm.GO_TO_SELECT_PRODUCT -> {
                        returnManager.setCashReturnFormDTO(this)
                        SelectReturnProductsActivity.startActivity(activity, true)
                    }
                    ActionOnConfirmBankForm.GO_TO_SUMMARY -> {
                        returnManager.setCashReturnFormDTO(this)
                        ReturnSumaryActivity.startActivity(activity)
                    }
                    else -> {}
                }
            } else {
                showWarningMessage(false)
            }
        }
    }

    /**
     * Restarts the intent kept in ReturnManager, or does nothing if there is none. Assigning flags
     * replaces any flags the intent already had, and CLEAR_TOP drops the activities above an
     * existing instance of the target.
     */
    @Optional
    @OnClick(R.id.fragment_return_bank__btn__cancel)
    fun onCancelReturnClick() {
        with(returnManager.intent) {
            this?.run {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(this)
            }
        }
    }

    /**
     * Reachable only while the search label is visible, which is the China SFI case.
     */
    @OnClick(R.id.fragment_return_bank__label__bank_name_search)
    fun gotToSearchBank() {
        ReturnChineseBankSearchActivity.startActivity(activity)
    }

    /**
     * Toggles the loading view when the base fragment shows or stops its loader.
     */
    override fun setLoading(loading: Boolean) {
        ViewUtils.setVisible(loading, mLoading)
    }

    /**
     * The dialog is skipped when ViewUtils reports the activity unusable, so late errors are
     * dropped.
     */
    override fun showErrorMessage(errorMessage: String) {
        if (ViewUtils.canUseActivity(this)) {
            DialogUtils.createOkDialog(activity, errorMessage, false, null).show()
        }
    }

    /**
     * Inputs call this through ValidationListener. The text is always replaced, but the banner is
     * shown only for a non-empty message; an empty one clears the text and leaves visibility
     * unchanged.
     */
    override fun validationError(message: String) {
        paymentWarningView.text = message
        if (!TextUtils.isEmpty(message)) {
            showWarningMessage(true)
        }
    }

    /**
     * Stops at the first failing input and focuses it, so only one error is reported per click.
     * Nullable views that are absent give null, not false, and count as passing.
     */
    private fun validateFields(): Boolean {
        var validationOK = true
        if (!name.validate()) {
            name.requestInputFocus()
            validationOK = false
        }
        if (validationOK) {
            if (!secondName.validate()) {
                secondName.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (!lastName.validate()) {
                lastName.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (!middleName.validate()) {
                middleName.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (!bankName.validate()) {
                bankName.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (ipnPassportInputView?.validate() == false) {
                ipnPassportInputView?.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (!bankNumber.validate()) {
                bankNumber.requestInputFocus()
                validationOK = false
            }
        }

        if (validationOK) {
            if (!bankINN.validate()) {
                bankINN.requestInputFocus()
                validationOK = false
            }
        }

        if (validationOK) {
            if (!bankBIC.validate()) {
                bankBIC.requestInputFocus()
                validationOK = false
            }
        }

        if (validationOK) {
            if (!bankPhone.validate()) {
                bankPhone.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (panCodeInputView?.validate() == false) {
                panCodeInputView?.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (documentTypeInputView?.validate() == false) {
                documentTypeInputView?.requestInputFocus()
                validationOK = false
            }
        }
        if (validationOK) {
            if (accountTypeInputView?.validate() == false) {
                accountTypeInputView?.requestInputFocus()
                validationOK = false
            }
        }
        return validationOK
    }

    /**
     * Required by TextWatcher; only onTextChanged has an effect.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Any keystroke in a watched input hides the warning banner.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        showWarningMessage(true)
    }

    override fun afterTextChanged(editable: Editable) {

    }

    // true hides the warning; false shows it only when it has a message
    private fun showWarningMessage(hide: Boolean) {
        // With hide false and text "Invalid format" the banner shows; with hide false and empty
        // text, or with hide true, it is hidden.
        var show = false
        if (!hide) {
            show = !TextUtils.isEmpty(paymentWarningView.text.toString())
        }
        ViewUtils.setVisible(show, warningContainerView)
    }

    companion object {

        /**
         * Used only by the Ukraine setup for the document input.
         */
        const val PATTERN_PASSPORT = "^[\\p{L}]{2}[0-9]{6}|[0-9]{10}$"
        const val PATTERN_BBAN = "^[\\p{L}]{2}[0-9]{27}$"
        /**
         * Sixteen digits with no separators: "1234123412341234" matches, while the same digits
         * with spaces do not.
         */
        const val PATTERN_PAN = "^[0-9]{4}[0-9]{4}[0-9]{4}[0-9]{4}$"
        /**
         * Prefilled into the Ukraine account field when no account number is stored.
         */
        private const val UKR_ACCOUNT_PREFIX = "UA"

        /**
         * The fragment takes no arguments; its state comes from ReturnManager and the view model.
         */
        @JvmStatic
        fun newInstance(): Fragment {
            return ReturnBankFormFragment()
        }
    }
}
