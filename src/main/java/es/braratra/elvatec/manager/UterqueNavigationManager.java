/*
 * Overrides NavigationManager's destinations for this variant: store return QR, login or account,
 * registration, product scan, gift card screens, the preview dialog and terms and conditions. Each
 * activity-starting method first checks ViewUtils.canUse and does nothing when the activity can't
 * be used. The login entry point reads the session user to choose between the login screen and the
 * account area. Terms requests from an Activity open an info spot screen instead of the base
 * behavior, and the app features address is built from the session store.
 */
package es.braratra.elvatec.manager;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.Session;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.gift.activity.GiftCardDetailActivity;
import es.braratra.elvatec.ui.gift.activity.GiftCardReturnsConditionsActivity;
import es.braratra.elvatec.ui.info.activity.InfoSpotActivity;
import es.braratra.elvatec.ui.order.activity.StoreReturnQRActivity;
import es.braratra.elvatec.ui.product.fragment.ProductListPreviewDetailDialog;
import es.braratra.elvatec.ui.scan.activity.ScanProductActivity;
import es.braratra.elvatec.ui.user.activity.LoginHomeActivity;
import es.braratra.elvatec.ui.user.activity.RegisterWidgetActivity;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.UrlUtils;
import es.braratra.elvatec.util.ViewUtils;

import javax.annotation.Nullable;

public class UterqueNavigationManager extends NavigationManager {

    @Override
    public void navigateToShopReturn(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            StoreReturnQRActivity.startActivity(activity);
        }
    }

    @Override
    public void goToLoginHome(BaseContract.View view, NavigationFrom navigationFrom, Boolean forceShow) {
        // Delegates to the Activity overload, which checks the activity again and decides between
        // login and account.
        if (ViewUtils.canUse(view.getActivity())) {
            goToLoginHome(view.getActivity(), navigationFrom, forceShow);
        }
    }

    @Override
    public void goToLoginHome(Activity activity, NavigationFrom navigationFrom, Boolean forceShow) {
        if (ViewUtils.canUse(activity)) {
            UserBO user = getSessionData().getUser();
            // A missing user counts as anonymous, so only a signed-in, non-anonymous user skips
            // the login screen and goes to the account area.
            boolean isAnonymousUser = (user == null || user.isAnonymous());
            if (isAnonymousUser) {
                LoginHomeActivity.startActivity(activity, navigationFrom, forceShow);
            } else {
                goToMyAccount(activity);
            }
        }
    }

    @Override
    public void goToRegister(BaseContract.View view, NavigationFrom navigationFrom) {
        if (ViewUtils.canUse(view.getActivity())) {
            RegisterWidgetActivity.startActivity(view.getActivity(), navigationFrom, true);
        }
    }

    @Override
    public void goToProductScanActivity(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            ScanProductActivity.startActivity(activity, 0);
        }
    }

    @Override
    public void showDetailPreviewDialog(FragmentManager fm, ProductBundleBO productBundle){
        // No canUse check is made here; the dialog is shown on the given manager under the tag
        // "PREVIEW".
        ProductListPreviewDetailDialog.newInstance(productBundle).show(fm, "PREVIEW");
    }

    @Override
    public void goToGiftCardDetailActivity(Activity activity, String cardId) {
        if (ViewUtils.canUse(activity)) {
            GiftCardDetailActivity.startActivity(activity, cardId);
        }
    }

    @Override
    public void goToShowGiftCardConditions(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            GiftCardReturnsConditionsActivity.startActivity(activity);
        }
    }

    @Override
    public boolean goToShowTermsAndConditionsPdf(Activity activity, PdfManager.ShowPdfListener showPdfListener) {
        if (ViewUtils.canUse(activity)) {
            // The general terms string becomes the app bar title, and the purchase terms string
            // becomes the spot header.
            final String pdfTitleAppBar = ResourceUtil.getString(R.string.mspot_terms_and_conditions_general);
            final String pdfTitleSpotHeader = ResourceUtil.getString(R.string.purchase_terms_rgpd);
            InfoSpotActivity.startActivity(activity,
                    pdfTitleSpotHeader,
                    pdfTitleAppBar,
                    1,
                    true);
        }

        // The listener fires whether or not the screen was opened, and the method always returns
        // false.
        if (showPdfListener != null) {
            showPdfListener.onShowPdf();
        }
        return false;
    }

    @Override
    public void goToTermsAndConditions(Context context, @Nullable PdfManager.ShowPdfListener listener) {
        // Activity contexts go through this variant's screen; any other context falls back to the
        // base implementation.
        if (context instanceof Activity ) {
            goToShowTermsAndConditionsPdf((Activity) context, listener);
        } else {
            super.goToTermsAndConditions(context, listener);
        }
    }

    @Override
    protected String getAppFeaturesUrl() {
        // Returns "" when there is no store. The format takes the store id first and then the
        // language id, and a null selected language throws; the store's static address goes first.
        String appFeaturesUrl = "";
        StoreBO storeBO = Session.store();
        if (storeBO != null) {
            appFeaturesUrl = UrlUtils.formatCountryLangUrl(String.format(ResourceUtil.getString(R.string.url_wallet_app_features), storeBO.getId(), storeBO.getSelectedLanguage().getId()), true);
        }
        return appFeaturesUrl;
    }
}
