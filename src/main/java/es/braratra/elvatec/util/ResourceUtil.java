package es.braratra.elvatec.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import es.braratra.elvatec.QuaravoApplication;

/**
 * The app's resources, read through the application context so that code without a context of
 * its own (repositories, use cases, helpers) can use them.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    private static Context context() {
        return QuaravoApplication.get();
    }

    private static Resources resources() {
        return context().getResources();
    }

    public static String getString(int id) {
        return resources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return resources().getString(id, formatArgs);
    }

    public static String getQuantityString(int id, int quantity, Object... formatArgs) {
        return resources().getQuantityString(id, quantity, formatArgs);
    }

    public static boolean getBoolean(int id) {
        return resources().getBoolean(id);
    }

    public static int getInteger(int id) {
        return resources().getInteger(id);
    }

    public static int getInt(int id) {
        return getInteger(id);
    }

    public static String[] getStringArray(int id) {
        return resources().getStringArray(id);
    }

    public static int[] getIntegerArray(int id) {
        return resources().getIntArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(context(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    public static float getDimension(int id) {
        return resources().getDimension(id);
    }

    public static int getDimensionPixelOffset(int id) {
        return resources().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize(int id) {
        return resources().getDimensionPixelSize(id);
    }

    /**
     * The dimension in dp (its pixel size divided by the screen density), e.g. 16dp gives 16 on
     * any screen.
     */
    public static int getDimen(int id) {
        return Math.round(resources().getDimension(id) / resources().getDisplayMetrics().density);
    }

    public static void getValue(int id, TypedValue outValue, boolean resolveRefs) {
        resources().getValue(id, outValue, resolveRefs);
    }

    /**
     * The id of the string resource with this name, or 0 when there is none.
     */
    public static int getStringResourceByName(String name) {
        return getStringIdentifier(name);
    }

    public static int getStringIdentifier(String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        return resources().getIdentifier(name, "string", context().getPackageName());
    }

    /**
     * The resource id that a theme attribute points to (e.g. android.R.attr.selectableItemBackground),
     * or 0 when the theme does not set it.
     */
    public static int resolveResourceId(int attr) {
        TypedValue value = new TypedValue();
        return context().getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
