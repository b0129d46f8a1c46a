/*
 * Updates the phone number used to log in, after checking the account password and an SMS code. A
 * child RequestPhoneSmsFragment collects the phone and code, and this fragment collects the
 * password. The child is attached once in initializeView. On button click, validateInputs checks
 * the password first, then the phone and code. Only if all pass does it call
 * LoginChineseValidationViewModel.updatePhoneLogon and observe the result. On success the form
 * group is hidden and the success group shown.
 */
package es.braratra.elvatec.ui.user.fragment

import android.os.Bundle
import android.widget.FrameLayout

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.ValidationConstants
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.user.viewmodel.LoginChineseValidationViewModel
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.util.common.ResourceObserver

class UpdatePhoneLogonFragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = UpdatePhoneLogonFragment()
    }

    @BindView(R.id.update_phone_logon__group__form)
    lateinit var formGroup: Group
    @BindView(R.id.update_phone_logon__frame__sms_validation)
    lateinit var smsValidationFrameLayout: FrameLayout
    @BindView(R.id.update_phone_logon__text_input_view__password)
    lateinit var passwordInput: TextInputView
    @BindView(R.id.update_phone_logon__group__success)
    lateinit var successGroup: Group

    /**
     * Reuses the child already in the frame when the FragmentManager has restored it, for example
     * after recreation. Otherwise it creates a new one. Lazy, so childFragmentManager is only
     * touched once the view is set up.
     */
    private val smsPhoneValidationFragment by lazy {
        childFragmentManager.findFragmentById(R.id.update_phone_logon__frame__sms_validation) as? RequestPhoneSmsFragment
            ?: RequestPhoneSmsFragment.newInstance()
    }

    private val loginChineseValidationViewModel: LoginChineseValidationViewModel by lazy {
        ViewModelProviders.of(this).get(
            LoginChineseValidationViewModel::class.java
        )
    }

    /**
     * Only success is overridden. It swaps the form for the success message and never swaps back.
     */
    private val updatePhoneLogonObserver = object : ResourceObserver<Void>(this) {
        override fun success(data: Void?) {
            formGroup.setVisible(false)
            successGroup.setVisible(true)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_update_phone_logon

    override fun initializeView(savedInstanceState: Bundle?) {
        passwordInput.setRequiredInput(true)
        passwordInput.setInputValidator(PatternValidator(ValidationConstants.PASSWORD_PATTERN).also {
            it.setInvalidMsg(R.string.validation_password)
        })
        // The isAdded check keeps a restored child from being added twice. commitNow attaches it
        // at once, so its phone and code getters can be used on the first click.
        if (!smsPhoneValidationFragment.isAdded) {
            childFragmentManager.beginTransaction().apply {
                add(smsValidationFrameLayout.id, smsPhoneValidationFragment)
                commitNow()
            }
        }
    }

    private fun validateInputs(): Boolean {
        var areValidInputs = true
        // The password is checked first. On failure focus moves to it, and because areValidInputs
        // is then false, the phone and SMS checks below are skipped.
        if (!passwordInput.validate()) {
            areValidInputs = false
            passwordInput.requestInputFocus()
        }

        // Both must hold. With && the SMS code is not checked once the phone is invalid.
        if (areValidInputs && !(smsPhoneValidationFragment.isValidPhone() && smsPhoneValidationFragment.isValidSmsCode())) {
            areValidInputs = false
        }

        return areValidInputs
    }

    @OnClick(R.id.update_phone_logon__btn__update_phone_logon)
    fun updateLogonPhoneClick() {
        if (validateInputs()) {
            // Each valid click starts a new request and observes its own LiveData. It is tied to
            // viewLifecycleOwner, so observation stops when the view is destroyed.
            loginChineseValidationViewModel.updatePhoneLogon(
                smsPhoneValidationFragment.getPhone().completePhone,
                passwordInput.value,
                smsPhoneValidationFragment.getSmsCode()
            ).observe(viewLifecycleOwner, updatePhoneLogonObserver)
        }
    }
}
