/*
 * Handles the taps on the account entry for a signed-out user and records analytics for each one,
 * each event flagged with whether the screen was opened from the cart. Every navigation first
 * calls getActivity, which returns null once the presenter is finished or the view's activity can
 * no longer be used, so a tap then does nothing. The log in and register screens are started for a
 * result with their own request codes, and onActivityResult reacts only to those codes. Each
 * resume records the screen and refreshes the wish-cart badge from WishCartManager.
 */
package es.braratra.elvatec.ui.user.presenter;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.LoginType;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.user.activity.LoginActivity;
import es.braratra.elvatec.ui.user.activity.RegisterWidgetActivity;
import es.braratra.elvatec.ui.user.contract.LoginHomeContract;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The account's entry for a user who is not signed in: log in, create an account, or the help,
 * settings, share and rate rows. The log in and register screens answer here; a signed-in user
 * goes on (view.onLoginSuccessful).
 */
public class LoginHomePresenter extends BasePresenter<LoginHomeContract.View> implements LoginHomeContract.Presenter {

    /**
     * Request codes for startActivityForResult; onActivityResult accepts only these two, so
     * another screen that answers here needs its code added to that check.
     */
    public static final int REQUEST_CODE_LOGIN = 5001;
    public static final int REQUEST_CODE_REGISTER = 5002;

    @Inject
    NavigationManager navigationManager;
    @Inject
    WishCartManager wishCartManager;

    @Override
    public void onResumeEvent() {
        AnalyticsHelper.INSTANCE.onLoginHomeScreenShown(isFromCart());
        // The badge is refreshed on every resume, so changes made to the wish cart on other
        // screens show when the user comes back.
        onWishCartReceivedEvent();
    }

    @Override
    public void login(NavigationFrom navigationFrom) {
        Activity activity = getActivity();
        if (activity != null) {
            AnalyticsHelper.INSTANCE.onMyAccountLoginClicked(isFromCart());
            // The caller's navigationFrom is forwarded here, while register and facebookLogin read
            // the origin from view.getFrom().
            LoginActivity.startActivityForResult(activity, REQUEST_CODE_LOGIN, navigationFrom);
        }
    }

    @Override
    public void onRegisterClick(NavigationFrom navigationFrom) {
        AnalyticsHelper.INSTANCE.onMyAccountRegisterClicked(isFromCart());
        // register reads the origin from view.getFrom() itself, so the navigationFrom argument is
        // not passed on.
        register();
    }

    @Override
    public void register() {
        Activity activity = getActivity();
        if (activity != null) {
            RegisterWidgetActivity.startActivityForResult(activity, REQUEST_CODE_REGISTER, view.getFrom());
        }
    }

    @Override
    public void facebookLogin() {
        Activity activity = getActivity();
        if (activity != null) {
            AnalyticsHelper.INSTANCE.onMyAccountLoginFacebookClicked(isFromCart());
            AnalyticsHelper.INSTANCE.onSocialLoginTypeClicked(isFromCart(), LoginType.FACEBOOK);
            // The log in screen holds the social logins.
            LoginActivity.startActivityForResult(activity, REQUEST_CODE_LOGIN, view.getFrom());
        }
    }

    @Override
    public void naverLogin() {
        // Follows the same path as facebookLogin, so the same analytics events are sent and the
        // log in screen opens.
        facebookLogin();
    }

    @Override
    public void onWishCartReceivedEvent() {
        if (!isFinished()) {
            int count = wishCartManager.getWishCartItemCount();
            // The badge is shown only for a positive count: 3 items gives (true, "3") and 0 gives
            // (false, null).
            view.updateWishCartTabBadget(count > 0, count > 0 ? String.valueOf(count) : null);
        }
    }

    @Override
    public void onShareClick() {
        Activity activity = getActivity();
        if (activity != null) {
            // The share text is built from a string resource that takes the app's package name as
            // its argument.
            navigationManager.share(activity, ResourceUtil.getString(R.string.account_share_text, activity.getPackageName()));
        }
    }

    @Override
    public void onRateClick() {
        Activity activity = getActivity();
        if (activity != null) {
            navigationManager.goToPlayStoreToRateApp(activity);
        }
    }

    @Override
    public void onContactClick() {
        Activity activity = getActivity();
        if (activity != null) {
            navigationManager.goToContact(activity);
        }
    }

    @Override
    public void onConfigurationClick() {
        Activity activity = getActivity();
        if (activity != null) {
            // The null and false arguments are passed to goToSelectStore as they are.
            navigationManager.goToSelectStore(activity, null, false);
        }
    }

    /**
     * A user who logged in or created an account goes on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_REGISTER)
                && resultCode == Activity.RESULT_OK && !isFinished()) {
            view.onLoginSuccessful();
        }
    }

    /**
     * Returns null when the presenter is finished or ViewUtils rejects the activity; every caller
     * treats null as "do nothing".
     */
    private Activity getActivity() {
        if (isFinished()) {
            return null;
        }
        Activity activity = view.getActivity();
        return ViewUtils.canUse(activity) ? activity : null;
    }

    private boolean isFromCart() {
        // Returns false once finished, so the analytics calls keep working without touching a
        // released view.
        return !isFinished() && view.getFrom() == NavigationFrom.CART;
    }
}
