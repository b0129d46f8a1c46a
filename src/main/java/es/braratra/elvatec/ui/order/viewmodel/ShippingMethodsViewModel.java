/*
 * Backs the checkout screen where the user picks a shipping method, with data coming from the
 * shipping and cart repositories and some flows chosen by brand resource flags. One of the init
 * overloads decides whether methods are published through shippingMethodList or
 * groupedShippingMethodList, and the other field stays null, so the view must observe the one that
 * matches the flags. The CMS banner and click-to-call texts are fetched lazily the first time
 * their getters are called. Selecting a method needs an address set beforehand through init or
 * setAddress. It runs the set-shipping use case, fills the cart's shipping bundle, and then
 * navigates or emits an event.
 */
package es.braratra.elvatec.ui.order.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.CheckoutRequestBO;
import es.braratra.elvatec.data.bo.ShippingBundleBO;
import es.braratra.elvatec.data.bo.ShippingDataBO;
import es.braratra.elvatec.data.bo.ShippingMethodBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.object.MSpotClickToCallContainerDTO;
import es.braratra.elvatec.data.dto.object.MSpotClickToCallDTO;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.ShippingRepository;
import es.braratra.elvatec.data.ws.restadapter.serializer.MSpotClickToCallContainerDTODeserializer;
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.CronosIntegrationManager;
import es.braratra.elvatec.task.usecases.SetWsShippingMethodUC;
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity;
import es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity;
import es.braratra.elvatec.util.AddressUtilsKt;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.QuaravoLiveData;
import es.braratra.elvatec.util.common.SingleLiveEvent;
import es.braratra.elvatec.util.mspots.MSpotsManager;
import es.braratra.elvatec.util.oracle.OracleEvent;
import es.braratra.elvatec.util.oracle.OraclePushManager;

import java.util.List;

import javax.inject.Inject;

public class ShippingMethodsViewModel extends ViewModel {

    /**
     * Carries the selection progress: loading when the use case starts, then success or the use
     * case error.
     */
    private final SingleLiveEvent<Resource> mGenericLoaderLiveData = new SingleLiveEvent<>();
    @Inject
    SetWsShippingMethodUC setWsShippingMethodUC;
    @Inject
    UseCaseHandler mUseCaseHandler;
    @Inject
    CartRepository cartRepository;
    @Inject
    ShippingRepository shippingRepository;
    @Inject
    MSpotsManager mSpotsManager;
    @Inject
    SessionData mSessionData;

    @Inject
    CronosIntegrationManager cronosManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Receives success only on brands without grouped shipping methods; for those brands the view
     * must navigate itself.
     */
    private final SingleLiveEvent<Resource> shippingDataHasBeenSelectedLiveData = new SingleLiveEvent<>();
    /**
     * Set by the address overload of init or by setAddress; selectDeliveryNewFlow does nothing
     * while this is null.
     */
    private AddressBO mAddress;

    /**
     * Null until an init overload assigns it, and left null in the flag branches that fill
     * groupedShippingMethodList instead.
     */
    LiveData<Resource<List<ShippingMethodBO>>> shippingMethodList;

    LiveData<Resource<List<ShippingMethodGroupBO>>> groupedShippingMethodList;

    LiveData<Boolean> shouldShowRestrictionShippingMethodPopup;

    /**
     * Both spot fields are created lazily by their getters, which also start the fetch that fills
     * them.
     */
    MutableLiveData<String> spotMessage;
    MutableLiveData<String> spotMessageLanguage;

    /**
     * Each call to getStatePostClickToCall replaces this with a fresh instance, so
     * callStatePostClickToCall feeds whichever instance was created last.
     */
    QuaravoLiveData<Resource> statePostClickToCall = new QuaravoLiveData<>();


