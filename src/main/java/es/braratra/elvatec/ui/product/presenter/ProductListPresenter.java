/*
 * Passes the product grid's events to shared managers. The category shown goes to the category
 * manager and to the filter manager. The products shown go to the product manager, and
 * resetProductManager clears the products and resets the category. A separately set activity view
 * gets the toolbar title updates and is dropped on destroy. The cart icon click is handed to the
 * analytics manager.
 */
package es.braratra.elvatec.ui.product.presenter;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.task.usecases.GetWsCategoryUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.category.controller.CategoryManager;
import es.braratra.elvatec.ui.product.contract.ProductListContract;
import es.braratra.elvatec.ui.product.controller.ProductManager;
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager;
import es.braratra.elvatec.ui.widget.searchengine.controller.SearchManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the product grid: it keeps the category being browsed and the products shown for
 * the screens that follow (the product detail pages through them), updates the screen's toolbar
 * and forgets both when the screen closes.
 */
public class ProductListPresenter extends BasePresenter<ProductListContract.View> implements ProductListContract.Presenter {

    @Inject
    CategoryManager categoryManager;
    @Inject
    ProductManager productManager;
    @Inject
    ModularFilterManager filterManager;
    @Inject
    UseCaseHandler mUseCaseHandler;
    @Inject
    GetWsCategoryUC mGetWsCategoryUC;
    @Inject
    SearchManager searchManager;
    @Inject
    CartManager cartManager;
    @Inject
    SessionData sessionData;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    NavigationManager navigationManager;
    @Inject
    MultimediaManager multimediaManager;

    /**
     * Null until setActivityView is called and again after onDestroy, so every use must check it
     * first.
     */
    private ProductListContract.ActivityView activityView;

    @Override
    public void setActivityView(ProductListContract.ActivityView activityView) {
        this.activityView = activityView;
    }

    @Override
    public void onCategoryShown(CategoryBO category) {
        // The managers get the category even when it is null; only the toolbar update needs a
        // non-null category.
        categoryManager.setCurrentCategory(category);
        filterManager.setCurrentCategory(category);
        if (activityView != null && category != null) {
            activityView.updateToolbarTitle(category);
        }
    }

    @Override
    public void onProductsShown(List<ProductBundleBO> products) {
        // The list is stored in the product manager, where later screens can reach it.
        productManager.setProducts(products);
    }

    @Override
    public void resetProductManager() {
        // Both shared stores are emptied: the products are cleared first, then the category is
        // reset.
        productManager.clear();
        categoryManager.reset();
    }

    @Override
    public void notifyOnCartIconClick() {
        // The analytics manager's trackCartItemClickAndNavigateToCart handles the click; the
        // presenter adds nothing.
        analyticsManager.trackCartItemClickAndNavigateToCart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is dropped after the base teardown so the presenter no longer holds the
        // activity; later category events skip the toolbar.
        activityView = null;
    }
}
