/*
 * Handles the signed-in account screen. initializeView chooses the sections to show from the
 * session, and each onResume refreshes the newsletter action, the number of wallet orders stored
 * in Realm and the wish-cart badge. Navigation goes through getActivity, which returns null when
 * the presenter is finished or the activity can't be used, so a tap then does nothing. Logout runs
 * CallWsLogoutUC and, whether it succeeds or fails, opens the log in entry from MY_ACCOUNT and
 * finishes this activity; on failure it clears the app's data on the device first.
 */
package es.braratra.elvatec.ui.user.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import javax.inject.Inject;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.WalletOrderRealm;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.task.usecases.CallWsCheckingStateNewsletterUC;
import es.braratra.elvatec.task.usecases.CallWsLogoutUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.user.activity.AddressBookActivity;
import es.braratra.elvatec.ui.user.activity.PersonalDataActivity;
import es.braratra.elvatec.ui.user.contract.MyAccountContract;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;
import io.realm.Realm;

/**
 * The signed-in user's account: the rows open the user's screens (addresses, personal data,
 * purchases, newsletter, help...), the newsletter row offers to subscribe or to drop out as the
 * user's subscription is, and log out closes the session and goes back to the log in entry.
 */
public class MyAccountPresenter extends BasePresenter<MyAccountContract.View> implements MyAccountContract.Presenter {

    @Inject
    SessionData sessionData;
    @Inject
    NavigationManager navigationManager;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    CallWsCheckingStateNewsletterUC callWsCheckingStateNewsletterUC;
    @Inject
    CallWsLogoutUC callWsLogoutUC;
    @Inject
    WishCartManager wishCartManager;

    @Override
    public void initializeView(MyAccountContract.View view) {
        super.initializeView(view);
        // The wallet section depends on the session's store, and the payment data container
        // depends on whether a user is logged in.
        view.showWalletSection(sessionData.isWalletStore());
        view.showPaymentDataContainer(sessionData.isUserLogged());
        AnalyticsHelper.INSTANCE.onScreenMyAccountShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three refreshes run on every resume, so changes made on other screens show when
        // the user comes back.
        checkNewsletterState();
        countLocalOrdersPurchases();
        onWishCartReceivedEvent();
    }

    /**
     * The purchases kept on the device (the wallet's orders).
     */
    @Override
    public void countLocalOrdersPurchases() {
        if (isFinished()) {
            return;
        }
        int count;
        try (Realm realm = Realm.getDefaultInstance()) {
            // try-with-resources closes the Realm instance; count() returns a long, which is
            // narrowed to int for the view.
            count = (int) realm.where(WalletOrderRealm.class).count();
        }
        view.refreshAccountOrdersCounter(count);
    }

    @Override
    public void onAddressBookClicked() {
        Activity activity = getActivity();
        if (activity != null) {
            AddressBookActivity.startActivity(activity);
        }
    }

    /**
     * Subscribed users are offered to drop out, the others to subscribe; without an answer the
     * action is hidden.
     */
    @Override
    public void checkNewsletterState() {
        // When no user is logged in, the action is hidden without calling the service; when the
        // presenter is finished, the view is not touched.
        if (isFinished() || !sessionData.isUserLogged()) {
            if (!isFinished()) {
                view.hideNewsletterActionView();
            }
            return;
        }
        CallWsCheckingStateNewsletterUC.RequestValues requestValues = new CallWsCheckingStateNewsletterUC.RequestValues();
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsCheckingStateNewsletterUC, requestValues, new UseCaseUiCallback<CallWsCheckingStateNewsletterUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsCheckingStateNewsletterUC.ResponseValue response) {
                if (isFinished()) {
                    return;
                }
                // The action is chosen from whether the response's string form is empty: an empty
                // form offers subscribe, anything else offers unsubscribe.
                if (TextUtils.isEmpty(response.toString())) {
                    view.enableSubscribeNewsletterAction();
                } else {
                    view.enableUnsubscribeNewsletterAction();
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.hideNewsletterActionView();
                }
            }
        });
    }

    @Override
    public void goToNewsletterActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            AnalyticsHelper.INSTANCE.onMyAccountNewsletter();
            navigationManager.goToNewsletter(activity);
        }
    }

    /**
     * Closes the session (the app keeps a guest session) and shows the log in entry.
     */
    @Override
    public void logout() {
        if (isFinished()) {
            return;
        }
        AnalyticsHelper.INSTANCE.onMyAccountLogout();
        view.setLoading(true);
        CallWsLogoutUC.RequestValues requestValues = new CallWsLogoutUC.RequestValues(true);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsLogoutUC, requestValues, new UseCaseUiCallback<CallWsLogoutUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsLogoutUC.ResponseValue response) {
                // Both outcomes end in onLoggedOut, so the user always leaves the account screen.
                onLoggedOut();
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                // The session ends on the device even when the server could not be told.
                callWsLogoutUC.clearAppData();
                onLoggedOut();
            }
        });
    }

    private void onLoggedOut() {
        // When the activity can no longer be used, the loading state is not cleared and no screen
        // is started.
        Activity activity = getActivity();
        if (activity != null) {
            view.setLoading(false);
            navigationManager.goToLoginHome(activity, NavigationFrom.MY_ACCOUNT, false);
            // Finishing this activity keeps the signed-in account screen out of the back stack
            // behind the log in entry.
            activity.finish();
        }
    }

    @Override
    public void onWishCartReceivedEvent() {
        if (!isFinished()) {
            int count = wishCartManager.getWishCartItemCount();
            // The badge is shown only for a positive count: 2 items gives (true, "2") and 0 gives
            // (false, null).
            view.updateWishCartTabBadget(count > 0, count > 0 ? String.valueOf(count) : null);
        }
    }

    @Override
    public void onPersonalDataClick() {
        Activity activity = getActivity();
        if (activity != null) {
            PersonalDataActivity.startActivity(activity);
        }
    }

    @Override
    public void onContactClick() {
        Activity activity = getActivity();
        if (activity != null) {
            AnalyticsHelper.INSTANCE.onMyAccountContactClicked();
            navigationManager.goToContact(activity);
        }
    }

    /**
     * The picture that fits the screen's width (up to 300, 400 or 1000 pixels), the icon while
     * there is none.
     */
    @Override
    public void loadBackgroundImage(SimpleDraweeView imageView, String iconUrl, String url300, String url400, String url1000) {
        if (imageView == null) {
            return;
        }
        int width = imageView.getResources().getDisplayMetrics().widthPixels;
        // The picture is chosen by the screen width in pixels: 300 picks url300, 360 picks url400,
        // and 1080 picks url1000.
        String url = width <= 300 ? url300 : width <= 400 ? url400 : url1000;
        if (TextUtils.isEmpty(url)) {
            // When the chosen URL is empty, the largest size is tried first, then the icon: for a
            // width of 360 with no url400 set, url1000 is used if present, then url300, then
            // iconUrl.
            url = firstNotEmpty(url1000, url400, url300, iconUrl);
        }
        // If every URL is empty, the image view is left as it was.
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or null when there is none.
     */
    private static String firstNotEmpty(String... urls) {
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    @Override
    public void onGoToTeenPayClick() {
        Activity activity = getActivity();
        if (activity != null) {
            navigationManager.goToTeenPay(activity, false);
        }
    }

    /**
     * Returns null when the presenter is finished or ViewUtils rejects the view's activity;
     * callers then skip the navigation.
     */
    private Activity getActivity() {
        if (isFinished()) {
            return null;
        }
        Activity activity = view.getActivity();
        return ViewUtils.canUse(activity) ? activity : null;
    }
}
