package es.braratra.elvatec.ui.product.contract;

import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * The product grid: the screen (activity) with its toolbar, the grid (fragment) and its presenter.
 */
public interface ProductListContract {

    /**
     * The screen around the grid.
     */
    interface ActivityView {
        void updateToolbarTitle(CategoryBO category);

        void onSetupToolbarIcon();
    }

    /**
     * The grid.
     */
    interface View extends BaseContract.LoadingView {
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void setActivityView(ActivityView activityView);

        /**
         * The category being browsed, as the grid opened it or as the user scrolled to it.
         */
        void onCategoryShown(CategoryBO category);

        /**
         * The grid's products become the list the product detail pages through.
         */
        void onProductsShown(java.util.List<es.braratra.elvatec.data.bo.product.ProductBundleBO> products);

        /**
         * The screen closes: the browsed list and category are forgotten.
         */
        void resetProductManager();

        void notifyOnCartIconClick();
    }
}
