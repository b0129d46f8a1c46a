/*
 * Declares the splash screen's view, which shows loading and errors, and its presenter, both built
 * on the shared base contracts.
 */
package es.braratra.elvatec.ui.splash.controller;

import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoContract;

public interface LaunchContract {

    interface View extends QuaravoContract.View {

        void setLoading(boolean visible);

        void showErrorMessage(String error);

    }

    interface Presenter extends BaseContract.Presenter<LaunchContract.View> {

    }

}
