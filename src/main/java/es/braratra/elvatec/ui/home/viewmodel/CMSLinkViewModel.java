/*
 * ViewModel behind CMS home links. onItemClick reads the link's type and hands off to category
 * navigation, video playback, external URLs, in-app sections, product detail, clearing recent
 * products, adding to the cart, or a menu or gender change. Results the screen must act on are
 * exposed as LiveData: the loading flag, the linked category id, the search event and the selected
 * gender. Product requests are observed as sources of the loading MediatorLiveData, and each
 * source is removed once its request finishes. Analytics events are sent alongside navigation.
 */
package es.braratra.elvatec.ui.home.viewmodel;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.Gender;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.RecentProductBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.ProductRepository;
import es.braratra.elvatec.data.repository.RecentProductRepository;
import es.braratra.elvatec.data.repository.RepositoryCallback;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.data.repository.cms.CMSRepository;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite;
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.activitystarter.AndroidArguments;
import es.braratra.elvatec.ui.base.VideoPlayerActivity;
import es.braratra.elvatec.ui.base.activity.MicrositeActivity;
import es.braratra.elvatec.ui.home.util.CmsNavigationManager;
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity;
import es.braratra.elvatec.ui.user.activity.AddressBookActivity;
import es.braratra.elvatec.ui.user.activity.PersonalDataActivity;
import es.braratra.elvatec.ui.widget.webview.view.WebViewWidgetActivity;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.CartStockUtils;
import es.braratra.elvatec.util.QuaravoLinkMovement;
import es.braratra.elvatec.util.IntentUtils;
import es.braratra.elvatec.util.NumberUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.QuaravoLiveData;
import es.braratra.elvatec.util.common.SingleLiveEvent;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class CMSLinkViewModel extends ViewModel {

    /**
     * The substring is tested anywhere in the URL, so "x.pdf?y=1" also counts as a PDF.
     */
    public static final String PDF = ".pdf";
    /**
     * External URLs containing this text are opened through an action-view intent instead of the
     * microsite screen.
     */
    public static final String OPEN_SPOTIFY = "open.spotify";

    @Inject SessionData mSessionData;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject CMSRepository cmsRepository;
    @Inject ProductRepository productRepository;
    @Inject CmsNavigationManager mCmsNavigationManager;
    @Inject NavigationManager mNavigationManager;
    @Inject
    RecentProductRepository recentProductRepository;
    @Inject CartRepository cartRepository;

    /**
     * A MediatorLiveData only receives from its sources while it has an active observer. The
     * screen must observe it, or product clicks and cart adds never reach their navigation or cart
     * code.
     */
    private MediatorLiveData<Boolean> showLoadingLiveData = new MediatorLiveData<>();
    /**
     * Holds the latest product-link request so that the next click can detach it first. It starts
     * as an empty MutableLiveData, so the first removeSource has a non-null argument.
     */
    private LiveData<Resource<ProductBundleBO>> productOnClickDetailSource = new MutableLiveData<>();
    /**
     * Set by menu links when neither menu resource flag is enabled.
     */
    private QuaravoLiveData<Long> selectedLinkedCmsCategoryIdLiveData = new QuaravoLiveData<>();
    /**
     * Emits true when a search link is set to open search in place instead of navigating.
     */
    private SingleLiveEvent<Boolean> showSearchEngineLiveData = new SingleLiveEvent<>();
    /**
     * Holds "man" or "woman" after a gender switch from a menu link.
     */
    private QuaravoLiveData<String> selectedGender = new QuaravoLiveData<>();


    public CMSLinkViewModel() {
        // Injection runs here, so every @Inject field is set before any other method is used.
        DIManager.getAppComponent().inject(this);
    }

    public LiveData<Long> getSelectedLinkedCmsCategoryIdLiveData() {
        return selectedLinkedCmsCategoryIdLiveData;
    }

    public LiveData<List<RecentProductBO>> getRecentProducts(){
        return recentProductRepository.getRecentProducts();
    }

    public LiveData<Resource<List<StoreBO>>> getStoreList() {
        return cmsRepository.getStoreList();
    }
    public LiveData<Boolean> getShowLoadingLiveData() {
        return showLoadingLiveData;
    }

    public LiveData<String> getSelectedGender() {
        return selectedGender;
    }

    public SingleLiveEvent<Boolean> getShowSearchEngineLiveData() {
        return showSearchEngineLiveData;
    }

    /**
     * A null link, a null type or an unknown type does nothing, because the switch has no default
     * branch.
     */
    public void onItemClick(CMSLinkBO cmsLinkBO, FragmentActivity activity) {
        if (cmsLinkBO != null) {
            String type = cmsLinkBO.getType();
            if(type != null) {
                switch (type) {
                    case "categoryLink":
                        String categoryId = cmsLinkBO.getCategoryId();
                        if (categoryId != null) {
                            // Request the category to decide whether it is a "look book" category or a standard categoryBO
                            mCmsNavigationManager.navigateToCategory(NumberUtils.asLong(categoryId, 0L), activity, new RepositoryCallback<CategoryBO>() {
                                @Override
                                public void onChange(Resource<CategoryBO> categoryBOResource) {
                                    // Analytics are sent only for a successful result with a
                                    // category. The widget type "undefined" skips the
                                    // home-category event but still sends the campaign event. For
                                    // example, "image" gives isImage true and "banner" gives
                                    // false.
                                    if (categoryBOResource != null && categoryBOResource.status == Status.SUCCESS && categoryBOResource.data != null) {
                                        if(!"undefined".equals(cmsLinkBO.getWidgetType())){
                                            boolean isImage = "image".equals(cmsLinkBO.getWidgetType());
                                            AnalyticsHelper.INSTANCE.onHomeCategoryClicked(categoryBOResource.data,isImage,mSessionData.getUserGender());
                                        }

                                        AnalyticsHelper.INSTANCE.onScreenCampaignShown(categoryBOResource.data);
                                    }
                                }
                            });
                        }
                        break;
                    case "videoLink":
                        String path = cmsLinkBO.getPath();
                        if (ViewUtils.canUse(activity) && !TextUtils.isEmpty(path)) {
                            VideoPlayerActivity.start(activity, path);
                        }
                        break;
                    case "externalLink":
                        openExternalLink(cmsLinkBO, activity);
                        break;
                    case "appSectionLink":
                        executeInternalLink(cmsLinkBO, activity);
                        break;
                    case "productLink":
                        processClickOnProduct(cmsLinkBO, activity);
                        break;
                    case "removeAllRecent":
                        recentProductRepository.clear();
                        break;
                    case "addProductToShopCart":
                        addProductToShopCart(cmsLinkBO, activity);
                        break;
                    case "menuLink":
                        // The fallback here is -1, unlike the 0 used for category links. The
                        // menu-activity flag wins over the gender flag, and if both are off the id
                        // is published.
                        long categoryIdLong = NumberUtils.asLong(cmsLinkBO.getCategoryId(), -1L);
                        if (ResourceUtil.getBoolean(R.bool.cms_link_type_menu_should_navigate_to_menu_activity)) {
                            mNavigationManager.goToMenu(activity, categoryIdLong);
                        }
                        else if(ResourceUtil.getBoolean(R.bool.cms_link_type_menu_change_gender)) {
                            notifyGenderChange();
                        }
                        else {
                            notifySelectedLinkedCmsCategory(categoryIdLong);
                        }
                        break;
                }
            }
        }
    }
    /**
     * Any gender other than MALE, including null, switches to MALE. cmsRepository.resetData() runs
     * before the switch.
     */
    private void notifyGenderChange() {
        Gender currentGender = mSessionData.getUserGender();
        cmsRepository.resetData();
        if (Gender.MALE == currentGender){
            mSessionData.setUserGender(Gender.FEMALE);
            selectedGender.setValue("woman");
        }
        else {
            mSessionData.setUserGender(Gender.MALE);
            selectedGender.setValue("man");
        }
    }

    public void notifySelectedLinkedCmsCategory(Long linkedCategoryId) {
        selectedLinkedCmsCategoryIdLiveData.setValue(linkedCategoryId);
    }

    /**
     * The src value is used when url is empty. The checks run in order: PDF, then the club
     * category id (only when that resource string is non-empty), then the streaming link, and
     * otherwise the microsite. Tracking runs after whichever screen opens.
     */
    private void openExternalLink(CMSLinkBO cmsLinkBO, @Nullable FragmentActivity activity) {
        String url = cmsLinkBO.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = cmsLinkBO.getSrc();
        }
        if (ViewUtils.canUse(activity) && !TextUtils.isEmpty(url)) {
            String clubFeelCategoryId = ResourceUtil.getString(R.string.club_feel_category_id);
            if (url.contains(PDF)) {
                // The URL is prefixed with QuaravoLinkMovement.URL_PDF before it is opened in the
                // web view.
                WebViewWidgetActivity.startUrl(activity, QuaravoLinkMovement.URL_PDF + url, "");
            } else if (!TextUtils.isEmpty(clubFeelCategoryId) && url.contains(clubFeelCategoryId)) {
                mNavigationManager.goToCrm(activity, NavigationFrom.HOME_CRM);
            } else if (url.contains(OPEN_SPOTIFY)) {
                IntentUtils.openActionView(activity, url);
            } else {
                MicrositeActivity.startUrl(activity, url, ProcedenceAnalyticsMicrosite.NOT_SPECIFIED_BY_DEVELOPER);
            }

            trackOpenExternalUrl(url);
        }
    }

    /**
     * Both ids fall back to 0. Removing the previous source first means that with repeated clicks
     * only the newest request drives the loading flag and navigation.
     */
    private void processClickOnProduct(CMSLinkBO cmsLinkBO, FragmentActivity activity) {
        long categoryId = NumberUtils.asLong(cmsLinkBO.getCategoryId(), 0L);
        long productId = NumberUtils.asLong(cmsLinkBO.getProductId(), 0L);

        showLoadingLiveData.removeSource(productOnClickDetailSource);
        productOnClickDetailSource = productRepository.getProductDetail(categoryId, productId, null);
        showLoadingLiveData.addSource(productOnClickDetailSource, resource -> {
            // Loading shows for every status except SUCCESS and ERROR. postValue delivers
            // on the main thread later.
            showLoadingLiveData.postValue(resource.status != Status.SUCCESS && resource.status != Status.ERROR);

            if (resource.status == Status.SUCCESS) {
                // Detaching on success keeps a later emission from the same source from opening
                // the screen a second time.
                showLoadingLiveData.removeSource(productOnClickDetailSource);
                ProductBundleBO productBundleBO = resource.data;
                if (productBundleBO != null) {
                    // The bundle screen opens only when the resource flag is on and the product is
                    // a bundle; everything else opens single-product detail with HOME as its
                    // origin.
                    if (ResourceUtil.getBoolean(R.bool.should_open_bundle_activity_directly) && productBundleBO.isBundle()) {
                        DIManager.getAppComponent().getNavigationManager().goToBundleActivity(activity, productBundleBO, ProcedenceAnalyticList.HOME, null);
                    } else {
                        ProductDetailActivity.startInSingleProductMode(new ProductDetailActivity.ProductDetailActivityStarter<>(
                                new AndroidArguments.StartActivity(activity),
                                new ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(productId, null, ProcedenceAnalyticList.HOME)
                        ));
                    }
                }
            } else if (resource.status == Status.ERROR) {
                // On error the source is detached; the postValue above has already cleared the
                // loading flag.
                showLoadingLiveData.removeSource(productOnClickDetailSource);
            }
        });
    }

    /**
     * The link's product goes into the cart when it names a product whose colour has one size
     * with stock: one unit of that size. A product with more sizes opens its detail, where the
     * user chooses the size, as a product link does.
     */
    private void addProductToShopCart(CMSLinkBO cmsLinkBO, FragmentActivity activity) {
        long categoryId = NumberUtils.asLong(cmsLinkBO.getCategoryId(), 0L);
        long productId = NumberUtils.asLong(cmsLinkBO.getProductId(), 0L);
        // A non-positive product id returns before any request, so the loading flag is not
        // touched.
        if (productId <= 0) {
            return;
        }
        // This source is local and not stored in productOnClickDetailSource, so a product-link
        // click made in the meantime does not detach it.
        LiveData<Resource<ProductBundleBO>> productSource = productRepository.getProductDetail(categoryId, productId, null);
        showLoadingLiveData.addSource(productSource, resource -> {
            // Here loading shows only for LOADING, while processClickOnProduct shows it for any
            // status other than SUCCESS or ERROR.
            showLoadingLiveData.postValue(resource.status == Status.LOADING);
            if (resource.status == Status.LOADING) {
                return;
            }
            // The source is detached on the first status that is not LOADING, so the result is
            // handled once; an error ends with nothing added.
            showLoadingLiveData.removeSource(productSource);
            ProductBundleBO product = resource.data;
            if (resource.status == Status.SUCCESS && product != null) {
                SizeBO size = getOnlySizeWithStock(product.getCurrentColor());
                if (size != null) {
                    // Adds quantity 1 of the only size; the last two buildCartItem arguments are
                    // passed as null.
                    cartRepository.addToCart(CartStockUtils.buildCartItem(product, size, 1L, null, null));
                } else {
                    // Falls back to the product-link path, which requests the same product detail
                    // again and opens the product screen.
                    processClickOnProduct(cmsLinkBO, activity);
                }
            }
        });
    }

    /**
     * The size of the colour when it has exactly one and that one has stock; null otherwise.
     */
    @Nullable
    private SizeBO getOnlySizeWithStock(@Nullable ColorBO color) {
        // Examples: a colour with two sizes gives null, and a colour with one size that has no
        // stock also gives null. Only a single size with stock is returned.
        List<SizeBO> sizes = color != null ? color.getSizes() : null;
        return sizes != null && sizes.size() == 1 && sizes.get(0) != null && sizes.get(0).hasStock() ? sizes.get(0) : null;
    }

    private void executeInternalLink(CMSLinkBO cmsLinkBO, FragmentActivity activity) {
        if (cmsLinkBO != null && ViewUtils.canUse(activity)) {
            // A null section becomes "", which matches no case, so nothing happens; unknown
            // sections do the same.
            switch (cmsLinkBO.getSection() != null ? cmsLinkBO.getSection() : "") {
                case "newsletterSubscribe":
                    mNavigationManager.goToNewsletter(activity);
                    trackNewsLetterEventClick();
                    break;
                // Unsubscribe opens the same newsletter screen and sends the same tracking as
                // subscribe.
                case "newsletterUnsubscribe":
                    mNavigationManager.goToNewsletter(activity);
                    trackNewsLetterEventClick();
                    break;
                case "wallet":
                    mNavigationManager.goToWallet(activity);
                    // TODO not tracked
                    break;
                case "myAccount":
                    activity.startActivity(mNavigationManager.getMyAccountIntent(activity));
                    // TODO not tracked
                    break;
                case "myProfile":
                    PersonalDataActivity.startActivity(activity);
                    // TODO not tracked
                    break;
                case "myOrders":
                    mNavigationManager.goToMyPurchases(activity);
                    // TODO not tracked
                    break;
                case "myAddresses":
                    AddressBookActivity.startActivity(activity);
                    // TODO not tracked
                    break;
                case "storeLocator":
                    mNavigationManager.goToStores(activity);
                    trackOnNearbyStoresEventClick();
                    break;
                case "productSearch":
                    // The resource flag picks between opening a search screen and emitting the
                    // in-place search event.
                    if(ResourceUtil.getBoolean(R.bool.product_search_needs_navigation_to_open)) {
                        mNavigationManager.goToProductSearchActivity(activity);
                    }
                    else {
                        showSearchEngineLiveData.setValue(true);
                    }
                    break;
                case "productScan":
                    mNavigationManager.goToProductScanActivity(activity);
                    trackScanClickEvent();
                    break;
                case "giftCard":
                    // The resource flag picks between the physical gift card purchase screen and
                    // the gift screen opened with the catalog origin.
                    if(ResourceUtil.getBoolean(R.bool.gift_card_cms_link_should_go_to_gift_physical_card_purchase_screen)) {
                        mNavigationManager.goToPhysicalGiftCard(activity);
                    }
                    else{
                        mNavigationManager.goToGiftActivity(activity, false, ProcedenceAnalyticsGift.CATALOG);
                    }
                    // TODO not tracked
                    break;
                case "augmentedReality":
                    mNavigationManager.goToVuforiaAR(activity);
                    // TODO not tracked
                    break;

            }
        }
    }

    public void trackEndOfScroll() {
        // Category, action and label are fixed strings, with no label value.
        mAnalyticsManager.trackEvent("navegacion", "home", "final_pagina", null);
    }

    public void clearWidgetsCache(@Nullable String tabId) {
        cmsRepository.clearCachedData(tabId);
    }

    /**
     * The AnalyticsHelper event is always sent. The manager event uses the action "home_man" for
     * MALE, "home_woman" for any other known gender and "home" when no gender is known.
     */
    public void trackNewsLetterEventClick() {
        AnalyticsHelper.INSTANCE.onHomeNewsLetterClicked(mSessionData.getUserGender());

        if (existsUserGender()) {
            if (Gender.MALE.equals(mSessionData.getUserGender())) {
                mAnalyticsManager.trackEvent(
                    getCFValueForNewsLetterTracking(),
                    "home_man",
                    "ver_newsletter",
                    null);
            } else {
                mAnalyticsManager.trackEvent(
                    getCFValueForNewsLetterTracking(),
                    "home_woman",
                    "ver_newsletter",
                    null);
            }
        } else {
            mAnalyticsManager.trackEvent(
                getCFValueForNewsLetterTracking(),
                "home",
                "ver_newsletter",
                null);
        }
    }

    private void trackOnNearbyStoresEventClick() {
        mAnalyticsManager.trackEvent("localizador_tiendas", "menu_principal", "ir_a_localizador_tiendas", null);
    }

    private void trackScanClickEvent() {
        mAnalyticsManager.trackEvent("catalogo", "header", "ir_a_scan", null);
    }

    /**
     * The first matching check wins, so a URL that passes both the company and the help checks is
     * tracked as company. Privacy is tested before terms, and these last two read the store's
     * country and language from the session.
     */
    private void trackOpenExternalUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("facebook.com")) {
                trackFacebookEventClick();
            } else if (url.contains("instagram.com")) {
                trackInstagramEventClick();
            } else if (url.contains("twitter.com")) {
                trackTwitterEventClick();
            } else if (url.contains("www.pinterest")) {
                trackPinterestEventClick();
            } else if (url.contains("examplebrand") && url.contains("company") ) {
                trackCompanyClicked();
            } else if (url.contains("examplebrand") && url.contains("help") ) {
                trackHelpClicked();
            } else if (url.contains("examplebrand") && url.contains("feel") ) {
                clubFeelClicked();
            } else if (isPrivacyUrl(url)) {
                AnalyticsHelper.INSTANCE.onCMSHomePrivacyPolicyClicked();

            } else if (isTermAndConditionUrl(url)) {
                AnalyticsHelper.INSTANCE.onCMSHomePurchaseConditionsClicked();

            }
        }
    }

    /**
     * The manager event is sent only when BrandsUtils.isPull() is true, and any gender other than
     * MALE, including null, counts as "home_woman". The AnalyticsHelper event is always sent; the
     * other social trackers below follow the same pattern.
     */
    private void trackFacebookEventClick() {
        if(BrandsUtils.isPull()) {
            if (Gender.MALE.equals(mSessionData.getUserGender())) {
                mAnalyticsManager.trackEvent("social", "home_man", "ir_a_facebook", null);
            } else {
                mAnalyticsManager.trackEvent("social", "home_woman", "ir_a_facebook", null);
            }
        }


        AnalyticsHelper.INSTANCE.onSocialNetworkLinkClicked(mSessionData.getUserGender(),
                SocialNetworkField.FACEBOOK);
    }

    private void trackInstagramEventClick() {
        if(BrandsUtils.isPull()) {
            if (Gender.MALE.equals(mSessionData.getUserGender())) {
                mAnalyticsManager.trackEvent("social", "home_man", "ir_a_instagram", null);
            } else {
                mAnalyticsManager.trackEvent("social", "home_woman", "ir_a_instagram", null);
            }
        }

        AnalyticsHelper.INSTANCE.onSocialNetworkLinkClicked(mSessionData.getUserGender(),
                SocialNetworkField.INSTAGRAM);
    }

    public void trackTwitterEventClick() {
        if(BrandsUtils.isPull()) {
            if (Gender.MALE.equals(mSessionData.getUserGender())) {
                mAnalyticsManager.trackEvent("social", "home_man", "ir_a_twitter", null);
            } else {
                mAnalyticsManager.trackEvent("social", "home_woman", "ir_a_twitter", null);
            }
        }

        AnalyticsHelper.INSTANCE.onSocialNetworkLinkClicked(mSessionData.getUserGender(),
                SocialNetworkField.TWITTER);
    }

    private void trackPinterestEventClick() {
        if(BrandsUtils.isPull()) {
            if (Gender.MALE.equals(mSessionData.getUserGender())) {
                mAnalyticsManager.trackEvent("social", "home_man", "ir_a_pinterest", null);
            } else {
                mAnalyticsManager.trackEvent("social", "home_woman", "ir_a_pinterest", null);
            }
        }

        AnalyticsHelper.INSTANCE.onSocialNetworkLinkClicked(mSessionData.getUserGender(),
                SocialNetworkField.PINTEREST);
    }

    /**
     * Sends both the manager event and the AnalyticsHelper event.
     */
    private void trackCompanyClicked() {
        mAnalyticsManager.trackEvent("corporativo", "home","empresa", null);
        AnalyticsHelper.INSTANCE.onCompanyLinkClicked(mSessionData.getUserGender());
    }

    private void trackHelpClicked() {
        mAnalyticsManager.trackEvent("ayuda", "home","ver_ayuda", null);
        AnalyticsHelper.INSTANCE.onHelpedLinkClicked(mSessionData.getUserGender());
    }

    private boolean existsUserGender() {
        return mSessionData != null && mSessionData.getUserGender() != null;
    }

    @Nullable
    private String splitUrlByCountryCode(String countryCode, String url){
        String[] urlSplit = url.split(countryCode);

        if(urlSplit.length > 0){
            return urlSplit[0];
        }else{
            return null;
        }
    }

    /**
     * Builds the brand's privacy URL for the store's country and language, keeps the part before
     * the country code and matches when the clicked URL contains it.
     */
    private boolean isPrivacyUrl(String url){
        String urlPrivacyCompareString = splitUrlByCountryCode(mSessionData.getStore().getCountryCode(),
                BrandConstants.URL_PRIVACY_POLICY(mSessionData.getStore().getCountryCode(),
                        mSessionData.getStore().getSelectedLanguage().getLocalCode()));

        return urlPrivacyCompareString != null && url.contains(urlPrivacyCompareString);

    }

    private boolean isTermAndConditionUrl(String url){
        String urlTermsCompareString = splitUrlByCountryCode(mSessionData.getStore().getCountryCode(),
                BrandConstants.URL_TERMS_AND_CONDITIONS(mSessionData.getStore().getCountryCode(),
                        mSessionData.getStore().getSelectedLanguage().getLocalCode()));

        return urlTermsCompareString != null && url.contains(urlTermsCompareString);

    }

    /**
     * The club click is reported as a home-category event with no category and isImage set to
     * true.
     */
    private void clubFeelClicked(){
        AnalyticsHelper.INSTANCE.onHomeCategoryClicked(null,true,
                mSessionData.getUserGender());
    }

    private String getCFValueForNewsLetterTracking() {
        return "newsletter";
    }
}
