package es.braratra.elvatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversions, from the device display metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * [dp] in pixels, rounded: 10dp is 30px on a 3x screen.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * metrics().density);
    }

    /**
     * Screen width in pixels.
     */
    public static float width() {
        return metrics().widthPixels;
    }

    public static int height() {
        return metrics().heightPixels;
    }

    /**
     * The full display size in pixels, including system bars.
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            size.set((int) width(), height());
        }
        return size;
    }

    /**
     * The theme's action bar height in pixels, or 0 without a context or attribute.
     */
    public static int getToolbarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return height;
    }

    /**
     * Height left for content below the view's top edge on screen.
     */
    public static int calculateMainContentHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return Math.max(0, getRealScreenSize(view.getContext()).y - location[1]);
    }

    public static void setScreenFullBrightness(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            activity.getWindow().setAttributes(params);
        }
    }

    public static void addFlagKeepScreenOn(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
