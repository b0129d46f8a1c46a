/*
 * Style values for a CMS widget, stored as raw strings (colours, sizes with "px", "pt" or "%",
 * position keywords) and turned into Android values only when asked. The colour and size getters
 * parse on demand and fall back to 0 on empty or unparseable input instead of throwing. The apply
 * methods place child views inside a ConstraintLayout or RelativeLayout using the stored position
 * keywords. Each apply method reads only fields set earlier through the setters, so the setters
 * must run before the apply methods are called.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.util.LogUtils;

public class CMSStyleBO {

    public static final String POSITION_LEFT = "left";
    public static final String POSITION_CENTER = "center";
    public static final String POSITION_RIGHT = "right";

    public static final String OBJECT_FIT_NONE = "none";
    public static final String OBJECT_FIT_COVER = "cover";

    public static final String OBJECT_POSITION_NONE = "none";
    public static final String OBJECT_POSITION_TOP = "top";

    /**
     * Vertical keywords are "up", "middle" and "down", not "top" and "bottom". The same "up" and
     * "down" values also select image-above and image-below in applyImageToTextPosition.
     */
    private static final String POSITION_TOP = "up";
    private static final String POSITION_MIDDLE = "middle";
    private static final String POSITION_BOTTOM = "down";

    private static final String PIXEL_SYMBOL = "px";
    private static final String DIMENSION_SYMBOL = "pt";
    private static final String PERCENT_SYMBOL = "%";

    private CMSBackgroundImageBO backgroundImage;

    private String mBackgroundColor;

    private String mTextPositionHorizontal;

    private String mTextPositionVertical;

    /**
     * Margins, paddings, border and size values are strings like "10", "10px" or "10pt" and
     * default to "0".
     */
    private String mMarginTop = "0";
    private String mMarginLeft = "0";
    private String mMarginBottom = "0";
    private String mMarginRight = "0";

    private String mPaddingTop = "0";
    private String mPaddingLeft = "0";
    private String mPaddingBottom = "0";
    private String mPaddingRight = "0";

    private String mHoverBackgroundColor;
    private String mPressedBackgroundColor;

    /**
     * The default "0" is not a colour that Color.parseColor accepts, so getBorderColorFormatted()
     * logs the exception and returns 0 until a real colour is set.
     */
    private String mBorderColor = "0";
    private String mBorderWidth = "0";

    private String mImageToTextPosition;

    private String borderRadius = "0";

    private String mHeight = "0";
    private String mWidth = "0";
    
    /**
     * These two fields are never null: the setters map null back to these "none" defaults.
     */
    private String objectFit = OBJECT_FIT_NONE;
    private String objectPosition = OBJECT_POSITION_NONE;

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Returns an ARGB int. It returns 0, which is transparent, when the background colour is null,
     * empty or unparseable.
     */
    public int getBackgroundColorFormatted() {
        return getColorFormatted(mBackgroundColor);
    }

    public int getBorderColorFormatted() {
        return getColorFormatted(mBorderColor);
    }

    /**
     * Parses a colour string with Color.parseColor, so "#FF0000" gives 0xFFFF0000. An empty or
     * null value skips parsing, and a value that fails to parse is logged; both return 0.
     */
    private int getColorFormatted(String value) {
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Color.parseColor(value);
            } catch (Throwable ex) {
                LogUtils.log(ex);
            }
        }
        return result;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public CMSBackgroundImageBO getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(CMSBackgroundImageBO backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getTextPositionHorizontal() {
        return mTextPositionHorizontal;
    }

    public void setTextPositionHorizontal(String textPositionHorizontal) {
        this.mTextPositionHorizontal = textPositionHorizontal;
    }

    public String getTextPositionVertical() {
        return mTextPositionVertical;
    }

    public void setTextPositionVertical(String value) {
        this.mTextPositionVertical = value;
    }

    public String getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(String value) {
        this.mMarginTop = value;
    }

    public String getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(String value) {
        this.mMarginLeft = value;
    }

    public String getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(String value) {
        this.mMarginBottom = value;
    }

    public String getMarginRight() {
        return mMarginRight;
    }

    public void setMarginRight(String value) {
        this.mMarginRight = value;
    }

    public String getPaddingTop() {
        return mPaddingTop;
    }

    public void setPaddingTop(String paddingTop) {
        this.mPaddingTop = paddingTop;
    }

    public String getPaddingLeft() {
        return mPaddingLeft;
    }

    public void setPaddingLeft(String paddingLeft) {
        this.mPaddingLeft = paddingLeft;
    }

    public String getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPaddingBottom(String paddingBottom) {
        this.mPaddingBottom = paddingBottom;
    }

    public String getPaddingRight() {
        return mPaddingRight;
    }

    public void setPaddingRight(String paddingRight) {
        this.mPaddingRight = paddingRight;
    }

    public String getHoverBackgroundColor() {
        return mHoverBackgroundColor;
    }

    public void setHoverBackgroundColor(String hoverBackgroundColor) {
        this.mHoverBackgroundColor = hoverBackgroundColor;
    }

    public String getPressedBackgroundColor() {
        return mPressedBackgroundColor;
    }

    public void setPressedBackgroundColor(String pressedBackgroundColor) {
        this.mPressedBackgroundColor = pressedBackgroundColor;
    }

    public String getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(String borderColor) {
        this.mBorderColor = borderColor;
    }

    public String getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(String value) {
        this.mBorderWidth = value;
    }

    public String getImageToTextPosition() {
        return mImageToTextPosition;
    }

    public void setImageToTextPosition(String value) {
        this.mImageToTextPosition = value;
    }

    public String getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(String value) {
        this.borderRadius = value;
    }

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String value) {
        this.mHeight = value;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String value) {
        this.mWidth = value;
    }

    public String getObjectFit() {
        return objectFit;
    }

    public void setObjectFit(String objectFit) {
        this.objectFit = objectFit == null ? OBJECT_FIT_NONE : objectFit;
    }

    public String getObjectPosition() {
        return objectPosition;
    }

    public void setObjectPosition(String objectPosition) {
        this.objectPosition = objectPosition == null ? OBJECT_POSITION_NONE : objectPosition;
    }

    /**
     * Converts the stored height string to pixels through getSizePixel, so "20pt" on a screen of
     * density 2.0 gives 40 and "20px" gives 20.
     */
    public int getHeightPixel(Context context) {
        return getSizePixel(mHeight, context);
    }

    /**
     * Strips every "%" and parses the rest as an integer: "50%" gives 50, and "50" also gives 50.
     * A value such as "50px" or "12.5%" fails to parse, is logged and gives 0, as does an empty or
     * null width.
     */
    public int getWidthPercent() {
        int result = 0;
        if (!TextUtils.isEmpty(mWidth)) {
            final String value = mWidth.replace(PERCENT_SYMBOL, "");
            try {
                result = Integer.valueOf(value);
            } catch (Throwable ex) {
                LogUtils.log(ex);
            }
        }
        return result;
    }

    /**
     * A value containing "pt" has "pt" removed and is multiplied by the display density, then
     * truncated: "15pt" at density 1.5 gives 22. Any other value has "px" removed and is parsed
     * as-is. A null value, a decimal such as "1.5px", or a null context throws inside the try and
     * yields 0 without logging.
     */
    private int getSizePixel(String value, Context context) {
        int result = 0;
        try {
            float scale = context.getResources().getDisplayMetrics().density;

            if (isDimensionSize(value)) {
                result = (int) (Integer.valueOf(value.replace(DIMENSION_SYMBOL, "")) * scale);
            } else {
                result = Integer.valueOf(value.replace(PIXEL_SYMBOL, ""));
            }
        } catch (Throwable ex) {
            // an unparseable size falls back to 0
        }
        return result;
    }

    private boolean isPixelSize(String value) {
        return value != null && value.contains(PIXEL_SYMBOL);
    }

    /**
     * Matches "pt" anywhere in the string, not only as a suffix.
     */
    private boolean isDimensionSize(String value) {
        return value != null && value.contains(DIMENSION_SYMBOL);
    }

    private boolean isPercentSize(String value) {
        return value != null && value.contains(PERCENT_SYMBOL);
    }

    /**
     * Does nothing when no image-to-text position is set. "left" puts the image at the start and
     * the text after it with a small margin, both centred vertically. "down" puts the image below
     * the text, and "up" puts it above. Any other value, including "right" and "center", puts the
     * text first and the image after it.
     */
    public void applyImageToTextPosition(ConstraintLayout containerLayout, View imageComponent, View textComponent) {
        if (!TextUtils.isEmpty(mImageToTextPosition)) {
            // The gap between image and text, in pixels, taken from the small dimension resource.
            final int normalMargin = containerLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.small);
            final ConstraintSet set = new ConstraintSet();
            // Cloning starts the set from the layout's current constraints, so only the
            // connections made below change when the set is applied.
            set.clone(containerLayout);

            // The set addresses views by id, so both views need ids and must be children of
            // containerLayout for the connections to take effect.
            final int textId = textComponent.getId();
            final int imageId = imageComponent.getId();

            switch (mImageToTextPosition) {
                case POSITION_LEFT: {
                    set.connect(imageId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.centerVertically(imageId, ConstraintSet.PARENT_ID);

                    set.connect(textId, ConstraintSet.START, imageId, ConstraintSet.END);
                    set.setMargin(textId, ConstraintSet.START, normalMargin);
                    set.centerVertically(textId, ConstraintSet.PARENT_ID);

                    break;
                }
                // Text spans the parent horizontally, and the image's top is tied to the text's
                // bottom and aligned to the parent start.
                case POSITION_BOTTOM: {
                    set.connect(textId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(textId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

                    set.connect(imageId, ConstraintSet.TOP, textId, ConstraintSet.BOTTOM);
                    set.connect(imageId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    break;
                }
                case POSITION_TOP: {
                    set.connect(textId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(textId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

                    set.connect(imageId, ConstraintSet.BOTTOM, textId, ConstraintSet.TOP);
                    set.connect(imageId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    break;
                }
                default: {
                    //set image position at right
                    set.connect(textId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.centerVertically(textId, ConstraintSet.PARENT_ID);

                    set.connect(imageId, ConstraintSet.START, textId, ConstraintSet.END);
                    set.setMargin(imageId, ConstraintSet.START, normalMargin);
                    set.centerVertically(imageId, ConstraintSet.PARENT_ID);
                    break;
                }
            }
            // Nothing changes on screen until the edited set is applied to the layout.
            set.applyTo(containerLayout);
        }
    }

    /**
     * Dispatches on the parent type. A ConstraintLayout gets constraint connections. A
     * RelativeLayout works only when the child's params are RelativeLayout.LayoutParams. Any other
     * parent, or a null argument, leaves the views untouched.
     */
    public void applyPositionStyle(ViewGroup parent, View childComponent) {
        if (parent != null && childComponent != null) {
            if (parent instanceof ConstraintLayout) {
                applyPositionStyleToConstraint((ConstraintLayout) parent, childComponent);
            } else if (parent instanceof RelativeLayout) {
                final ViewGroup.LayoutParams childLayoutParams = childComponent.getLayoutParams();
                if (childLayoutParams instanceof RelativeLayout.LayoutParams) {
                    applyPositionStyleToRelative((RelativeLayout) parent, (RelativeLayout.LayoutParams) childLayoutParams);
                }
            }
        }
    }

    /**
     * An empty horizontal keyword, or an unknown one, pins the child to the parent start. "right"
     * pins it to the end, and "center" ties it to both sides. Vertical placement is then added by
     * applyVerticalPosition before the set is applied.
     */
    private void applyPositionStyleToConstraint(ConstraintLayout parent, View childComponent) {
        final int textComponentId = childComponent.getId();
        final ConstraintSet set = new ConstraintSet();
        set.clone(parent);

        if (!TextUtils.isEmpty(mTextPositionHorizontal)) {
            switch (mTextPositionHorizontal) {
                case POSITION_RIGHT: {
                    set.connect(textComponentId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    break;
                }
                case POSITION_CENTER: {
                    set.centerHorizontally(textComponentId, ConstraintSet.PARENT_ID);
                    break;
                }
                // default sits directly above the left case and falls through into it, so any
                // unrecognised keyword is handled as "left".
                default:
                case POSITION_LEFT: {
                    set.connect(textComponentId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                }
            }
        } else {
            set.connect(textComponentId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        }

        applyVerticalPosition(set, textComponentId);

        set.applyTo(parent);
    }

    /**
     * "middle" centres the view vertically and "down" pins it to the parent bottom. "up", any
     * unknown value and an empty value all pin it to the parent top.
     */
    private void applyVerticalPosition(ConstraintSet set, int componentId) {
        if (!TextUtils.isEmpty(mTextPositionVertical)) {
            switch (mTextPositionVertical) {
                case POSITION_MIDDLE: {
                    set.centerVertically(componentId, ConstraintSet.PARENT_ID);
                    break;
                }
                case POSITION_BOTTOM: {
                    set.connect(componentId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    break;
                }
                default:
                case POSITION_TOP:
                    set.connect(componentId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            }
        } else {
            set.connect(componentId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        }
    }

    /**
     * Unlike the constraint path, an unknown horizontal keyword (including "center") centres the
     * child here rather than aligning it left, and an empty keyword adds no rule. Vertically, "up"
     * and "down" align to the parent top or bottom, while anything else, including "middle",
     * centres. The parent's vertical gravity is set to match.
     */
    private void applyPositionStyleToRelative(RelativeLayout parent, RelativeLayout.LayoutParams childLayoutParams) {
        if (!TextUtils.isEmpty(mTextPositionHorizontal)) {
            switch (mTextPositionHorizontal) {
                case POSITION_RIGHT: {
                    // addRule adds to the rules already on these params, so a rule from an earlier
                    // call on the same params stays in place.
                    childLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                }
                case POSITION_LEFT: {
                    childLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                }
                default: {
                    childLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
            }
        }

        if (!TextUtils.isEmpty(mTextPositionVertical)) {
            switch (mTextPositionVertical) {
                case POSITION_TOP: {
                    childLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    parent.setVerticalGravity(Gravity.TOP);
                    break;
                }
                case POSITION_BOTTOM: {
                    childLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    parent.setVerticalGravity(Gravity.BOTTOM);
                    break;
                }
                default: {
                    childLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    parent.setVerticalGravity(Gravity.CENTER_VERTICAL);
                }
            }
        }
    }
}
