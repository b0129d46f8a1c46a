/*
 * Settings screen contract whose presenter reacts to the notifications switch being toggled.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.ui.base.BaseContract;

public interface ConfigurationContract {

    interface View extends BaseContract.LoadingView {

    }

    interface Presenter extends BaseContract.Presenter<View> {
        void onNotificationChange(boolean isChecked);
    }

}
