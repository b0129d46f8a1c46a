/*
 * Drives the sign-up screen. register builds a registration request from the form values, choosing
 * email or phone logon and adjusting the newsletter field by store and country rules, then runs it
 * through the use-case handler. On success, the non-UI callback first pushes locally saved
 * favourite physical stores to the server one at a time. The UI callback then stores the
 * credentials, refreshes the current user, requests the address book and tracks the sign-up. The
 * fromCart and newsLetterChecked fields carry state from register and trackPageView into later
 * callbacks and tracking calls, and the remaining methods feed gender and state selectors to the
 * view.
 */
package es.braratra.elvatec.ui.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.Gender;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.dao.PhysicalStoreDAO;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.data.dto.request.RegisterRequestDTO;
import es.braratra.elvatec.data.mapper.AddressMapper;
import es.braratra.elvatec.data.mapper.PhoneMapper;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom;
import es.braratra.elvatec.inditexanalytics.enums.ErrorField;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.StringExtensions;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.manager.Managers;
import es.braratra.elvatec.manager.WorldWideManager;
import es.braratra.elvatec.task.usecases.AddWsFavouritePhysicalStoreUC;
import es.braratra.elvatec.task.usecases.CallWsCurrentUserUC;
import es.braratra.elvatec.task.usecases.CallWsRegisterUC;
import es.braratra.elvatec.task.usecases.GetWsStatesListUC;
import es.braratra.elvatec.task.usecases.GetWsUserAddressBookUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.user.contract.RegisterContract;
import es.braratra.elvatec.util.AnalyticsUtil;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.newsletter.NewsletterOriginBO;
import es.braratra.elvatec.util.newsletter.NewsletterScope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RegisterPresenter extends BaseUserStorePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    /**
     * getGenderList offers M and F, while P is the only code for which sendGenderToServer returns
     * false.
     */
    public static final String GENDER_CODE_MALE = "M";
    public static final String GENDER_CODE_FEMALE = "F";
    public static final String GENDER_CODE_PARTICULAR = "P";

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    SessionData sessionData;

    @Inject
    CallWsRegisterUC callWsRegisterUC;

    @Inject
    UseCaseHandler useCaseHandler;

    @Inject
    CallWsCurrentUserUC mCallWsCurrentUserUC;

    @Inject
    GetWsUserAddressBookUC getWsUserAddressBookUC;

    @Inject
    GetWsStatesListUC mGetWsStatesListUC;

    @Inject
    AddWsFavouritePhysicalStoreUC addWsFavouritePhysicalStoreUC;

    @Inject
    CartManager cartManager;

    /**
     * Written by both trackPageView and register, and read by policyClick, the invalid* tracking
     * methods and trackUserRegister, so its value is whichever of those two calls ran last.
     */
    private boolean fromCart;
    /**
     * True whenever a non-null newsletter argument was passed, even if a China or Israel rule
     * later clears the newsletter in the request.
     */
    private boolean newsLetterChecked;

    @Override
    public void register(final String email, final String password, AddressBO address, String newsletter, String smsCode, PhoneBO phoneBO,
                         NavigationFrom service) {

        // Every view call in this class is guarded by isFinished, because callbacks can arrive
        // after the view has gone.
        if (!isFinished()) view.setLoading(true);

        // The password is reused as its own confirmation and the privacy policy is always sent as
        // accepted, so the form supplies no separate values for either.
        RegisterRequestDTO requestValue = new RegisterRequestDTO()
                .setSmsCode(smsCode)
                .setPassword(password)
                .setPasswordConfirm(password)
                .setPrivacyPolicyAccepted(true)
                .setPrimaryAddress(AddressMapper.boToDTO(address));


        // The newsletter is set before the store and country branches so that they can override it
        // to null afterwards.
        requestValue.setNewsLetter(newsletter);

        // In China phone mode the complete phone becomes the logon and email is never set. phoneBO
        // must be non-null on this path, since getCompletePhone is called on it.
        if (StoreUtils.isPhoneRegisterAndLoginForChina()) {
            requestValue.setPhoneLogon(phoneBO.getCompletePhone())
                    .setPhoneLogonConfirm(phoneBO.getCompletePhone());
            boolean should_send_null_newsletter_when_its_china_sign_up_via_phone = ResourceUtil.getBoolean(R.bool.must_send_null_newsletter_when_its_china_sign_up_via_phone);
            if (should_send_null_newsletter_when_its_china_sign_up_via_phone) {
                requestValue.setNewsLetter(null);
            }
        } else {
            requestValue.setEmail(email)
                    .setEmailConfirm(email);
        }

        // The phone DTO is attached for SMS validation or China phone logon; the smsCode itself is
        // set on every request regardless.
        if (StoreUtils.isPhoneSmsValidationActive() || StoreUtils.isPhoneRegisterAndLoginForChina()) {
            requestValue.setPhoneDTO(PhoneMapper.boToDTO(phoneBO));
        }

        // Applied after the China branch, so Israel clears the newsletter whatever the earlier
        // steps set.
        if (CountryUtils.isIsrael()) {
            requestValue.setNewsLetter(null);
        }

        // Example: an Israel store with newsletter "1" sends a null newsletter to the server, but
        // newsLetterChecked is true and the sign-up is tracked as checked.
        newsLetterChecked = newsletter != null;
        fromCart = service != null && service == NavigationFrom.CART;
        // The address is saved into the session before the server call, so it stays there even
        // when registration fails.
        if (address != null) sessionData.setAddress(address);

        CallWsRegisterUC.RequestValues requestValues = getRegisterRequestValues(requestValue, service);

        useCaseHandler.execute(callWsRegisterUC, requestValues, new UseCaseUiCallback<CallWsRegisterUC.ResponseValue>() {

            // Favourite stores are synced before super.onSuccess is called, so the blocking
            // executeSynchronous calls finish before the success result is passed on.
            @Override
            public void onSuccess(CallWsRegisterUC.ResponseValue responseValue) {
                synchronizedWithServerLocalFavouritesStores();
                super.onSuccess(responseValue);
            }

            @Override
            protected void onUiSuccess(CallWsRegisterUC.ResponseValue responseValue) {
                // The server-returned phone logon is used as the stored username only in China
                // phone mode and only if it is non-empty; otherwise the typed email is used.
                String usernameGenerated = StoreUtils.isPhoneRegisterAndLoginForChina() && StringExtensions.isNotEmpty(responseValue.getUserBO().getPhoneLogon()) ? responseValue.getUserBO().getPhoneLogon() : email;
                storeUser(responseValue.getUserBO(), usernameGenerated, password);
                // The view learns of success only inside refreshCurrentUserData, so the loading
                // state remains until that call returns.
                refreshCurrentUserData();
                requestUserAddress();
                trackUserRegister(responseValue.getUserBO(), address, newsLetterChecked);
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if (isFinished()) {
                    return;
                }
                view.setLoading(false);
                // "_ERR_INVALID_PARAM" is shown as an SMS validation error. Other errors show
                // their description only when it is non-empty, and nothing is shown otherwise. The
                // error is tracked in every case.
                if ("_ERR_INVALID_PARAM".equals(errorBO.getKey())) {
                    view.showSMSValidationError();
                } else if (!TextUtils.isEmpty(errorBO.getDescription())) {
                    view.showErrorMessage(errorBO.getDescription());
                }
                onRegisterError(fromCart, String.valueOf(errorBO.getCode()), errorBO.getKey());
            }
        });
    }

    /**
     * Returns the plain request unless the resource flag is on and the request's newsletter is
     * non-empty. In that case a subscription flag and an origin are added. A newsletter cleared by
     * the China or Israel rules therefore never triggers subscription.
     */
    private CallWsRegisterUC.RequestValues getRegisterRequestValues(RegisterRequestDTO requestValue, NavigationFrom service) {
        CallWsRegisterUC.RequestValues requestValues = new CallWsRegisterUC.RequestValues(requestValue);
        boolean shouldSuscribeToNewsletter = ResourceUtil.getBoolean(R.bool.should_suscribe_to_newsletter_in_user_register_process);
        if (shouldSuscribeToNewsletter && !TextUtils.isEmpty(requestValue.getNewsLetter())){
            NewsletterOriginBO newsletterOrigin = getNewsletterOrigin(service);
            requestValues = new CallWsRegisterUC.RequestValues(requestValue, true, newsletterOrigin);
        }
        return requestValues;
    }

    private NewsletterOriginBO getNewsletterOrigin(NavigationFrom service){
        // The REGISTER origin is fetched first and replaced only when navigation came from the
        // cart, where REGISTER_FROM_CHECKOUT is used instead.
        NewsletterOriginBO newsletterOrigin = Managers.newsLetterOriginProvider().getNewsletterOrigin(NewsletterScope.REGISTER);
        if (service == NavigationFrom.CART){
            newsletterOrigin = Managers.newsLetterOriginProvider().getNewsletterOrigin(NewsletterScope.REGISTER_FROM_CHECKOUT);
        }
        return newsletterOrigin;
    }

    private void trackUserRegister(UserBO user, AddressBO address, boolean checked) {

        // shouldTrackData is true only when the current store's country belongs to the worldwide
        // group.
        Gender gender = AnalyticsUtil.getGender();
        boolean shouldTrackData = WorldWideManager.countryBelongsToWorldWide(sessionData.getStore().getCountryCode());
        AnalyticsHelper.INSTANCE.onRegisterSuccess(user, gender, address, fromCart, checked, AnalyticsUtil.isWalletSetUp(), shouldTrackData);
    }

    private void synchronizedWithServerLocalFavouritesStores() {
        // Each store is sent in its own request. A failure is logged inside onFavourite and does
        // not stop the loop or the registration.
        List<PhysicalStoreBO> favoriteList = PhysicalStoreDAO.getFavoriteList();
        if (CollectionExtensions.isNotEmpty(favoriteList)) {
            for (PhysicalStoreBO favoriteStore : favoriteList) {
                onFavourite(favoriteStore);
            }
        }
    }

    /**
     * Only IOException is caught and logged; any other exception from the use case propagates to
     * the caller.
     */
    public void onFavourite(PhysicalStoreBO physicalStore) {
        try {
            addWsFavouritePhysicalStoreUC.executeSynchronous(new AddWsFavouritePhysicalStoreUC.RequestValues(physicalStore));
        } catch (IOException e) {
            AppUtils.log(e);
        }
    }

    /**
     * Success and error both end in onRegisterSuccessful, since the account already exists once
     * this runs; a failed refresh only affects the user data held locally.
     */
    private void refreshCurrentUserData() {
        useCaseHandler.execute(mCallWsCurrentUserUC, new CallWsCurrentUserUC.RequestValues(),
                new UseCaseUiCallback<CallWsCurrentUserUC.ResponseValue>() {
                    @Override
                    protected void onUiSuccess(CallWsCurrentUserUC.ResponseValue responseValue) {
                        if (!isFinished()) {
                            view.onRegisterSuccessful();
                            view.setLoading(false);
                        }
                    }

                    @Override
                    protected void onUiError(UseCaseErrorBO errorBO) {
                        if (!isFinished()) {
                            view.onRegisterSuccessful();
                            view.setLoading(false);
                        }
                    }
                });

    }

    private void requestUserAddress() {
        // Both callbacks are empty, so the result is not used here; the request runs only for what
        // the use case itself does with it.
        useCaseHandler.execute(getWsUserAddressBookUC, new GetWsUserAddressBookUC.RequestValues(), new UseCaseUiCallback<GetWsUserAddressBookUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsUserAddressBookUC.ResponseValue responseValue) {
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
            }
        });
    }

    @Override
    public boolean sendGenderToServer(String gender) {

        // Only the exact code "P" returns false. Null, "M", "F" or any other value returns true.
        if (GENDER_CODE_PARTICULAR.equals(gender)) {
            return false;
        }

        return true;
    }

    /**
     * Returns male then female, each label read from string resources; the P code is not offered
     * in the list.
     */
    public static List<InputSelectorItem> getGenderList(Context context) {
        List<InputSelectorItem> genderList = new ArrayList<>();
        genderList.add(new GenderItem(GENDER_CODE_MALE, context.getString(R.string.male)));
        genderList.add(new GenderItem(GENDER_CODE_FEMALE, context.getString(R.string.female)));
        return genderList;
    }

    @Override
    public void trackOnUseMyCurrentPositionToFillAddressButtonClicked(NavigationFrom navigationFrom) {
        // This check uses the argument, not the fromCart field, to choose the address origin.
        boolean fromCart = NavigationFrom.CART.equals(navigationFrom);
        AnalyticsHelper.INSTANCE.onUseMyCurrentPositionToFillAddressClicked(getAddressProcedence(fromCart));
    }

    /**
     * Pairs a gender code with its localized label; getSendCode gives the code that goes to the
     * server.
     */
    private static class GenderItem implements InputSelectorItem {

        private String code;
        private String name;

        public GenderItem(String code, String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public String getVisualName() {
            return name;
        }

        @Override
        public String getSendCode() {
            return code;
        }
    }

    // region Track

    @Override
    public void policyClick() {
        // A legacy event goes to analyticsManager and a second event goes to AnalyticsHelper with
        // the current fromCart field.
        analyticsManager.trackEvent("legal", "acceso_login", "ver_politica_privacidad", null);
        AnalyticsHelper.INSTANCE.onRegisterPolicyClicked(fromCart);
    }

    /**
     * The description parameter receives the error key from onUiError, and errorCode is the
     * numeric code as a string. The analyticsManager label embeds only the code, e.g. code 400
     * gives "cod_400-desc_".
     */
    private void onRegisterError(boolean fromCart, String errorCode, String description) {
        AnalyticsHelper.INSTANCE.onRegisterServerError(fromCart, errorCode, description);
        analyticsManager.trackEvent(fromCart ? "perfil_comprador" : "perfil_usuario", "acceso_login",
                "error_servidor_login", "cod_" + errorCode + "-desc_");
    }

    @Override
    public void invalidEmail(boolean fromCart) {
        // The address origin comes from the fromCart argument, while the section name in the
        // analyticsManager event comes from the fromCart field.
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.EMAIL);
        analyticsManager.trackEvent(this.fromCart ? "perfil_comprador" : "perfil_usuario", "acceso_login",
                "error_login", "email");
    }

    @Override
    public void invalidPass(boolean fromCart) {
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.PASSWORD);
        analyticsManager.trackEvent(this.fromCart ? "perfil_comprador" : "perfil_usuario", "acceso_login",
                "error_login", "password");
    }

    @Override
    public void invalidName(boolean fromCart) {
        // Name, company, tax and identity field errors are reported only to AnalyticsHelper,
        // unlike email and password, which also send an analyticsManager event.
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.NAME);
    }

    @Override
    public void invalidCompanyName(boolean fromCart) {
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.COMPANY);
    }

    @Override
    public void invalidLastName(boolean fromCart) {
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.LAST_NAME);
    }

    @Override
    public void invalidMiddleName(boolean fromCart) {
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.MIDDLE_NAME);
    }

    @Override
    public void invalidNif(boolean fromCart) {
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.NIF);
    }

    @Override
    public void invalidTaxAgency(boolean fromCart) {
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.TAX_AGENCY);
    }

    @Override
    public void invalidTckn(boolean fromCart) {
        AnalyticsHelper.INSTANCE.onRegisterFieldError(getAddressProcedence(fromCart), ErrorField.TCKN);
    }

    @Override
    public void trackPageView(boolean fromCart) {
        // Storing the flag here lets policyClick and the invalid* events pick the right section
        // before register has been called.
        this.fromCart = fromCart;
        AnalyticsHelper.INSTANCE.onRegisterScreenShown(fromCart);
        // Both branches push the same section and page type to both trackers and track the same
        // "registro" screen; only the section name differs.
        if (fromCart) {
            analyticsManager.pushSection("checkout");
            analyticsManager.pushPageType("acceso");
            analyticsManager.trackScreen("registro");

            AnalyticsHelper.INSTANCE.pushSection("checkout");
            AnalyticsHelper.INSTANCE.pushPageType("acceso");
        } else {
            analyticsManager.pushSection("perfil_usuario");
            analyticsManager.pushPageType("acceso");
            analyticsManager.trackScreen("registro");

            AnalyticsHelper.INSTANCE.pushSection("perfil_usuario");
            AnalyticsHelper.INSTANCE.pushPageType("acceso");
        }
    }

    // endregion

    // region States
    @Override
    public void requestStateList() {
        String code = sessionData.getStore().getCountryCode();

        // For TR and GB stores no server lookup is made and the view gets a null list, which is
        // the same value sent for an empty or failed result.
        if (("TR".equalsIgnoreCase(code) || "GB".equalsIgnoreCase(code)) && !isFinished()) {
            view.setStatesList(null);
        } else {
            useCaseHandler.execute(mGetWsStatesListUC, new GetWsStatesListUC.RequestValues(), new UseCaseUiCallback<GetWsStatesListUC.ResponseValue>() {
                @Override
                protected void onUiSuccess(GetWsStatesListUC.ResponseValue responseValue) {
                    if (!isFinished()) {
                        if (CollectionExtensions.isNotEmpty(responseValue.getStates())) {
                            // The states are copied into a list typed as InputSelectorItem, so the
                            // view receives the selector type; a null or empty result becomes null
                            // instead.
                            List<InputSelectorItem> inputSelectorItems = new ArrayList<InputSelectorItem>(responseValue.getStates().size());
                            inputSelectorItems.addAll(responseValue.getStates());
                            view.setStatesList(inputSelectorItems);
                        } else {
                            view.setStatesList(null);
                        }
                    }
                }

                @Override
                protected void onUiError(UseCaseErrorBO errorBO) {
                    // A failed lookup is reported to the view as a null list, with no error
                    // message.
                    if (!isFinished()) view.setStatesList(null);
                }
            });
        }
    }
    // endregion

    private AddressOpenedFrom getAddressProcedence(boolean fromCart) {
        // Maps the cart flag to the analytics origin: CHECKOUT_REGISTER from the cart and REGISTER
        // otherwise.
        if (fromCart) {
            return AddressOpenedFrom.CHECKOUT_REGISTER;
        } else {
            return AddressOpenedFrom.REGISTER;
        }
    }

}
