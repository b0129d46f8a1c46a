/*
 * Validates an e-mail and asks RecoveryCodePasswordViewModel to recover the password for it, then
 * shows the outcome. The fragment has no presenter: injection is empty and getPresenter returns
 * null. Results arrive as Resource values through recoverData, observed with the view's lifecycle,
 * and drive both the loading view and the result label. The origin given to newInstance only
 * chooses the analytics section of the screen view.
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
import es.braratra.elvatec.constants.ValidationConstants
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.QuaravoFragment
import es.braratra.elvatec.ui.user.viewmodel.RecoveryCodePasswordViewModel
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.util.ViewUtils

/**
 * The forgotten password: the account's e-mail; the server sends it the link to choose a new
 * password, and the screen says so (or shows the server's error).
 */
class RecoverPasswordFragment : QuaravoFragment() {

    @BindView(R.id.recover_password__input__email)
    lateinit var emailInput: TextInputView

    @BindView(R.id.recover_password__label__result)
    lateinit var resultLabel: TextView

    @BindView(R.id.recover_password__loading)
    lateinit var loadingView: View

    private lateinit var viewModel: RecoveryCodePasswordViewModel

    /**
     * A null resource, or a status other than success or error, only hides the loading view;
     * LOADING shows it and leaves the label alone.
     */
    private val recoverObserver = Observer<Resource<String>> { resource ->
        ViewUtils.setVisible(resource?.status == Status.LOADING, loadingView)
        when (resource?.status) {
            // The returned data is formatted into recover_password_sent.
            Status.SUCCESS -> showResult(getString(R.string.recover_password_sent, resource.data))
            // The server's description is shown when present, otherwise default_error.
            Status.ERROR -> showResult(resource.error?.description ?: getString(R.string.default_error))
            else -> Unit
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_recover_password

    override fun injection(appComponent: AppComponent) {}

    override fun getPresenter(): BaseContract.Presenter<*>? = null

    override fun initializeView() {
        emailInput.setRequiredInput(true)
        emailInput.setInputValidator(PatternValidator(ValidationConstants.EMAIL_PATTERN).setInvalidMsg(R.string.validation_email))
        // Hidden until the first success or error arrives.
        ViewUtils.setVisible(false, resultLabel)
        viewModel = ViewModelProviders.of(this).get(RecoveryCodePasswordViewModel::class.java)
        // Bound to viewLifecycleOwner, so the observer stops with the view and is not stacked when
        // the view is rebuilt.
        viewModel.recoverData.observe(viewLifecycleOwner, recoverObserver)
        val from = arguments?.getSerializable(KEY_NAVIGATION_FROM) as? NavigationFrom
        // CART maps to the checkout section; any other origin, including none, maps to my account.
        AnalyticsHelper.onScreenRecoverPasswordShown(if (from == NavigationFrom.CART) ProcedenceAnalyticsOnLoginSection.CHECKOUT
                else ProcedenceAnalyticsOnLoginSection.MY_ACCOUNT)
    }

    @OnClick(R.id.recover_password__btn__send)
    fun onSendClick() {
        // Nothing is sent while the e-mail fails the required check or EMAIL_PATTERN, and the
        // value is trimmed before sending.
        if (emailInput.validate()) {
            viewModel.recoverPassword(emailInput.value.trim())
        }
    }

    private fun showResult(text: String) {
        resultLabel.text = text
        ViewUtils.setVisible(true, resultLabel)
    }

    companion object {
        private const val KEY_NAVIGATION_FROM = "KEY_NAVIGATION_FROM"

        @JvmStatic
        fun newInstance(navigationFrom: NavigationFrom?) = RecoverPasswordFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_NAVIGATION_FROM, navigationFrom) }
        }
    }
}
