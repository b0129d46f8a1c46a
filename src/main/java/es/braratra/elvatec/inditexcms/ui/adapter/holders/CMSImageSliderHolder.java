/*
 * Binds an image slider widget into a list row: a pager holding the slider's child widgets, and a
 * row of dot indicators. bindWidget sizes the pager, configures auto-scroll and animation, resets
 * the selected index to 0, rebuilds the dots, then installs a new CMSImageSliderAdapter and the
 * page listener. On page selection the listener stores the index and restyles the dots. Dot tint
 * comes from the currently selected child, so mChildrenWidgets and mCurrentSelectedIndex must be
 * set before any dot is drawn.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetImageSliderBO;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSImageSliderAdapter;
import es.braratra.elvatec.inditexcms.ui.widget.CMSViewPager;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;
import es.braratra.elvatec.inditexcms.util.LogUtils;

import java.util.List;

public class CMSImageSliderHolder extends CMSBaseHolder {


    @BindView(R.id.cms_slider__container)
    ViewGroup mContainer;

    @BindView(R.id.cms_slider__viewpager)
    CMSViewPager mViewPager;

    @BindView(R.id.cms_slider__indicator_view)
    LinearLayout mIndicatorView;

    private CMSBaseHolderListener mListener;

    /**
     * Set to 0 on each bind and to the pager position on each selection; it is reduced modulo the
     * child count before use.
     */
    private int mCurrentSelectedIndex = 0;
    private List<CMSWidgetBO> mChildrenWidgets;
    private CMSWidgetImageSliderBO mParentWidget;

    public CMSImageSliderHolder(ViewGroup parent, CMSBaseHolderListener listener, int uiLevel, int widgetPosition) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_image_slide, parent, false), uiLevel, widgetPosition);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context activity, CMSHomeDataAdapter adapter) {
        if (!(widget instanceof CMSWidgetImageSliderBO)) return;

        // Dependiendo del modo del layout el recyclerview pueda medir el altura de las imagenes de los textos
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        // Full height when the widget uses vertical-slider layout or the base holder reports full
        // height. The pager then takes the recycler's height instead of wrapping.
        boolean fullHeight = widget.isLayoutModeVerticalSlider() || isFullHeight();
        if (fullHeight) {
            lp.height = getRecyclerHeight();
        }
        else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Setteamos los dato necesarios para el ViewPager
        CMSWidgetImageSliderBO sliderWidget = (CMSWidgetImageSliderBO) widget;
        mParentWidget = sliderWidget;
        mViewPager.setHasAutoScroll(sliderWidget.getAutoPagingInSeconds() > 0);
        // Seconds become milliseconds: 5 gives 5000. A value of 0 or below turns auto-scroll off.
        mViewPager.setAutoScrollInterval(sliderWidget.getAutoPagingInSeconds() * 1000);
        mViewPager.setActiveFullScreenMode(fullHeight);
        mViewPager.setAnimationDuration(activity.getResources().getInteger(R.integer.cms_slider_animation_duration));

        // The first item's size is passed only when the first child is an image widget whose image
        // has positive width and height.
        if (sliderWidget.getWidgets() != null && sliderWidget.getWidgets().size() > 0 && sliderWidget.getWidgets().get(0) instanceof CMSWidgetImageBO) {
            CMSWidgetImageBO firstSliderWidget = (CMSWidgetImageBO) sliderWidget.getWidgets().get(0);
            if (firstSliderWidget.getImage() != null && firstSliderWidget.getImage().getWidth() > 0 && firstSliderWidget.getImage().getHeight() > 0) {
                mViewPager.setOriginalFirstItemSize(firstSliderWidget.getImage().getWidth(), firstSliderWidget.getImage().getHeight());
            }
        }

        List<CMSWidgetBO> children = sliderWidget.getWidgets();
        mChildrenWidgets = children;
        // Must precede setupViewpagerIndicator, which draws dot 0 as selected and tints every dot
        // from the child at this index.
        mCurrentSelectedIndex = 0;

        // El Pager Indicator se pone mediante puntos.
        setupViewpagerIndicator(activity, children);

        mViewPager.setAdapter(new CMSImageSliderAdapter(children, mListener, getRecyclerWidth(), getRecyclerHeight()));
        // Removing before adding keeps a reused holder from registering the same listener twice.
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The dots are hidden when the selector is disabled, there are no children, or there is a
        // single child; three children with the selector enabled show them.
        mIndicatorView.setVisibility(!sliderWidget.isShowsPageSelector() || children == null || children.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mContainer;
    }

    /**
     * Builds one dot per child. The selected dot gets the filled drawable and selected size, the
     * others the empty drawable and unselected size, all with the same side margins. Null children
     * give no dots.
     */
    public void setupViewpagerIndicator(Context activity, List<CMSWidgetBO> children) {
        mIndicatorView.removeAllViews();

        final int defaultMarginSide = (int) activity.getResources().getDimension(R.dimen.slide_indicator_dots_margin);

        for (int i = 0; children != null && i < children.size(); i++) {
            ImageView dot = new ImageView(activity);
            int indicatorDrawable;
            if (mCurrentSelectedIndex == i) {
                indicatorDrawable = R.drawable.cms_shape_circle_slides_indicator;
            } else {
                indicatorDrawable = R.drawable.cms_shape_circle_empty_slides_indicator;
            }
            Drawable coloredDrawable = getDrawableToDot(indicatorDrawable);
            dot.setBackground(coloredDrawable);

            int sizeDot = getSize(i, activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeDot, sizeDot);

            params.setMargins(defaultMarginSide, 0, defaultMarginSide, 0);

            dot.setLayoutParams(params);
            mIndicatorView.addView(dot, params);
        }
    }

    private int getSize(int i, Context activity) {
        int sizeDot;
        if (mCurrentSelectedIndex == i) {
            sizeDot = (int) activity.getResources().getDimension(R.dimen.cms_circle_pager_indicator_selected_size);
        } else {
            sizeDot = (int) activity.getResources().getDimension(R.dimen.cms_circle_pager_indicator_unselected_size);
        }
        return sizeDot;
    }

    private void selectDot(int position) {
        // Nothing to process if the indicator is not configured
        if (!mParentWidget.isShowsPageSelector()) return;

        // All dots are reset, then one is activated at position modulo child count; with 3
        // children, position 4 activates dot 1.
        resetDotStates();
        if (mChildrenWidgets != null) {
            activateDotState(position % mChildrenWidgets.size());
        }
    }

    private void resetDotStates() {
        for (int i = 0; i < mIndicatorView.getChildCount(); i++) {
            resetDotState(i);
        }
    }

    /**
     * Assumes the child at this position is an ImageView created by setupViewpagerIndicator.
     */
    private void resetDotState(int position) {
        final ImageView dot = (ImageView) mIndicatorView.getChildAt(position);

        setIndicatorSize(dot, R.dimen.cms_circle_pager_indicator_unselected_size, R.dimen.cms_circle_pager_indicator_unselected_size);

        Drawable backgroundDft = getDrawableToDot(R.drawable.cms_shape_circle_empty_slides_indicator);
        dot.setBackground(backgroundDft);
    }

    private void activateDotState(int position) {
        final ImageView dot = (ImageView) mIndicatorView.getChildAt(position);
        setIndicatorSize(dot, R.dimen.cms_circle_pager_indicator_selected_size, R.dimen.cms_circle_pager_indicator_selected_size);
        Drawable backgroundSel = getDrawableToDot(R.drawable.cms_shape_circle_slides_indicator);
        dot.setBackground(backgroundSel);
    }

    private void setIndicatorSize(ImageView dot, int widthResId, int heightResId) {
        LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
        // Dimension resources are read in pixels and truncated to int.
        dotParams.width = (int) itemView.getResources().getDimension(widthResId);
        dotParams.height = (int) itemView.getResources().getDimension(heightResId);
        dot.setLayoutParams(dotParams);
    }

    /**
     * Obtiene el drawable para el color del punto.
     */
    private Drawable getDrawableToDot(int idDrawable) {
        // mutate() gives this dot its own drawable state, so the colour filter does not affect
        // other users of the same resource.
        Drawable color = mContainer.getContext().getResources().getDrawable(idDrawable).mutate();
        applyColorToIndicator(color);
        return color;
    }

    private void applyColorToIndicator(Drawable color) {
        // Every dot is tinted with the colour of the currently selected child, so the whole
        // indicator changes colour with the page.
        int index = mCurrentSelectedIndex % mChildrenWidgets.size();
        if (index < 0 || index >= mChildrenWidgets.size()) return;

        CMSWidgetBO child = mChildrenWidgets.get(index);

        String pagerTintColor = getPagerTintColor(child);
        if (!TextUtils.isEmpty(pagerTintColor)) {
            try {
                // A colour string Color.parseColor cannot parse throws; it is logged and the dot
                // keeps its untinted drawable. SRC_IN keeps the dot's shape and replaces its
                // colour.
                int colorResult = Color.parseColor(pagerTintColor);
                color.setColorFilter(colorResult, PorterDuff.Mode.SRC_IN);
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
    }

    private String getPagerTintColor(CMSWidgetBO widget) {
        String pagerTintColor = widget.getPagerTintColor();
        // A child without its own tint colour uses the default that CMSWidgetUtils gives for that
        // widget.
        if (TextUtils.isEmpty(pagerTintColor))
            pagerTintColor = CMSWidgetUtils.getDefaultPagerIndicatorColor(mContainer.getContext(), widget);

        return pagerTintColor;
    }

    /**
     * Only page selection matters here: it records the index before restyling the dots, which read
     * it for their tint.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageSelected(int position) {
            mCurrentSelectedIndex = position;
            selectDot(position);
        }
    };
}
