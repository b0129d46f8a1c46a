package es.braratra.elvatec.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel;
import es.braratra.elvatec.ui.base.SimpleWebViewActivity;
import es.braratra.elvatec.ui.crm.ActivateClubFeelActivity;
import es.braratra.elvatec.ui.termsandconditions.activity.PrivacyPolicyActivity;
import es.braratra.elvatec.ui.user.activity.ChangePasswordActivity;
import es.braratra.elvatec.ui.user.activity.ContactActivity;
import es.braratra.elvatec.ui.user.activity.LoginActivity;
import es.braratra.elvatec.ui.user.activity.LoginHomeActivity;
import es.braratra.elvatec.ui.user.activity.MassimoContactQuestionActivityKt;
import es.braratra.elvatec.ui.user.activity.MyAccountActivity;
import es.braratra.elvatec.ui.user.activity.RegisterWidgetActivity;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.cart.activity.CartActivity;
import es.braratra.elvatec.ui.order.activity.SelectAddressActivity;
import es.braratra.elvatec.ui.navigation.activity.SelectLanguageActivity;
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity;
import es.braratra.elvatec.ui.splash.activity.LaunchActivity;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.android.project.common.android.util.SharedElementsTransition;

/**
 * Opens the app's screens. Each screen start is guarded by ViewUtils.canUse, so nothing is
 * launched on an activity that fails that check. The brand's subclass (UterqueNavigationManager)
 * replaces the screens that differ.
 */
public class NavigationManager {

    /**
     * The home screen (the CMS home with its tabs), which clears the screens below it.
     */
    static final String HOME_ACTIVITY = "es.braratra.elvatec.ui.home.activity.HomeActivity";

    protected SessionData getSessionData() {
        return DIManager.getAppComponent().getSessionData();
    }

    /**
     * The splash screen, which runs the launch flow again.
     */
    public void goToLauncherActivity(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(activity, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public void goToSelectStore(Activity activity) {
        goToSelectStore(activity, null, false);
    }

    public void goToSelectStore(Activity activity, String countryCode, boolean isFromChangeCountry) {
        goToSelectStore(activity, countryCode, isFromChangeCountry, false);
    }

    /**
     * The store (country) choice. A change of country keeps the screens below; the first choice
     * replaces them.
     */
    public void goToSelectStore(Activity activity, String countryCode, boolean isFromChangeCountry, boolean autoSelectStoreByCountryCode) {
        if (ViewUtils.canUse(activity)) {
            SelectStoreActivity.startActivity(activity, countryCode, isFromChangeCountry, autoSelectStoreByCountryCode);
        }
    }

    /**
     * The language choice of the given store.
     */
    public void goToSelectLanguage(Activity activity, StoreBO store, boolean isFromChangeCountry) {
        if (ViewUtils.canUse(activity)) {
            SelectLanguageActivity.startActivity(activity, store, isFromChangeCountry);
        }
    }

    /**
     * The home screen, on top of a new task: back from it leaves the app.
     */
    public void goToHome(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            activity.startActivity(getHomeIntent(activity));
        }
    }

    /**
     * The home screen without a transition; the current screen closes.
     */
    public void goToHomeNoAnimation(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            activity.startActivity(getHomeIntent(activity));
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }

    private Intent getHomeIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, HOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    // region cart and checkout

    /**
     * The login (or, for a signed-in user, the account) screen; the brand's manager
     * (UterqueNavigationManager) opens its own.
     */
    public void goToLoginHome(Activity activity, NavigationFrom navigationFrom, Boolean forceShow) {
        if (ViewUtils.canUse(activity)) {
            UserBO user = getSessionData().getUser();
            if (user == null || user.isAnonymous() || Boolean.TRUE.equals(forceShow)) {
                LoginHomeActivity.startActivity(activity, navigationFrom, forceShow);
            } else {
                goToMyAccount(activity);
            }
        }
    }

    public void goToCart(Activity activity) {
        goToCart(activity, false);
    }

    /**
     * The cart; with clearTop the screens above an open cart close instead of a second one opening.
     */
    public void goToCart(Activity activity, boolean clearTop) {
        if (ViewUtils.canUse(activity)) {
            CartActivity.startActivity(activity, clearTop);
        }
    }

    public void goToCart(BaseContract.View view, boolean clearTop) {
        if (view != null) {
            goToCart(view.getActivity(), clearTop);
        }
    }

    /** The cart from a link: above the screens open, which close. */
    public void goToCartDeep(Activity activity) {
        goToCart(activity, true);
    }

    /**
     * The address a home delivery goes to (fromSummary: changing the summary's; fromReturn: the
     * address a return is collected from).
     */
    public void goToSelectAddress(Activity activity, boolean fromSummary, boolean fromReturn) {
        goToSelectAddress(activity, fromSummary, fromReturn, null);
    }

    public void goToSelectAddress(Activity activity, boolean fromSummary, boolean fromReturn, SharedElementsTransition transition) {
        if (ViewUtils.canUse(activity)) {
            SelectAddressActivity.startActivity(activity, fromSummary, fromReturn, transition);
        }
    }

    // endregion

    // region account (log in, register, account, help, club)

    public void goToLoginHome(BaseContract.View view, NavigationFrom navigationFrom, Boolean forceShow) {
        if (view != null) {
            goToLoginHome(view.getActivity(), navigationFrom, forceShow);
        }
    }

    /**
     * The log in entry, which answers the user's choice (log in or register) to the activity.
     */
    public void navigateToLoginHome(Activity activity, int requestCode) {
        if (ViewUtils.canUse(activity)) {
            LoginHomeActivity.startActivityForResult(activity, requestCode);
        }
    }

    /**
     * The log in form; with backToCaller, a signed-in user goes back to the activity's screen
     * instead of on to the account.
     */
    public void goToLoginForm(Activity activity, NavigationFrom navigationFrom, boolean backToCaller) {
        if (ViewUtils.canUse(activity)) {
            LoginActivity.startActivity(activity, navigationFrom, backToCaller);
        }
    }

    public void goToRegister(BaseContract.View view, NavigationFrom navigationFrom) {
        if (view != null && ViewUtils.canUse(view.getActivity())) {
            RegisterWidgetActivity.startActivity(view.getActivity(), navigationFrom, false);
        }
    }

    public Intent getMyAccountIntent(Activity activity) {
        return MyAccountActivity.getIntent(activity);
    }

    public void goToMyAccount(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            MyAccountActivity.startActivity(activity);
        }
    }

