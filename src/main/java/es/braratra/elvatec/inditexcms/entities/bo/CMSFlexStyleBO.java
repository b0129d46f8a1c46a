package es.braratra.elvatec.inditexcms.entities.bo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;

import es.braratra.elvatec.inditexcms.entities.CMSUnitMeasurement;

/**
 * Flexbox styles for a CMS widget, kept as raw CMS strings and numbers until applyStyles maps them
 * onto a FlexboxLayout child.
 */
public class CMSFlexStyleBO {
    public static final String STRETCH = "stretch";
    public static final String FLEX_START = "flexStart";
    public static final String FLEX_END = "flexEnd";
    public static final String CENTER = "center";
    public static final String BASELINE = "baseline";
    public static final String AUTO = "auto";

    private String mVerticalAlignSelf;
    private String mFlexBasis;
    private Integer mMarginTop;
    private Integer mMarginLeft;
    private Integer mMarginBottom;
    private Integer mMarginRight;
    private String minWidth;
    private String maxWidth;
    private String minHeight;
    private String maxHeight;
    private int mFlexGrow;
    private int mFlexShrink;
    private String height;

    public Integer getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(Integer marginTop) {
        this.mMarginTop = marginTop;
    }

    public Integer getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(Integer marginLeft) {
        this.mMarginLeft = marginLeft;
    }

    public Integer getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(Integer mMarginBottom) {
        this.mMarginBottom = mMarginBottom;
    }

    public Integer getMarginRight() {
        return mMarginRight;
    }

    public void setMarginRight(Integer marginRight) {
        this.mMarginRight = marginRight;
    }

    public String getVerticalAlignSelf() {
        return mVerticalAlignSelf;
    }

    public void setVerticalAlignSelf(String verticalAlignSelf) {
        this.mVerticalAlignSelf = verticalAlignSelf;
    }

    public String getFlexBasis() {
        return mFlexBasis;
    }

    public void setFlexBasis(String flexBasis) {
        this.mFlexBasis = flexBasis;
    }

    public int getFlexGrow() {
        return mFlexGrow;
    }

    public void setFlexGrow(int flexGrow) {
        this.mFlexGrow = flexGrow;
    }

    public int getFlexShrink() {
        return mFlexShrink;
    }

    public String getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(String minWidth) {
        this.minWidth = minWidth;
    }

