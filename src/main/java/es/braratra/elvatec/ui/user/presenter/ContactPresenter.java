/*
 * Showing the view records a screen event and starts the schedule lookup. The lookup runs only
 * when the store has chat enabled. Success and failure both lead to showSchedule, which formats
 * the workgroup configuration held in the session data rather than the response. So after a failed
 * call the view still gets a text built from what the session already holds.
 */
package es.braratra.elvatec.ui.user.presenter;

import javax.inject.Inject;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.task.usecases.GetWsChatWorkGroupConfigurationUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.chat.presentation_utils.ChatScheduleFormatterFactory;
import es.braratra.elvatec.ui.user.contract.ContactContract;
import es.braratra.elvatec.util.StoreUtils;

/**
 * Help and contact: the store's support phone and, where the store has a chat, its opening hours.
 */
public class ContactPresenter extends BasePresenter<ContactContract.View> implements ContactContract.Presenter {

    @Inject
    SessionData sessionData;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    GetWsChatWorkGroupConfigurationUC getWsChatWorkGroupConfigurationUC;

    @Inject
    public ContactPresenter() {
    }

    @Override
    public void initializeView(ContactContract.View view) {
        super.initializeView(view);
        AnalyticsHelper.INSTANCE.onScreenContactShown();
        getSchedule();
    }

    /**
     * The store's support phone ("" without a store).
     */
    @Override
    public String getSupportPhone() {
        StoreBO store = sessionData.getStore();
        // A store with no support phone also gives "", so this method never returns null.
        return store != null && store.getSupportPhone() != null ? store.getSupportPhone() : "";
    }

    /**
     * The chat's opening hours (asked to the chat server) go to the view (and to its chat row) when
     * the store has a chat.
     */
    @Override
    public void getSchedule() {
        // Without chat, setSchedule and setupChatRow are not called at all.
        if (isFinished() || !StoreUtils.isChatEnabled()) {
            return;
        }
        useCaseHandler.execute(getWsChatWorkGroupConfigurationUC, new GetWsChatWorkGroupConfigurationUC.RequestValues(),
                new UseCaseUiCallback<GetWsChatWorkGroupConfigurationUC.ResponseValue>() {
                    @Override
                    protected void onUiSuccess(GetWsChatWorkGroupConfigurationUC.ResponseValue response) {
                        showSchedule();
                    }

                    @Override
                    protected void onUiError(UseCaseErrorBO error) {
                        showSchedule();
                    }
                });
    }

    private void showSchedule() {
        if (isFinished()) {
            return;
        }
        // The schedule label and the chat row get the same text.
        String schedule = ChatScheduleFormatterFactory.create(sessionData.getWorkgroupConfiguration()).getScheduleText();
        view.setSchedule(schedule);
        view.setupChatRow(schedule);
    }

    public void onCallToSupportClick(String phone) {
        // Only records the tapped number for analytics.
        AnalyticsHelper.INSTANCE.onContactCallClicked(phone);
    }
}
