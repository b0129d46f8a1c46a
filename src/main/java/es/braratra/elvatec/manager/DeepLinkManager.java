/*
 * Routes an incoming app link or a bare path to a screen. openDeepLink stores the URI path in the
 * path field and reports the link to analytics. When a store is selected, it matches the URI to a
 * DeepLink value and branches to a navigation call. Links with no specific match are parsed for
 * category and product ids with getCategoryId and getProductId. openPath applies the same parsing
 * to a plain path and hands unmatched input to a DeepLinkMatchingFallback or the home screen.
 * Category, product and QR routes fetch data through useCaseHandler and navigate from the
 * callbacks, and most routes finish whichever activity the application reports as current at that
 * moment.
 */
package es.braratra.elvatec.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import es.braratra.android.project.features.wishlist.ui.activity.WishlistSharedTokenActivity;
import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.Gender;
import es.braratra.elvatec.constants.enums.GiftCardCategoryKeySuffixEnum;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.TeenUserTypeEnum;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.teenpay.TeenPaySponsorBO;
import es.braratra.elvatec.data.bo.teenpay.TeenPayTeenagerBO;
import es.braratra.elvatec.data.logic.CmsCategoryActionsChecker;
import es.braratra.elvatec.data.repository.RepositoryCallback;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList;
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.GetWsCategoryUC;
import es.braratra.elvatec.task.usecases.GetWsProductByPartNumberUC;
import es.braratra.elvatec.task.usecases.GetWsProductDetailUC;
import es.braratra.elvatec.task.usecases.GetWsProductStockListUC;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.activitystarter.AndroidArguments;
import es.braratra.elvatec.ui.base.activity.LookbookWebViewActivity;
import es.braratra.elvatec.ui.category.controller.CategoryManager;
import es.braratra.elvatec.ui.deeplink.callback.DeepLinkMatchingFallback;
import es.braratra.elvatec.ui.deeplink.util.DeepLink;
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity;
import es.braratra.elvatec.ui.product.controller.ProductManager;
import es.braratra.elvatec.ui.product.controller.ProductStockFilter;
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity;
import es.braratra.elvatec.ui.purchase.activity.ReceiptDetailActivity;
import es.braratra.elvatec.ui.teenpay.repository.TeenPayRepository;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.util.NumberUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.cookie.CookieUtils;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.jsoup.helper.StringUtil;

/**
 * Resolves incoming deep links and navigates to the matching screen.
 */
public class DeepLinkManager {

    // region members
    protected String path;
    /**
     * Query parameter name read for the color in both the product detail route and the Facebook
     * product route.
     */
    private static final String COLOR_ID = "colorId";
    /**
     * Zero stands for "no category": navigateToCategory only requests ids above it, and product
     * detail requests and opened products are given it as their category.
     */
    public static final long DEFAULT_CATEGORY_ID = 0L;
    private static String EDITORIAL = "-";
    /**
     * Marker that ends the category id in getCategoryId and starts the product id in getProductId;
     * both compare it ignoring case, so "P" counts too.
     */
    private static String PRODUCT_INIT = "p";
    /**
     * Marker that ends an id in both path parsers, as in the ".html" of "-c12p34.html".
     */
    private static String URL_FINISH = ".";
    /**
     * Query parameter name whose mere presence, with any value or none, sets the new-collection
     * flag in goToCategoryDeepLinking.
     */
    public static final String NEWCOLLECTION = "NEWCOLLECTION";
    /**
     * Query parameter read by getNavigationFromGoToPurchases, used only when no orderId is
     * present.
     */
    public static final String RECEIPT_UID = "receiptUID";
    /**
     * Query parameter naming an order; for purchases links it takes precedence over the receipt
     * parameter.
     */
    public static final String ORDER_ID = "orderId";
    /**
     * Query parameter name whose presence sets the sales flag in goToCategoryDeepLinking; the
     * lookup is case-sensitive, so "sales" does not match.
     */
    public static final String SALES = "SALES";
    /**
     * Substring of a path that openPath sends to the gift card screen with the physical key.
     */
    private static final String PHYSICAL_GIFT_CARD_PATH = "physical-card.html";
    private static final String VIRTUAL_GIFT_CARD_PATH = "virtual-card.html";
    /**
     * Log tag used when the stock request fails.
     */
    private static final String TAG = "DeepLinkManager";

    // endregion

    // region injected
    @Inject
    SessionData sessionData;
    @Inject
    NavigationManager navigationManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    DashboardManager categoryDashManager;
    @Inject
    GetWsProductDetailUC getWsProductDetailUC;
    @Inject
    GetWsProductStockListUC getWsProductStockListUC;
    @Inject
    GetWsProductByPartNumberUC mGetWsProductByPartNumberUC;
    /**
     * Looks up sponsor or teen records for TeenPay request links; results arrive through
     * RepositoryCallback.onChange.
     */
    @Inject
    TeenPayRepository teenPayRepository;
    @Inject
    CategoryManager categoryManager;
    @Inject
    ProductManager productManager;
    @Inject
    GetWsCategoryUC getWsCategoryUC;
    /**
     * Receives the cps cookie set from private sales links.
     */
    @Inject
    CookieManager cookieManager;
    /**
     * Runs the category, product, part number and stock use cases whose callbacks perform the
     * navigation.
     */
    @Inject
    UseCaseHandler useCaseHandler;
    // endregion

