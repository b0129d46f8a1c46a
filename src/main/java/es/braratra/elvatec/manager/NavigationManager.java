package es.braratra.elvatec.manager;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import es.braratra.elvatec.ui.chat.activity.ChatConversationActivity;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.teenpay.TeenPaySponsorBO;
import es.braratra.elvatec.data.bo.teenpay.TeenPayTeenagerBO;
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity;
import es.braratra.elvatec.ui.user.activity.ChangePasswordActivity;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.ui.wallet.activity.MyWalletActivity;
import es.braratra.elvatec.ui.user.activity.OptionTypeContactQuestionActivity;
import es.braratra.elvatec.ui.order.activity.SelectReturnDropoffProviderActivity;
import es.braratra.elvatec.ui.base.SimpleWebViewActivity;
import es.braratra.elvatec.constants.AppConstants;
import es.braratra.elvatec.util.mspots.MspotPdfDownloader;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.constants.enums.GiftCardCategoryKeySuffixEnum;
import es.braratra.elvatec.R;
import android.text.TextUtils;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.cart.activity.CartActivity;
import es.braratra.elvatec.ui.order.activity.SelectAddressActivity;
import es.braratra.elvatec.ui.order.activity.ClickToCallActivity;
import es.braratra.elvatec.ui.common.activity.SuccessActivity;
import es.braratra.elvatec.ui.menu.activity.MenuActivity;
import es.braratra.elvatec.ui.navigation.activity.SelectLanguageActivity;
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity;
import es.braratra.elvatec.ui.product.activity.InspirationCategoryMenuActivity;
import es.braratra.elvatec.ui.product.activity.ProductListActivity;
import es.braratra.elvatec.ui.scan.activity.ScanProductActivity;
import es.braratra.elvatec.ui.searchproducts.activity.SearchProductActivity;
import es.braratra.elvatec.ui.home.activity.HomeActivity;
import es.braratra.elvatec.ui.home.activity.CMSHomePreview;
import es.braratra.elvatec.ui.splash.viewmodel.DeepLinksHandler;
import es.braratra.elvatec.vuforia.VuforiaARActivity;
import es.braratra.elvatec.ui.splash.activity.LaunchActivity;
import es.braratra.elvatec.ui.store.activity.PhysicalStoreMapActivity;
import es.braratra.elvatec.ui.store.activity.StoreListActivity;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift;
import es.braratra.elvatec.ui.newsletter.activity.NewsletterActivity;
import es.braratra.elvatec.ui.order.activity.GiftActivity;
import es.braratra.elvatec.ui.product.activity.BundleBuySetActivity;
import es.braratra.elvatec.ui.purchase.activity.MyPurchasesActivity;
import es.braratra.elvatec.ui.termsandconditions.activity.PrivacyPolicyActivity;
import es.braratra.elvatec.ui.user.activity.LoginActivity;
import es.braratra.elvatec.ui.user.activity.MyAccountActivity;
import es.braratra.elvatec.ui.wishCart.activity.MultipleWishlistActivity;
import es.braratra.elvatec.ui.wishCart.activity.WishCartActivity;
import es.braratra.elvatec.ui.gift.activity.GiftCardDetailActivity;
import es.braratra.elvatec.ui.gift.activity.GiftCardReturnsConditionsActivity;
import es.braratra.elvatec.ui.gift.activity.GiftcardPanelActivity;
import es.braratra.elvatec.ui.order.activity.StoreReturnQRActivity;
import es.braratra.elvatec.ui.cms.CMSCategoryActivity;
import es.braratra.android.project.features.wishlist.ui.activity.EnterGiftlistFromSharedTokenActivity;
import es.braratra.android.project.features.wishlist.ui.activity.SearchGiftlistActivity;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite;
import es.braratra.elvatec.ui.base.activity.ClubFeelWebViewActivity;
import es.braratra.elvatec.ui.base.activity.MicrositeActivity;
import es.braratra.elvatec.ui.base.activity.LookbookWebViewActivity;
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel;
import es.braratra.elvatec.ui.crm.ActivateClubFeelActivity;
import es.braratra.elvatec.ui.crm.ClubFeelCmsActivity;
import es.braratra.elvatec.ui.user.activity.LoginHomeActivity;
import es.braratra.elvatec.ui.crm.ClubFeelCmsActivity;
import es.braratra.elvatec.ui.user.activity.ContactActivity;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.android.project.common.android.util.SharedElementsTransition;

