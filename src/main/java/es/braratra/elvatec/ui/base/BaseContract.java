package es.braratra.elvatec.ui.base;

import android.app.Activity;

/**
 * The contract that every screen's view and presenter share.
 */
public interface BaseContract {

    interface View {
        /**
         * The activity that shows this view, or null once it is gone.
         */
        Activity getActivity();
    }

    /**
     * A view that shows a loading indicator and error messages.
     */
    interface LoadingView extends View {

        void setLoading(boolean loading);

        /**
         * Shows the error; null means the default error text.
         */
        void showErrorMessage(String error);
    }

    /**
     * The presenter of a view. The view calls initializeView once it is ready, then follows its
     * own lifecycle with onResume, onPause and onDestroy.
     */
    interface Presenter<V extends View> {

        void initializeView(V view);

        void onResume();

        void onPause();

        void onDestroy();
    }

    /**
     * A fragment that handles the back key before its activity does: true when it consumed it.
     */
    interface OnBackPressedInterceptor {
        boolean onInterceptBackPressed();
    }
}
