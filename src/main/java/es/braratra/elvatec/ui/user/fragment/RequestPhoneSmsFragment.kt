/*
 * Sets up the phone and code inputs with required flags and validators, and on the send-code tap
 * checks the phone, asks the view model for an SMS and shows the outcome in a status label that
 * stays hidden until then. The hosting screen reads the inputs through isValidPhone,
 * isValidSmsCode, getPhone and getSmsCode. These work only after the views are bound, because the
 * input fields are lateinit.
 */
package es.braratra.elvatec.ui.user.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PhoneBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.user.viewmodel.LoginChineseValidationViewModel
import es.braratra.elvatec.ui.widget.input.PhoneInputView
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.ui.widget.input.validator.PhoneNumberValidator
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils

/**
 * A phone and the code the server sends it by SMS ("send code"), for the screens that validate a
 * phone (the hosting screen reads them: getPhone, getSmsCode).
 */
class RequestPhoneSmsFragment : BaseFragment() {

    @BindView(R.id.request_phone_sms__input__phone)
    lateinit var phoneInput: PhoneInputView

    @BindView(R.id.request_phone_sms__input__code)
    lateinit var codeInput: TextInputView

    @BindView(R.id.request_phone_sms__label__status)
    lateinit var statusLabel: TextView

    /**
     * Created on first use and scoped to this fragment, so repeated sends reuse the same view
     * model.
     */
    private val viewModel: LoginChineseValidationViewModel by lazy {
        ViewModelProviders.of(this).get(LoginChineseValidationViewModel::class.java)
    }

    /**
     * One observer serves every send. SUCCESS shows the sent-code text, and ERROR shows the
     * server's description or a default text. Any other status, or a null resource, changes
     * nothing.
     */
    private val smsObserver = Observer<Resource<Void>> { resource ->
        when (resource?.status) {
            Status.SUCCESS -> showStatus(getString(R.string.sms_code_sent))
            Status.ERROR -> showStatus(resource.error?.description ?: getString(R.string.default_error))
            else -> Unit
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_request_phone_sms

    override fun initializeView(savedInstanceState: Bundle?) {
        phoneInput.setRequiredInput(true)
        phoneInput.setInputValidator(PhoneNumberValidator())
        // The store's country code shown beside the number is the same one getPhone sends, so the
        // request matches what the user sees.
        phoneInput.setAuxText(StoreUtils.getPhoneCountryCodeForCurrentStore())
        codeInput.setRequiredInput(true)
        // The code must be 4 to 8 digits, so "12345" passes, while "123" or "12a4" get the SMS
        // validation message.
        codeInput.setInputValidator(PatternValidator(SMS_CODE_PATTERN).setInvalidMsg(R.string.sms_validation_error))
        ViewUtils.setVisible(false, statusLabel)
    }

    @OnClick(R.id.request_phone_sms__btn__send_code)
    fun onSendCodeClick() {
        // Nothing is requested unless the phone passes its required and number checks.
        if (phoneInput.validate()) {
            // The returned result is observed for as long as the fragment's view lives, so no
            // status is shown once that view is gone.
            viewModel.requestSmsCode(getPhone()).observe(viewLifecycleOwner, smsObserver)
        }
    }

    private fun showStatus(text: String) {
        statusLabel.text = text
        ViewUtils.setVisible(true, statusLabel)
    }

    fun isValidPhone(): Boolean = phoneInput.validate()

    fun isValidSmsCode(): Boolean = codeInput.validate()

    /**
     * The typed number is trimmed, so " 600000000 " becomes "600000000". The country code comes
     * from the store, not from the input.
     */
    fun getPhone(): PhoneBO = PhoneBO(StoreUtils.getPhoneCountryCodeForCurrentStore(), phoneInput.value.trim())

    fun getSmsCode(): String = codeInput.value.trim()

    companion object {
        private const val SMS_CODE_PATTERN = "^[0-9]{4,8}$"

        @JvmStatic
        fun newInstance() = RequestPhoneSmsFragment()
    }
}
