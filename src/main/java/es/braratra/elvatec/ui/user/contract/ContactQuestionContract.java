/*
 * Contact-question form contract. The presenter exposes the user's orders and phone and sends the
 * message. The view fills in user data, offers the orders to choose from, and shows success for an
 * order id.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.data.bo.ContactBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.bo.WalletOrderBO;
import es.braratra.elvatec.ui.base.BaseContract;

import java.util.List;

public interface ContactQuestionContract {

    interface View extends BaseContract.LoadingView {
        void loadUserInformation(UserBO userBO);
        void setOrderSelector(List<WalletOrderBO> orderBOList);
        void showSuccessView(String orderId);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        List<WalletOrderBO> getOrderBOList();
        PhoneBO getUserPhone();
        /**
         * Sends the form contents; on success the view is expected to get showSuccessView.
         */
        void sendMessage(ContactBO contactBO);
    }
}
