/*
 * Stacks a text view over an image view in a frame. draw stores the area, sets the text gravity
 * from the area's alignment, loads the image with Glide while reporting loading to the
 * LoadingListener, maps the view port name and tells the listener, then asks for a layout. Each
 * onLayout calls placeText, which lays the text out by hand over the box computed from the image's
 * drawn size, replacing the place FrameLayout gave it. setText, setTextColor and setTextFont
 * change only the text view.
 */
package es.braratra.elvatec.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import es.braratra.android.project.common.android.util.ColorUtils;
import es.braratra.android.project.model.customizeproduct.CustomizableImageWithTextAreaBO;

/**
 * The image of a customizable area of a product with the customer's text printed on it: the text
 * sits in the area's box (its start, top, width and height are shares of the image), in the colour
 * and font chosen. The part of the image that holds the box is its view port (top, middle or
 * bottom), which the screen scrolls to.
 */
public class CustomizableProductView extends FrameLayout {

    public enum ViewPort {
        Top,
        Middle,
        Bottom;

        /**
         * The view port named by the area ("TOP", "MIDDLE", "BOTTOM"; any case). Other values give
         * Middle.
         */
        public static ViewPort fromName(String name) {
            // A null name skips the loop. "bottom" gives Bottom, for example, and "center" gives
            // Middle.
            if (name != null) {
                for (ViewPort viewPort : values()) {
                    if (viewPort.name().equalsIgnoreCase(name)) {
                        return viewPort;
                    }
                }
            }
            return Middle;
        }
    }

    public interface CustomizableProductViewListener {
        void onViewPortChanged(ViewPort viewPort);
    }

    public interface LoadingListener {
        void onLoadingChanged(boolean loading);
    }

    private final ImageView imageView;
    private final TextView textView;
    private CustomizableImageWithTextAreaBO area;
    /**
     * Stays Middle until an area is drawn.
     */
    private ViewPort viewPort = ViewPort.Middle;
    private CustomizableProductViewListener listener;
    private LoadingListener loadingListener;

    public CustomizableProductView(Context context) {
        this(context, null);
    }

    public CustomizableProductView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizableProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        // adjustViewBounds with a WRAP_CONTENT height keeps the image view at the image's aspect
        // ratio, so placeText measures the box against the image as drawn.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Only one line of the customer's text shows.
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // These params matter only for measuring. placeText sets the text's real position and size
        // after every layout.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(CustomizableProductViewListener listener) {
        this.listener = listener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Shows the area: its image and the box of the text.
     */
    public void draw(CustomizableImageWithTextAreaBO area) {
        this.area = area;
        // A null area is stored, so placeText stops moving the text, but the image and text
        // already shown stay.
        if (area == null) {
            return;
        }
        textView.setGravity(gravityOf(area.getTextAlign()));
        // With no image url, nothing loads, no loading is reported, and the previous image stays.
        if (!TextUtils.isEmpty(area.getImageUrl())) {
            setLoading(true);
            Glide.with(getContext()).load(Uri.parse(area.getImageUrl())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    setLoading(false);
                    // Returning false lets Glide go on with its own handling of the failure. The
                    // same holds for the ready case below, where Glide sets the image itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    setLoading(false);
                    return false;
                }
            }).into(imageView);
        }
        viewPort = ViewPort.fromName(area.getViewPort());
        if (listener != null) {
            listener.onViewPortChanged(viewPort);
        }
        // requestLayout brings a new onLayout, so the text moves to the new box even when the
        // view's size is unchanged.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeText();
    }

    /**
     * Moves the text into the area's box, measured on the image as shown.
     */
    private void placeText() {
        CustomizableImageWithTextAreaBO current = area;
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Before the image view has a size, the text keeps the place FrameLayout gave it.
        if (current == null || width == 0 || height == 0) {
            return;
        }
        // For an image shown at 400×600 with start 25 and top 0.5, share gives 0.25 and 0.5, so
        // the box starts at x 100, y 300.
        int boxLeft = Math.round(width * share(current.getTextStartPercentage()));
        int boxTop = Math.round(height * share(current.getTextTopPercentage()));
        // A text width of 300 on an image 1200 wide gives 0.25, so the box is 100 pixels wide on a
        // 400-pixel view. The height follows the same rule against the image height. Math.max
        // keeps each side at least 1 pixel.
        int boxWidth = Math.max(1, Math.round(width * widthShare(current.getTextWidth(), current.getImageWidth())));
        int boxHeight = Math.max(1, Math.round(height * widthShare(current.getTextHeight(), current.getImageHeight())));
        textView.layout(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight);
    }

    /**
     * A share given in percent (0..100) or as a fraction (0..1).
     */
    private static float share(float value) {
        // 25 becomes 0.25 and 0.25 stays as it is. Exactly 1 counts as a fraction, the whole
        // image, never as 1 percent.
        return value > 1f ? value / 100f : value;
    }

    private static float widthShare(float size, float reference) {
        // A size of zero or less gives half the image.
        if (size <= 0f) {
            return 0.5f;
        }
        // A size over 1 with a known reference counts as pixels of the original image and is
        // capped at the whole. A size of 1500 against 1200, for example, gives 1. Anything else is
        // read as share reads it.
        if (reference > 0f && size > 1f) {
            return Math.min(1f, size / reference);
        }
        return share(size);
    }

    private static int gravityOf(String align) {
        if ("left".equalsIgnoreCase(align)) {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        } else if ("right".equalsIgnoreCase(align)) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        // Any other alignment, null included, centres the text both ways.
        return Gravity.CENTER;
    }

    private void setLoading(boolean loading) {
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(loading);
        }
    }

    @NonNull
    public String getText() {
        CharSequence text = textView.getText();
        // Never null: an empty text gives an empty string.
        return text != null ? text.toString() : "";
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * The colour as "#RRGGBB" or "#AARRGGBB" (the "#" may be missing); an unreadable colour keeps
     * the one shown.
     */
    public void setTextColor(String hex) {
        try {
            // The string goes through ColorUtils.safeParseColor first. Any RuntimeException from
            // either call, such as parseColor's IllegalArgumentException, is swallowed, and the
            // colour shown stays.
            textView.setTextColor(Color.parseColor(ColorUtils.INSTANCE.safeParseColor(hex)));
        } catch (RuntimeException ignored) {
        }
    }

    public void setTextFont(Typeface typeface) {
        // A null typeface is ignored instead of resetting the font.
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public ViewPort getViewPort() {
        return viewPort;
    }
}
