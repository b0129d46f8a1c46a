/*
 * Asks the server to notify the user when a size is back in stock. It checks that there is an
 * email and a sku, shows loading and runs the notify use case through the use-case handler. The UI
 * callback then reports success or the server error to the view. Every step checks isFinished
 * first, so a finished view is never touched.
 */
package es.braratra.elvatec.ui.product.presenter;

import android.text.TextUtils;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.task.usecases.CallWsNotifyProductStockUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.product.contract.NotifyProductStockContract;

import javax.inject.Inject;

/**
 * Sends the stock notice of a size to the server and tells the view the outcome.
 */
public class NotifyProductStockPresenter extends BasePresenter<NotifyProductStockContract.View> implements NotifyProductStockContract.Presenter {

    @Inject
    UseCaseHandler useCaseHandler;

    @Inject
    CallWsNotifyProductStockUC callWsNotifyProductStockUC;

    @Inject
    public NotifyProductStockPresenter() {
    }

    @Override
    public void notifyProductStock(Long categoryId, Long productId, Long sku, String phone, String email,
                                   String reference, String color, String size) {
        if (isFinished()) {
            return;
        }
        // Only the email and the sku are required; the other values are passed on even when null.
        // The error carries a null message.
        if (TextUtils.isEmpty(email) || sku == null) {
            view.showErrorMessage(null);
            return;
        }
        view.setLoading(true);
        CallWsNotifyProductStockUC.RequestValues requestValues = new CallWsNotifyProductStockUC.RequestValues(
                productId, sku, email, phone, categoryId, reference, color, size, view.isComingSoon());
        useCaseHandler.execute(callWsNotifyProductStockUC, requestValues, new UseCaseUiCallback<CallWsNotifyProductStockUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsNotifyProductStockUC.ResponseValue response) {
                // The callback can arrive after the view has finished, so the check is repeated
                // here.
                if (!isFinished()) {
                    view.setLoading(false);
                    view.onSuccessNotification();
                    // On success the view gets onSuccessNotification, then onNotificationOk.
                    view.onNotificationOk();
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.setLoading(false);
                    view.onServerError(error);
                    // A null error gives a null message.
                    view.showErrorMessage(error != null ? error.getDescription() : null);
                }
            }
        });
    }
}
