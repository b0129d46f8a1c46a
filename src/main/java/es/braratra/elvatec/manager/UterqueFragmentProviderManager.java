/*
 * Supplies this variant's concrete fragments to the shared FragmentProviderManager contract: the
 * newsletter screen, a CMS home with search used as the category list, and the purchase detail
 * screen. Each method builds a new instance through the fragment's factory and passes its
 * arguments straight through.
 */
package es.braratra.elvatec.manager;

import androidx.fragment.app.Fragment;

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase;
import es.braratra.elvatec.ui.home.fragment.CMSMainHomeFragmentWithSearchView;
import es.braratra.elvatec.ui.newsletter.fragment.ZHMassimoNewsletterFragment;
import es.braratra.elvatec.ui.purchase.fragment.UTQPurchaseDetailFragment;

public class UterqueFragmentProviderManager extends FragmentProviderManager {

    @Override
    public ZHMassimoNewsletterFragment retrieveNewsletterFragment() {
        return ZHMassimoNewsletterFragment.newInstance();
    }

    @Override
    public Fragment retrieveCategoryListFragment() {
        // Kotlin companion factory called from Java.
        return CMSMainHomeFragmentWithSearchView.Companion.newInstance();
    }

    @Override
    public UTQPurchaseDetailFragment retrievePurchaseDetailFragment(int shopId, String orderId, ProcedenceAnalyticsPurchase procedence) {
        return UTQPurchaseDetailFragment.newInstance(shopId, orderId, procedence);
    }

}
