/*
 * The view supplies whether the address is new and whether the form came from checkout, and these
 * flags feed analytics and the success callback. A save shows a loader and asks the view to check
 * shipping methods for the address's country. It then sends the address with the store id and,
 * when a reload is asked for, fetches the address book before reporting back. A list of addresses
 * is saved one at a time through saveInOrder, and the first failure stops the chain. Newsletter
 * calls are silent on success and show the server's message on failure.
 */
package es.braratra.elvatec.ui.user.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom;
import es.braratra.elvatec.manager.Managers;
import es.braratra.elvatec.task.usecases.CallWsAddOrUpdateUserAddressUC;
import es.braratra.elvatec.task.usecases.CallWsDeleteUserAddressUC;
import es.braratra.elvatec.task.usecases.CallWsSubscribeNewsletterWithSectionAndAddressUC;
import es.braratra.elvatec.task.usecases.GetWsUserAddressBookUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.user.contract.EditAddressContract;
import es.braratra.elvatec.util.AnalyticsUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.newsletter.NewsletterScope;

/**
 * Keeps the addresses of the form in the user's address book (new ones are added, the others
 * changed), removes them, and subscribes the address's e-mail to the newsletter or drops it out.
 * After a change the book is read again, so the session's main address is the book's.
 */
public class EditAddressPresenter extends BasePresenter<EditAddressContract.View> implements EditAddressContract.Presenter {

    private static final String NEWSLETTER_SECTION_ALL = "";

    @Inject
    SessionData sessionData;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    CallWsAddOrUpdateUserAddressUC callWsAddOrUpdateUserAddressUC;
    @Inject
    CallWsDeleteUserAddressUC callWsDeleteUserAddressUC;
    @Inject
    GetWsUserAddressBookUC getWsUserAddressBookUC;
    @Inject
    CallWsSubscribeNewsletterWithSectionAndAddressUC callWsSubscribeNewsletterUC;

    /**
     * Set by the view before saving. It is the default for the one-argument updateAddress, and it
     * picks the analytics origin for the current-position event.
     */
    private boolean isNewAddress;
    private boolean isFromCheckout;
    private AddressBO currentAddress;

    @Override
    public void setIsNewAddress(boolean isNewAddress) {
        this.isNewAddress = isNewAddress;
    }

    @Override
    public void setCurrentAddress(AddressBO addressBO) {
        this.currentAddress = addressBO;
        if (!isFinished()) {
            // The screen-shown event reads isFromCheckout, so setIsFromCheckout must be called
            // before this for the event to carry the right value.
            AnalyticsHelper.INSTANCE.onEditAddressScreenShown(addressBO, AnalyticsUtil.getGender(), isFromCheckout, StoreUtils.isFullAddressMask());
        }
    }

    @Override
    public void setIsFromCheckout(boolean isFromCheckout) {
        this.isFromCheckout = isFromCheckout;
    }

    @Override
    public void updateAddress(AddressBO addressBO) {
        updateAddress(addressBO, true, isNewAddress);
    }