    public void openDeepLink(Uri uri, Uri referringUri, boolean isDeepLink) {

        // The path is kept in the field because the QR branch and the final fallback branch read
        // it after dispatch.
        path = uri.getPath();

        // Analytics is told about the link before the store check, so it is reported even when the
        // user is sent to store selection.
        setDeepLinkFlow(uri, referringUri, isDeepLink);

        // Without a selected store, the link is not processed at all and the user goes to store
        // selection.
        if (sessionData.getStore() != null) {

            // The private sales and reset password checks below are plain ifs outside the else-if
            // chain. After running them, the link still passes through the chain. A private sales
            // link therefore ends in the path parsing branch unless it carries a youpay parameter.
            DeepLink deepLink = DeepLink.findByUri(uri);

            // PROMOTIONS
            if (deepLink == DeepLink.PRIVATE_SALES) {

                // The cookie is added only when cps is present; cpsValue may still be null and is
                // passed as is.
                String cps = uri.getQueryParameter("cps");
                String cpsValue = uri.getQueryParameter("cpsvalue");
                if (cps != null) {
                    CookieUtils.addCookie(cookieManager, uri, cps, cpsValue);
                }
                sessionData.setLockedApp(false);
            }

            // The activity is finished even when no hash is found, so a reset link without a hash
            // just closes the current screen.
            if (deepLink == DeepLink.RESET_PASSWORD_BY_HASH) {
                String hash = getHashCodeFromUrlIfAny(uri);
                if (!TextUtils.isEmpty(hash)) {
                    navigationManager.goToResetPasswordByHash(getActivity(), hash);
                }
                finishCurrentActivity();
            }

            if (deepLink == DeepLink.OPEN_SCAN_AND_SHOP){
                navigationManager.goToProductScanActivity(getActivity());
                finishCurrentActivity();
            }else if(deepLink == DeepLink.OPEN_WALLET){

                // Both outcomes finish the current activity; without wallet support the user only
                // sees a short toast.
                if(sessionData.getStore().getWalletEnabled()){
                    navigationManager.goToWallet(getActivity());
                    finishCurrentActivity();
                }else{
                    Toast.makeText(getActivity(), ResourceUtil.getString(R.string.no_wallet_available), Toast.LENGTH_SHORT).show();
                    finishCurrentActivity();
                }

            }else if(uri.getQueryParameter("youpay")!=null){
                // A youpay query parameter wins over every DeepLink type checked after this point.
                // Any such link, other than scan or wallet links, goes to TeenPay.
                youpayDeepLink(uri);
            }else if(deepLink == DeepLink.OPEN_PRIVACY_POLICY){
                navigationManager.goToPrivacyPolicy(getActivity());
                finishCurrentActivity();
            }else if (deepLink == DeepLink.APP_DOWNLOAD_CHINA) {
                navigateToHome();
            }else if (deepLink == DeepLink.YOUPAY) {
                youpayDeepLink(uri);
            }else if (deepLink == DeepLink.CATEGORY) {
                categoryDeepLink(uri);
            }else if(deepLink == DeepLink.FB_CATEGORY){
                goToCategoryFromFacebookDeepLink(uri);
            }else if (deepLink == DeepLink.WISHLIST) {
                wishlistDeepLink(uri);
            }else if(deepLink == DeepLink.CATEGORY_PRODUCT){
                categoryProductDeepLink(uri.toString());
            }else if (deepLink == DeepLink.FB_PRODUCT) {
                goToProductFromFacebookDeepLink(uri);
            }  else if (deepLink == DeepLink.SUBSCRIBE_NEWSLETTER) {
                navigationManager.goToNewsletter(getActivity(), true);
                finishCurrentActivity();
            }  else if (deepLink == DeepLink.UNSUBSCRIBE_NEWSLETTER) {
                navigationManager.goToNewsletter(getActivity(), false);
                finishCurrentActivity();
            } else if (deepLink == DeepLink.UNSUBSCRIBE_BSCS) {
                String hash = uri.getQueryParameter("hashValue");
                navigationManager.goToUnsubscribeBscs(getActivity(), hash);
                finishCurrentActivity();
            }else if(deepLink == DeepLink.SHOWCONTACT_ONLINE_POPUP_FORM){
                navigationManager.goToContact(getActivity());
                finishCurrentActivity();
            }else if(deepLink == DeepLink.CONTACT) {
                navigationManager.goToContact(getActivity());
                finishCurrentActivity();
            } else if (deepLink == DeepLink.MY_ACCOUNT) {
                navigationManager.goToMyAccount(getActivity());
                finishCurrentActivity();
            } else if (deepLink == DeepLink.MY_ACCOUNT_ORDERS || deepLink == DeepLink.MY_SHOPPINGS) {
                // Orders and shoppings links share one flow that picks an order, a receipt or the
                // purchases list from query parameters.
                goToPurchases(uri);
            } else if (DeepLink.findByUri(uri) == DeepLink.MY_DEALS) {
                // This branch calls findByUri again rather than using deepLink, which holds the
                // result of the same call on the same uri.
                navigationManager.goToMyPurchases(getActivity());
                finishCurrentActivity();
            } else if (deepLink == DeepLink.QR_LINK) {
                //split the path and take the last position as the product part number
                if(path != null) {
                    // For "/qr/12345/", split drops the trailing empty string and gives ["", "qr",
                    // "12345"], so the part number is "12345". If the last segment is not all
                    // digits, no navigation happens and the activity stays open.
                    String[] pathSplit = path.split("/");
                    if (pathSplit.length > 0 && StringUtil.isNumeric(pathSplit[pathSplit.length - 1])) {
                        String qrProductPartNumber = pathSplit[pathSplit.length - 1];
                        requestProductDetailByPartnumber(qrProductPartNumber);
                    }
                }
            } else if (deepLink == DeepLink.STORE_LOCATOR || deepLink == DeepLink.NEWSLETTER_STORE_LOCATOR) {
                navigationManager.goToStores(getActivity());
                finishCurrentActivity();
            } else if (deepLink == DeepLink.FAQS || deepLink == DeepLink.NEWSLETTER_FAQS) {
                navigationManager.goToFaqs(getActivity(), uri.toString());
                finishCurrentActivity();
            } else if (deepLink == DeepLink.SHOPCART) {
                goToCart();
                finishCurrentActivity();
            } else if (deepLink == DeepLink.CART) {
                navigationManager.goToCartDeep(getActivity());
                finishCurrentActivity();
            } else if (deepLink == DeepLink.DOWNLOAD_APP) {
                navigateToHome();
            } else if (deepLink == DeepLink.NEWSLETTER) {
                navigationManager.goToNewsletter(getActivity());
                finishCurrentActivity();
            } else if (deepLink == DeepLink.NEWSLETTER_REDIRECTION || deepLink == DeepLink.NEWSLETTER_PAPER) {
                navigationManager.goToNewsletterPaper(getActivity(), uri.toString(), true);
                finishCurrentActivity();
            }else if (deepLink == DeepLink.HOME_SECTION_WOMEN) {
                sessionData.setDataPersist("selectedGender", SessionData.GenderCms.WOMEN.getGender());
                navigateToHome();
            } else if (deepLink == DeepLink.HOME_SECTION_MEN) {
                sessionData.setDataPersist("selectedGender", SessionData.GenderCms.MEN.getGender());
                navigateToHome();
            } else if (deepLink == DeepLink.HOME_SECTION_BG) {
                sessionData.setDataPersist("selectedGender", SessionData.GenderCms.BG.getGender());
                navigateToHome();
            } else if (deepLink == DeepLink.GIFT_LIST_INVITATION) {
                // The gift list flow passes the sharedToken, possibly null, and does not finish
                // the current activity.
                String sharedToken = uri.getQueryParameter("sharedToken");
                navigationManager.goToGiftListCode(getActivity(), sharedToken);
            }else if(deepLink == DeepLink.HOME_LANGUAGE){
                // The language is the whole path with every slash removed and upper-cased, so
                // "/es/" gives "ES". This is used only when the home_deeplink_to_select_store flag
                // is on.
                if (uri.getPath() != null && uri.getPath().contains("/")
                        && ResourceUtil.getBoolean(R.bool.home_deeplink_to_select_store)) {
                    String language = uri.getPath().replace("/", "").toUpperCase();
                    navigationManager.goToSelectStore(getActivity(), language, true, true);
                }else{
                    navigateToHome();
                }
            }else {

                // isNotAlfaNum returns true only when every character is a letter or digit. A path
                // with a slash therefore takes the parsing branch, while "abc123" goes home.
                if (isNotAlfaNum(path)) {
                    navigateToHome();
                } else {
                    String categoryId = getCategoryId(path);
                    // Category stays 1 when the path has no category id or the id does not parse
                    // as a long. It is then compared with the brand's gender-home ids.
                    Long category = 1L;
                    if (!"".equalsIgnoreCase(categoryId)) {
                        try {
                            category = Long.parseLong(categoryId);
                        } catch (Exception e) {
                            AppUtils.log(e);
                        }
                    }

                    String productId = getProductId(path);

                    // The order is: gender-home ids go home, then a product id opens the product,
                    // and otherwise the raw category id string is tried.
                    if (BrandConstants.DL_MAIN_WOMAN.equals(category)) {
                        selectGenderAndGoHome(uri, Gender.FEMALE);
                    } else if (BrandConstants.DL_MAIN_MAN.equals(category)) {
                        selectGenderAndGoHome(uri, Gender.MALE);
                    } else if (!productId.equalsIgnoreCase("")) {
                        navigateToProductDetail(uri, productId);
                    } else {
                        // An empty categoryId reaches navigateToCategory too, which sends the user
                        // home because the id defaults to zero.
                        navigateToCategory(uri, categoryId, null, true);
                    }
                }
            }
        }else{
            navigationManager.goToSelectStore(getActivity());
        }
    }

