package es.braratra.elvatec.ui.base;

import android.app.Activity;
import android.view.WindowManager;

/**
 * A fragment with sensitive content (payment codes): while it is shown the window may not be
 * captured in screenshots or the recent apps.
 */
public abstract class SecureQuaravoFragment extends QuaravoFragment {

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onPause() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onPause();
    }
}
