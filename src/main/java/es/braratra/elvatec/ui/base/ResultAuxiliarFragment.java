package es.braratra.elvatec.ui.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A fragment without a view that a view adds only to start an activity for a result: the result
 * goes to its listener.
 */
public class ResultAuxiliarFragment extends Fragment {

    private OnActivityResultListener listener;

    public static ResultAuxiliarFragment newInstance() {
        return new ResultAuxiliarFragment();
    }

    public void setListener(OnActivityResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener == null || !listener.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface OnActivityResultListener {
        /**
         * True when the result was handled.
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent intent);
    }
}
