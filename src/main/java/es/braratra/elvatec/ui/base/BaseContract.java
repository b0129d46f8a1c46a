package es.braratra.elvatec.ui.base;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.StringRes;

import es.braratra.elvatec.R;

/**
 * The contract that every screen's view and presenter share.
 */
public interface BaseContract {

    interface View {
        /**
         * The activity that shows this view, or null once it is gone.
         */
        Activity getActivity();

        /**
         * The title of the screen's toolbar (its activity's title).
         */
        default void setToolbarTitle(CharSequence title) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setTitle(title);
            }
        }

        default void setToolbarTitle(@StringRes int title) {
            Activity activity = getActivity();
            if (activity != null) {
                setToolbarTitle(activity.getString(title));
            }
        }

        /**
         * A second line under the title, when the screen's toolbar has one (toolbar_subtitle).
         */
        default void setToolbarSubtitle(CharSequence subtitle) {
            android.view.View subtitleView = getActivity() != null ? getActivity().findViewById(R.id.toolbar_subtitle) : null;
            if (subtitleView instanceof TextView) {
                ((TextView) subtitleView).setText(subtitle);
                subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        }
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
