/*
 * Shows the splash screen and starts the launch sequence. onCreate injects dependencies and gets
 * LaunchViewModel. If the view model finds a deep link in the launch intent, init waits until the
 * store list observer sees SUCCESS; otherwise init runs at once. init makes this activity the
 * LaunchPresenter's view, lets the view model check the intent for a notification origin and
 * resends the push token. Errors reach showErrorMessage, whose retry button calls the presenter's
 * onCreate again and whose exit button finishes the activity.
 */
package es.braratra.elvatec.ui.splash.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.cms.CMSRepository;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.splash.controller.LaunchContract;
import es.braratra.elvatec.ui.splash.presenter.LaunchPresenter;
import es.braratra.elvatec.ui.splash.viewmodel.LaunchViewModel;
import es.braratra.elvatec.ui.widget.InfoDialog;
import es.braratra.elvatec.util.NotificationsUtilsKt;

import java.util.List;

import javax.inject.Inject;

public class LaunchActivity extends AppCompatActivity implements LaunchContract.View {

    /**
     * Intent extra key that getIntentForNotification fills with the CMS path of the notification.
     */
    public static final String FROM_NOTIFICATION_KEY = "FROM_NOTIFICATION_KEY";

    public static final String CMS_NAME_PATH = "cmsPath";
    @Inject
    LaunchPresenter splashPresenter;
    @Inject
    CMSRepository cmsRepository;

    LaunchViewModel launchViewModel;

    /**
     * Gates init on the deep-link store list. SUCCESS runs init, and ERROR with a non-null error
     * shows the retry dialog. A null resource or any other status is ignored.
     */
    private final Observer<Resource<List<StoreBO>>> storeListObserver = new Observer<Resource<List<StoreBO>>>() {
        @Override
        public void onChanged(Resource<List<StoreBO>> resource) {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        init();
                        break;
                    case ERROR:
                        if (resource.error != null) {
                            showErrorMessage(resource.error.getDescription());
                        }
                        break;
                }
            }
        }
    };

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen instead of stacking a
     * new one. NEW_TASK lets a non-activity context start it.
     */
    public static Intent getIntentForNotification(Context context, String cmsNamePath) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra(FROM_NOTIFICATION_KEY, cmsNamePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Injection must come before init or onStart use splashPresenter.
        DIManager.getAppComponent().inject(this);
        launchViewModel = ViewModelProviders.of(this).get(LaunchViewModel.class);

        // With a deep link, init is deferred until storeListObserver receives SUCCESS.
        if (launchViewModel.checkDeepLinks(getIntent())) {
            launchViewModel.getStoreList().observe(this, storeListObserver);
        } else {
            init();
        }
    }

    private void init() {
        splashPresenter.onCreate(this);
        launchViewModel.checkNotificationOrigin(getIntent());
        // Force token refresh when open app.
        NotificationsUtilsKt.resendTokenToServer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // LaunchPresenter.onStart ignores its lock listener, so null is passed.
        splashPresenter.onStart(null);
    }

    @Override
    public void setLoading(boolean visible) {
    }

    @Override
    public void showErrorMessage(String error) {
        // The dialog text always comes from R.string.default_error, not from the error argument.
        // The dialog is not cancelable, so the user must either retry, which reruns only
        // presenter.onCreate, or exit.
        if (getActivity() != null) {
            //Mostramos un dialog
            new InfoDialog.Builder(getActivity())
                    .titleRes(R.string.warning)
                    .textRes(R.string.default_error)
                    .cancelable(false)
                    .acceptButtonText(getString(R.string.retry))
                    .acceptButtonHighlighted(true)
                    .acceptButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            splashPresenter.onCreate(LaunchActivity.this);
                        }
                    })
                    .cancelButtonText(getString(R.string.exit))
                    .cancelButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity().finish();
                        }
                    })
                    .build()
                    .showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing. Wait the load to finish...
    }

    @Override
    protected void onDestroy() {
        splashPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        // The activity serves as its own Activity for the contract, so this never returns null
        // here.
        return this;
    }

}
