/*
 * Logs a user in through the web service, with either a password or an SMS code, and then prepares
 * the logged-in state. createCall stores the request values in a field so that onSuccess can read
 * the store id again, so createCall must run before onSuccess. A successful response is mapped
 * into the session user, then the address book is fetched synchronously; if that fails, the error
 * is reported and nothing else runs. Only after the addresses arrive are wishlists refreshed, when
 * enabled, and the cart reloaded, and the caller's success callback fires from inside the cart
 * callback.
 */
package es.braratra.elvatec.task.usecases;

import android.text.TextUtils;

import es.braratra.android.project.features.wishlist.domain.GetWishlistsUseCase;
import es.braratra.android.project.features.wishlist.util.WishlistUtils;
import es.braratra.elvatec.constants.ValidationConstants;
import es.braratra.elvatec.data.Session;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.dto.request.LoginRequestDTO;
import es.braratra.elvatec.data.dto.response.AddressBookResponseDTO;
import es.braratra.elvatec.data.dto.response.LoginResponseDTO;
import es.braratra.elvatec.data.mapper.PhoneMapper;
import es.braratra.elvatec.data.mapper.UserMapper;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.ws.UserWs;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseWS;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.common.UserLinkedCacheLiveData;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class CallWsLoginUC extends UseCaseWS<CallWsLoginUC.RequestValues, CallWsLoginUC.ResponseValue, LoginResponseDTO> {

    private static final String TAG = "callWsLoginUC";

    @Inject
    UserWs userWs;
    @Inject
    SessionData sessionData;
    @Inject
    GetWishlistsUseCase getWishlistsUseCase;
    @Inject
    GetWsUserAddressBookUC getWsUserAddressBookUC;
    @Inject
    CartRepository cartRepository;

    /**
     * Set in createCall and read in onSuccess and requestAddress; each new login overwrites it.
     */
    private RequestValues requestValues;

    /**
     * Written by requestAddress and checked right after it returns, so onSuccess stops once
     * onError has already been sent.
     */
    private boolean addressRequestFailed;

    @Inject
    public CallWsLoginUC() {
    }

    @Override
    public Call createCall(RequestValues requestValues) {
        this.requestValues = requestValues;
        LoginRequestDTO loginRequestDTO;
        // The SMS branch wins whenever a code and a phone are present, and the password is then
        // sent alongside them.
        if (shouldProcessRequestValuesForSmsValidation(requestValues)) {
            loginRequestDTO = createLoginRequestParameterForSmsLoginRequest(requestValues);
        } else {
            String phoneEmail = requestValues.emailPhoneLogon;
            // A logon that matches the email pattern is sent unchanged with the email flag set;
            // anything else is treated as a local phone number.
            boolean isEmail = ValidationConstants.EMAIL_PATTERN.matcher(phoneEmail).matches();
            // For a phone logon such as "600111222", the current store's country code is put in
            // front before sending, and the email flag is false.
            phoneEmail = isEmail ? phoneEmail : StoreUtils.getPhoneCountryCodeForCurrentStore() + phoneEmail;
            loginRequestDTO = new LoginRequestDTO(phoneEmail, requestValues.password, isEmail);
        }

        return userWs.login(requestValues.storeId, loginRequestDTO);
    }

    @Override
    public void onSuccess(Response<LoginResponseDTO> response, UseCaseCallback<ResponseValue> callback) {
        LoginResponseDTO loginResponseDTO = response.body();
        UserLinkedCacheLiveData.setUserSetterTime();

        // The user is written to the session before the address and cart steps, so it stays set
        // even if the address request fails.
        UserBO userBO = UserMapper.dtoToBO(loginResponseDTO);
        sessionData.setUser(userBO);
        Session.setShowPrivateSales(loginResponseDTO.getShowPrivateSale());

        // Request addresses as user is now logged in.
        // Directly being called here avoiding to call the use case.
        requestAddress(requestValues, callback);
        // onError has already been called inside requestAddress, so returning here keeps the
        // callback from also receiving success.
        if (addressRequestFailed) {
            return;
        }

        // Prefetch wishlists
        if (StoreUtils.isMultiWishlistEnabled()) {
            WishlistUtils.refreshWishlists(getWishlistsUseCase, requestValues.storeId);
        }

        // Local logged cart is fetched after response:
        cartRepository.clearAndGetCart(cartResource ->
                callback.onSuccess(new ResponseValue(userBO)));
    }

    private void requestAddress(RequestValues requestValues, UseCaseCallback<ResponseValue> callback) {
        // Starts as null so the catch block can still pass it to onError when execute() throws
        // before a response exists.
        Response<AddressBookResponseDTO> response = null;
        addressRequestFailed = false;
        try {
            // execute() runs the Retrofit call synchronously on the current thread and blocks
            // until the response or an exception arrives.
            response = userWs.getUserAddressBook(requestValues.storeId, false).execute();
            if (response.isSuccessful()) {
                AddressBookResponseDTO responseDTO = response.body();
                // The address DTO is handed to the address book use case's handler instead of
                // running that use case as its own request.
                getWsUserAddressBookUC.onAddressesReceived(responseDTO);
            } else {
                addressRequestFailed = true;
                onError(requestValues, callback, response);
            }
        } catch (Exception e) {
            addressRequestFailed = true;
            onError(requestValues, callback, response);
        }
    }

    private boolean shouldProcessRequestValuesForSmsValidation(RequestValues requestValues) {
        // Both an SMS code that is neither null nor empty and a phone object are needed; a code
        // without a phone falls back to the password login.
        return !TextUtils.isEmpty(requestValues.mCode) && requestValues.mPhone != null;
    }

    private LoginRequestDTO createLoginRequestParameterForSmsLoginRequest(RequestValues requestValues) {
        // The logon is passed unchanged here, so no store country code is added on the SMS path.
        return new LoginRequestDTO(requestValues.emailPhoneLogon, requestValues.password, PhoneMapper.boToDTO(requestValues.mPhone), requestValues.mCode);
    }


    public static final class RequestValues extends UseCase.RequestValues {

        private String emailPhoneLogon;

        private String password;

        private String mCode;

        private PhoneBO mPhone;

        /**
         * Leaves the code and the phone null, so requests built here always take the email or
         * phone password path.
         */
        public RequestValues(String emailPhoneLogon, String password) {
            this.emailPhoneLogon = emailPhoneLogon;
            this.password = password;
        }

        /**
         * @param phone If code is sent to phone prefix and phone required code and phone for validation.
         */
        public RequestValues(String emailPhoneLogon, String password, String smsCode, PhoneBO phone) {
            this.emailPhoneLogon = emailPhoneLogon;
            this.password = password;
            mCode = smsCode;
            mPhone = phone;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        /**
         * Holds the user mapped from the login response, the same object that was stored in the
         * session.
         */
        public ResponseValue(UserBO user) {
            userBO = user;
        }

        UserBO userBO;

        public UserBO getUserBO() {
            return userBO;
        }
    }

}
