package es.braratra.elvatec.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.underlegendz.underactivity.UnderActivity;

import es.braratra.android.project.model.appconfig.StatusApp;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.WaitingRoomErrorResponseBO;
import es.braratra.elvatec.data.repository.config.AppConfigRepository;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.viewmodel.SpecialSalesViewModel;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.cart.activity.WaitingRoomActivity;
import es.braratra.elvatec.ui.lock.activity.LockActivity;
import es.braratra.elvatec.ui.lock.contract.LockContract;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.ViewUtils;

import javax.inject.Inject;

/**
 * The base of the app's screens: the UnderActivity frame with the app's toolbar (title and logo),
 * the shared managers injected, and, each time the screen starts, the lock check (a locked app
 * shows the lock screen; an unsupported version too). Subclasses put their content with
 * setFragment.
 */
public abstract class QuaravoActivity extends UnderActivity implements QuaravoContract.View, LockContract.LockListener {

    @Inject
    protected NavigationManager navigationManager;
    @Inject
    protected QuaravoContract.Presenter quaravoPresenter;
    @Inject
    protected MultimediaManager multimediaManager;
    @Inject
    protected SessionData mSessionData;
    @Inject
    protected AnalyticsManager mAnalyticsManager;
    @Inject
    protected AppConfigRepository appConfigRepository;

    /** The toolbar's title and subtitle, once the frame is built (null in screens without them). */
    protected TextView mTitleTV;
    protected TextView toolbarSubtitle;

    /** The special sales periods (Black Friday, VIP) that start or end while the screen is open. */
    protected SpecialSalesViewModel specialSalesViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base fields are ready before the frame is built, so configureActivityBuilder may
        // read them.
        DIManager.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        mTitleTV = findViewById(R.id.toolbar_title);
        toolbarSubtitle = findViewById(R.id.toolbar_subtitle);
        specialSalesViewModel = ViewModelProviders.of(this).get(SpecialSalesViewModel.class);
        specialSalesViewModel.getStatusAppLiveData().observe(this, event -> {
            StatusApp statusApp = event.getContentIfNotHandled();
            if (statusApp != null) {
                onStatusAppChanged(statusApp);
            }
        });
    }

    /**
     * A special sales period started (the notice with its texts) or ended (the home again, whose
     * contents the repository has cleared).
     */
    private void onStatusAppChanged(StatusApp statusApp) {
        switch (statusApp.getAction()) {
            case RELOAD_CAUSE_OF_BLACK_FRIDAY_PERIOD_HAS_STARTED:
                processEventWhenSpecialSalesPeriodHasStarted(statusApp, specialSalesViewModel.getTitleForBlackFridayDialog(), specialSalesViewModel.getMessageForBlackFridayDialog());
                break;
            case RELOAD_CAUSE_OF_VIP_PERIOD_HAS_STARTED:
                processEventWhenSpecialSalesPeriodHasStarted(statusApp, specialSalesViewModel.getTitleForVipDialog(), specialSalesViewModel.getMessageForVipDialog());
                break;
            case RELOAD_CAUSE_OF_SALES_PERIOD_HAS_ENDED:
                if (statusApp.getShowAdvise() && !specialSalesViewModel.isUserInCheckout()) {
                    navigationManager.goToHome(this);
                }
                break;
        }
    }

    /**
     * Shows the period's notice (when the change is to be advised and the user is not paying);
     * its button opens the home again with the period's contents.
     */
    protected void processEventWhenSpecialSalesPeriodHasStarted(StatusApp statusApp, String dialogTitle, String dialogBody) {
        if (statusApp.getShowAdvise() && !specialSalesViewModel.isUserInCheckout() && ViewUtils.canUse(this)) {
            DialogUtils.createDialog(this, dialogTitle, dialogBody, getString(R.string.accept), false,
                    view -> navigationManager.goToHome(this)).show();
        }
    }

    /**
     * The app's toolbar: a title (the activity's label) and the brand's logo.
     */
    @Override
    protected Builder configureActivityBuilder(Builder builder) {
        return super.configureActivityBuilder(builder).setToolbar(R.layout.toolbar_quaravo);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(getTitle());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleTV = findViewById(R.id.toolbar_title);
        if (mTitleTV != null) {
            mTitleTV.setText(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        quaravoPresenter.initializeView(this);
        quaravoPresenter.onStart(getLockListener());
    }

    /**
     * Who hears the lock check when the screen starts; null skips it (the lock screen itself).
     */
    protected LockContract.LockListener getLockListener() {
        return this;
    }

    /**
     * The screen's fragment (main_content) handles the back key first when it intercepts it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (!(fragment instanceof BaseContract.OnBackPressedInterceptor)
                || !((BaseContract.OnBackPressedInterceptor) fragment).onInterceptBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        quaravoPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Shows or hides the view with id "loading" of the screen, when it has one.
     */
    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, findViewById(com.quaravo.ecommerce.uterque.R.id.loading));
    }

    @Override
    public void showErrorMessage(String error) {
        if (ViewUtils.canUse(this)) {
            String message = TextUtils.isEmpty(error) ? getString(R.string.default_error) : error;
            DialogUtils.createOkDialog(this, message, true, null).show();
        }
    }

    @Override
    public void onAppUnsupportedVersion() {
        if (ViewUtils.canUse(this)) {
            LockActivity.startActivity(this);
        }
    }

    @Override
    public void onAppUnlocked() {
    }

    @Override
    public void onStoreUnavailable() {
        navigationManager.goToSelectStore(this);
    }

    /**
     * The backend answered that the store is busy: the user waits in the queue screen.
     */
    public void processShowWaitingRoom(WaitingRoomErrorResponseBO errorResponse) {
        WaitingRoomActivity.startActivity(this, errorResponse);
    }
}
