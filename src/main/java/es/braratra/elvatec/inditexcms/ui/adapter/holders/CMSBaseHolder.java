/*
 * Base view holder for a RecyclerView of styled widgets. bindViewHolder stores the widget and
 * sizes the item. It then turns the widget's style into margins, padding, background, size and
 * border on views that each subclass names, and only then calls the subclass's bindWidget.
 * Percentage margins and padding are first applied with a parent size of 0, then recomputed from
 * the target view's real size by draw listeners. Those listeners exist only while the item is
 * attached, and an attach-state listener adds and removes them. The holder also observes the
 * hosting activity's lifecycle from bind until detach, supplies an accessibility content
 * description, and declares a callback interface for item clicks, carousel visibility and
 * category-tree taps.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import es.braratra.elvatec.inditexcms.entities.CMSUnitMeasurement;
import es.braratra.elvatec.inditexcms.entities.bo.CMSBackgroundImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.util.BitmapUtils;
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper;

import java.util.List;

public abstract class CMSBaseHolder extends RecyclerView.ViewHolder implements LifecycleObserver {

    /**
     * Recycler size passed at construction; used as the item height for vertical sliders, as the
     * item size for a 'cover' style, and with every percentage and flex-style computation.
     */
    private final int mRecyclerWidth;
    private final int mRecyclerHeight;

    /**
     * Null until the first bind whose widget has styles, and never null after it, so a null
     * mMarginStart marks a holder not yet styled. applyMarginsToWidget and applyPaddingToWidget
     * dereference them, so neither may run before that bind.
     */
    private CMSUnitMeasurement mMarginStart;
    private CMSUnitMeasurement mMarginEnd;
    private CMSUnitMeasurement mMarginTop;
    private CMSUnitMeasurement mMarginBottom;
    private CMSUnitMeasurement mPaddingStart;
    private CMSUnitMeasurement mPaddingEnd;
    private CMSUnitMeasurement mPaddingTop;
    private CMSUnitMeasurement mPaddingBottom;

    /**
     * Widget of the last bind, null after binding null; isFullHeight and getContentDescription
     * read it without a null check.
     */
    CMSWidgetBO currentWidget;

    private boolean mViewWasDrawnMargin = false;
    private boolean mViewWasDrawnPadding = false;

    /**
     * Size of the padding target, and below it of the margin target, as last seen by their draw
     * listeners; a change in either dimension triggers a recompute.
     */
    private int viewPaddingLastWidth = 0;
    private int viewPaddingLastHeight = 0;

    private int viewMarginLastWidth = 0;
    private int viewMarginLastHeight = 0;

    /**
     * Image view this holder added as a background, kept so the next applyBackground can take it
     * out of its container.
     */
    private ImageView mBackgroundImageView;

    // The background the layout gives, kept before a first style replaces it.
    private Drawable.ConstantState mInflatedBackground;

    CMSBaseHolder(View itemView, int recyclerWidth, int recyclerHeight) {
        super(itemView);
        mRecyclerWidth = recyclerWidth;
        mRecyclerHeight = recyclerHeight;
    }

    public int getRecyclerWidth() {
        return mRecyclerWidth;
    }

    public int getRecyclerHeight() {
        return mRecyclerHeight;
    }

    /**
     * Order matters: the style fields are set before initializeViewObservers, which decides from
     * them whether draw listeners are needed, and bindWidget runs last. A null widget only clears
     * currentWidget and leaves the views as they were.
     */
    public void bindViewHolder(CMSWidgetBO widgetBO, Context context, CMSHomeDataAdapter adapter) {
        currentWidget = widgetBO;

        if (widgetBO == null) {
            return;
        }

        widgetBO.setNecessaryReloadWidget(false);

        itemView.setTag(widgetBO.getId());

        initializeLifeCycleObserver();

        // Expects itemView to already carry layout params; the height is written into them in
        // place, and a 'cover' style later overrides it in applySizesFromStyle.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (widgetBO.isLayoutModeVerticalSlider()) {
            params.height = mRecyclerHeight;
        } else {
            int height = getDefaultHeight(context);
            params.height = height;
        }

        // Zeroing forces the first draw after this bind to recompute percentages, even when the
        // recycled view kept the size it had for the previous widget.
        viewMarginLastWidth = 0;
        viewMarginLastHeight = 0;
        viewPaddingLastWidth = 0;
        viewPaddingLastHeight = 0;

        CMSStyleBO style = widgetBO.getStyles();

        ViewGroup backgroundContainer = getViewToApplyBackgroundWidget();
        if (style != null) {
            // Captured only while mMarginStart is still null, before this holder applied any
            // style; since the unstyled branch sets it non-null, the layout's own background is
            // recorded once per holder and later restored as a fresh drawable from its constant
            // state.
            if (mMarginStart == null && backgroundContainer != null && backgroundContainer.getBackground() != null) {
                mInflatedBackground = backgroundContainer.getBackground().getConstantState();
            }
            mMarginStart = new CMSUnitMeasurement(context, style.getMarginLeft());
            mMarginEnd = new CMSUnitMeasurement(context, style.getMarginRight());
            mMarginTop = new CMSUnitMeasurement(context, style.getMarginTop());
            mMarginBottom = new CMSUnitMeasurement(context, style.getMarginBottom());
            mPaddingStart = new CMSUnitMeasurement(context, style.getPaddingLeft());
            mPaddingEnd = new CMSUnitMeasurement(context, style.getPaddingRight());
            mPaddingTop = new CMSUnitMeasurement(context, style.getPaddingTop());
            mPaddingBottom = new CMSUnitMeasurement(context, style.getPaddingBottom());

            // Percentages are computed here with a parent size of 0 plus the recycler size; once
            // the view draws, the listeners call this again with the real size. Example: a margin
            // target drawn at 300 by 200 gets margins recomputed with 300 and 200.
            applyMarginsToWidget(0, 0);

            applyPaddingToWidget(0, 0);

            // Runs before drawBorder, which, when a border is styled, replaces the plain color
            // with a drawable holding both that color and the stroke.
            applyBackground(style);

            applySizesFromStyle(style);

            drawBorder(context, style);
        } else if (mMarginStart != null) {
            // A holder that showed a widget with styles goes back to the layout's look: no
            // margins, padding, background image or border, and no draw listener re-applies them.
            CMSUnitMeasurement none = new CMSUnitMeasurement(context, null);
            mMarginStart = mMarginEnd = mMarginTop = mMarginBottom = none;
            mPaddingStart = mPaddingEnd = mPaddingTop = mPaddingBottom = none;
            applyMarginsToWidget(0, 0);
            applyPaddingToWidget(0, 0);
            // applyBackground first removes any image view added earlier; the container's
            // background it leaves is then replaced by the restored one below.
            applyBackground(new CMSStyleBO());
            if (backgroundContainer != null) {
                backgroundContainer.setBackground(mInflatedBackground != null ? mInflatedBackground.newDrawable() : null);
            }
        }
        // Runs for styled and unstyled widgets alike, measured against the recycler size.
        applyChildFlexStyle(widgetBO.getFlexStyle());

        // Must follow the style block, because whether draw listeners are registered depends on
        // the margin and padding values set there.
        initializeViewObservers();

        bindWidget(widgetBO, context, adapter);

        // Container widgets get no delegate, but one set by an earlier bind of this holder is not
        // removed here.
        if (!widgetBO.isContainerWidget()) {
            itemView.setAccessibilityDelegate(accessibilityDelegate);
        }
    }

    /**
     * Exact, case-sensitive match on 'cover'; expects currentWidget to be non-null.
     */
    public boolean isFullHeight() {
        CMSStyleBO style = currentWidget.getStyles();
        return style != null && "cover".equals(style.getObjectFit());
    }

    /**
     * Removing before adding keeps one registration across rebinds. A newly added observer is
     * brought up to the lifecycle's current state, so in a resumed activity onActivityResume runs
     * again on each bind.
     */
    private void initializeLifeCycleObserver() {
        Lifecycle lifecycle = getLifecycle();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle.addObserver(this);
        }
    }

    private void finalizeLifeCycleObserver() {
        Lifecycle lifecycle = getLifecycle();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    /**
     * Only a context that is itself an AppCompatActivity yields a lifecycle; with any other
     * context, including a wrapper around one, the lifecycle hooks never fire.
     */
    private Lifecycle getLifecycle() {
        Context context = itemView.getContext();
        if (context instanceof AppCompatActivity) {
            return ((AppCompatActivity) context).getLifecycle();
        }
        return null;
    }

    /**
     * Falls back to the widget's name when the alternative text is null or empty; the result may
     * still be empty, and the delegate then keeps the node's default description.
     */
    public String getContentDescription() {
        String altText = currentWidget.getAlternativeText();
        if (TextUtils.isEmpty(altText)) {
            altText = currentWidget.getName();
        }
        return altText;
    }

    public abstract void bindWidget(CMSWidgetBO widgetBO,
                                    Context context,
                                    CMSHomeDataAdapter adapter);

    public int getCustomHeight() {
        return -1;
    }

    /**
     * WRAP_CONTENT unless overridden; used as the item height for every widget that is not a
     * vertical slider.
     */
    public int getDefaultHeight(Context context) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Subclasses name the views that take background and border, margins and padding; any may be
     * null, and each use here then skips that part of the style.
     */
    public abstract ViewGroup getViewToApplyBackgroundWidget();

    public abstract ViewGroup getViewToApplyMarginsWidget();

    public abstract ViewGroup getViewToApplyPaddingWidget();

    ////// Lifecycle methods //////

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        // optional implementation
    }

    /**
     * These hooks fire only while the holder is registered, from bind until the item view
     * detaches; reattaching without a new bind does not register it again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        // optional implementation
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        // optional implementation
    }

    /**
     * Called from the attach-state listener after the draw listeners are registered again.
     */
    public void onHolderAttachedToWindow() {
        // optional implementation
    }

    /**
     * Called on detach, after the draw listeners and the lifecycle observer are removed.
     */
    public void onHolderDetachedFromWindow() {
        // optional implementation
    }

    public void onDestroyHolder() {
        // optional implementation
    }

    /**
     * One delegate per holder, so it reads the description of whichever widget is bound when the
     * node is built.
     */
    private final View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            String contentDescription = getContentDescription();
            if (!TextUtils.isEmpty(contentDescription)) {
                info.setContentDescription(contentDescription);
            }
        }
    };

    ////// View Observers ///////

    private final View.OnAttachStateChangeListener ItemViewAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            initializeViewObservers();
            onHolderAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The listeners were added through the target views, but while attached all views in a
            // window share one ViewTreeObserver, so removing through v reaches them.
            v.getViewTreeObserver().removeOnDrawListener(onDrawMarginListener);
            v.getViewTreeObserver().removeOnDrawListener(onDrawPaddingListener);
            finalizeLifeCycleObserver();
            onHolderDetachedFromWindow();
        }
    };

    private void initializeViewObservers() {
        // Removing first keeps a single attach listener however often this runs, on each bind and
        // each attach.
        itemView.removeOnAttachStateChangeListener(ItemViewAttachStateChangeListener);
        itemView.addOnAttachStateChangeListener(ItemViewAttachStateChangeListener);

        // Draw listeners are kept only while attached; the attach callback registers them again.
        if (!itemView.isAttachedToWindow()) {
            return;
        }
        // Cleared before re-adding so each draw listener is registered at most once per window
        // observer.
        itemView.getViewTreeObserver().removeOnDrawListener(onDrawMarginListener);
        itemView.getViewTreeObserver().removeOnDrawListener(onDrawPaddingListener);

        // Added only when some margin, or some padding, is a positive percentage; fixed values
        // need no recompute when the size changes.
        if (isPercentApplied(mMarginStart) || isPercentApplied(mMarginEnd) || isPercentApplied(mMarginTop) || isPercentApplied(mMarginBottom)) {
            ViewGroup viewWhereApplyMargins = getViewToApplyMarginsWidget();
            if (viewWhereApplyMargins != null) {
                viewWhereApplyMargins.getViewTreeObserver().addOnDrawListener(onDrawMarginListener);
            }
        }

        if (isPercentApplied(mPaddingStart) || isPercentApplied(mPaddingEnd) || isPercentApplied(mPaddingTop) || isPercentApplied(mPaddingBottom)) {
            ViewGroup viewWhereApplyPaddings = getViewToApplyPaddingWidget();
            if (viewWhereApplyPaddings != null) {
                viewWhereApplyPaddings.getViewTreeObserver().addOnDrawListener(onDrawPaddingListener);
            }
        }
    }

    /**
     * Recomputes only when the target's size differs from the last one seen. Example: last 0 by 0,
     * now 300 by 200, so both are stored and padding is applied for 300 by 200; the next draw at
     * that size does nothing.
     */
    private final ViewTreeObserver.OnDrawListener onDrawPaddingListener = () -> {
        ViewGroup viewToApplyPadding = getViewToApplyPaddingWidget();
        if (viewToApplyPadding != null) {
            boolean shouldReapply = viewToApplyPadding.getHeight() != viewPaddingLastHeight
                    || viewToApplyPadding.getWidth() != viewPaddingLastWidth;
            if (shouldReapply) {
                viewPaddingLastHeight = viewToApplyPadding.getHeight();
                viewPaddingLastWidth = viewToApplyPadding.getWidth();
                applyPaddingToWidget(viewPaddingLastWidth, viewPaddingLastHeight);
            }
        }
    };

    /**
     * Same scheme as the padding listener, with the margin target and its own last size.
     */
    private final ViewTreeObserver.OnDrawListener onDrawMarginListener = () -> {
        ViewGroup viewToApplyMargins = getViewToApplyMarginsWidget();
        if (viewToApplyMargins != null) {
            boolean shouldReapply = viewToApplyMargins.getHeight() != viewMarginLastHeight
                    || viewToApplyMargins.getWidth() != viewMarginLastWidth;
            if (shouldReapply) {
                viewMarginLastHeight = viewToApplyMargins.getHeight();
                viewMarginLastWidth = viewToApplyMargins.getWidth();
                applyMarginsToWidget(viewMarginLastWidth, viewMarginLastHeight);
            }
        }
    };

    /**
     * False for null, the state before any styled bind, and for a percentage of 0.
     */
    private boolean isPercentApplied(CMSUnitMeasurement unit) {
        return unit != null && unit.isPercent() && unit.getValue() > 0;
    }

    /**
     * A null flex style leaves itemView as it is.
     */
    private void applyChildFlexStyle(CMSFlexStyleBO childFlexStyle) {
        if (childFlexStyle != null) {
            childFlexStyle.applyStyles(itemView, mRecyclerWidth, mRecyclerHeight);
        }
    }

    /**
     * Needs the margin fields set by a styled bind. Horizontal values use the width, vertical
     * values the height, and percentages also get the recycler's width or height.
     */
    protected void applyMarginsToWidget(int parentWidth, int parentHeight) {
        ViewGroup container = getViewToApplyMarginsWidget();
        if (container != null) {
            int start = mMarginStart.isPercent() ? mMarginStart.getValueFromPercent(parentWidth, mRecyclerWidth) : mMarginStart.getValue();
            int top = mMarginTop.isPercent() ? mMarginTop.getValueFromPercent(parentHeight, mRecyclerHeight) : mMarginTop.getValue();
            int end = mMarginEnd.isPercent() ? mMarginEnd.getValueFromPercent(parentWidth, mRecyclerWidth) : mMarginEnd.getValue();
            int bottom = mMarginBottom.isPercent() ? mMarginBottom.getValueFromPercent(parentHeight, mRecyclerHeight) : mMarginBottom.getValue();

            ViewGroup.LayoutParams params = container.getLayoutParams();
            // setMargins sets left and right; start and end are set as well so the values follow
            // layout direction, and setting the params back requests a new layout.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(start, top, end, bottom);
                ((ViewGroup.MarginLayoutParams) params).setMarginStart(start);
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(end);
                container.setLayoutParams(params);
            } else if (params instanceof ViewPager.LayoutParams) {
                // ViewPager params carry no margins, so the values become the container's own
                // padding, overwriting what applyPaddingToWidget set if both target the same view;
                // other params types get nothing.
                container.setPadding(start, top, end, bottom);
            }
        }
    }

    /**
     * Same calculation as margins, set as padding on the padding target; needs the padding fields
     * set by a styled bind.
     */
    protected void applyPaddingToWidget(int parentWidth, int parentHeight) {
        ViewGroup container = getViewToApplyPaddingWidget();
        if (container != null) {
            int start = mPaddingStart.isPercent() ? mPaddingStart.getValueFromPercent(parentWidth, mRecyclerWidth) : mPaddingStart.getValue();
            int top = mPaddingTop.isPercent() ? mPaddingTop.getValueFromPercent(parentHeight, mRecyclerHeight) : mPaddingTop.getValue();
            int end = mPaddingEnd.isPercent() ? mPaddingEnd.getValueFromPercent(parentWidth, mRecyclerWidth) : mPaddingEnd.getValue();
            int bottom = mPaddingBottom.isPercent() ? mPaddingBottom.getValueFromPercent(parentHeight, mRecyclerHeight) : mPaddingBottom.getValue();
            container.setPadding(start, top, end, bottom);
        }
    }

    /**
     * A null style changes nothing. Otherwise the earlier image view is taken out first so images
     * don't pile up in a recycled container, then either an image or a plain color is applied.
     */
    private void applyBackground(CMSStyleBO style) {
        if (style == null) {
            return;
        }

        if (mBackgroundImageView != null && mBackgroundImageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBackgroundImageView.getParent()).removeView(mBackgroundImageView);
        }
        mBackgroundImageView = null;

        CMSBackgroundImageBO background = style.getBackgroundImage();
        if (canSetBackgroundImage(background)) {
            applyBackgroundImageToWidget(background);
        } else {
            applyBackgroundColorToWidget(style);
        }
    }

    /**
     * True only for an image with a non-empty path.
     */
    private boolean canSetBackgroundImage(CMSBackgroundImageBO background) {
        if (background != null) {
            CMSImageBO image = background.getImage();
            return image != null && !TextUtils.isEmpty(image.getPath());
        }
        return false;
    }

    private void applyBackgroundColorToWidget(CMSStyleBO style) {
        ViewGroup backgroundContainer = getViewToApplyBackgroundWidget();
        if (backgroundContainer != null) {
            // 0 would be a fully transparent color; style is non-null on every call from this
            // class.
            backgroundContainer.setBackgroundColor(style != null ? style.getBackgroundColorFormatted() : 0);
        }
    }

    /**
     * Only a ConstraintLayout container gets the image; any other kind draws nothing and keeps its
     * earlier background.
     */
    private void applyBackgroundImageToWidget(CMSBackgroundImageBO background) {
        ViewGroup backgroundContainer = getViewToApplyBackgroundWidget();
        if (backgroundContainer instanceof ConstraintLayout) {
            ImageView imageView = createBackgroundImageView();
            mBackgroundImageView = imageView;
            placeBackgroundImageInContainer(imageView, (ConstraintLayout) backgroundContainer);
            drawImage(imageView, background);
        }
    }

    private ImageView createBackgroundImageView() {
        ImageView imageView = new ImageView(itemView.getContext());
        // A generated id is needed because ConstraintSet addresses views by id.
        imageView.setId(View.generateViewId());
        return imageView;
    }

    private void placeBackgroundImageInContainer(ImageView imageView, ConstraintLayout backgroundContainer) {
        // MATCH_CONSTRAINT plus centering on both axes to the parent stretches the image over the
        // whole container; index 0 draws it behind the other children.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        );
        imageView.setLayoutParams(params);
        backgroundContainer.addView(imageView, 0);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloned after addView so the set already contains the new view; applyTo writes the
        // constraints back.
        constraintSet.clone(backgroundContainer);
        constraintSet.centerVertically(imageView.getId(), ConstraintSet.PARENT_ID);
        constraintSet.centerHorizontally(imageView.getId(), ConstraintSet.PARENT_ID);
        constraintSet.applyTo(backgroundContainer);
    }

    /**
     * The URL is the image path with BitmapUtils's timestamp string appended, loaded with a center
     * crop into the background view.
     */
    private void drawImage(ImageView backgroundImage, CMSBackgroundImageBO background) {
        CMSImageBO image = background.getImage();
        if (image != null && !TextUtils.isEmpty(image.getPath())) {
            CMSImageHelper.Companion.CropType.Center crop = new CMSImageHelper.Companion.CropType.Center();
            String timestamp = BitmapUtils.buildTimestamp(image.getTimestamp());
            String imageUrl = image.getPath() + timestamp;
            CMSImageHelper.loadImage(itemView.getContext(), imageUrl, backgroundImage, true, crop);
        }
    }

    /**
     * Only a 'cover' style changes anything: itemView takes the recycler's width and height,
     * overriding the height set at the start of bind.
     */
    private void applySizesFromStyle(CMSStyleBO style) {
        if (style != null) {
            ViewGroup.LayoutParams params;
            if (isFullHeight()) {
                params = itemView.getLayoutParams();
                params.width = getRecyclerWidth();
                params.height = getRecyclerHeight();
            }
        }
    }

    /**
     * A border needs both color and width, or the background from applyBackground stays. Percent
     * width and radius use the container's current width, 0 for a view not yet laid out, and the
     * recycler width. A radius of 0 or less leaves square corners.
     */
    private void drawBorder(Context context, CMSStyleBO style) {
        ViewGroup viewToDrawBorder = getViewToApplyBackgroundWidget();
        if (viewToDrawBorder != null && style != null) {
            int viewWidth = viewToDrawBorder.getWidth();
            String borderColorRaw = style.getBorderColor();
            String borderWidthRaw = style.getBorderWidth();
            if (!TextUtils.isEmpty(borderColorRaw) && !TextUtils.isEmpty(borderWidthRaw)) {
                CMSUnitMeasurement borderWidth = new CMSUnitMeasurement(context, borderWidthRaw);
                int borderColor = style.getBorderColorFormatted();
                int backgroundColor = style.getBackgroundColorFormatted();
                int val = borderWidth.isPercent() ? borderWidth.getValueFromPercent(viewWidth, getRecyclerWidth()) : borderWidth.getValue();
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(backgroundColor);
                gradientDrawable.setStroke(val, borderColor);

                String borderRadiusRaw = style.getBorderRadius();
                if (!TextUtils.isEmpty(borderRadiusRaw)) {
                    CMSUnitMeasurement borderRadius = new CMSUnitMeasurement(context, borderRadiusRaw);
                    int borderRadiusVal = borderRadius.isPercent() ? borderRadius.getValueFromPercent(viewWidth, getRecyclerWidth()) : borderRadius.getValue();
                    if (borderRadiusVal > 0) {
                        gradientDrawable.setCornerRadius(borderRadiusVal);
                    }
                }

                viewToDrawBorder.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * These return null before the first styled bind of this holder.
     */
    public CMSUnitMeasurement getMarginStart() {
        return mMarginStart;
    }

    public CMSUnitMeasurement getMarginEnd() {
        return mMarginEnd;
    }

    public CMSUnitMeasurement getMarginTop() {
        return mMarginTop;
    }

    public CMSUnitMeasurement getMarginBottom() {
        return mMarginBottom;
    }

    public CMSUnitMeasurement getPaddingStart() {
        return mPaddingStart;
    }

    public CMSUnitMeasurement getPaddingEnd() {
        return mPaddingEnd;
    }

    public CMSUnitMeasurement getPaddingTop() {
        return mPaddingTop;
    }

    public CMSUnitMeasurement getPaddingBottom() {
        return mPaddingBottom;
    }

    /////// Util classes ///////

    public interface CMSBaseHolderListener {

        void onCMSItemClick(CMSLinkBO contentLink);

        void onCarouselChangeVisiblePositions(int firstVisiblePosition,
                                              int lastVisiblePosition,
                                              int total,
                                              List<?> elements,
                                              String widgetId);

        void onCarouselBound(List<?> elements);

        boolean onInterceptCategoryTreeItemClick(CMSCategoryBO categoryBO);

        boolean onInterceptCategoryTreeHeaderClick(CMSCategoryBO categoryBO);

        /**
         * A tap on a product of a carousel: it goes on as that product's link.
         */
        default void onProductClick(CMSProductBO product) {
            // A null product is ignored. Example: a product with id 42 reaches onCMSItemClick as a
            // product-type link whose product id is the string "42".
            if (product != null) {
                CMSLinkBO link = new CMSLinkBO("productCarousel");
                link.setType(CMSLinkBO.TYPE_PRODUCT);
                link.setProductId(String.valueOf(product.getId()));
                onCMSItemClick(link);
            }
        }

    }

}