    public String getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(String maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(String minHeight) {
        this.minHeight = minHeight;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setFlexShrink(int flexShrink) {
        this.mFlexShrink = flexShrink;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    private String width;

    /**
     * Only views whose layout params are FlexboxLayout ones are changed; anything else is left
     * untouched. The parent sizes are the reference for percentages while the view is not yet
     * measured.
     */
    public void applyStyles(View view, int parentWidth, int parentHeight) {

        if (view != null) {
            float displayDensity = view.getResources().getDisplayMetrics().density;

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams flexboxParams = (FlexboxLayout.LayoutParams) layoutParams;

                applyAlignSelf(flexboxParams);
                applyFlexBasis(flexboxParams, displayDensity);
                flexboxParams.setFlexGrow(mFlexGrow);
                // Shrink is never below 1, so a configured 0 still lets the child shrink.
                flexboxParams.setFlexShrink(Math.max(mFlexShrink, 1));

                // To be able to calculate percent we need the real width the child could have
                // if the view has a width bigger than zero would be that
                int originalWidth = view.getWidth() > 0 ? view.getWidth() : parentWidth;
                int originalHeight = view.getHeight() > 0 ? view.getHeight() : parentHeight;


                final Context applicationContext = view.getContext().getApplicationContext();
                // Runs after applyFlexBasis, so a width between 1 and 99 percent replaces any
                // basis set there. For example, "50%" gives 50 and a basis of 0.5. A width of 0,
                // or 100 and above, leaves the earlier basis in place.
                int widthFinalUnit = getFinalMeasurementInPercentage(applicationContext, width, originalWidth, parentWidth);
                if (widthFinalUnit > 0 && widthFinalUnit < 100)  flexboxParams.setFlexBasisPercent(widthFinalUnit / 100f);

                int minWidthFinalUnit = getFinalMeasurement(applicationContext, minWidth, originalWidth, parentWidth);
                if (minWidthFinalUnit > 0) flexboxParams.setMinWidth(minWidthFinalUnit);

                int maxWidthFinalUnit = getFinalMeasurement(applicationContext, maxWidth, originalWidth, parentWidth);
                if (maxWidthFinalUnit > 0) flexboxParams.setMaxWidth(maxWidthFinalUnit);

                int minHeightFinalUnit = getFinalMeasurement(applicationContext, minHeight, originalHeight, parentHeight);
                if (minHeightFinalUnit > 0) flexboxParams.setMinHeight(minHeightFinalUnit);

                int maxHeightFinalUnit = getFinalMeasurement(applicationContext, maxHeight, originalHeight, parentHeight);
                if (maxHeightFinalUnit > 0) flexboxParams.setMaxHeight(maxHeightFinalUnit);

                // Height is applied as a minimum height and runs after minHeight, so a positive
                // height replaces minHeight.
                int heightFinalUnit = getFinalMeasurement(applicationContext, height, originalHeight, parentHeight);
                if (heightFinalUnit > 0) flexboxParams.setMinHeight(heightFinalUnit);
            }
        }
    }

    /**
     * Parses a measurement string and returns its final value. If the measurement
     * is a percent, the given sizes are used as reference.
     *
     * @param context The app context
     * @param unitValue The string value that contains the unit and the value of the measurement
     * @param sizeForPercentMeasurement In case we need to calculate the final value of a percent,
     *                                  it is needed to know which size will be used as reference
     * @param parentSizeForPercentMeasurement In case a parent needs to be the reference for the percent,
     *                                  we can pass it in this argument
     * @return The final integer value, or 0 if there is no positive value
     */
    private int getFinalMeasurement(Context context, String unitValue,
                                    int sizeForPercentMeasurement, int parentSizeForPercentMeasurement) {
        // A value of zero or below yields 0, which applyStyles treats as "not set".
        CMSUnitMeasurement weight = new CMSUnitMeasurement(context, unitValue);
        if (weight.getValue() > 0) {
            return weight.isPercent() ? weight.getValueFromPercent(sizeForPercentMeasurement, parentSizeForPercentMeasurement) : weight.getValue();

        } else {
            return 0;
        }
    }

    private int getFinalMeasurementInPercentage(Context context, String unitValue,
                                    int sizeForPercentMeasurement, int parentSizeForPercentMeasurement) {

        CMSUnitMeasurement weight = new CMSUnitMeasurement(context, unitValue);
        int percentageValue = 0;

        if (weight.getValue() > 0) {
            // A percent is returned as given. An absolute value is converted to a percent of the
            // reference sizes.
            percentageValue = weight.isPercent() ? weight.getValue() : weight.getPercentFromValue(sizeForPercentMeasurement, parentSizeForPercentMeasurement);
        }

        return percentageValue;
    }

    private void applyFlexBasis(FlexboxLayout.LayoutParams flexboxParams, float displayDensity) {
        if (TextUtils.isEmpty(mFlexBasis)) {
            // View.NO_ID is -1, the value FlexboxLayout uses for "no percentage basis".
            flexboxParams.setFlexBasisPercent(View.NO_ID);

        } else {
            float flexBasisPercentage = 0f;
            int flexBasisPixels = 0;
            try {
                // Units are checked in the order px, pt, %, and only the first match is parsed. A
                // parse failure is swallowed and leaves both values at 0, so nothing is applied.
                if (mFlexBasis.contains("px")) {
                    // If we receive pixels, we can set the value directly
                    flexBasisPixels = Integer.valueOf(mFlexBasis.replace("px", ""));
                } else if (mFlexBasis.contains("pt")) {
                    // If we receive points we first need to parse the value and
                    // then multiplied by the density of the screen
                    int points = Integer.valueOf(mFlexBasis.replace("pt", ""));
                    // Points are scaled by density and truncated. For example, "100pt" at density
                    // 2.0 gives 200 px, and "3pt" at 1.5 gives 4.
                    flexBasisPixels = (int) (points * displayDensity);
                } else if (mFlexBasis.contains("%")) {
                    // If we receive an percentage we should set the value to
                    // flexBasisPercentage
                    flexBasisPercentage = Float.valueOf(mFlexBasis.replace("%", ""));
                }
            } catch (Throwable t) {
                // Do nothing
            }

            // A pixel basis wins over a percentage and is applied as a fixed width. The percentage
            // is passed as a fraction, the parsed value divided by 100.
            if (flexBasisPixels > 0) {
                flexboxParams.setWidth(flexBasisPixels);

            } else if (flexBasisPercentage > 0) {
                flexboxParams.setFlexBasisPercent(flexBasisPercentage / 100f);
            }
        }
    }

    private void applyAlignSelf(FlexboxLayout.LayoutParams flexboxParams) {
        // An empty or unmatched value, including "auto", sets -1, which Flexbox treats as auto:
        // the child follows the parent's alignItems.
        int alignSelf = View.NO_ID;
        if (!TextUtils.isEmpty(mVerticalAlignSelf)) {
            switch (mVerticalAlignSelf) {
                case STRETCH:
                    alignSelf = AlignItems.STRETCH;
                    break;
                case FLEX_START:
                    alignSelf = AlignItems.FLEX_START;
                    break;
                case FLEX_END:
                    alignSelf = AlignItems.FLEX_END;
                    break;
                case CENTER:
                    alignSelf = AlignItems.CENTER;
                    break;
                case BASELINE:
                    alignSelf = AlignItems.BASELINE;
                    break;
            }
        }
        flexboxParams.setAlignSelf(alignSelf);
    }
}
