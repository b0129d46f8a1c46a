package es.braratra.elvatec.manager;

import androidx.fragment.app.Fragment;

import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase;
import es.braratra.elvatec.ui.product.fragment.ProductListFragment;
import es.braratra.elvatec.ui.widget.filter.fragment.ModularFilterFragment;

import java.util.ArrayList;

/**
 * Makes the fragments of the screens whose content differs between brands: the product grid (of
 * a category or of a search), its filter panel, and, given by the brand's subclass, the home's
 * category list, the newsletter and the purchase detail.
 */
public abstract class FragmentProviderManager {

    /**
     * The grid of a category (shown as originalCategory when it is opened from another one), with
     * only the products on sale or of the new collection when asked.
     */
    public ProductListFragment retrieveProductListFragment(CategoryBO category, CategoryBO originalCategory,
                                                           Boolean onlySales, Boolean onlyNewCollection) {
        return ProductListFragment.newInstance(category, originalCategory,
                Boolean.TRUE.equals(onlySales), Boolean.TRUE.equals(onlyNewCollection));
    }

    /**
     * The grid of the products found for the search terms (the first is searched).
     */
    public ProductListFragment retrieveProductListFragment(ArrayList<String> searchTerms, String filter) {
        return ProductListFragment.newInstance(searchTerms, filter);
    }

    public ModularFilterFragment retrieveModularFilterFragment() {
        return ModularFilterFragment.newInstance();
    }

    public abstract Fragment retrieveCategoryListFragment();

    public abstract Fragment retrieveNewsletterFragment();

    public abstract Fragment retrievePurchaseDetailFragment(int shopId, String orderId, ProcedenceAnalyticsPurchase procedence);
}