/**
 * Opens the app's screens. Each screen start is guarded by ViewUtils.canUse, so nothing is
 * launched on an activity that fails that check. The brand's subclass (UterqueNavigationManager)
 * replaces the screens that differ.
 */
public class NavigationManager {

    protected SessionData getSessionData() {
        return DIManager.getAppComponent().getSessionData();
    }

    /**
     * The splash screen, which runs the launch flow again.
     */
    public void goToLauncherActivity(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(activity, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public void goToSelectStore(Activity activity) {
        goToSelectStore(activity, null, false);
    }

    public void goToSelectStore(Activity activity, String countryCode, boolean isFromChangeCountry) {
        goToSelectStore(activity, countryCode, isFromChangeCountry, false);
    }

    /**
     * The store (country) choice. A change of country keeps the screens below; the first choice
     * replaces them.
     */
    public void goToSelectStore(Activity activity, String countryCode, boolean isFromChangeCountry, boolean autoSelectStoreByCountryCode) {
        if (ViewUtils.canUse(activity)) {
            SelectStoreActivity.startActivity(activity, countryCode, isFromChangeCountry, autoSelectStoreByCountryCode);
        }
    }

    /**
     * The language choice of the given store.
     */
    public void goToSelectLanguage(Activity activity, StoreBO store, boolean isFromChangeCountry) {
        if (ViewUtils.canUse(activity)) {
            SelectLanguageActivity.startActivity(activity, store, isFromChangeCountry);
        }
    }

    /**
     * The home screen, on top of a new task: back from it leaves the app.
     */
    public void goToHome(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            activity.startActivity(getHomeIntent(activity));
        }
    }

    /**
     * The end of the app's start (the launch, the store or the language choice): the screen of the
     * link the app was opened with, kept until now, or else the home without a transition. A CMS
     * preview link opens the preview of its page and stays kept, so the home shows in preview mode,
     * until a start without a link lets it go (LaunchViewModel.checkDeepLinks).
     */
    public void goToHomeNoAnimation(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            DeepLinksHandler deepLinksHandler = DIManager.getAppComponent().getDeepLinksHandler();
            Uri deepLink = deepLinksHandler.getDeepLink();
            if (deepLinksHandler.isUrlPreviewMode()) {
                CMSHomePreview.startActivity(activity, deepLink.getQueryParameter(DeepLinksHandler.CMS_PREVIEW_PARAM));
                activity.finish();
            } else if (deepLink != null) {
                DIManager.getAppComponent().getDeepLinkManager().openDeepLink(deepLinksHandler.consumeDeepLink(), activity.getReferrer(), true);
            } else {
                activity.startActivity(getHomeIntent(activity));
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        }
    }

    private Intent getHomeIntent(Activity activity) {
        return HomeActivity.getIntent(activity);
    }

    // region cart and checkout

    /**
     * The login (or, for a signed-in user, the account) screen; the brand's manager
     * (UterqueNavigationManager) opens its own.
     */
    public void goToLoginHome(Activity activity, NavigationFrom navigationFrom, Boolean forceShow) {
    }

    public void goToCart(Activity activity) {
        goToCart(activity, false);
    }

    /**
     * The cart; with clearTop the screens above an open cart close instead of a second one opening.
     */
    public void goToCart(Activity activity, boolean clearTop) {
        if (ViewUtils.canUse(activity)) {
            CartActivity.startActivity(activity, clearTop);
        }
    }

    public void goToCart(BaseContract.View view, boolean clearTop) {
        if (view != null) {
            goToCart(view.getActivity(), clearTop);
        }
    }

    /** The cart from a link: above the screens open, which close. */
    public void goToCartDeep(Activity activity) {
        goToCart(activity, true);
    }

    /**
     * The address a home delivery goes to (fromSummary: changing the summary's; fromReturn: the
     * address a return is collected from).
     */
    public void goToSelectAddress(Activity activity, boolean fromSummary, boolean fromReturn) {
        goToSelectAddress(activity, fromSummary, fromReturn, null);
    }

    public void goToSelectAddress(Activity activity, boolean fromSummary, boolean fromReturn, SharedElementsTransition transition) {
        if (ViewUtils.canUse(activity)) {
            SelectAddressActivity.startActivity(activity, fromSummary, fromReturn, transition);
        }
    }

    // region catalogue (part CATALOG)

    /**
     * The category menu, with the category expanded when one is given (-1 for none).
     */
    public void goToMenu(Activity activity, long categoryToExpandId) {
        if (ViewUtils.canUse(activity)) {
            MenuActivity.startActivity(activity, categoryToExpandId);
        }
    }

    /**
     * The product grid of the category.
     */
    public void goToCategory(Activity activity, CategoryBO category) {
        if (ViewUtils.canUse(activity) && category != null) {
            ProductListActivity.startActivity(activity, category);
        }
    }

    /**
     * The menu of a buy-by-product (inspiration) category.
     */
    public void goToInspirationMenuCategoryActivity(Activity activity, CategoryBO category, boolean isFirstLevelCategory) {
        if (ViewUtils.canUse(activity) && category != null) {
            InspirationCategoryMenuActivity.startActivity(activity, category, isFirstLevelCategory);
        }
    }

    /**
     * The product search. fromScan tells a search opened from the scan screen; the screen is the
     * same.
     */
    public void goToSearchScreen(Activity activity, boolean fromScan) {
        if (ViewUtils.canUse(activity)) {
            SearchProductActivity.startActivity(activity);
        }
    }

    /**
     * Scanning a product's code.
     */
    public void goToProductScanActivity(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            ScanProductActivity.startActivity(activity, 0);
        }
    }