    @Override
    public void updateAddress(final AddressBO addressBO, final boolean withReload, final boolean isNewAddress) {
        if (isFinished() || addressBO == null) {
            return;
        }
        view.setLoading(true);
        // Called before the request, with the country of the address being sent.
        view.checkIfShippingMethodsChange(addressBO.getCountryCode());
        CallWsAddOrUpdateUserAddressUC.RequestValues requestValues = new CallWsAddOrUpdateUserAddressUC.RequestValues(addressBO);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsAddOrUpdateUserAddressUC, requestValues, new UseCaseUiCallback<CallWsAddOrUpdateUserAddressUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsAddOrUpdateUserAddressUC.ResponseValue response) {
                AddressBO saved = response.getAddress();
                // Recorded even if the screen has closed. Only the view updates in onSaved are
                // guarded.
                AnalyticsHelper.INSTANCE.onEditAddressSuccess(saved, AnalyticsUtil.getGender(), isNewAddress, isFromCheckout);
                // With a reload, the view hears only after the book fetch ends, whether that fetch
                // succeeds or fails.
                if (withReload) {
                    reloadAddressBook(saved);
                } else {
                    onSaved(saved);
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                onServerError(error, isNewAddress);
            }
        });
    }

    /**
     * Saves the addresses one after the other; the view hears the last one.
     */
    @Override
    public void updateAddress(List<AddressBO> addressFormParams, final boolean fromCheckout, final boolean isNewAddress) {
        if (isFinished() || addressFormParams == null || addressFormParams.isEmpty()) {
            return;
        }
        // Overwrites the checkout flag for the whole chain, so the success callback and the error
        // events use this value.
        this.isFromCheckout = fromCheckout;
        final List<AddressBO> pending = new ArrayList<>(addressFormParams);
        // The last address is kept apart so that it alone goes through the full save with a reload
        // and a view callback. For example, [A, B, C] saves A, then B, then C with the reload.
        AddressBO last = pending.remove(pending.size() - 1);
        saveInOrder(pending, last, isNewAddress);
    }

    private void saveInOrder(final List<AddressBO> pending, final AddressBO last, final boolean isNewAddress) {
        if (isFinished()) {
            return;
        }
        // Once the queue is empty, the last address takes the single-address path, which shows the
        // loader again and records the success event.
        if (pending.isEmpty()) {
            updateAddress(last, true, isNewAddress);
            return;
        }
        view.setLoading(true);
        // The pending list is shared across the callbacks and shrinks by one at each step.
        AddressBO address = pending.remove(0);
        CallWsAddOrUpdateUserAddressUC.RequestValues requestValues = new CallWsAddOrUpdateUserAddressUC.RequestValues(address);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsAddOrUpdateUserAddressUC, requestValues, new UseCaseUiCallback<CallWsAddOrUpdateUserAddressUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsAddOrUpdateUserAddressUC.ResponseValue response) {
                // Each success moves on to the next address. No success event is recorded for
                // these earlier addresses.
                saveInOrder(pending, last, isNewAddress);
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                // A failure ends the chain, so the later addresses, including the last one, are
                // not sent.
                onServerError(error, isNewAddress);
            }
        });
    }

    /**
     * The fetched book is not read here. The call's outcome only decides when onSaved runs.
     */
    private void reloadAddressBook(final AddressBO saved) {
        GetWsUserAddressBookUC.RequestValues requestValues = new GetWsUserAddressBookUC.RequestValues();
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(getWsUserAddressBookUC, requestValues, new UseCaseUiCallback<GetWsUserAddressBookUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsUserAddressBookUC.ResponseValue response) {
                onSaved(saved);
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                onSaved(saved);
            }
        });
    }

    private void onSaved(AddressBO saved) {
        if (!isFinished()) {
            view.setLoading(false);
            view.onUpdateAddressSuccess(saved, isFromCheckout);
        }
    }

    private void onServerError(UseCaseErrorBO error, boolean isNewAddress) {
        // The error code is sent as text, and the event is recorded even after the screen has
        // closed.
        AnalyticsHelper.INSTANCE.onEditAddressServerError(String.valueOf(error.getCode()), error.getDescription(), isNewAddress, isFromCheckout);
        if (!isFinished()) {
            view.setLoading(false);
            view.showErrorMessage(error.getDescription());
        }
    }

    @Override
    public void deleteAddress(String addressId) {
        if (isFinished() || TextUtils.isEmpty(addressId)) {
            return;
        }
        view.setLoading(true);
        CallWsDeleteUserAddressUC.RequestValues requestValues = new CallWsDeleteUserAddressUC.RequestValues(addressId);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsDeleteUserAddressUC, requestValues, new UseCaseUiCallback<CallWsDeleteUserAddressUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsDeleteUserAddressUC.ResponseValue response) {
                // After a delete, the view is told of success with a null address.
                reloadAddressBook(null);
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                // Deletion errors are recorded as not new.
                onServerError(error, false);
            }
        });
    }

    @Override
    public void subscribeNewsletter(String emailAddress, AddressBO address, boolean isFromCheckout) {
        sendNewsletter(emailAddress, true, isFromCheckout);
    }

    @Override
    public void dropOutNewsletter(String emailAddress, AddressBO address, boolean isFromCheckout) {
        sendNewsletter(emailAddress, false, isFromCheckout);
    }

    /**
     * Subscribes the e-mail (the user's, when none is given).
     */
    @Override
    public void updateNewsletter(String emailAddress, AddressBO address, boolean isFromCheckout) {
        sendNewsletter(emailAddress, true, isFromCheckout);
    }

    private void sendNewsletter(String email, boolean accept, boolean fromCheckout) {
        // A null or empty e-mail falls back to the session user's e-mail. If that is empty too,
        // nothing is sent.
        String address = !TextUtils.isEmpty(email) ? email : sessionData.getUserEmail();
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Forms opened from checkout use the register-from-checkout origin, and the others use the
        // my-account origin.
        CallWsSubscribeNewsletterWithSectionAndAddressUC.RequestValues requestValues = new CallWsSubscribeNewsletterWithSectionAndAddressUC.RequestValues(
                address, accept, NEWSLETTER_SECTION_ALL,
                Managers.newsLetterOriginProvider().getNewsletterOrigin(fromCheckout ? NewsletterScope.REGISTER_FROM_CHECKOUT : NewsletterScope.MY_ACCOUNT));
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsSubscribeNewsletterUC, requestValues, new UseCaseUiCallback<CallWsSubscribeNewsletterWithSectionAndAddressUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsSubscribeNewsletterWithSectionAndAddressUC.ResponseValue response) {
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.showErrorMessage(error.getDescription());
                }
            }
        });
    }

    @Override
    public void trackOnUseMyCurrentPositionToFillAddressButtonClicked() {
        // For example, a new address from checkout gives CHECKOUT_ADD_ADDRESS, and an existing
        // address outside checkout gives MODIFY_ADDRESS.
        AnalyticsHelper.INSTANCE.onUseMyCurrentPositionToFillAddressClicked(isFromCheckout
                ? (isNewAddress ? AddressOpenedFrom.CHECKOUT_ADD_ADDRESS : AddressOpenedFrom.CHECKOUT_MODIFY_ADDRESS)
                : (isNewAddress ? AddressOpenedFrom.ADD_ADDRESS : AddressOpenedFrom.MODIFY_ADDRESS));
    }
}
