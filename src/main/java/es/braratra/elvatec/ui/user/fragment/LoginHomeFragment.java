/*
 * Shows the sign-in entry to a user without a session and routes its two main buttons either to
 * the presenter or, when the caller asked for a choice, straight back to the caller. Three
 * arguments set by newInstance drive it: where the screen was opened from, whether to show it even
 * with a session, and whether to return the choice. The presenter does the log in and calls back
 * onLoginSuccessful, setLoading, showErrorMessage and updateWishCartTabBadget, while onResume and
 * onActivityResult are forwarded to it. On success the host activity is finished, either with
 * RESULT_OK for its caller or after opening the account.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.user.activity.LoginHomeActivity;
import es.braratra.elvatec.ui.user.contract.LoginHomeContract;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The account's entry for a user who is not signed in: log in, create an account, and the help,
 * settings, share and rate rows. Once the user signs in, the screen goes to the account (or back
 * to the screen that asked for the log in).
 */
public class LoginHomeFragment extends QuaravoFragment implements LoginHomeContract.View {

    /**
     * Bundle key for the NavigationFrom that getFrom reads and that onLoginSuccessful uses to
     * decide whether the caller gets a result.
     */
    private static final String KEY_NAVIGATION_FROM = "KEY_NAVIGATION_FROM";
    /**
     * When true, initializeView keeps the screen open even if a session already exists.
     */
    private static final String KEY_FORCE_SHOW = "KEY_FORCE_SHOW";
    /**
     * When true, the log in and register buttons only report which one was tapped, under
     * LoginHomeActivity.CLICKED_BUTTON, and call nothing on the presenter.
     */
    private static final String KEY_RETURN_CHOICE = "KEY_RETURN_CHOICE";

    @BindView(R.id.login_home__btn__login)
    View loginButton;
    @BindView(R.id.login_home__btn__register)
    View registerButton;
    /**
     * May be absent from the layout, so updateWishCartTabBadget checks it for null.
     */
    @Nullable
    @BindView(R.id.login_home__label__wish_cart_badge)
    TextView wishCartBadge;
    @BindView(R.id.login_home__loading)
    View loadingView;

    @Inject
    LoginHomeContract.Presenter presenter;
    @Inject
    NavigationManager navigationManager;
    @Inject
    SessionData sessionData;

    public static LoginHomeFragment newInstance(NavigationFrom navigationFrom, boolean forceShow, boolean returnChoice) {
        LoginHomeFragment fragment = new LoginHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NAVIGATION_FROM, navigationFrom);
        args.putBoolean(KEY_FORCE_SHOW, forceShow);
        args.putBoolean(KEY_RETURN_CHOICE, returnChoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_home;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initializeView() {
        // A user who is signed in already has nothing to do here, unless the screen is forced.
        if (sessionData.isUserLogged() && !getArguments().getBoolean(KEY_FORCE_SHOW)) {
            // This is the same exit as a fresh log in, so the activity finishes before the form is
            // used, with a result for the caller or after opening the account.
            onLoginSuccessful();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told on each resume, after the base class has run.
        presenter.onResumeEvent();
    }

    @Override
    public NavigationFrom getFrom() {
        // The arguments come from newInstance; the stored value may be null, which
        // onLoginSuccessful treats like an entry from the account and opens it.
        return (NavigationFrom) getArguments().getSerializable(KEY_NAVIGATION_FROM);
    }

    private boolean returnsChoice() {
        // False when there are no arguments, so a fragment built without newInstance keeps the
        // normal button behaviour.
        return getArguments() != null && getArguments().getBoolean(KEY_RETURN_CHOICE);
    }

    @OnClick(R.id.login_home__btn__login)
    void onLoginClick() {
        // With a choice requested, the caller decides what happens next and the presenter is not
        // involved.
        if (returnsChoice()) {
            finishWithChoice(LoginHomeActivity.CLICKED_LOGIN);
        } else {
            presenter.login(getFrom());
        }
    }

    @OnClick(R.id.login_home__btn__register)
    void onRegisterClick() {
        if (returnsChoice()) {
            finishWithChoice(LoginHomeActivity.CLICKED_REGISTER);
        } else {
            presenter.onRegisterClick(getFrom());
        }
    }

    @Optional
    @OnClick(R.id.login_home__btn__facebook)
    void onFacebookClick() {
        presenter.facebookLogin();
    }

    @Optional
    @OnClick(R.id.login_home__row__contact)
    void onContactClick() {
        presenter.onContactClick();
    }

    @Optional
    @OnClick(R.id.login_home__row__configuration)
    void onConfigurationClick() {
        presenter.onConfigurationClick();
    }

    @Optional
    @OnClick(R.id.login_home__row__share)
    void onShareClick() {
        presenter.onShareClick();
    }

    @Optional
    @OnClick(R.id.login_home__row__rate)
    void onRateClick() {
        presenter.onRateClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened from here come back through this method and are passed on to
        // the presenter after the base class has seen them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The user is signed in: the account opens, or the screen that asked for the log in comes
     * back.
     */
    @Override
    public void onLoginSuccessful() {
        Activity activity = getActivity();
        // If the activity is gone or fails ViewUtils.canUse, nothing happens and it is not
        // finished.
        if (!ViewUtils.canUse(activity)) {
            return;
        }
        NavigationFrom from = getFrom();
        // The caller gets RESULT_OK when it started this activity for a result, or when the origin
        // is any value other than MY_ACCOUNT, HOME or LOGIN; for example from CART the calling
        // screen resumes, while from HOME, or with no origin and no calling activity, the account
        // opens instead.
        if (activity.getCallingActivity() != null || (from != null && from != NavigationFrom.MY_ACCOUNT
                && from != NavigationFrom.HOME && from != NavigationFrom.LOGIN)) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            navigationManager.goToMyAccount(activity);
        }
        // Both branches close this screen, so it is not left under the next one.
        activity.finish();
    }

    @Override
    public void updateWishCartTabBadget(boolean showBadget, String badgetNumber) {
        if (wishCartBadge != null) {
            wishCartBadge.setText(badgetNumber);
            ViewUtils.setVisible(showBadget, wishCartBadge);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, loadingView);
    }

    @Override
    public void showErrorMessage(String error) {
        Activity activity = getActivity();
        // The message reaches the user only when the host activity implements
        // BaseContract.LoadingView; otherwise it is dropped.
        if (activity instanceof BaseContract.LoadingView) {
            ((BaseContract.LoadingView) activity).showErrorMessage(error);
        }
    }

    private void finishWithChoice(int choice) {
        // Finishes with RESULT_OK and the chosen button's code in the extra, for example
        // CLICKED_REGISTER after a tap on register; an unusable activity turns the call into a
        // no-op.
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(LoginHomeActivity.CLICKED_BUTTON, choice));
            activity.finish();
        }
    }
}
