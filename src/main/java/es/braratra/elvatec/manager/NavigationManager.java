package es.braratra.elvatec.manager;

import android.app.Activity;
import android.content.Intent;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.navigation.activity.SelectLanguageActivity;
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity;
import es.braratra.elvatec.ui.splash.activity.LaunchActivity;
import es.braratra.elvatec.util.ViewUtils;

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

    // region login

    /**
     * The login (or, for a signed-in user, the account) screen; the brand's manager
     * (UterqueNavigationManager) opens its own.
     */
    public void goToLoginHome(Activity activity, NavigationFrom navigationFrom, Boolean forceShow) {
    }

    // endregion
}