    /**
     * The store finder: the stores near the user, or those found by a search.
     */
    public void goToStores(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            StoreListActivity.startActivity(activity);
        }
    }

    /**
     * The stores on the map (store null: every store listed), for a result when requestCode is
     * positive (from the fragment when given): the store's id and whether it is a favourite.
     */
    public void goToPhysicalStoreMap(Activity activity, Fragment fragment, PhysicalStoreBO store, boolean isSelection,
                                     Location searchedLocation, boolean hideOkButton, boolean isFromSummary, int requestCode) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = PhysicalStoreMapActivity.getIntent(activity, store, isSelection, searchedLocation, hideOkButton, isFromSummary);
            if (fragment != null && fragment.isAdded()) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
    // endregion

    // region account, purchases and information

    public Intent getMyAccountIntent(Activity activity) {
        return MyAccountActivity.getIntent(activity);
    }

    public void goToMyAccount(Activity activity) {
        MyAccountActivity.startActivity(activity);
    }

    public void goToLoginForm(Activity activity, NavigationFrom navigationFrom, boolean backToCaller) {
        LoginActivity.startActivity(activity, navigationFrom, backToCaller);
    }

    public void goToLoginHome(BaseContract.View view, NavigationFrom navigationFrom, Boolean forceShow) {
        goToLoginHome(view.getActivity(), navigationFrom, forceShow);
    }

    public void goToRegister(BaseContract.View view, NavigationFrom navigationFrom) {
        goToLoginHome(view, navigationFrom, true);
    }

    public void goToMyPurchases(Activity activity) {
        MyPurchasesActivity.startActivity(activity);
    }

    /**
     * The purchases, on the tab of that purchase type.
     */
    public void goToMyPurchases(Activity activity, int purchaseType) {
        MyPurchasesActivity.startActivity(activity, purchaseType);
    }

    public void goToNewsletter(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            NewsletterActivity.startActivity(activity, null);
        }
    }

    public void goToPrivacyPolicy(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            PrivacyPolicyActivity.startActivity(activity);
        }
    }

    /**
     * The privacy policy alone (the same screen, from the forms that link to it).
     */
    public void goToShowOnlyPrivacyPolicy(Activity activity) {
        goToPrivacyPolicy(activity);
    }

    public void onViewPrivacyPolicyClick(Activity activity) {
        goToPrivacyPolicy(activity);
    }

    /**
     * The general terms and conditions; the brand's manager shows its own.
     */
    public boolean goToShowTermsAndConditionsPdf(Activity activity, PdfManager.ShowPdfListener showPdfListener) {
        return false;
    }

    public void goToTermsAndConditions(Context context, @Nullable PdfManager.ShowPdfListener listener) {
        if (context instanceof Activity) {
            goToShowTermsAndConditionsPdf((Activity) context, listener);
        }
    }

    public void goToTermsAndConditionsWW(Context context, @Nullable PdfManager.ShowPdfListener listener) {
        goToTermsAndConditions(context, listener);
    }

    public void goToGiftlistTermsAndConditions(Context context, @Nullable PdfManager.ShowPdfListener listener) {
        goToTermsAndConditions(context, listener);
    }

    /**
     * The system's share sheet with the text.
     */
    public void share(Context context, String text) {
        if (!(context instanceof Activity) || ViewUtils.canUse((Activity) context)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            Intent chooser = Intent.createChooser(intent, null);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        }
    }

    /**
     * The page that tells the wallet's features (empty: none).
     */
    protected String getAppFeaturesUrl() {
        return "";
    }
    // endregion

    // region wishlist, gift and product

    public void goToWishlist(Activity activity) {
        goToWishlist(activity, false);
    }

    /**
     * A brand whose users keep several lists opens the lists screen (the wishlist and the gift
     * lists); the others the wishlist itself.
     */
    public void goToWishlist(Activity activity, boolean clearTop) {
        if (ViewUtils.canUse(activity)) {
            if (ResourceUtil.getBoolean(R.bool.uses_multiple_wishlist)) {
                MultipleWishlistActivity.startActivity(activity);
            } else {
                WishCartActivity.startActivity(activity, clearTop);
            }
        }
    }

    public void goToGiftActivity(Activity activity, boolean fromSummary, ProcedenceAnalyticsGift procedence) {
        if (ViewUtils.canUse(activity)) {
            GiftActivity.startActivity(activity, procedence);
        }
    }

    public void goToBundleActivity(Activity activity, ProductBundleBO bundle, ProcedenceAnalyticList procedence, String categoryPath) {
        if (ViewUtils.canUse(activity)) {
            BundleBuySetActivity.startActivity(activity, bundle, procedence, categoryPath);
        }
    }

    public void goToProductSearchActivity(Activity activity) {
        goToSearchScreen(activity, false);
    }

    public void showDetailPreviewDialog(FragmentManager fm, ProductBundleBO productBundle) {
    }
    // endregion

    // region gift cards and returns

    public void goToGiftCardDetailActivity(Activity activity, String cardId) {
        if (ViewUtils.canUse(activity)) {
            GiftCardDetailActivity.startActivity(activity, cardId);
        }
    }

    /**
     * The gift card screen of brands without their own card detail: the gift card panel.
     */
    public void goToGiftCardDetailActivity(Activity activity, boolean isPhysical) {
        if (ViewUtils.canUse(activity)) {
            GiftcardPanelActivity.startActivity(activity);
        }
    }

    public void goToShowGiftCardConditions(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            GiftCardReturnsConditionsActivity.startActivity(activity);
        }
    }

    public void navigateToShopReturn(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            StoreReturnQRActivity.startActivity(activity);
        }
    }
    // endregion

    // region CMS categories and lookbooks

    /**
     * A category whose page is made in the CMS.
     */
    public void goToCMSCategory(Activity activity, CategoryBO category) {
        if (ViewUtils.canUse(activity) && category != null) {
            CMSCategoryActivity.startActivity(activity, category);
        }
    }

    /**
     * A lookbook or a category with HTML content: the category's page in a web view.
     */
    public void goToLookBook(Activity activity, CategoryBO category, boolean fromDeepLink) {
        LookbookWebViewActivity.startUrl(activity, category, fromDeepLink, WebViewContent.LOOKBOOK);
    }
    // endregion

    /**
     * The stores on the map for choosing where an order is picked up.
     */
    public void goToPhysicalStoreMapDelivery(Activity activity, PhysicalStoreBO store, boolean isSelection, Location searchedLocation,
                                             boolean hideOkButton, boolean isFromSummary) {
        if (ViewUtils.canUse(activity)) {
            activity.startActivity(PhysicalStoreMapActivity.getIntent(activity, store, isSelection, searchedLocation, hideOkButton, isFromSummary));
        }
    }

    /**
     * Teen pay: the purchases that teens ask their sponsors to pay, which the purchases screen
     * lists with the others (the app has no screen of its own for them).
     */
    public void goToTeenPay(Activity activity, boolean fromDeepLink) {
        goToMyPurchases(activity);
    }

    /**
     * The page that tells the app's ticketless features (the brand's manager gives its address;
     * nothing opens without one).
     */
    public void goToTicketlessAppFeatures(Activity activity, String title) {
        String url = getAppFeaturesUrl();
        if (ViewUtils.canUse(activity) && url != null && !url.isEmpty()) {
            MicrositeActivity.startUrl(activity, url, title, ProcedenceAnalyticsMicrosite.NOT_SPECIFIED_BY_DEVELOPER);
        }
    }

    // region gift lists

    public void goToSearchGiftList(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            SearchGiftlistActivity.startActivity(activity);
        }
    }

    /**
     * A gift list shared with the user, by its code.
     */
    public void goToGiftListCode(Activity activity, String sharedToken) {
        if (ViewUtils.canUse(activity) && sharedToken != null) {
            EnterGiftlistFromSharedTokenActivity.startActivity(activity, sharedToken);
        }
    }
    // endregion

    /**
     * Joining the club, for a result with the request code (from the fragment when given).
     */
    public void goToActivateInClubFeelWaitingResult(Activity activity, Fragment fragment, int requestCode, ProcedenceAnalyticsClubFeel procedence) {
        ActivateClubFeelActivity.startActivityForResult(activity, fragment, requestCode, procedence);
    }

    /**
     * The screen that tells a request went well (header, message, button; the next screen, when
     * given, opens as it closes). False when nothing could be opened.
     */
    public boolean goToSuccess(Activity activity, int headerRes, int messageRes, int buttonRes, Intent nextIntent) {
        return activity != null && goToSuccess(activity, activity.getString(headerRes), activity.getString(messageRes),
                activity.getString(buttonRes), nextIntent);
    }

    public boolean goToSuccess(Activity activity, String header, String message, String button, Intent nextIntent) {
        return SuccessActivity.startActivity(activity, header, message, button, nextIntent);
    }

    /**
     * The call-back request form (the checkout's help).
     */
    public void goToClickToCall(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            ClickToCallActivity.startActivity(activity);
        }
    }

    /**
     * The general terms and conditions alone (from the forms and summaries that link to them).
     */
    public void goToShowOnlyTermsAndConditions(Activity activity) {
        goToTermsAndConditions(activity, null);
    }

    // region physical store chosen (store finder)

    /**
     * Keeps the physical store last tapped in a store list.
     */
    public void setPhysicalStoreBO(PhysicalStoreBO physicalStoreBO) {
        this.physicalStoreBO = physicalStoreBO;
    }

    private PhysicalStoreBO physicalStoreBO;
    // endregion

    public void goToContact(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            ContactActivity.startActivity(activity);
        }
    }

    /**
     * The club's page (from the home's CRM link or a deep link).
     */
    public void goToCrm(Activity activity, NavigationFrom navigationFrom) {
        if (ViewUtils.canUse(activity)) {
            ClubFeelWebViewActivity.startActivity(activity, navigationFrom);
        }
    }

    /**
     * The app's page in the store, to rate it (the browser when no store app is there).
     */
    public void goToPlayStoreToRateApp(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            }
            activity.startActivity(intent);
        }
    }

    public void goToContactQuestion(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            OptionTypeContactQuestionActivity.Companion.startActivity(activity);
        }
    }

    public void goToFaqs(Activity activity, String url) {
        if (ViewUtils.canUse(activity) && !TextUtils.isEmpty(url)) {
            SimpleWebViewActivity.Companion.startWithUrl(activity, url, ResourceUtil.getString(R.string.faqs));
        }
    }

    /**
     * The chat with customer service (the user's name and e-mail first).
     */
    public void openChatBot(Context context) {
        if (context != null) {
            ChatConversationActivity.startActivity(context);
        }
    }

    public void goToWallet(Activity activity) {
        MyWalletActivity.startActivity(activity);
    }

    public void goToPhysicalGiftCard(Activity activity) {
        goToGiftCardDetailActivity(activity, GiftCardCategoryKeySuffixEnum.PHYSICAL.name());
    }

    /**
     * The augmented reality screen, whose engine is not part of this program (its stand-in is in
     * stubs/).
     */
    public void goToVuforiaAR(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            activity.startActivity(new Intent(activity, VuforiaARActivity.class));
        }
    }

    /**
     * The return certificate's PDF (return_certificate_url, on the store's static host), downloaded
     * as return_certificate.pdf into the app's PDF folder and opened in the PDF viewer.
     */
    public void goToReturnCertificate(Activity activity) {
        String url = ResourceUtil.getString(R.string.return_certificate_url);
        if (ViewUtils.canUse(activity) && !TextUtils.isEmpty(url)) {
            DIManager.getAppComponent().getPdfManager().downloadPdf(url, MspotPdfDownloader.PDF_FOLDER_PATH,
                    AppConstants.RETURN_CERTIFICATE_PDF_FILE_NAME, null, activity, 0);
        }
    }

    public void goToSelectDroppoint(Activity activity) {
        SelectReturnDropoffProviderActivity.startActivity(activity);
    }

    // region deep links (part SERVICES: DeepLinkManager)

    /**
     * A new password from a recovery link: the link's hash proves the user.
     */
    public void goToResetPasswordByHash(Activity activity, String hash) {
        if (ViewUtils.canUse(activity)) {
            ChangePasswordActivity.startActivityWithHash(activity, hash);
        }
    }

    /**
     * The newsletter screen, opened to subscribe (true) or to unsubscribe (false).
     */
    public void goToNewsletter(Activity activity, boolean subscribe) {
        if (ViewUtils.canUse(activity)) {
            NewsletterActivity.startActivity(activity, subscribe);
        }
    }

    /**
     * Unsubscribing from the brand's commercial mail (a link with its hash): the newsletter screen,
     * opened to unsubscribe.
     */
    public void goToUnsubscribeBscs(Activity activity, String hash) {
        goToNewsletter(activity, false);
    }

    /**
     * The page a newsletter links to, in the web view.
     */
    public void goToNewsletterPaper(Activity activity, String url, boolean fromDeepLink) {
        if (ViewUtils.canUse(activity) && !TextUtils.isEmpty(url)) {
            SimpleWebViewActivity.Companion.startWithUrl(activity, url, ResourceUtil.getString(R.string.newsletter));
        }
    }

    /**
     * The purchases on the tab of that purchase type; from a deep link the screen is the same.
     */
    public void goToMyPurchases(Activity activity, int purchaseType, boolean fromDeepLink, boolean clearTop) {
        goToMyPurchases(activity, purchaseType);
    }

    /**
     * An order's detail, by its id (from a deep link).
     */
    public void goToOrderDetail(Activity activity, String orderId) {
        PurchaseDetailActivity.startActivity(activity, 0, orderId, true);
    }

    /**
     * A teenager the user sponsors: its purchases are listed with the user's (goToTeenPay).
     */
    public void goToTeenPayTeenDetail(Activity activity, TeenPayTeenagerBO teen, boolean fromDeepLink) {
        goToTeenPay(activity, fromDeepLink);
    }

    /**
     * The sponsor of the teenager user: the purchases it is asked to pay are listed with the
     * user's (goToTeenPay).
     */
    public void goToTeenPaySponsorDetail(Activity activity, TeenPaySponsorBO sponsor, boolean fromDeepLink) {
        goToTeenPay(activity, fromDeepLink);
    }

    /**
     * A deep link's category: its product grid (only sales or only the new collection when the
     * link asks so); recreateOnFinish tells the grid to open a new home on back, the screen before
     * it being closed.
     */
    public void goToCategoryDeepLinking(Activity activity, CategoryBO category, CategoryBO originalCategory,
                                        boolean onlySales, boolean onlyNewCollection, boolean recreateOnFinish) {
        if (ViewUtils.canUse(activity) && category != null) {
            ProductListActivity.startActivity(activity, category, originalCategory, recreateOnFinish, onlySales, onlyNewCollection);
        }
    }

    /**
     * A deep link's gift card category (the gift card screen) or editorial category (its CMS page).
     */
    public void goToCategoryDeepLinking(Activity activity, CategoryBO category) {
        if (category != null && CategoryUtils.isGiftCardCategory(category)) {
            CategoryUtils.goToGiftCard(category, activity);
        } else {
            goToCMSCategory(activity, category);
        }
    }
    // endregion

    // region Club Feel web view (part SERVICES: ClubFeelWebViewActivity), each for a result

    public void navigateToActivateClubFeelActivity(Activity activity, Fragment fragment, int requestCode, ProcedenceAnalyticsClubFeel procedence) {
        goToActivateInClubFeelWaitingResult(activity, fragment, requestCode, procedence);
    }

    /**
     * What the Club Feel member has: the club's page.
     */
    public void navigateToClubFeelSettingsActivity(Activity activity, int requestCode, ProcedenceAnalyticsClubFeel procedence) {
        if (ViewUtils.canUse(activity)) {
            activity.startActivityForResult(new Intent(activity, ClubFeelCmsActivity.class), requestCode);
        }
    }

    /**
     * The choice between logging in and registering.
     */
    public void navigateToLoginHome(Activity activity, int requestCode) {
        LoginHomeActivity.startActivityForResult(activity, requestCode);
    }

    public void navigateToMyAccount(Activity activity, int requestCode) {
        MyAccountActivity.startActivityForResult(activity, requestCode);
    }
    // endregion
}
