/*
 * Contract for a screen whose view receives a list of shipping methods to display; the presenter
 * adds no methods of its own.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.data.bo.ShippingMethodBO;
import es.braratra.elvatec.ui.base.BaseContract;

import java.util.List;

public interface InfoShippingMethodContract {

    interface View extends BaseContract.LoadingView {
        void setData(List<ShippingMethodBO> shippingMethodBOList);
    }

    interface Presenter extends BaseContract.Presenter<View> {

    }

}
