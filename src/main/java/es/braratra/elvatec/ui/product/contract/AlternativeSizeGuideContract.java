package es.braratra.elvatec.ui.product.contract;

import es.braratra.elvatec.data.dto.response.SpotSizeGuideBO;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * The size guide table of the store's spot.
 */
public interface AlternativeSizeGuideContract {

    interface View extends BaseContract.LoadingView {

        /**
         * The guide to show (null: the spot has none).
         */
        void onSizeGuideReceived(SpotSizeGuideBO sizeGuide);
    }
}
