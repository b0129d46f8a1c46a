package es.braratra.elvatec.util;

import android.graphics.Color;

public final class ImageUtils {

    private static final double DARK_LUMINANCE_LIMIT = 0.5;

    private ImageUtils() {
    }

    /**
     * True when the colour's perceived brightness is below half, so white on it reads better.
     */
    public static boolean isDarkColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < DARK_LUMINANCE_LIMIT;
    }
}
