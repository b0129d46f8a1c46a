package es.braratra.elvatec.ui.order.contract;

import es.braratra.elvatec.ui.base.BaseContract;

/**
 * The gift options screen that edits them in its own form (AddGiftOptionsFragment): the
 * presenter follows the screen, which closes once the options are saved.
 */
public interface MassimoGiftContract {

    interface ActivityView extends BaseContract.LoadingView {
    }

    interface Presenter extends BaseContract.Presenter<ActivityView> {

        void initializeActivityView(ActivityView view);
    }
}