    /**
     * Routes an orders link to the order detail, the receipt detail or the purchases list when
     * logged in, or to login otherwise. It finishes the current activity in every case.
     */
    private void goToPurchases(Uri uri) {
        // The returned constant carries the id as its value. With neither parameter present, the
        // value is null, which selects the purchases list below.
        NavigationFrom navigationFrom = getNavigationFromGoToPurchases(uri);
        String valueNavigationFrom = navigationFrom.getValue();
        if (sessionData.isUserLogged()) {
            if (TextUtils.isEmpty(valueNavigationFrom)) {
                navigationManager.goToMyPurchases(getActivity(), 1, true, true);
            } else {
                if (navigationFrom == NavigationFrom.ORDER_DEEP) {
                    navigationManager.goToOrderDetail(getActivity(), valueNavigationFrom);
                } else {
                    ReceiptDetailActivity.startActivity(getActivity(), valueNavigationFrom, true);
                }
            }
        } else {
            // The login form receives the NavigationFrom with its stored id, so the same target
            // can be reached after logging in.
            navigationManager.goToLoginForm(getActivity(), navigationFrom, false);
        }
        finishCurrentActivity();
    }

    /**
     * Chooses the route from query parameters: orderId first, then receiptUID, then ORDER_DEEP
     * with a null value. The id is set on the enum constant itself, which is what callers read
     * back through getValue.
     */
    private NavigationFrom getNavigationFromGoToPurchases(Uri uri) {
        NavigationFrom navigationFrom;
        String orderId = uri.getQueryParameter(ORDER_ID);
        if (! TextUtils.isEmpty(orderId)) {
            navigationFrom = NavigationFrom.ORDER_DEEP;
            navigationFrom.setValue(orderId);
        } else {
            String receiptUid = uri.getQueryParameter(RECEIPT_UID);
            if (! TextUtils.isEmpty(receiptUid)) {
                navigationFrom = NavigationFrom.RECEIPT_DEEP;
                navigationFrom.setValue(receiptUid);
            } else {
                navigationFrom = NavigationFrom.ORDER_DEEP;
                navigationFrom.setValue(null);
            }
        }
        return navigationFrom;
    }

