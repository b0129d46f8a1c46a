package es.braratra.elvatec.ui.base;

import android.os.Bundle;

import es.braratra.elvatec.constants.enums.NavigationFrom;

/**
 * A screen for signed-in users only. Without a user it opens the login, telling it where the user
 * came from (getNavigationFrom), and closes.
 */
public abstract class QuaravoLoggedActivity extends QuaravoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mSessionData.isUserLogged()) {
            navigationManager.goToLoginHome(this, getNavigationFrom(), true);
            finish();
        }
    }

    /**
     * The origin the login goes back to.
     */
    public abstract NavigationFrom getNavigationFrom();
}
