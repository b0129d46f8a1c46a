package es.braratra.elvatec.inditexcms.entities;

import android.content.Context;
import android.text.TextUtils;

/**
 * A CMS measurement such as "12px", "12pt" or "25%". Pixels are taken as they are, points are
 * scaled by the screen density, and a percent keeps its number until it is resolved against a
 * reference size. Null, empty or unparseable text gives 0.
 */
public class CMSUnitMeasurement {

    private static final String PIXEL_SYMBOL = "px";
    private static final String DIMENSION_SYMBOL = "pt";
    private static final String PERCENT_SYMBOL = "%";

    private final int mValue;
    private final boolean mPercent;

    public CMSUnitMeasurement(Context context, String rawValue) {
        int value = 0;
        boolean percent = false;
        if (!TextUtils.isEmpty(rawValue)) {
            String text = rawValue.trim();
            try {
                if (text.endsWith(PERCENT_SYMBOL)) {
                    percent = true;
                    value = Math.round(Float.parseFloat(text.replace(PERCENT_SYMBOL, "").trim()));
                } else if (text.endsWith(DIMENSION_SYMBOL)) {
                    float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
                    value = (int) (Float.parseFloat(text.replace(DIMENSION_SYMBOL, "").trim()) * density);
                } else {
                    value = Math.round(Float.parseFloat(text.replace(PIXEL_SYMBOL, "").trim()));
                }
            } catch (NumberFormatException e) {
                value = 0;
                percent = false;
            }
        }
        mValue = value;
        mPercent = percent;
    }

    /**
     * The pixel value, or the percent number when isPercent is true.
     */
    public int getValue() {
        return mValue;
    }

    public boolean isPercent() {
        return mPercent;
    }

    /**
     * The percent of size, or of parentSize when size is not known yet (0 or less).
     */
    public int getValueFromPercent(int size, int parentSize) {
        int reference = size > 0 ? size : parentSize;
        return Math.round(reference * mValue / 100f);
    }

    /**
     * The value as a percent of size, or of parentSize when size is not known yet. 0 when neither
     * is known.
     */
    public int getPercentFromValue(int size, int parentSize) {
        int reference = size > 0 ? size : parentSize;
        return reference > 0 ? Math.round(mValue * 100f / reference) : 0;
    }
}
