/*
 * Holds injected managers for the summary's invoice view and handles its two policy links. Each
 * link asks the app component's navigation manager to open its page from the view's activity.
 */
package es.braratra.elvatec.ui.order.presenter;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.manager.PdfManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.mspots.MspotPdfDownloaderFactory;

import javax.inject.Inject;

/**
 * The invoice part of the order summary: the cart's amounts and the links to the privacy and
 * purchase policies. The brand's presenter (UTQSummaryInvoicePresenter) opens its own pages.
 */
public class SummaryInvoicePresenter extends BasePresenter<BaseContract.View> {

    /**
     * Field injection: these stay null until the component injects the presenter.
     */
    @Inject
    SessionData sessionData;
    @Inject
    CartManager cartManager;
    @Inject
    FormatManager formatManager;
    @Inject
    PdfManager pdfManager;
    @Inject
    MspotPdfDownloaderFactory mspotPdfDownloaderFactory;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    FormatManager mFormatManager;

    public void onViewPrivacyPolicyClick() {
        // A click that arrives after the presenter is finished is dropped, so the view's activity
        // is never reached once the presenter is finished.
        if (!isFinished()) {
            DIManager.getAppComponent().getNavigationManager().goToPrivacyPolicy(view.getActivity());
        }
    }

    public void onViewPurchasePolicyClick() {
        if (!isFinished()) {
            // The terms screen takes a second argument, which is passed as null here.
            DIManager.getAppComponent().getNavigationManager().goToTermsAndConditions(view.getActivity(), null);
        }
    }
}