    /**
     * Searches the whole link string, not only the path. For "...-p5678.html?colorId=800" the
     * first "p" plus digits match gives product 5678, and the color match gives "800".
     */
    private void categoryProductDeepLink(String deepLink){
        Pattern pattern = Pattern.compile("p[0-9]+");
        Matcher productIdDeepLinkMatcher = pattern.matcher(deepLink);
        // Nothing happens when no "p" plus digits match exists or the current activity fails
        // ViewUtils.canUse.
        if (productIdDeepLinkMatcher.find() && ViewUtils.canUse(getActivity())) {
            Long productId = Long.parseLong(productIdDeepLinkMatcher.group(0).substring(1));
            String colorId = null;
            Pattern colorIdPattern = Pattern.compile("colorId=[0-9]+");
            Matcher colorIdMatcher = colorIdPattern.matcher(deepLink);
            if (colorIdMatcher.find()){
                // group(0) is the whole "colorId=800" match, so it is split on "=" and the number
                // kept when index 1 exists.
                colorId = colorIdMatcher.group(0);
                String[] colorIdSplitted = colorId.split("=");
                if(CollectionExtensions.checkIndex(colorIdSplitted, 1)){
                    colorId = colorIdSplitted[1];
                }
            }
            ProductDetailActivity.startInSingleProductMode(new ProductDetailActivity.ProductDetailActivityStarter<>(
                    new AndroidArguments.StartActivity(getActivity()),
                    new ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(productId, colorId,
                            ProcedenceAnalyticList.DEEPLINK))
            );
            getActivity().finish();
        }
    }

    /**
     * Facebook product links carry the product id as the last path segment and the color as the
     * colorId query parameter. The link is dropped when there is no segment or the activity fails
     * ViewUtils.canUse.
     */
    private void goToProductFromFacebookDeepLink(Uri uri) {
        Activity activity = getActivity();
        if (!ViewUtils.canUse(activity)) {
            return;
        }
        String productId = uri.getLastPathSegment();
        if (productId != null) {
            // The segment goes through NumberUtils.asLong with 0L as its second argument, and no
            // product data is fetched before opening the detail screen.
            ProductDetailActivity.startInSingleProductMode(new ProductDetailActivity.ProductDetailActivityStarter<>(
                    new AndroidArguments.StartActivity(activity),
                    new ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(NumberUtils.asLong(productId, 0L), uri.getQueryParameter(COLOR_ID), ProcedenceAnalyticList.DEEPLINK))
            );
            activity.finish();
        }
    }
    private void wishlistDeepLink(Uri uri){
        String deepLink = uri.toString();
        String[] wishlistParts = deepLink.split("/wishlist/");
        if (!CollectionExtensions.checkIndex(wishlistParts, 1)) {
            navigateToHome();
            return;
        }
        String wishlistCode = wishlistParts[1];
        WishlistSharedTokenActivity.startActivity(getActivity(), wishlistCode);
    }

    /**
     * Takes the first "c" plus digits anywhere in the link, so ".../shoes-c1234.html" gives
     * "1234". With no match, nothing happens and the activity stays open.
     */
    private void categoryDeepLink(Uri uri){
        String deepLink = uri.toString();
        Pattern pattern = Pattern.compile("c[0-9]+");
        Matcher categoryIdDeepLinkMatcher = pattern.matcher(deepLink);
        if (categoryIdDeepLinkMatcher.find()) {
            navigateToCategory(uri, categoryIdDeepLinkMatcher.group(0).substring(1), null, true);
        }
    }

    /**
     * The last path segment is used as the category id; a null or non-numeric segment leads
     * navigateToCategory to go home.
     */
    private void goToCategoryFromFacebookDeepLink(Uri uri){
        String categoryId = uri.getLastPathSegment();
        navigateToCategory(uri, categoryId, null, true);
    }

    /**
     * Returns the hash query parameter, or "" when it is missing or empty, so callers only need an
     * emptiness check.
     */
    private String getHashCodeFromUrlIfAny(Uri deepLink) {
        return doesUriContainsHash(deepLink) ? deepLink.getQueryParameter("hash") : "";
    }

    private boolean doesUriContainsHash(Uri deepLink) {
        return ! TextUtils.isEmpty(deepLink.getQueryParameter("hash"));
    }

