/*
 * Setting up the view fetches a captcha at once when the form has one, and a new one is fetched
 * after each failed change. A change is sent only when the new password equals its confirmation.
 * Otherwise the view gets a server error with no key or text, and nothing is sent. On success the
 * new password replaces the one kept in the session data, and then the view is told. logOut asks
 * the server to end the session and clears the app's data itself only when that call fails.
 */
package es.braratra.elvatec.ui.user.presenter;

import android.text.TextUtils;

import javax.inject.Inject;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.task.usecases.CallWsChangePasswordUC;
import es.braratra.elvatec.task.usecases.CallWsLogoutUC;
import es.braratra.elvatec.task.usecases.GetWsCaptchaWithVerificationUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.user.contract.ChangePassContract;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.constants.SessionConstants;

/**
 * The signed-in user's new password: the current one, the new one twice (and the captcha's text
 * where the form shows one). The kept password becomes the new one.
 */
public class ChangePassPresenter extends BasePresenter<ChangePassContract.View> implements ChangePassContract.Presenter {

    @Inject
    SessionData sessionData;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    CallWsChangePasswordUC callWsChangePasswordUC;
    @Inject
    CallWsLogoutUC callWsLogoutUC;
    @Inject
    GetWsCaptchaWithVerificationUC getWsCaptchaWithVerificationUC;

    @Override
    public void initializeView(ChangePassContract.View view) {
        super.initializeView(view);
        if (view.haveCaptcha()) {
            onRefreshCaptchaClick();
        }
    }

    @Override
    public void onUpdateButtonClick(String oldPass, String newPass, final String confirmPass, String captcha) {
        if (isFinished()) {
            return;
        }
        // A null new password counts as a mismatch. For example, "abc1" and "abc2" stop here. The
        // current password is not checked at this point.
        if (newPass == null || !newPass.equals(confirmPass)) {
            view.onModifyPasswordServerError(null, null);
            return;
        }
        view.setLoading(true);
        final String password = newPass;
        CallWsChangePasswordUC.RequestValues requestValues = new CallWsChangePasswordUC.RequestValues(oldPass, null, newPass,
                TextUtils.isEmpty(captcha) ? null : captcha);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsChangePasswordUC, requestValues, new UseCaseUiCallback<CallWsChangePasswordUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsChangePasswordUC.ResponseValue response) {
                // This runs before the finished check, so the kept password is updated even after
                // the screen has closed.
                sessionData.setDataPersist(SessionConstants.USER_PASSWORD, password);
                if (!isFinished()) {
                    view.setLoading(false);
                    view.onPasswordUpdated();
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.setLoading(false);
                    view.onModifyPasswordServerError(error.getKey(), error.getDescription());
                    // After each failed attempt a new captcha image replaces the old one.
                    if (view.haveCaptcha()) {
                        onRefreshCaptchaClick();
                    }
                }
            }
        });
    }

    @Override
    public void logOut() {
        CallWsLogoutUC.RequestValues requestValues = new CallWsLogoutUC.RequestValues(true);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsLogoutUC, requestValues, new UseCaseUiCallback<CallWsLogoutUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsLogoutUC.ResponseValue response) {
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                // Local app data is cleared here only on the error path. On success this callback
                // does nothing more.
                callWsLogoutUC.clearAppData();
            }
        });
    }

    @Override
    public void onRefreshCaptchaClick() {
        if (isFinished()) {
            return;
        }
        // The loader is hidden on both outcomes. After an error the view gets no new image.
        view.showCaptchaLoader(true);
        GetWsCaptchaWithVerificationUC.RequestValues requestValues = new GetWsCaptchaWithVerificationUC.RequestValues();
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(getWsCaptchaWithVerificationUC, requestValues, new UseCaseUiCallback<GetWsCaptchaWithVerificationUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsCaptchaWithVerificationUC.ResponseValue response) {
                if (!isFinished()) {
                    view.showCaptchaLoader(false);
                    view.onCaptchaBitmapReceived(response.getBitmap());
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.showCaptchaLoader(false);
                }
            }
        });
    }
}
