/*
 * Shows the club's CMS content inside a child fragment, with a sign-up button that starts the
 * activation flow. initializeView builds the CMS JSON URL from the store's CMS base URL, country
 * and language, then places a CMSFragment in the content container. The sign-up button launches
 * activation for a result. onActivityResult then chains the screens: a successful activation sends
 * VIP users home and shows everyone else the welcome screen for a result. Any return from the
 * welcome screen opens My Account and finishes this activity.
 */
package es.braratra.elvatec.ui.crm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cms.CMSFragment
import es.braratra.elvatec.ui.user.activity.WelcomeFeelActivity
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelViewModel
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.currentUserIsVipUser
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.canUse

import javax.inject.Inject

class ClubFeelCMSFragment : BaseFragment() {

    companion object {

        /**
         * Used both as the CMSFragment argument and as the transaction tag, so both refer to the
         * same key.
         */
        const val TAG = "ClubFeelCMSFragment"
        /**
         * Appended after the CMS configuration URL with a "/" separator.
         */
        const val HOME_VIP_PATH = "contents/homevip"

        fun newInstance(): Fragment = ClubFeelCMSFragment()

    }

    @BindView(R.id.club_feel_cms__button__sign_up)
    lateinit var signUpButton: TextView
    @BindView(R.id.loading)
    lateinit var loadingView: View

    @Inject
    lateinit var navigationManager: NavigationManager
    private lateinit var clubFeelViewModel: ClubFeelViewModel

    override fun getLayoutResource(): Int = R.layout.fragment_club_feel_cms_parent

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        clubFeelViewModel = ViewModelProviders.of(this).get(ClubFeelViewModel::class.java)
        setFragment()
    }

    override fun showErrorMessage(errorMessage: String?) {
        if (activity.canUse() && !errorMessage.isNullOrEmpty()) {
            DialogUtils.createOkDialog(activity, errorMessage, false, null).show()
        }
    }

    override fun setLoading(loading: Boolean) {
        ViewUtils.setVisible(loading, loadingView)
    }

    private fun setFragment() {
        // Uses replace rather than add, so repeated calls leave a single CMS child in the
        // container.
        if (activity.canUse()) {
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.club_feel_cms__container__content,
                            CMSFragment.newInstance(getClubFeelCmsUrl(), false, TAG), TAG)
                    .commit()
        }
    }

    /**
     * With country "ES" and language "es", this gives "<base>/contents/homevip/mobile/ES-es.json".
     */
    private fun getClubFeelCmsUrl(): String {
        val store: StoreBO = StoreUtils.getStore()
        // The format fills its placeholders in order: the joined base path, then the country code,
        // then the selected language code.
        return String.format("%s/mobile/%s-%s.json",StoreUtils.getCMSConfigurationUrl() + "/" + HOME_VIP_PATH, store.countryCode, store.selectedLanguageCode)
    }

    // Request 10001 activates the account, request 10006 shows the welcome screen
    @OnClick(R.id.club_feel_cms__button__sign_up)
    fun goToActivateInClubFeelWaitingResult() {
        // Passes a null first argument, this fragment as the result receiver and MY_ACCOUNT as the
        // analytics procedence.
        navigationManager.goToActivateInClubFeelWaitingResult(null, this, ClubFeelCmsActivity.REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY, ProcedenceAnalyticsClubFeel.MY_ACCOUNT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both conditions must hold, so a cancelled activation leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == ClubFeelCmsActivity.REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY) {
            navigateAfterUserIsActivatedInClubFeelCorrectly()
        }


        // resultCode is not checked here, so even a cancelled welcome screen leads to My Account
        // and closes this activity.
        if (requestCode == ClubFeelCmsActivity.REQUEST_CODE_WELCOME_FEEL_ACTIVITY) {
            navigationManager.goToMyAccount(activity)
            activity?.finish()
        }
    }

    private fun navigateAfterUserIsActivatedInClubFeelCorrectly() {
        // The VIP check reads the current user state after the activation result arrives.
        if(currentUserIsVipUser())  navigationManager.goToHome(activity)
        else WelcomeFeelActivity.startActivityForResult(null, this, ClubFeelCmsActivity.REQUEST_CODE_WELCOME_FEEL_ACTIVITY, ProcedenceAnalyticsClubFeel.MY_ACCOUNT)
    }
}