    /**
     * Injection runs first because every injected field is used by the methods below; the shipping
     * page event is tracked on each creation.
     */
    public ShippingMethodsViewModel() {
        DIManager.getAppComponent().inject(this);
        OraclePushManager.trackEvent(OracleEvent.SHIPPING_PAGE);
        getStatePostClickToCall();
    }

    public MutableLiveData<Resource> getGenericLoaderLiveData() {
        return mGenericLoaderLiveData;
    }

    /**
     * An address that is null or lacks an id falls back to the address-less init. The
     * grouped-brand flag is checked before the new-address-flow flag, so when both are true the
     * first wins. The popup flag is passed negated to the group request.
     */
    public void init(AddressBO address, boolean shouldShowRestrictionShippingMethodPopup) {
        if (address == null || address.getIdLong() == null) {
            init(shouldShowRestrictionShippingMethodPopup);
            return;
        }

        mAddress = address;
        if (ResourceUtil.getBoolean(R.bool.this_brand_use_groupped_shipping_methods)) {
            shippingMethodList = shippingRepository.getDeliveryMethodsFromGroupLiveData(address);
        } else if (ResourceUtil.getBoolean(R.bool.use_new_address_flow_showing_all_shipment_methods)) {
            groupedShippingMethodList = shippingRepository.getShippingMethodGroups(address, false, !shouldShowRestrictionShippingMethodPopup);
        } else {
            shippingMethodList = shippingRepository.getShippingMethods(address);
        }
    }

    public void setAddress(AddressBO address) {
        mAddress = address;
    }

    /**
     * Without an address, the new flow requests groups with no address argument; otherwise it
     * requests methods with -1L in place of an address.
     */
    public void init(boolean shouldShowRestrictionShippingMethodPopup) {
        if (ResourceUtil.getBoolean(R.bool.use_new_address_flow_showing_all_shipment_methods)) {
            groupedShippingMethodList = shippingRepository.getShippingMethodGroups(false, !shouldShowRestrictionShippingMethodPopup);
        } else {
            shippingMethodList = shippingRepository.getShippingMethods(-1L);
        }
    }

    /**
     * Always fills groupedShippingMethodList, whatever the flags say, and passes null as the last
     * repository argument.
     */
    public void init(String zipCode, boolean shouldShowRestrictionShippingMethodPopup) {
        groupedShippingMethodList = shippingRepository.getShippingMethodGroupsByZipCode(zipCode, !shouldShowRestrictionShippingMethodPopup, null);
    }

    public LiveData<Resource<List<ShippingMethodBO>>> getShippingMethodList() {
        return shippingMethodList;
    }

    public LiveData<Resource<List<ShippingMethodGroupBO>>> getGroupedShippingMethodList() {
        return groupedShippingMethodList;
    }

    /**
     * Returns a new repository LiveData on every call; nothing is cached here.
     */
    public LiveData<Resource<List<ShippingMethodBO>>> getDefaultShippingMethodList() {
        return shippingRepository.getShippingMethods(true, null);
    }

    public LiveData<Resource> getStatePostClickToCall() {
        statePostClickToCall = new QuaravoLiveData<>();
        return statePostClickToCall;
    }

    /**
     * The cart repository posts the request outcome into the current statePostClickToCall, which
     * is also returned for observing.
     */
    public LiveData<Resource> callStatePostClickToCall(String orderNumber, String currentLanguageCode, String idPhone) {
        cartRepository.callPostClickToCall(orderNumber, currentLanguageCode, idPhone, statePostClickToCall);
        return statePostClickToCall;
    }

    /**
     * Only the first call creates the LiveData and starts the fetch; later calls return the same
     * instance without refetching.
     */
    public LiveData<String> getSpotMessage() {
        if (spotMessage == null) {
            spotMessage = new MutableLiveData<>();
            callSpotMessage();
        }

        return spotMessage;
    }

    public LiveData<String> getSpotMessageLanguage() {
        if (spotMessageLanguage == null) {
            spotMessageLanguage = new MutableLiveData<>();
            callSpotClickToCall();
        }

        return spotMessageLanguage;
    }