    /**
     * When orderId is present, an existing TeenPay order is opened and youpayId is ignored;
     * otherwise the request flow runs with youpayId.
     */
    private void youpayDeepLink(Uri uri){
        String youpayId = uri.getQueryParameter("youpayId");
        String orderRef = uri.getQueryParameter("orderId");

        boolean isUserLogged = sessionData.isUserLogged();

        if (orderRef!=null) {

            goToTeenPayOrder(orderRef, isUserLogged);

        }else {
            goToTeenPayRequest(youpayId, isUserLogged);
        }

    }

    /**
     * The order reference travels on the YOUPAY_ORDER constant, so login can continue to the same
     * order. Both branches finish the current activity.
     */
    private void goToTeenPayOrder(String orderRef, boolean isUserLogged) {
        NavigationFrom navigationFrom = NavigationFrom.YOUPAY_ORDER;
        navigationFrom.setValue(orderRef);

        if (!isUserLogged) {
            navigationManager.goToLoginForm(getActivity(), navigationFrom, false);
            finishCurrentActivity();
        } else {
            PurchaseDetailActivity.startActivity(getActivity(), 0, orderRef, true);
            finishCurrentActivity();
        }
    }

    /**
     * A youpayId that is not a valid long is logged and treated as missing, which leads to the
     * general TeenPay screen.
     */
    private void goToTeenPayRequest(String youpayId, boolean isUserLogged) {
        NavigationFrom navigationFrom = NavigationFrom.YOUPAY_REQUEST;
        navigationFrom.setValue(youpayId);

        if (!isUserLogged) {
            navigationManager.goToLoginForm(getActivity(), navigationFrom, false);
            finishCurrentActivity();
        } else {

            // The user is read only on the logged-in branch, where getUser is expected to be set.
            TeenUserTypeEnum userType = sessionData.getUser().getTeenUserTypeEnum();
            Long youpayLongId = null;
            try {
                if (youpayId != null) {
                    youpayLongId = Long.parseLong(youpayId);
                }
            } catch (NumberFormatException e) {
                AppUtils.log(e);
            }

            // The sponsor and teen lookups run only with a numeric youpayId, the
            // teenpay_row_user_list_click flag on and a matching user type. Every other case opens
            // the general TeenPay screen.
            if (youpayLongId != null && ResourceUtil.getBoolean(R.bool.teenpay_row_user_list_click) && userType == TeenUserTypeEnum.TEEN_SPONSOR_USER) {
                // Is sponsor
                teenPayRepository.getTeenById(youpayLongId, new RepositoryCallback<TeenPayTeenagerBO>() {
                    @Override
                    public void onChange(Resource<TeenPayTeenagerBO> resource) {
                        // Only a SUCCESS status navigates; for any other status this callback does
                        // nothing and the current activity stays open. A successful empty result
                        // falls back to the general TeenPay screen.
                        if (resource.status == Status.SUCCESS) {

                            if (resource.data != null) {
                                navigationManager.goToTeenPayTeenDetail(getActivity(), resource.data, true);
                                finishCurrentActivity();
                            } else {
                                navigationManager.goToTeenPay(getActivity(), true);
                                finishCurrentActivity();
                            }
                        }
                    }
                });
            } else if (youpayLongId != null && ResourceUtil.getBoolean(R.bool.teenpay_row_user_list_click) && userType == TeenUserTypeEnum.TEEN_USER) {
                // Is teen
                teenPayRepository.getSponsorById(youpayLongId, new RepositoryCallback<TeenPaySponsorBO>() {
                    @Override
                    public void onChange(Resource<TeenPaySponsorBO> resource) {
                        // Mirrors the sponsor case: success with data opens the sponsor detail,
                        // success without data opens TeenPay, and other statuses do nothing.
                        if (resource.status == Status.SUCCESS) {
                            if (resource.data != null) {
                                navigationManager.goToTeenPaySponsorDetail(getActivity(), resource.data, true);
                                finishCurrentActivity();
                            } else {
                                navigationManager.goToTeenPay(getActivity(), true);
                                finishCurrentActivity();
                            }
                        }
                    }
                });
            } else {
                navigationManager.goToTeenPay(getActivity(), true);
                finishCurrentActivity();
            }
        }
    }

    /**
     * The activity is read from the application on each call, so code running in async callbacks
     * acts on whatever activity is current when the callback fires.
     */
    protected Activity getActivity() {
        return QuaravoApplication.get().getCurrentActivity();
    }

    /**
     * Here the uri and gender are not used; the method only goes home. It is protected, so a
     * subclass may override it.
     */
    protected void selectGenderAndGoHome(Uri uri, Gender gender){
        navigateToHome();
    }

