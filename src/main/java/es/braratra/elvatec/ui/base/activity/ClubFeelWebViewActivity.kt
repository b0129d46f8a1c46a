/*
 * Shows the Club Feel web page inside the microsite container and turns its links with the custom
 * scheme into native navigation, so the web page can start Club Feel activation or show its
 * advantages. Which screen opens depends on whether the user is logged in, whether the user is a
 * Feel member, and the NavigationFrom value carried in the launch intent. Each native screen is
 * started for result with its own request code. onActivityResult then uses that code and the
 * result to pick the next step, in a chain from login home to login or register, then activation,
 * then welcome or settings, then my account. The companion builds the starting URL from the
 * session's store and user.
 */
package es.braratra.elvatec.ui.base.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.inditexanalytics.enums.ScreenClubFeel
import es.braratra.elvatec.ui.user.activity.LoginActivity
import es.braratra.elvatec.ui.user.activity.RegisterGenderActivity
import es.braratra.elvatec.ui.user.activity.WelcomeFeelActivity
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelAnalyticsViewModel
import es.braratra.elvatec.util.ActivityStarter
import es.braratra.elvatec.util.ResourceUtil

import java.util.regex.Pattern

import kotlin.jvm.JvmStatic
import es.braratra.elvatec.util.currentUserIsVipUser
import es.braratra.elvatec.util.isFeelUser
import es.braratra.elvatec.util.isLoggedUser

class ClubFeelWebViewActivity : MicrositeActivity() {

