package es.braratra.elvatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * View visibility and activity checks. The "canUse" checks tell whether an activity (or the one
 * behind a fragment or context) can still be used: not null, not finishing, not destroyed.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * VISIBLE or GONE for each view; null views are skipped.
     */
    public static void setVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * INVISIBLE (keeps its space) or VISIBLE for each view; null views are skipped.
     */
    public static void setInvisible(boolean invisible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * GONE when visible, VISIBLE otherwise.
     */
    public static void toggleVisibility(View view) {
        if (view != null) {
            setVisible(!isVisible(view), view);
        }
    }

    public static void setAlpha(float alpha, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    public static void startAnimationInMultipleViews(Animation animation, View... views) {
        if (animation == null || views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setText(String text, TextView textView) {
        setText(textView, text);
    }

    /**
     * Enables or disables the view and, for a group, every view inside it.
     */
    public static void enableDisableView(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                enableDisableView(group.getChildAt(i), enabled);
            }
        }
    }

    public static void scrollToZero(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public static boolean canUse(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean canUse(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? canUse(activity) : context != null;
    }

    public static boolean canUse(Fragment fragment) {
        return fragment != null && fragment.isAdded() && canUse(fragment.getActivity());
    }

    /**
     * True when the screen behind the contract view has a usable activity.
     */
    public static boolean canUseActivity(BaseContract.View view) {
        return view != null && canUse(view.getActivity());
    }

    /**
     * The activity a view belongs to, unwrapping context wrappers; null when there is none.
     */
    public static Activity getActivity(View view) {
        return view != null ? getActivity(view.getContext()) : null;
    }

    public static FragmentActivity getFragmentActivity(View view) {
        Activity activity = getActivity(view);
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The boolean extra of the activity's intent; false when there is no activity, intent or extra.
     */
    public static boolean getBooleanExtraOfIntent(Activity activity, String key) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra(key, false);
    }

    public static boolean isRtlDirection(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * For a two-column grid: half of the middle space on the inner side of each item, so the two
     * columns are split by the whole space and the outer edges get none.
     */
    public static RecyclerView.ItemDecoration getItemDecorationWithMiddleSpace() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int space = parent.getResources().getDimensionPixelSize(R.dimen.grid_middle_space);
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                boolean start = position % 2 == 0;
                boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                if (start != rtl) {
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                }
            }
        };
    }
}