    /**
     * Resolves a bare path, with no Uri, using the same id parsing as openDeepLink's last branch.
     * Unmatched input goes to the fallback instead of always going home.
     */
    public void openPath(String path, DeepLinkMatchingFallback deepLinkMatchingFallback) {

        // Clears any Uri data left on the analytics manager, since a path carries none.
        analyticsManager.setUriData(null);

        if (sessionData.getStore() != null) {

            if (isNotAlfaNum(path)) {
                doFallback(deepLinkMatchingFallback);
            } else {
                String categoryId = getCategoryId(path);
                Long category = 1L;
                if (!"".equalsIgnoreCase(categoryId)) {
                    try {
                        category = Long.parseLong(categoryId);
                    } catch (Exception e) {
                        AppUtils.log(e);
                    }
                }

                String productId = getProductId(path);

                // Unlike openDeepLink, the category is checked before the product here, so a path with
                // both ids opens the category. A gender-home category id falls back instead of
                // navigating.
                if (BrandConstants.DL_MAIN_WOMAN.equals(category) || BrandConstants.DL_MAIN_MAN.equals(category)) {
                    doFallback(deepLinkMatchingFallback);
                } else if (!TextUtils.isEmpty(categoryId)) {
                    navigateToCategory(null, categoryId, null, true);
                } else if (!productId.equalsIgnoreCase("")) {
                    navigateToProductDetail(null, productId);
                } else if (path.contains(PHYSICAL_GIFT_CARD_PATH) || path.contains(VIRTUAL_GIFT_CARD_PATH)) {
                    // The gift card check runs only when the path yields neither a category nor a
                    // product id.
                    navigationManager.goToGiftCardDetailActivity(getActivity(), getVirtualGiftCardKeyByPath(path));
                } else {
                    doFallback(deepLinkMatchingFallback);
                }
            }
        }else{
            navigationManager.goToSelectStore(getActivity());
        }
    }

    /**
     * A path containing both card names gets the physical key, because the physical check comes
     * first.
     */
    private String getVirtualGiftCardKeyByPath(String path) {
        return  (path.contains(PHYSICAL_GIFT_CARD_PATH)) ? GiftCardCategoryKeySuffixEnum.PHYSICAL.toString() : GiftCardCategoryKeySuffixEnum.VIRTUAL.toString();
    }

    /**
     * With a null fallback, any unmatched path sends the user home through doFallback.
     */
    public void openPath(String path) {
       openPath(path, null);
    }

    /**
     * A non-null fallback replaces navigation entirely. Home is opened only when the caller
     * supplied none.
     */
    private void doFallback(DeepLinkMatchingFallback deepLinkMatchingFallback){
        if (deepLinkMatchingFallback != null) {
            deepLinkMatchingFallback.onMatchingUriFailed();
        } else {
            navigateToHome();
        }
    }

    /**
     * Returns false at the first character that is not a letter or digit. It returns true for an
     * empty string or one made only of letters and digits, and callers treat true as "cannot
     * parse".
     */
    public boolean isNotAlfaNum(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isLetterOrDigit(input.charAt(i))) { //entra si no es alfanum
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the digits that follow a lowercase "c". After the first such digit, every later
     * digit is added, and other characters are skipped until "p", "P" or "." ends the scan. For
     * example, "-c1234p5678.html" gives "1234" and "c12-34." gives "1234". A path with no "c"
     * before a digit gives "".
     */
    public String getCategoryId(String input) {
        String categoryId = "";
        boolean find = false;
        boolean initNumberFound = false;

        for (int i = 0; i < input.length(); i++) {
            char caracter = input.charAt(i);
            // i > 0 is needed because the check reads the previous character; a digit at index 0
            // can never start an id.
            if (Character.isDigit(caracter) && i > 0 && (String.valueOf(input.charAt(i - 1)).equals("c") || initNumberFound)) {

                initNumberFound = true;
                categoryId += caracter;
                find = true;
            } else if (find && (PRODUCT_INIT.equalsIgnoreCase(Character.toString(caracter)) || URL_FINISH.equalsIgnoreCase(Character.toString(caracter)))) {
                break;
            }

        }
        return categoryId;
    }

    /**
     * Once any digit has been seen, the next "p" or "P" starts the id. Every later character that
     * is not "p" or "P" is appended until ".". For example, "-c1234p5678.html" gives "5678".
     * Letters after the "p" are kept, so the result may not be numeric, and
     * navigateToProductDetail then goes home.
     */
    public String getProductId(String input) {
        String categoryId = "";
        boolean find = false;
        boolean init = false;

        for (int i = 0; i < input.length(); i++) {
            char caracter = input.charAt(i);

            if (Character.isDigit(caracter)) {
                find = true;
            }

            if (find && PRODUCT_INIT.equalsIgnoreCase(Character.toString(caracter))) {
                init = true;
            }
            if (init && !PRODUCT_INIT.equalsIgnoreCase(Character.toString(caracter))) {
                if (URL_FINISH.equalsIgnoreCase(Character.toString(caracter))) {
                    break;
                } else {
                    categoryId += caracter;
                }
            }
        }
        return categoryId;
    }


    // region navigation methods
    protected void navigateToHome() {
        // The launcher is opened first and the current activity finished afterwards. The launcher
        // is started only when the current activity passes ViewUtils.canUse.
        Activity activityChecked = getActivity();
        if (ViewUtils.canUse(activityChecked)) {
            navigationManager.goToLauncherActivity(getActivity());
            finishCurrentActivity();
        }
    }

    /**
     * Re-reads the current activity at call time and finishes it only when ViewUtils.canUse
     * accepts it.
     */
    protected void finishCurrentActivity() {
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            activity.finish();
        }
    }

    /**
     * Parses the id and starts the async product fetch. For example, "5678" becomes 5678L, while a
     * non-numeric id such as "56ab" is logged and sends the user home.
     */
    public void navigateToProductDetail(Uri data, String productId) {
        String colorId = null;
        // Links from openPath have no Uri, so no color is taken.
        if (data != null) {
            colorId = data.getQueryParameter(COLOR_ID);
        }

        try {
            Long productIdLong = Long.parseLong(productId);
            goToProductDetail(getActivity(), productIdLong, colorId);
        } catch (Exception e) {
            AppUtils.log(e);
            navigateToHome();
        }
    }