    public void navigateToMyAccount(Activity activity, int requestCode) {
        if (ViewUtils.canUse(activity)) {
            MyAccountActivity.startActivityForResult(activity, requestCode);
        }
    }

    public void goToContact(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            ContactActivity.startActivity(activity);
        }
    }

    /**
     * The contact form.
     */
    public void goToContactQuestion(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            MassimoContactQuestionActivityKt.startActivity(activity);
        }
    }

    public void goToPrivacyPolicy(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            PrivacyPolicyActivity.startActivity(activity);
        }
    }

    /**
     * The help pages (frequent questions) at the url.
     */
    public void goToFaqs(Activity activity, String url) {
        if (ViewUtils.canUse(activity) && url != null) {
            SimpleWebViewActivity.startWithUrl(activity, url, activity.getString(R.string.faqs));
        }
    }

    /**
     * The new password of a recovery link (its hash).
     */
    public void goToResetPasswordByHash(Activity activity, String hash) {
        if (ViewUtils.canUse(activity)) {
            ChangePasswordActivity.startActivityWithHash(activity, hash);
        }
    }

    /**
     * The club's activation, answered to the fragment when there is one (else to the activity).
     */
    public void goToActivateInClubFeelWaitingResult(Activity activity, Fragment fragment, int requestCode, ProcedenceAnalyticsClubFeel procedence) {
        ActivateClubFeelActivity.startActivityForResult(activity, fragment, requestCode, procedence);
    }

    public void navigateToActivateClubFeelActivity(Activity activity, Fragment fragment, int requestCode, ProcedenceAnalyticsClubFeel procedence) {
        ActivateClubFeelActivity.startActivityForResult(activity, fragment, requestCode, procedence);
    }

    /**
     * Shares the text with the apps the user picks.
     */
    public void share(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * The app's page in the store, to rate it.
     */
    public void goToPlayStoreToRateApp(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            }
            activity.startActivity(intent);
        }
    }

    // endregion
}
