package es.braratra.elvatec.ui.base;

import android.app.Activity;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.UserBO;

/**
 * A screen for signed-in users only: an anonymous user is taken to the log-in (which knows where
 * it comes from, getNavigationFrom) and the screen closes.
 */
public abstract class QuaravoLoggedActivity extends QuaravoActivity {

    /**
     * Where the log-in is opened from; null when the screen does not say.
     */
    protected NavigationFrom getNavigationFrom() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserBO user = mSessionData.getUser();
        if (user == null || user.isAnonymous()) {
            navigationManager.goToLoginHome((Activity) this, getNavigationFrom(), true);
            finish();
        }
    }
}