    /**
     * catId is parsed first; an empty id becomes zero and a non-numeric id throws. Both cases, and
     * any id of zero or below, go home without a request. Otherwise the category is fetched and
     * the result decides between a web view, the category screen and the editorial or gift card
     * screen. When finish is true, the current activity is finished after that choice.
     */
    public void navigateToCategory(final Uri data, final String catId, final CategoryBO categoryOs, final boolean finish) {
        try {
                Long category = DEFAULT_CATEGORY_ID;
                if (!TextUtils.isEmpty(catId)) {
                    category = Long.parseLong(catId);
                }

                if (category > DEFAULT_CATEGORY_ID) {

                    useCaseHandler.execute(getWsCategoryUC,
                            new GetWsCategoryUC.RequestValues(category, CmsCategoryActionsChecker.shouldProcessCmsExtraActionsOverCategories()),
                            new UseCaseUiCallback<GetWsCategoryUC.ResponseValue>() {

                                @Override
                                protected void onUiSuccess(GetWsCategoryUC.ResponseValue response) {
                                    // Success still goes home when the category is missing or has
                                    // id zero.
                                    if ((response.getCategory() != null) && (DEFAULT_CATEGORY_ID != response.getCategory().getId()) && !catId.isEmpty()) {
                                        String viewParameter = "";
                                        // A "tipology" query parameter, when present and
                                        // non-empty, overrides catId as the view category id.
                                        if (data != null && ! TextUtils.isEmpty(data.getQueryParameter("tipology"))) {
                                            viewParameter = data.getQueryParameter("tipology");
                                        }

                                        //Cada category debe de tener su viewCategoryId
                                        CategoryBO category = response.getCategory();
                                        // The view category id is filled only when the response
                                        // has none. A non-numeric tipology makes the first parse
                                        // throw, and the catch then falls back to catId, which
                                        // already parsed successfully above.
                                        if(category.getViewCategoryId() == null){
                                            try{
                                                if (!TextUtils.isEmpty(viewParameter)) {
                                                    category.setViewCategoryId(Long.parseLong(viewParameter));
                                                } else {
                                                    category.setViewCategoryId(Long.parseLong(
                                                            catId));
                                                }
                                            }catch(Exception e){
                                                category.setViewCategoryId(Long.parseLong(catId));
                                            }
                                        }
                                        // A view category id longer than 12 characters, for
                                        // example 1234567890123, sends the user home instead.
                                        if(category.getViewCategoryId().toString().length() > 12){
                                            DeepLinkManager.this.navigateToHome();
                                        }else {
                                            // Lookbook or HTML-content categories open in a web
                                            // view only while the current activity exists and is
                                            // not finishing.
                                            if (category.isLookbookDeeplink(ResourceUtil.getBoolean(R.bool.ignore_checking_key_for_category_type_2)) || category.isCategoryWithContentHtml()) {
                                                if (getActivity() != null && !getActivity().isFinishing()) {
                                                    LookbookWebViewActivity.startUrl(getActivity(), category, true,
                                                            WebViewContent.NOTHING_TO_BE_TRACKED);
                                                }
                                            } else if (!category.isEditorialDeepLink() && !CategoryUtils.isGiftCardCategory(category)) {
                                                // Regular categories go through the variant that
                                                // also passes the original category, the sales and
                                                // new-collection flags and the finish flag.
                                                goToCategoryDeepLinking(category, categoryOs, data, finish);
                                            } else {
                                                navigationManager.goToCategoryDeepLinking(getActivity(), category);
                                            }
                                        }

                                    } else {
                                        navigateToHome();
                                    }
                                    if (finish){
                                        finishCurrentActivity();
                                    }
                                }

                                @Override
                                protected void onUiError(UseCaseErrorBO useCase) {
                                    // Errors show the description, then go home and finish the
                                    // current activity.
                                    DeepLinkManager.this.onError(useCase.getDescription());
                                }
                            });
                } else {
                    navigateToHome();
                }
        } catch (Exception e) {
            navigateToHome();
        }
    }

    /**
     * The toast uses the application context rather than the current activity, which
     * navigateToHome and finishCurrentActivity then close.
     */
    private void onError(String errorMessage){
        Toast.makeText(QuaravoApplication.get(), errorMessage, Toast.LENGTH_SHORT).show();
        navigateToHome();
        finishCurrentActivity();
    }