    private void callSpotMessage() {
        String cmsBlock = "UT3_ESpot_OrderShipping_Banner";

        mSpotsManager.getMSpotValue(cmsBlock, true, new MSpotsManager.MSpotValueListener() {
            @Override
            public void onValueReceived(String contentCode, String value) {
                // An empty value or a failed call leaves spotMessage without a value, so observers
                // get nothing.
                if (!TextUtils.isEmpty(value)) {
                    spotMessage.setValue(value);
                }
            }

            @Override
            public void onCallFailed(String contentCode) {

            }
        });
    }

    /**
     * Writes into spotMessageLanguage, so getSpotMessageLanguage must have created it before the
     * callback fires. The language code is taken from the selected language, then from the store
     * default, and otherwise is "en".
     */
    public void callSpotClickToCall() {

        String languageCode;
        if (mSessionData.getStore().getSelectedLanguage() != null &&
                !TextUtils.isEmpty(mSessionData.getStore().getSelectedLanguage().getCode())) {
            languageCode = mSessionData.getStore().getSelectedLanguage().getCode();
        } else if (mSessionData.getStore().getDefaultLanguage() != null &&
                !TextUtils.isEmpty(mSessionData.getStore().getDefaultLanguage().getCode())) {
            languageCode = mSessionData.getStore().getDefaultLanguage().getCode();
        } else {
            languageCode = "en";
        }

        String cmsBlock = "UT3_ESpot_InfoClickToCall";
        mSpotsManager.getMSpotValue(cmsBlock, true, new MSpotsManager.MSpotValueListener() {
            @Override
            public void onValueReceived(String contentCode, String value) {
                // The language code is the one worked out when the request started, not when the
                // answer arrives.
                MSpotClickToCallContainerDTO clickToCallContainer = mSpotsManager.parseValueWithCustomDeserializer(value,
                        MSpotClickToCallContainerDTO.class, new MSpotClickToCallContainerDTODeserializer());
                // Takes the first item whose country matches the store country, ignoring case, and
                // whose text map has the language key. For example, with store country ES,
                // language es and items for FR then ES, the ES item's "es" text is published.
                if (clickToCallContainer != null && CollectionExtensions.isNotEmpty(clickToCallContainer.getClickToCallObject())) {
                    for (MSpotClickToCallDTO item : clickToCallContainer.getClickToCallObject()) {
                        if (item != null && item.getCountry().equalsIgnoreCase(mSessionData.getStore().getCountryCode())
                                && item.getTextInfo() != null && !item.getTextInfo().isEmpty() && item.getTextInfo().keySet().contains(languageCode)) {
                            spotMessageLanguage.setValue(item.getTextInfo().get(languageCode));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onCallFailed(String contentCode) {

            }
        });
    }

    /**
     * The use case request carries only mAddress; the chosen shippingMethodBO is used afterwards
     * for delivery info and tracking. With no address set, no loader state is posted at all.
     */
    public void selectDeliveryNewFlow(ShippingMethodBO shippingMethodBO, Activity activity) {
        if (mAddress != null) {
            mGenericLoaderLiveData.postValue(Resource.loading());
            mUseCaseHandler.execute(setWsShippingMethodUC,
                    new SetWsShippingMethodUC.RequestValues(mAddress),
                    new UseCaseUiCallback<ShopCartUseCaseWS.ResponseValue>() {
                        @Override
                        protected void onUiSuccess(ShopCartUseCaseWS.ResponseValue ignore) {
                            // Success is posted to the loader before the bundle is filled, so the
                            // loader clears even if no checkout request exists.
                            mGenericLoaderLiveData.postValue(Resource.success());
                            CheckoutRequestBO checkoutRequestBO =
                                    cartRepository.getCheckoutRequestValue();

                            // When the cart has no checkout request, nothing else happens: no
                            // navigation, no selected event and no tracking.
                            if (checkoutRequestBO != null) {
                                ShippingBundleBO shippingBundleBO = checkoutRequestBO.getShippingBundle();

                                // Delivery info is set before the bundle is stored. The delivery
                                // date is set on the same object after storing, both only while
                                // Cronos integration is active.
                                if (cronosManager.hasCronosIntegrationActive()) {
                                    shippingBundleBO.setDeliveryInfo(shippingMethodBO.getDeliveryInfo());
                                }
                                cartRepository.setShippingBundle(shippingBundleBO);
                                if (cronosManager.hasCronosIntegrationActive()) {
                                    shippingBundleBO.setDeliveryDateInfo(cronosManager.getDeliveryDate(shippingMethodBO.getDeliveryInfo(), true));
                                }

                                // Reads the shipping data back from the repository's current
                                // checkout request instead of the local checkoutRequestBO.
                                ShippingDataBO shippingDataBO = cartRepository.getCheckoutRequestValue().getShippingBundle().getShippingData();
                                // A short address summary is built only when the brand flag asks
                                // for it; otherwise the description is built with null.
                                String addressSummary = ResourceUtil.getBoolean(R.bool.show_short_address_description) ? AddressUtilsKt.getDetailAddressSummary(mAddress) : null;
                                shippingDataBO.setDescription(ShippingDataBO.ShippingDataDescription.build(mAddress, addressSummary));
                                shippingDataBO.setTitle(cartRepository.getCheckoutRequestValue().getShippingBundle().getName());
                                shippingDataBO.setZipCode(mAddress.getZipCode());
                                shippingDataBO.setAddressBO(mAddress);

                                // Grouped-method brands navigate straight away; the others post an
                                // event and leave navigation to the observer.
                                if (ResourceUtil.getBoolean(R.bool.this_brand_use_groupped_shipping_methods)) {
                                    navigateOnAddressSelected(activity);
                                } else {
                                    shippingDataHasBeenSelectedLiveData.postValue(Resource.success());
                                }

                                // The method's dbcode is the analytics label.
                                notifyTrackerShipping(shippingMethodBO.getDbcode());
                            }
                        }

                        @Override
                        protected void onUiError(UseCaseErrorBO errorBO) {
                            // Only the loader gets the error; the selected event is not posted.
                            mGenericLoaderLiveData.postValue(Resource.error(errorBO));
                        }
                    });
        }
    }

    public SingleLiveEvent<Resource> getShippingDataHasBeenSelectedLiveData() {
        return shippingDataHasBeenSelectedLiveData;
    }

    /**
     * Skips navigation if the activity can't be used. With a payment already chosen it goes to the
     * order summary, otherwise into the payment methods wizard.
     */
    protected void navigateOnAddressSelected(Activity activity) {
        if (!ViewUtils.canUse(activity)) return;
        if (cartRepository.hasPaymentSelected()) {
            OrderSummaryActivity.startActivity(activity);
        } else {
            PaymentMethodsActivity.startActivityFromWizard(activity);
        }
    }

    public void trackSelectShippingMethod(String label) {
        analyticsManager.trackEventSteps("checkout", "envio", "seleccionar_envio", label);
    }

    /**
     * Delegates to trackSelectShippingMethod, so both record the same checkout step event.
     */
    public void notifyTrackerShipping(String label) {
        trackSelectShippingMethod(label);
    }

    /**
     * Section and page type are pushed to both analytics paths, but the screen itself is tracked
     * only through analyticsManager.
     */
    public void trackPageView() {
        analyticsManager.pushSection("checkout");
        analyticsManager.pushPageType("envio");
        analyticsManager.trackScreen("direccion/tipo_envio_domicilio");

        AnalyticsHelper.INSTANCE.pushSection("checkout");
        AnalyticsHelper.INSTANCE.pushPageType("envio");
    }

}
