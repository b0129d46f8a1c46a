/*
 * Lets a user set a new password with a hash code handed in through the fragment arguments. The
 * new-password field must match a pattern, and the confirmation field must equal it. When both
 * pass, the OK button sends the hash and the new password to a view model shared with the host
 * activity. The view model's recoveryData LiveData comes back through resetPasswordObserver, which
 * shows the loading overlay, an error dialog or the success path. Create the fragment with
 * newInstance so the hash is present, and let initializeView run before any click, since it binds
 * the view model and validators.
 */
package es.braratra.elvatec.ui.user.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.ValidationConstants
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.QuaravoFragment
import es.braratra.elvatec.ui.user.activity.ChangePasswordActivity
import es.braratra.elvatec.ui.user.activity.RecoverPasswordActivity
import es.braratra.elvatec.ui.user.viewmodel.RecoveryCodePasswordViewModel
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.KeyboardUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

import javax.inject.Inject

class ResetPasswordByHashFragment: QuaravoFragment(), TextView.OnEditorActionListener,
                                    TextWatcher, ValidationListener {

    @BindView(R.id.reset_password__container__updated_password)
    lateinit var updatedPasswordView: View

    @BindView(R.id.reset_password__input__new_pass)
    lateinit var newPasswordInputView: TextInputView

    @BindView(R.id.reset_password__input__confirm_new_pass)
    lateinit var newPasswordConfirmInputView: TextInputView

    @BindView(R.id.warning_text)
    lateinit var changePassView: TextView

    @BindView(R.id.warning_container)
    lateinit var warningContainerView: View
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    @BindView(R.id.loading_text)
    lateinit var loadingTextView: TextView

    @Inject
    lateinit var navigationManager: NavigationManager

    private var hashcodePass: String? = null

    lateinit var recoveryCodePasswordViewModel: RecoveryCodePasswordViewModel

    /**
     * A null resource or LOADING status keeps the overlay up; any other status hides it. An error
     * with a null description only hides the overlay, while data without an error leads to
     * onPasswordUpdated.
     */
    private val resetPasswordObserver = Observer<Resource<RecoveryCodePasswordViewModel.RecoveryPasswordData>> { resource ->

        var loading = resource == null
        loading = loading || resource.status == Status.LOADING
        setLoading(loading)

        if (resource != null) {
            if (resource.error != null) {
                val errorDescription = resource.error.description

                if (errorDescription != null) {
                    showErrorMessage(errorDescription)
                }
            } else if (resource.data != null) {
                onPasswordUpdated()
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_reset_password_by_hash
    }

    override fun getPresenter(): BaseContract.Presenter<*>? {
        return null
    }

    override fun injection(appComponent: AppComponent?) {
        appComponent?.inject(this)
    }

    /**
     * Becomes true only after onPasswordUpdated has fallen back to showing the in-place
     * confirmation container.
     */
    fun isPasswordUpdated(): Boolean? {
        return updatedPasswordView.visibility == View.VISIBLE
    }

    override fun initializeView() {
        ViewUtils.canUse(activity)
        // Scoped to the host activity, not this fragment, so the same instance and its
        // recoveryData survive fragment recreation.
        recoveryCodePasswordViewModel = ViewModelProviders.of(activity!!).get(RecoveryCodePasswordViewModel::class.java)
        recoveryCodePasswordViewModel.recoveryData.observe(this, resetPasswordObserver)

        arguments?.containsKey("HASHCODE_PASS")
        // Stays null when the key is absent, and updatePassword then sends nothing.
        hashcodePass = arguments?.getString("HASHCODE_PASS")

        val requiredMark = getString(R.string.optional_required_field_mark)
        // The required-field mark is appended to whatever hint the view already holds.
        newPasswordInputView.hintText = newPasswordInputView.hintText + requiredMark
        newPasswordInputView.inputWatcher = this
        newPasswordInputView.isRequiredInput = true
        newPasswordInputView.setRequiredValidationListener(this)

        // Pattern failures reach validationError through the listener set on the next line, which
        // fills the warning banner.
        val validator = PatternValidator(ValidationConstants.PASSWORD_PATTERN)
        validator.validationListener = this
        validator.setInvalidMsg(R.string.change_pass_warning_new_pass_pattern)
        newPasswordInputView.inputValidator = validator
    }

    @OnClick(R.id.change_password__btn__ok)
    @Optional
    fun onAcceptButtonClick() {
        if(ViewUtils.canUse(activity)) {
            activity?.finish()
        }
    }

    @OnClick(R.id.reset_password__btn__ok)
    @Optional
    fun ok(view: View) {
        // The banner is hidden again on success, so a warning left from an earlier attempt
        // disappears.
        val areFieldsValid = checkFieldValidations()
        showWarningMessage(!areFieldsValid)

        if (areFieldsValid) {
            KeyboardUtils.hideSoftKeyboard(view)
            updatePassword()
        }
    }

    @OnClick(R.id.change_password__btn__return)
    @Optional
    fun onReturnClick() {
        val activity = activity

        if (ViewUtils.canUse(activity)) {
            activity?.finish()
        }
    }

    @OnClick(R.id.reset_password__btn__remember)
    @Optional
    fun remember() {
        RecoverPasswordActivity.startActivity(getActivity(), NavigationFrom.HOME)
    }

    /**
     * A mismatch shows its dialog before the other checks run, even if the field checks fail too.
     * Focus goes to the first failing field. For example, "abc" failing the pattern focuses the
     * new-password field and returns false. Only two valid fields that also match return true.
     */
    fun checkFieldValidations(): Boolean {

        if (!confirmPasswordMatches()) {
            val errorMessage = resources.getString(R.string.must_insert_same_pass_as_before)
            showErrorMessage(errorMessage)
        }

        if (newPasswordInputView.validate()) {
            if (newPasswordConfirmInputView.validate() && confirmPasswordMatches()) {
                return true
            } else {
                newPasswordConfirmInputView.requestInputFocus()
            }
        } else {
            newPasswordInputView.requestInputFocus()
        }

        return false
    }

    private fun confirmPasswordMatches(): Boolean {
        return newPasswordConfirmInputView.input.text.toString() == newPasswordInputView.input.text.toString()
    }

    fun showWarningMessage(isShowing: Boolean) {
        // The container appears only if validationError has already written a message, so an empty
        // warning text never shows an empty banner.
        val setVisible = isShowing && changePassView.text.toString().isNotEmpty()
        ViewUtils.setVisible(setVisible, warningContainerView)
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // The label is set only when turning on; hiding just changes visibility.
            loadingTextView.setText(R.string.updating)
        }
        ViewUtils.setVisible(isLoading, loadingView)
    }

    fun showErrorMessage(errorMessage: String) {
        if (ViewUtils.canUse(activity)) {
            DialogUtils.createOkDialog(activity, errorMessage, false, null).show()
        }
    }

    fun updatePassword() {
        // With no hash, nothing is sent, so no loading state or result ever reaches the observer.
        if (!hashcodePass.isNullOrEmpty()) {
            recoveryCodePasswordViewModel.changePassword(null,
                    hashcodePass, newPasswordInputView.value, null)
        }
    }

    fun onPasswordUpdated() {
        if (ViewUtils.canUse(activity)) {
            // If goToSuccess reports it navigated, the activity closes. Otherwise the success
            // container shows in this screen, which isPasswordUpdated then reports.
            if (navigationManager.goToSuccess(activity, R.string.change_pass_pass_updated_header, R.string.change_pass_pass_updated, R.string.ok, null)) {
                activity?.finish()
            } else {
                updatedPasswordView.visibility = View.VISIBLE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Any edit in the watched field hides the warning banner, so stale messages vanish while
        // the user types.
        showWarningMessage(false)
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent): Boolean {
        // Only the search IME action with non-empty text is handled here. It is sent to the host
        // activity's OK handler, and every other action returns false so the default handling
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (textView.text.toString().isNotEmpty()) {
                (activity as ChangePasswordActivity).onOkButtonClick()
                return true
            }
        }

        return false
    }

    override fun validationError(sMsg: String) {
        // The message is shown only when it is non-empty and the show_validation_dialog resource
        // flag is true; otherwise nothing is shown.
        if (sMsg.isNotEmpty() && ResourceUtil.getBoolean(R.bool.show_validation_dialog)) {
            changePassView.text = sMsg
            showWarningMessage(true)
        }
    }

    companion object {
        fun newInstance(hashCodePass: String): ResetPasswordByHashFragment {
            val fragment = ResetPasswordByHashFragment()
            val bundle = Bundle()
            // This key must match the one read in initializeView.
            bundle.putString("HASHCODE_PASS", hashCodePass)
            fragment.arguments = bundle
            return fragment
        }
    }
}
