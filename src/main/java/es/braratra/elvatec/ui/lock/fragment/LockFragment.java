/*
 * Shows the lock or update page kept in the session and, while the app is locked, polls the launch
 * service. checkLock calls LockManager.requestLaunchService with this fragment as the listener.
 * The answer comes back through afterLaunchService, onAppUnsupportedVersion or
 * onLaunchServiceError, and a still-locked or failed answer posts checkLock again after the
 * session's launch delay on a main-thread handler. onResume starts this cycle only when the
 * session says the app is locked, and onPause removes a pending check.
 */
package es.braratra.elvatec.ui.lock.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.MarketStore;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.lock.contract.LockContract;
import es.braratra.elvatec.ui.lock.controller.LaunchListener;
import es.braratra.elvatec.ui.lock.controller.LockManager;
import es.braratra.elvatec.util.ViewUtils;

import javax.inject.Inject;

/**
 * The lock screen's content: the page the launch service gave for the lock, or for an
 * unsupported version with a button to the app's market page. While the app is locked it asks the
 * launch service again every launch delay and opens the app once it is unlocked. Links to a market
 * open its app.
 */
public class LockFragment extends BaseFragment implements LockContract.View, LockContract.LaunchServiceListener {

    @BindView(R.id.lock__label__title)
    TextView titleView;
    @BindView(R.id.lock__web__content)
    WebView contentView;
    @BindView(R.id.lock__btn__update)
    View updateButton;

    @Inject
    SessionData sessionData;
    @Inject
    LockManager lockManager;
    @Inject
    LaunchListener launchListener;
    @Inject
    NavigationManager navigationManager;

    /**
     * Posts to the main looper, so checkLock and its callbacks touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkLock = new Runnable() {
        @Override
        public void run() {
            lockManager.requestLaunchService(launchListener, LockFragment.this);
        }
    };

    public static LockFragment newInstance() {
        return new LockFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_lock;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Every link in the page goes through openLink instead of loading inside the WebView.
        // Returning true tells the WebView the link was handled.
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLink(url);
                return true;
            }
        });
        // A null lock flag counts as not locked, so the screen then shows the update page, its
        // title and the update button.
        boolean isLocked = Boolean.TRUE.equals(sessionData.isLockedApp());
        showLockContent(isLocked ? sessionData.getLockHtml() : sessionData.getLockHtmlUpdate(), !isLocked);
    }

    @Override
    public void showLockContent(String html, boolean isUnsupportedVersion) {
        titleView.setText(isUnsupportedVersion ? R.string.lock_update_title : R.string.lock_locked_title);
        ViewUtils.setVisible(isUnsupportedVersion, updateButton);
        // A null or empty page falls back to the string resource wrapped in a paragraph. For
        // example, locked with an empty lockHtml shows "<p>" plus the lock_locked_text string plus
        // "</p>".
        String page = TextUtils.isEmpty(html)
                ? "<p>" + getString(isUnsupportedVersion ? R.string.lock_update_text : R.string.lock_locked_text) + "</p>"
                : html;
        // The HTML is loaded as data with no base URL.
        contentView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    /**
     * Opens this app's page in the market.
     */
    @OnClick(R.id.lock__btn__update)
    void onUpdateClick() {
        if (ViewUtils.canUse(this)) {
            // The link is the Google Play web prefix followed by this app's package name, so
            // openLink can hand it to the market app.
            openLink(new MarketStore.GooglePlayStore().getWebMarketPrefix() + requireContext().getPackageName());
        }
    }

    /**
     * A market link opens the market's page of this app; any other link opens outside the app.
     */
    private void openLink(String url) {
        if (!ViewUtils.canUse(this)) {
            return;
        }
        Intent intent = MarketHelper.canOpenWithMarketApp(url)
                ? MarketHelper.getMarketStoreIntent(requireContext(), url)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Boolean.TRUE.equals(sessionData.isLockedApp())) {
            handler.postDelayed(checkLock, sessionData.getLaunchDelay());
        }
    }

    @Override
    public void onPause() {
        // Removing the pending check here stops the polling while the screen is not shown.
        handler.removeCallbacks(checkLock);
        super.onPause();
    }

    @Override
    public void afterLaunchService() {
        if (!ViewUtils.canUse(this)) {
            return;
        }
        // LockManager saves the launch answer into the session before it calls this, so the flag
        // read here is the fresh one.
        if (Boolean.TRUE.equals(sessionData.isLockedApp())) {
            handler.postDelayed(checkLock, sessionData.getLaunchDelay());
        } else {
            onAppUnlocked();
        }
    }

    @Override
    public void onAppUnlocked() {
        if (ViewUtils.canUse(this)) {
            navigationManager.goToLauncherActivity(getActivity());
            // Finishing this screen keeps back from returning to the lock screen once the launcher
            // activity is open.
            getActivity().finish();
        }
    }

    @Override
    public void onFinishRequests() {
    }

    /**
     * The next check comes after the delay, as while locked.
     */
    @Override
    public void onLaunchServiceError(String message) {
        if (ViewUtils.canUse(this)) {
            handler.postDelayed(checkLock, sessionData.getLaunchDelay());
        }
    }

    @Override
    public void onAppUnsupportedVersion() {
        if (ViewUtils.canUse(this)) {
            showLockContent(sessionData.getLockHtmlUpdate(), true);
        }
    }

    @Override
    public void onStoreUnavailable() {
    }
}
