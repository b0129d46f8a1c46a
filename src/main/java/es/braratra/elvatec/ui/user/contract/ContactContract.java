/*
 * Contact screen contract: the presenter supplies the support phone and fetches the schedule,
 * which the view shows and uses for its chat row.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.ui.base.BaseContract;

public interface ContactContract {

    interface View extends BaseContract.LoadingView {
        void setSchedule(String schedule);
        void setupChatRow(String schedule);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        String getSupportPhone();
        void getSchedule();
    }

}
