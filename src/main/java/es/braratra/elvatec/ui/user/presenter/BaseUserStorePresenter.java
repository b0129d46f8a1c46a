package es.braratra.elvatec.ui.user.presenter;

import es.braratra.elvatec.constants.SessionConstants;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.BasePresenter;

/**
 * A presenter of a screen that signs a user in (log in, register): once the server accepts, the
 * user becomes the session's and its logon and password are kept (SessionData.clear drops them on
 * log out).
 */
public abstract class BaseUserStorePresenter<V extends BaseContract.View> extends BasePresenter<V> {

    protected void storeUser(UserBO user, String username, String password) {
        SessionData sessionData = DIManager.getAppComponent().getSessionData();
        if (user != null) {
            sessionData.setUser(user);
        }
        sessionData.setDataPersist(SessionConstants.USER_EMAIL, username);
        sessionData.setDataPersist(SessionConstants.USER_PASSWORD, password);
    }
}
