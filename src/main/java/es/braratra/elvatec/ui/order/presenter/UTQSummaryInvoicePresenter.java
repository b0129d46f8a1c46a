/*
 * Invoice summary presenter whose privacy and purchase policy taps open the standalone policy
 * screens through an injected NavigationManager. It does nothing when the view or its activity is
 * missing or finishing.
 */
package es.braratra.elvatec.ui.order.presenter;

import es.braratra.elvatec.manager.NavigationManager;

import javax.inject.Inject;

public class UTQSummaryInvoicePresenter extends SummaryInvoicePresenter {

    @Inject NavigationManager mNavigationManager;

    @Override
    public void onViewPrivacyPolicyClick() {
        if (view != null && view.getActivity() != null && !view.getActivity().isFinishing()) {
            mNavigationManager.goToShowOnlyPrivacyPolicy(view.getActivity());
        }
    }

    @Override
    public void onViewPurchasePolicyClick() {
        if (view != null && view.getActivity() != null && !view.getActivity().isFinishing()) {
            mNavigationManager.goToShowOnlyTermsAndConditions(view.getActivity());
        }
    }
}