    /**
     * Looks up a product by the QR part number. Only a product with an image goes on to the stock
     * request, and its own id is used with no color. Otherwise nothing further happens.
     */
    private void requestProductDetailByPartnumber(String partNumber) {
        GetWsProductByPartNumberUC.RequestValues requestValues = new GetWsProductByPartNumberUC.RequestValues(partNumber);
        useCaseHandler.execute(mGetWsProductByPartNumberUC, requestValues, new UseCase.UseCaseCallback<GetWsProductByPartNumberUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWsProductByPartNumberUC.ResponseValue response) {
                ProductBundleBO product = response.getProduct();

                if (ProductUtils.hasImage(product)) {
                    loadStockAndOpenProductDetail(product, product.getId(), null);
                }
            }

            @Override
            public void onError(UseCaseErrorBO useCaseError) {
                DeepLinkManager.this.onError(useCaseError.getDescription());
            }
        });
    }

    /**
     * Product links are always requested with the default category id. Only a product with colors
     * continues to the stock request; otherwise the callback ends without navigating.
     */
    private void goToProductDetail(final Context context, final Long productId, final String colorId) {
        useCaseHandler.execute(getWsProductDetailUC, new GetWsProductDetailUC.RequestValues(DEFAULT_CATEGORY_ID, productId),
                new UseCaseUiCallback<GetWsProductDetailUC.ResponseValue>() {
                    @Override
                    protected void onUiSuccess(GetWsProductDetailUC.ResponseValue response) {
                        ProductBundleBO product = response.getProduct();
                        if(product.hasColors()){
                            loadStockAndOpenProductDetail(product, productId, colorId);
                        }
                    }

                    @Override
                    protected void onUiError(UseCaseErrorBO error) {
                        // An error with no description is ignored, leaving the current screen
                        // open.
                        if(error != null && !TextUtils.isEmpty(error.getDescription())) {
                            DeepLinkManager.this.onError(error.getDescription());
                        }
                    }
                });
    }

    /**
     * Filters the product's stock with the response, then checks it still has the minimum detail
     * data. If it does, the product is prepared and the detail screen opened; if not, a "no items"
     * error is shown and the user goes home.
     */
    private void loadStockAndOpenProductDetail(final ProductBundleBO productBO, final Long productId, final String colorId) {
        GetWsProductStockListUC.RequestValues requestValues = new GetWsProductStockListUC.RequestValues(productBO);
        useCaseHandler.execute(getWsProductStockListUC, requestValues,
                new UseCaseUiCallback<GetWsProductStockListUC.ResponseValue>() {
                    @Override
                    public void onUiSuccess(GetWsProductStockListUC.ResponseValue response) {
                        ProductStockFilter.filterByStock(response.getStocks(), productBO, false);

                        if (ProductUtils.isDetailMinimumData(productBO)) {
                            // The category and id are reset to the deep-link values because the
                            // detail screen is opened in single-product mode, outside any
                            // category.
                            productBO.setCategoryId(DEFAULT_CATEGORY_ID);
                            productBO.setId(productId);

                            if(colorId != null){
                                productBO.setDefaultColorId(colorId);
                                productBO.setColorIdSelected(colorId);
                            }

                            // The product is stored as the only entry in productManager and the
                            // category state is reset before ProductDetailActivity starts.
                            productManager.setProducts(Arrays.asList(productBO));
                            categoryManager.reset();
                            productBO.setDetailLoaded(true);
                            // Bundles that fail the minimum data check are removed before the
                            // detail screen opens.
                            cleanBrokenBundles(productBO);
                            ProductDetailActivity.startInSingleProductMode(new ProductDetailActivity.ProductDetailActivityStarter<>(
                                    new AndroidArguments.StartActivity(getActivity()),
                                    new ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(productId, colorId, ProcedenceAnalyticList.DEEPLINK))
                            );
                            finishCurrentActivity();
                        } else {
                            DeepLinkManager.this.onError(ResourceUtil.getString(R.string.sorrynoitems));
                        }
                    }

                    @Override
                    public void onUiError(UseCaseErrorBO errorBO) {
                        Log.w(TAG, "onUiError: getting stock for product " + errorBO.getDescription());
                        DeepLinkManager.this.onError(errorBO.getDescription());
                    }
                });
    }

    /**
     * Removes bundles lacking minimum detail data. They are gathered first and removed afterwards
     * because removing from a list while iterating it with a for-each loop throws
     * ConcurrentModificationException.
     */
    private void cleanBrokenBundles(ProductBundleBO productBO) {
        List<ProductBundleBO> removeList = new ArrayList<>();
        if (productBO.getProductBundles() != null) {
            for (ProductBundleBO productBundle : productBO.getProductBundles()) {
                if (!ProductUtils.isDetailMinimumData(productBundle)) {
                    removeList.add(productBundle);
                }
            }
            productBO.getProductBundles().removeAll(removeList);
        }
    }
    // endregion

    protected void setDeepLinkFlow(Uri data, Uri referingData, boolean deepLink) {
        // Forwards the link, the referring link and the deep-link flag to the analytics helper.
        AnalyticsHelper.INSTANCE.onDeepLinkMode(data, referingData, deepLink);
    }

    /**
     * Only the presence of the SALES and NEWCOLLECTION parameter names matters, not their values.
     * For example, "?SALES" and "?SALES=0" both set sales to true. With no Uri, as from openPath,
     * both flags stay false.
     */
    private void goToCategoryDeepLinking(CategoryBO category, CategoryBO categoryOs, Uri data, boolean finish) {
        boolean sales = false;
        boolean newCollection = false;

        if (data != null) {
            Set<String> parameterNames = data.getQueryParameterNames();
            sales = parameterNames.contains(DeepLinkManager.SALES);
            newCollection = parameterNames.contains(DeepLinkManager.NEWCOLLECTION);
        }

        navigationManager.goToCategoryDeepLinking(getActivity(), category, categoryOs, sales, newCollection, finish);

    }
    /**
     * Opens the cart when logged in and otherwise goes to login with CART_DEEP, so the cart can
     * follow login. The caller finishes the current activity afterwards.
     */
    private void goToCart() {
        boolean isLogged = sessionData.isUserLogged();
        if (ViewUtils.canUse(getActivity())) {
            if (isLogged) {
                navigationManager.goToCartDeep(getActivity());
            } else {
                navigationManager.goToLoginForm(getActivity(), NavigationFrom.CART_DEEP, false);
            }
        }
    }
}
