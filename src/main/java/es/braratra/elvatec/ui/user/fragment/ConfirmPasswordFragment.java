package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.util.ViewUtils;

/**
 * Asks the signed-in user for the password before a change to the account; the password goes
 * back to the screen that asked (RESULT_OK, KEY_PASSWORD). The views are bound by
 * ConfirmPasswordFragment_ViewBinding.
 */
public class ConfirmPasswordFragment extends BaseFragment {

    public static final String KEY_PASSWORD = "KEY_PASSWORD";

    // Views bound by ConfirmPasswordFragment_ViewBinding
    TextInputView passwordInput;
    View loadingView;

    public static ConfirmPasswordFragment newInstance() {
        return new ConfirmPasswordFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_confirm_password;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        passwordInput.setRequiredInput(true);
        ViewUtils.setVisible(false, loadingView);
    }

    void continueWithPassword() {
        Activity activity = getActivity();
        if (passwordInput.validate() && ViewUtils.canUse(activity)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_PASSWORD, passwordInput.getValue()));
            activity.finish();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, loadingView);
    }
}
