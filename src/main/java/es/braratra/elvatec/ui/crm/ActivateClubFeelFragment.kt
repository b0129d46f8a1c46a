/*
 * Lets the user accept the club's legal conditions, optionally pick newsletter sections, and
 * subscribe to the club. On success it returns RESULT_OK to the calling activity and finishes it.
 * initializeView gets the ClubFeelViewModel and watches the newsletter state; any non-empty state
 * hides the newsletter opt-in. When a resource flag is set, the activate button stays disabled
 * until the legal box is ticked. Analytics events on resume, on success and on error all read the
 * same procedence extra from the hosting activity's intent.
 */
package es.braratra.elvatec.ui.crm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ScreenClubFeel
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelAnalyticsViewModel
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelViewModel
import es.braratra.elvatec.ui.widget.newsletter.section.NewsLetterSectionView
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.canUse
import es.braratra.elvatec.util.common.ResourceObserver

class ActivateClubFeelFragment : BaseFragment() {

    /**
     * Required before subscribing: signUpForClubFeel checks it, and under the resource flag it
     * also drives the activate button's enabled state.
     */
    @BindView(R.id.activate_club_feel__check__legal_conditions)
    lateinit var legalConditionsCheckBtn: CompoundButton
    /**
     * Nullable, unlike the other bound views; signUpForClubFeel skips the newsletter subscription
     * entirely when it is null.
     */
    @JvmField
    @BindView(R.id.activate_club_feel__view__newsletter_section)
    var newsletterSectionView: NewsLetterSectionView? = null
    @BindView(R.id.activate_club_feel__label__newsletter)
    lateinit var newsletterTextView: TextView
    @BindView(R.id.activate_club_feel__check__newsletter)
    lateinit var newsletterCheckBtn: CompoundButton
    @BindView(R.id.activate_club_feel__button__activate_account)
    lateinit var activateButton: View
    @BindView(R.id.loading)
    lateinit var loadingView: View

    private lateinit var clubFeelViewModel: ClubFeelViewModel
    /**
     * Lazy, so the provider lookup first runs in onResume or in an observer callback, once the
     * fragment is attached.
     */
    private val analyticsViewModel: ClubFeelAnalyticsViewModel by lazy {
        ViewModelProviders.of(this).get(ClubFeelAnalyticsViewModel::class.java)
    }


    companion object {

        fun newInstance(): Fragment = ActivateClubFeelFragment()

    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // Must be assigned here, before any click can reach signUpForClubFeel, because the
        // property is lateinit.
        clubFeelViewModel = ViewModelProviders.of(this).get(ClubFeelViewModel::class.java)
        clubFeelViewModel.checkStateNewsletter().observe(this, getNewsletterStateObserver)

        // With the flag off, the button stays enabled and an unticked box is handled by the dialog
        // in signUpForClubFeel instead.
        if (ResourceUtil.getBoolean(R.bool.club_feel_avoid_activation_until_policy_is_checked)) {
            activateButton.isEnabled = false
            // The button's enabled state mirrors the checkbox from then on: ticking enables it and
            // unticking disables it again.
            legalConditionsCheckBtn.setOnCheckedChangeListener { button, z -> activateButton.isEnabled = z }
        }
    }

    override fun onResume() {
        super.onResume()
        // The procedence is the enum stored under KEY_PROCEDENCE in the hosting activity's extras.
        analyticsViewModel.onResume(ScreenClubFeel.FEEL_TERMS,
                activity?.intent?.extras?.get("KEY_PROCEDENCE") as ProcedenceAnalyticsClubFeel)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(R.string.club_feel_title)
    }

    override fun showErrorMessage(errorMessage: String?) {
        // Null or empty messages are ignored, and no dialog is built while the activity can't be
        // used.
        if (activity.canUse() && !errorMessage.isNullOrEmpty()) {
            DialogUtils.createOkDialog(activity, errorMessage, false, null).show()
        }
    }

    override fun setLoading(loading: Boolean) {
        ViewUtils.setVisible(loading, loadingView)
    }

    @OnCheckedChanged(R.id.activate_club_feel__check__newsletter)
    fun changedCheckNewsletter(isChecked: Boolean) {
        // The section picker is shown only while the newsletter box is ticked.
        ViewUtils.setVisible(isChecked, newsletterSectionView)
    }

    @OnClick(R.id.activate_club_feel__button__activate_account)
    fun signUpForClubFeel() {
        if (legalConditionsCheckBtn.isChecked) {
            // Each tap calls subscribeClubFeel again and attaches the observer to whatever it
            // returns.
            clubFeelViewModel.subscribeClubFeel().observe(this, subscribeClubFeelObserver)

            newsletterSectionView?.let {

                // The newsletter subscription needs both the ticked box and at least one chosen
                // section; with an empty section string only the club subscription is sent.
                if (newsletterCheckBtn.isChecked && !TextUtils.isEmpty(it.sections)) {
                    clubFeelViewModel.subscribeNewsletter(DIManager.getAppComponent().getSessionData().userEmail, true, it.sections)
                }
            }
        } else {
            showErrorMessage(getString(R.string.validation_policy))
        }
    }

    @OnClick(R.id.activate_club_feel__button__close)
    fun close() {
        activity?.onBackPressed()
    }

    private val subscribeClubFeelObserver = object : ResourceObserver<Void>(this) {
        override fun success(data: Void?) {
            if (activity.canUse()) {
                analyticsViewModel.onSuscribeClicked(activity?.intent?.extras?.get("KEY_PROCEDENCE") as ProcedenceAnalyticsClubFeel)

                // The caller receives RESULT_OK with an empty Intent.
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.finish()
            }
        }

        override fun onError(error: UseCaseErrorBO) {
            // The failure is passed to analytics together with the same procedence used for the
            // success event.
            analyticsViewModel.onServerError(error, activity?.intent?.extras?.get("KEY_PROCEDENCE") as ProcedenceAnalyticsClubFeel)
        }
    }

    private val getNewsletterStateObserver = object : ResourceObserver<String>(this) {
        override fun success(data: String?) {
            // Any non-empty state hides both the label and the checkbox; null or empty leaves the
            // opt-in visible.
            if (!TextUtils.isEmpty(data)) {
                ViewUtils.setVisible(false, newsletterTextView, newsletterCheckBtn)
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_activate_club_feel

}
