/*
 * On setup, a signed-in user's details and the stored orders go to the view, while a guest gets
 * neither. Orders are read from Realm on the calling thread, and each one is rebuilt through
 * WalletOrderDAO by its id. sendMessage shows a loader and sends the contact data with the store
 * id. When the answer comes it hides the loader and shows success or the server's error text,
 * unless the presenter has finished.
 */
package es.braratra.elvatec.ui.user.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.WalletOrderRealm;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.ContactBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.WalletOrderBO;
import es.braratra.elvatec.data.dao.WalletOrderDAO;
import es.braratra.elvatec.task.usecases.CallWsSendContactQuestionUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.user.contract.ContactQuestionContract;
import es.braratra.elvatec.util.StoreUtils;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The contact form: a signed-in user's data (and orders) fill it, and the question goes to
 * customer service.
 */
public class ContactQuestionPresenter extends BasePresenter<ContactQuestionContract.View> implements ContactQuestionContract.Presenter {

    @Inject
    SessionData sessionData;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    CallWsSendContactQuestionUC callWsSendContactQuestionUC;

    @Override
    public void initializeView(ContactQuestionContract.View view) {
        super.initializeView(view);
        if (sessionData.isUserLogged()) {
            view.loadUserInformation(sessionData.getUser());
            view.setOrderSelector(getOrderBOList());
        }
    }

    /**
     * The user's orders kept on the device.
     */
    @Override
    public List<WalletOrderBO> getOrderBOList() {
        List<WalletOrderBO> orders = new ArrayList<>();
        // Try-with-resources closes the Realm instance when the loop ends, even if an exception is
        // thrown.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<WalletOrderRealm> stored = realm.where(WalletOrderRealm.class).findAll();
            // The query has no filter, so every stored order row is used.
            for (WalletOrderRealm order : stored) {
                WalletOrderBO bo = WalletOrderDAO.getOrder(order.getId());
                // Ids for which the DAO returns null are skipped, so the list can be shorter than
                // the stored rows.
                if (bo != null) {
                    orders.add(bo);
                }
            }
        }
        return orders;
    }

    /**
     * The phone of the user's main address, if it has one.
     */
    @Override
    public PhoneBO getUserPhone() {
        AddressBO address = sessionData.getAddress();
        // Only the first phone of the address is used. A null address, or a null or empty phone
        // list, gives null.
        return address != null && address.getPhones() != null && !address.getPhones().isEmpty() ? address.getPhones().get(0) : null;
    }

    @Override
    public void sendMessage(ContactBO contactBO) {
        // A null contact sends nothing and leaves the loader off.
        if (isFinished() || contactBO == null) {
            return;
        }
        view.setLoading(true);
        CallWsSendContactQuestionUC.RequestValues requestValues = new CallWsSendContactQuestionUC.RequestValues(contactBO);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsSendContactQuestionUC, requestValues, new UseCaseUiCallback<CallWsSendContactQuestionUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsSendContactQuestionUC.ResponseValue response) {
                if (!isFinished()) {
                    view.setLoading(false);
                    // No message is passed to the success view.
                    view.showSuccessView(null);
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.setLoading(false);
                    view.showErrorMessage(error.getDescription());
                }
            }
        });
    }
}
