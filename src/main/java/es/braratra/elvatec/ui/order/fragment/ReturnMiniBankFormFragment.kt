/*
 * Shows a refund bank-details form whose fields depend on the country. Name and surname come from
 * the session user and are locked. Bank name and account come from ReturnBankFormViewModel. The
 * SWIFT field appears only for the Emirates, and the PAN and IPN/passport fields only for Ukraine.
 * initializeView fills and shows the fields, and the menu's confirm item runs validateFields. On
 * success, the inputs are normalised and handed back to the same view model as a CashReturnFormBO
 * before the screen closes.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CashReturnFormBO
import es.braratra.elvatec.data.bo.ReturnMethodFormBO
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.viewmodel.ReturnBankFormViewModel
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ViewUtils

class ReturnMiniBankFormFragment : BaseFragment() {

    @BindView(R.id.return__input__name_user)
    lateinit var name: TextInputView
    @BindView(R.id.return__input__surname_user)
    lateinit var surname: TextInputView
    @BindView(R.id.return__input__swift_code)
    lateinit var swiftCodeInputView: TextInputView
    @BindView(R.id.return__input__iban)
    lateinit var ibanCode: TextInputView
    @BindView(R.id.return__input__bank_name)
    lateinit var bankName: TextInputView
    @BindView(R.id.return__label__description)
    lateinit var descriptionHeader: TextView

    @BindView(R.id.return__input__pan_code)
    lateinit var panCodeInputView: TextInputView

    @BindView(R.id.return__input__ipn_passport)
    lateinit var ipnPassportInputView: TextInputView

    private lateinit var returnBankFormViewModel: ReturnBankFormViewModel
    private val sessionData: SessionData by lazy(SessionDataAccessor())

    /**
     * Both country flags are read once when the fragment is constructed, so every later visibility
     * and validation choice uses these values.
     */
    private val isArabEmirates = CountryUtils.isArabEmirates()

    private val isUkraine = CountryUtils.isUkraine()

    private val PATTERN_PASSPORT = "^[\\p{L}]{2}[0-9]{6}|[0-9]{10}$"
    /**
     * Sixteen digits with spaces allowed anywhere, so "4111 1111 1111 1111" matches.
     */
    private val PATTERN_PAN = "^(?: *[0-9]){16} *$"
    /**
     * Two letters followed by 27 digits, 29 characters in all, not counting spaces.
     */
    private val PATTERN_BBAN = "^(?: *[\\p{L}]){2}(?: *[0-9]){27} *$"

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.order_return_form_tittle))

        returnBankFormViewModel = ViewModelProviders.of(this).get(ReturnBankFormViewModel::class.java)

        // The description header is shown only for Ukraine.
        ViewUtils.setVisible(isUkraine,descriptionHeader)

        val userName : String? = sessionData.user?.firstName
        val userSurname : String? = sessionData.user?.lastName
        val bankName : String? = returnBankFormViewModel.getBankName()
        val accountNumber : String? = returnBankFormViewModel.getAccountNumber()
        val bicNumber : String? = returnBankFormViewModel.getBicNumber()

        name.value = userName
        name.hintText = getString(R.string.first_name)
        name.setRequiredInput(true)
        // These holder fields are read-only here. If the session has no user they stay null, and
        // they are still marked as required.
        name.isEnabled = false

        surname.value = userSurname
        surname.hintText = getString(R.string.last_name)
        surname.setRequiredInput(true)
        surname.isEnabled = false

        this.bankName.value = bankName
        this.bankName.hintText = getString(R.string.bank_name)
        this.bankName.setRequiredInput(true)

        ibanCode.value = accountNumber
        ibanCode.hintText = getString(R.string.bban)
        ibanCode.setRequiredInput(true)

        if(isUkraine){
            initializeUkraine()
        }

        if (isArabEmirates) {
            // The SWIFT field is filled and made required only for the Emirates. Elsewhere it
            // stays hidden, though onConfirmReturnClick still reads its value.
            swiftCodeInputView.value = bicNumber
            swiftCodeInputView.hintText = getString(R.string.refund_bankswift)
            swiftCodeInputView.setRequiredInput(true)
        }

        ViewUtils.setVisible(isArabEmirates, swiftCodeInputView)
        ViewUtils.setVisible(isUkraine, panCodeInputView, ipnPassportInputView)
    }

    private fun initializeUkraine(){

        val panNumber : String? = returnBankFormViewModel.getPanNumber()
        val ipnPassport : String? = returnBankFormViewModel.getIpnPassport()

        ibanCode.hintText = getString(R.string.return_title_field_bban)

        ipnPassportInputView.value = ipnPassport
        ipnPassportInputView.hintText = getString(R.string.return_title_field_ipn)
        ipnPassportInputView.setRequiredInput(true)

        panCodeInputView.value = panNumber
        panCodeInputView.hintText = getString(R.string.return_title_field_pan)
        panCodeInputView.setRequiredInput(true)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_return_mini_bank_form
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_next, menu)
        // The shared "next" menu item is reused, with its title changed to the confirm-return
        // text.
        menu.findItem(R.id.menu_next)?.setTitle(R.string.confirm_return);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_next -> {
            onConfirmReturnClick()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The form data is built only when validation passes. Otherwise nothing is saved and the
     * screen stays open.
     */
    private fun onConfirmReturnClick() {
        val fields = validateFields()
        if (fields){

            val bankName : String? = this.bankName.value
            val accountNumber: String? = ibanCode.value?.replace(" ", "")?.toUpperCase()
            val bankSwift: String? = swiftCodeInputView.value

            val panNumber: String? = panCodeInputView.value?.replace(" ", "")?.toUpperCase()

            val accountHolderName :String? = name.value
            val accountHolderSurname : String? = surname.value
            // Every submission from this form is marked with the fixed value 1.
            val individualAccount : Int? = 1
            val identifier : String? = ipnPassportInputView.value

            // The arguments are positional. Only bank name, account number, SWIFT (tenth argument)
            // and PAN (fifteenth) are filled, and all others are null.
            val methodForm = ReturnMethodFormBO(bankName, accountNumber, null, null, null, null, null, null, null, bankSwift, null, null, null, null, panNumber)

            val bankData = CashReturnFormBO(accountHolderName, accountHolderSurname, methodForm, null, individualAccount, identifier)
            returnBankFormViewModel.setBankData(bankData)
            // The result reaches the previous screen only through the shared view model. The back
            // press then closes this form.
            activity?.onBackPressed()
        }
    }

    /**
     * The && chain stops at the first failing field. If the Emirates flag is set, the SWIFT check
     * decides and the Ukraine checks are skipped. Countries that are neither need only the four
     * common fields.
     */
    private fun validateFields() : Boolean{
        return if(name.validate() && surname.validate() && bankName.validate() && ibanCode.validate())
                if(isArabEmirates) swiftCodeInputView.validate()
                else !isUkraine || validateFieldsUkraine()
        else false
    }

    private fun validateFieldsUkraine() : Boolean{
        var validator = PatternValidator(PATTERN_PASSPORT)
        validator.setInvalidMsg(getString(R.string.warning_invalid_ipn_passport))
        ipnPassportInputView.setInputValidator(validator)

        validator = PatternValidator(PATTERN_PAN)
        // The error text includes the field's current hint, so it names the field the way the user
        // sees it.
        validator.setInvalidMsg(getString(R.string.warning_invalid_field, panCodeInputView.hintText) + " (" + getString(R.string.card_number_help_message) + ")")
        panCodeInputView.setInputValidator(validator)

        validator = PatternValidator(PATTERN_BBAN)
        validator.setInvalidMsg(getString(R.string.warning_invalid_field, ibanCode.hintText) + " (" + getString(R.string.iban_help_message) + ")")
        ibanCode.setInputValidator(validator)


        // The account number is validated a second time here, now against the BBAN pattern.
        return ipnPassportInputView.validate() && ibanCode.validate() && panCodeInputView.validate()
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return ReturnMiniBankFormFragment()
        }
    }
}
