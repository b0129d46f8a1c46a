/*
 * Lets an e-mail subscribe to or drop out of the newsletter. initializeView sets the e-mail rules
 * and fills in the signed-in user's e-mail. It then shows one button or both depending on the
 * KEY_SUBSCRIBE extra, and hooks analytics to the social buttons. Both buttons lead to send, which
 * validates the e-mail, turns the loader on and runs the subscribe use case with the checked
 * sections and the store id. Its callback hides the loader and writes the outcome into the result
 * label, but only if the view still exists.
 */
package es.braratra.elvatec.ui.newsletter.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.ValidationConstants
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.task.usecases.CallWsSubscribeNewsletterWithSectionAndAddressUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.newsletter.activity.NewsletterActivity
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.ui.widget.newsletter.section.NewsLetterSectionView
import es.braratra.elvatec.ui.widget.social.SocialButtonsView
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.newsletter.NewsletterScope
import javax.inject.Inject

/**
 * The newsletter: an e-mail (the user's, when signed in) subscribes to the sections checked, or
 * drops out. Opened from a link, the screen offers only one of both (NewsletterActivity's
 * KEY_SUBSCRIBE). Below, the brand's social networks.
 */
class ZHMassimoNewsletterFragment : BaseFragment() {

    @BindView(R.id.newsletter__input__email)
    lateinit var emailInput: TextInputView

    @BindView(R.id.newsletter__view__sections)
    lateinit var sectionsView: NewsLetterSectionView

    @BindView(R.id.newsletter__btn__subscribe)
    lateinit var subscribeButton: View

    @BindView(R.id.newsletter__btn__unsubscribe)
    lateinit var unsubscribeButton: View

    @BindView(R.id.newsletter__label__result)
    lateinit var resultLabel: TextView

    @BindView(R.id.newsletter__view__social)
    lateinit var socialButtonsView: SocialButtonsView

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var subscribeNewsletterUC: CallWsSubscribeNewsletterWithSectionAndAddressUC

    override fun getLayoutResource(): Int = R.layout.fragment_newsletter

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // The e-mail is both required and checked against the e-mail pattern; validate() in send
        // applies both rules.
        emailInput.setRequiredInput(true)
        emailInput.setInputValidator(PatternValidator(ValidationConstants.EMAIL_PATTERN).setInvalidMsg(R.string.validation_email))
        if (sessionData.isUserLogged) {
            emailInput.value = sessionData.userEmail
        }
        val intent = activity?.intent
        // Without the extra, the code leaves the visibility of the buttons and sections untouched.
        // With it, true shows subscribe and the sections and hides drop out, while false does the
        // reverse.
        if (intent != null && intent.hasExtra(NewsletterActivity.KEY_SUBSCRIBE)) {
            val subscribe = intent.getBooleanExtra(NewsletterActivity.KEY_SUBSCRIBE, true)
            ViewUtils.setVisible(subscribe, subscribeButton, sectionsView)
            ViewUtils.setVisible(!subscribe, unsubscribeButton)
        }
        // The result label stays hidden until showResult fills it.
        ViewUtils.setVisible(false, resultLabel)
        socialButtonsView.setListener { network ->
            AnalyticsHelper.onNewsletterGoToSocialNetwork(network, if (subscribeButton.visibility == View.VISIBLE)
                NewsletterScreenState.NEWSLETTER_SUBSCRIBE else NewsletterScreenState.NEWSLETTER_UNSUBSCRIBE)
        }
    }

    @OnClick(R.id.newsletter__btn__subscribe)
    fun onSubscribeClick() {
        send(true)
    }

    @OnClick(R.id.newsletter__btn__unsubscribe)
    fun onUnsubscribeClick() {
        send(false)
    }

    private fun send(accept: Boolean) {
        // An invalid or empty e-mail stops here, before the loader or any request.
        if (!emailInput.validate()) {
            return
        }
        setLoading(true)
        // The e-mail is trimmed before sending. accept tells subscribe (true) from drop out
        // (false), and the origin is the one given for the my-account scope.
        val requestValues = CallWsSubscribeNewsletterWithSectionAndAddressUC.RequestValues(emailInput.value.trim(), accept,
                sectionsView.sections, Managers.newsLetterOriginProvider().getNewsletterOrigin(NewsletterScope.MY_ACCOUNT))
        // The current store's id goes along with the request.
        requestValues.storeId = StoreUtils.getStoreId()
        useCaseHandler.execute(subscribeNewsletterUC, requestValues, object : UseCaseUiCallback<CallWsSubscribeNewsletterWithSectionAndAddressUC.ResponseValue>() {
            override fun onUiSuccess(response: CallWsSubscribeNewsletterWithSectionAndAddressUC.ResponseValue) {
                // The answer may arrive after the view is gone; in that case nothing is touched,
                // because the bound views are no longer valid.
                if (view != null) {
                    setLoading(false)
                    // The message follows the button pressed: true gives the subscribed text,
                    // false the unsubscribed one.
                    showResult(getString(if (accept) R.string.newsletter_subscribed else R.string.newsletter_unsubscribed))
                }
            }

            override fun onUiError(error: UseCaseErrorBO) {
                if (view != null) {
                    setLoading(false)
                    // A null description falls back to the default error text.
                    showResult(error.description ?: getString(R.string.default_error))
                }
            }
        })
    }

    /**
     * Puts the text in the result label that initializeView hid; the buttons keep their
     * visibility.
     */
    private fun showResult(text: String) {
        resultLabel.text = text
        ViewUtils.setVisible(true, resultLabel)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ZHMassimoNewsletterFragment()
    }
}