    /**
     * Created lazily on first use, which on a normal start is onResume, after the activity exists.
     */
    private val analyticsViewModel: ClubFeelAnalyticsViewModel by lazy { ViewModelProviders.of(this).get(ClubFeelAnalyticsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from a child screen started here, so the
        // home screen is reported again each time.
        analyticsViewModel.onResume(ScreenClubFeel.FEEL_HOME, analyticsViewModel.getProcedence(navigationFrom))
    }

    override fun shouldOverrideRequest(url: String): Boolean {
        if (url.startsWith("uterque://")) {
            handleActionUrl(url.replace("uterque://", ""))
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code other than RESULT_OK, including RESULT_CANCELED, takes the cancel path;
        // routing happens before super is called.
        if (Activity.RESULT_OK == resultCode) {
            navigateOnResultOK(requestCode, data)
        } else {
            navigateOnResultCancel(requestCode)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the two CRM paths act; any other scheme URL is dropped silently because
     * shouldOverrideRequest has already returned true. For CRM origins the login check comes
     * before membership, so a logged-out user reaches login home first. Example: origin HOME_CRM,
     * logged in, not a Feel user, registration disabled matches none of the first five branches
     * and goes home, as does a null origin.
     */
    private fun handleActionUrl(url: String) {

        if (matchesWithActivateClubFeel(url)
            || matchesWithShowAdvantages(url)) {
            // Read once because the navigationFrom getter re-reads the intent extras on each
            // access.
            val currentNavigationFrom = navigationFrom
            if (!isFeelUser && (currentNavigationFrom == NavigationFrom.MY_ACCOUNT
                || currentNavigationFrom == NavigationFrom.LOGIN
                || currentNavigationFrom == NavigationFrom.REGISTER)) {
                analyticsViewModel.onGoToSuscribeClicked(analyticsViewModel.getProcedence(currentNavigationFrom))
                navigationManager.navigateToActivateClubFeelActivity(this, null, REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY, analyticsViewModel.getProcedence(currentNavigationFrom))

            } else if (isFeelUser && (currentNavigationFrom == NavigationFrom.MY_ACCOUNT
                || currentNavigationFrom == NavigationFrom.LOGIN
                || currentNavigationFrom == NavigationFrom.REGISTER)) {
                analyticsViewModel.onGoToFeelClicked(analyticsViewModel.getProcedence(currentNavigationFrom))
                navigationManager.navigateToClubFeelSettingsActivity(this, REQUEST_CODE_SETTINGS_CLUB_FEEL_ACTIVITY, analyticsViewModel.getProcedence(currentNavigationFrom))

            } else if (!isLoggedUser && (currentNavigationFrom == NavigationFrom.HOME_CRM || currentNavigationFrom == NavigationFrom.CRM_DEEPLINK)) {
                navigationManager.navigateToLoginHome(this, REQUEST_CODE_LOGIN_HOME_ACTIVITY)
            } else if (!isFeelUser && AppConfiguration.isClubFeelRegisterEnabled() && (currentNavigationFrom == NavigationFrom.HOME_CRM || currentNavigationFrom == NavigationFrom.CRM_DEEPLINK)) {
                navigationManager.navigateToActivateClubFeelActivity(this, null, REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY, analyticsViewModel.getProcedence(currentNavigationFrom))

            } else if (isFeelUser && (currentNavigationFrom == NavigationFrom.HOME_CRM || currentNavigationFrom == NavigationFrom.CRM_DEEPLINK)) {
                analyticsViewModel.onGoToFeelClicked(analyticsViewModel.getProcedence(currentNavigationFrom))
                navigationManager.navigateToClubFeelSettingsActivity(this, REQUEST_CODE_SETTINGS_CLUB_FEEL_ACTIVITY, analyticsViewModel.getProcedence(currentNavigationFrom))

            } else {
                navigationManager.goToHome(this)
            }
        }
    }

    /**
     * Cancels from activation or login home match no branch, so this page just stays on screen.
     */
    private fun navigateOnResultCancel(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_LOGIN_ACTIVITY, REQUEST_CODE_REGISTER_ACTIVITY -> navigationManager.navigateToLoginHome(this, REQUEST_CODE_LOGIN_HOME_ACTIVITY)
            REQUEST_CODE_SETTINGS_CLUB_FEEL_ACTIVITY -> navigationManager.navigateToMyAccount(this, REQUEST_CODE_MY_ACCOUNT_ACTIVITY)
            REQUEST_CODE_WELCOME_FEEL_ACTIVITY -> navigationManager.navigateToClubFeelSettingsActivity(this, REQUEST_CODE_SETTINGS_CLUB_FEEL_ACTIVITY, analyticsViewModel.getProcedence(navigationFrom))
            // Leaving my account ends the flow: a deep-link origin goes to home, and any other
            // origin finishes with RESULT_OK for its caller.
            REQUEST_CODE_MY_ACCOUNT_ACTIVITY -> if (navigationFrom == NavigationFrom.CRM_DEEPLINK) {
                navigationManager.goToHome(this)
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * OK results from the welcome and my account screens match no branch, so nothing more is
     * started.
     */
    private fun navigateOnResultOK(requestCode: Int, data: Intent?) {

        when (requestCode) {
            REQUEST_CODE_LOGIN_HOME_ACTIVITY -> navigateAfterTheUserChoiceInLoginHome(data)
            REQUEST_CODE_LOGIN_ACTIVITY, REQUEST_CODE_REGISTER_ACTIVITY -> navigateAfterLoginOrRegisterSuccessfull()
            REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY -> navigateAfterUserIsActivatedInClubFeelCorrectly()
            REQUEST_CODE_SETTINGS_CLUB_FEEL_ACTIVITY -> navigationManager.navigateToMyAccount(this, REQUEST_CODE_MY_ACCOUNT_ACTIVITY)
        }
    }

    private fun navigateAfterLoginOrRegisterSuccessfull() {
        // If the session has no user or the user is anonymous, nothing is started and the web page
        // stays shown.
        val user = Session.user()

        if (user != null && !user.isAnonymous) {
            // is360 users skip activation and go straight to my account, as do users for whom Club
            // Feel registration is disabled.
            if (user.is360) {
                navigationManager.navigateToMyAccount(this, REQUEST_CODE_MY_ACCOUNT_ACTIVITY)
            } else if (AppConfiguration.isClubFeelRegisterEnabled()) {
                navigationManager.navigateToActivateClubFeelActivity(this, null, REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY, analyticsViewModel.getProcedence(navigationFrom))
            } else {
                navigationManager.navigateToMyAccount(this, REQUEST_CODE_MY_ACCOUNT_ACTIVITY)
            }
        }
    }

    private fun navigateAfterTheUserChoiceInLoginHome(data: Intent?) {
        // 1 is the login option; any other choice, or no choice at all, goes to register
        val clickedButton = data?.extras?.getInt("es.braratra.elvatec.CLICKED_BUTTON", 1)
        // Null covers a missing result intent or missing extras. Register is also started with the
        // login request code, so its result arrives in the login branch of both result handlers.
        if (clickedButton == null || clickedButton != 1) {
            RegisterGenderActivity.startActivityForResult(this, REQUEST_CODE_LOGIN_ACTIVITY, false)
        } else {
            LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN_ACTIVITY, false)
        }
    }

    private fun navigateAfterUserIsActivatedInClubFeelCorrectly() {
        // Non-VIP users see the welcome screen; cancelling it opens Club Feel settings.
        if (currentUserIsVipUser()) {
            navigationManager.goToHome(this)
        } else {
            WelcomeFeelActivity.startActivityForResult(this, null, REQUEST_CODE_WELCOME_FEEL_ACTIVITY, analyticsViewModel.getProcedence(navigationFrom))
        }
    }

    /**
     * Both patterns are anchored with ^ and run with find(), so they act as prefix tests:
     * "virtualStore/activeCRM/x" matches, "a/virtualStore/activeCRM" does not.
     */
    private fun matchesWithActivateClubFeel(url: String): Boolean = CRM_ACTIVATE_PATTERN.matcher(url).find()
    private fun matchesWithShowAdvantages(url: String): Boolean = CRM_SHOW_ADVANTAGES_PATTERN.matcher(url).find()

    /**
     * The safe cast gives null when the extra is missing or of another type, which sends
     * handleActionUrl to its home branch.
     */
    private val navigationFrom: NavigationFrom?
        get() = intent?.extras?.getSerializable(NAVIGATION_FROM_KEY) as? NavigationFrom

    companion object {

        /**
         * Each value must differ from the others so onActivityResult can tell which child screen
         * returned.
         */
        private const val REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY = 10001
        private const val REQUEST_CODE_SETTINGS_CLUB_FEEL_ACTIVITY = 10002
        private const val REQUEST_CODE_LOGIN_HOME_ACTIVITY = 10003
        private const val REQUEST_CODE_LOGIN_ACTIVITY = 10004
        private const val REQUEST_CODE_REGISTER_ACTIVITY = 10005
        private const val REQUEST_CODE_WELCOME_FEEL_ACTIVITY = 10006
        private const val REQUEST_CODE_MY_ACCOUNT_ACTIVITY = 10007

        private const val USERNAME_URL_PATH = "username"

        private val CRM_ACTIVATE_PATTERN = Pattern.compile("^virtualStore/activeCRM")
        private val CRM_SHOW_ADVANTAGES_PATTERN = Pattern.compile("^virtualStore/showCRMConfig")

        private const val NAVIGATION_FROM_KEY = "es.braratra.elvatec.NAVIGATION_FROM"

        @JvmStatic
        fun startActivityForResult(activity: Activity?, fragment: Fragment?, requestCode: Int, navigationFrom: NavigationFrom) {
            // The URL is built when the activity is launched, so a later login does not change it
            // until the next launch.
            val url = prepareUrl()
            val bundleData = mapOf(
                MicrositeActivity.KEY_URL to url,
                NAVIGATION_FROM_KEY to navigationFrom)
            ActivityStarter.startActivityForResult(activity, fragment, requestCode, ClubFeelWebViewActivity::class.java, bundleData)
        }

        @JvmStatic
        fun startActivity(activity: Activity?, navigationFrom: NavigationFrom) {
            // Same extras as startActivityForResult, but no result is delivered back to the
            // caller.
            val url = prepareUrl()
            val bundleData = mapOf(
                MicrositeActivity.KEY_URL to url,
                NAVIGATION_FROM_KEY to navigationFrom
            )

            ActivityStarter.startActivity(activity, ClubFeelWebViewActivity::class.java, bundleData)
        }

        /**
         * club_feel_url is a format string filled with the country code and the category id, and
         * an empty code is used when there is no store. For a non-anonymous user, the first name
         * is added as the "username" query parameter, encoded by Uri.Builder.
         */
        private fun prepareUrl(): String {
            val store = Session.store()
            val storeId = store?.countryCode ?: ""
            var url = ResourceUtil.getString(R.string.club_feel_url, storeId, ResourceUtil.getString(R.string.club_feel_category_id))
            val user = Session.user()
            if (user != null && !user.isAnonymous) {
                val uri = Uri.parse(url).buildUpon()
                uri.appendQueryParameter(USERNAME_URL_PATH, user.firstName)
                url = uri.toString()
            }
            return url
        }
    }
}
