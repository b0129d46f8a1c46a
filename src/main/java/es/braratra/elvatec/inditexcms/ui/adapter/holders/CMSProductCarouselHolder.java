/*
 * Shows a product carousel widget as a row: a title, an underlined description link, a horizontal
 * product list and an optional pager indicator. bindWidget stores the widget, trims its product
 * list to the widget's maximum and then hands off to the carousel base class. getDataList and
 * getAdapter build the list contents from the stored widget, so that widget must be bound first.
 * Tapping the description sends a category link for the widget's source id to the holder listener.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSProductCarouselAdapter;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSProductCarouselHolder extends CMSCarouselBaseHolder {

    @BindView(R2.id.cms_row__container__parent)
    ViewGroup mMainContainer;
    @BindView(R2.id.cms_row__label__title)
    TextView mTitleView;
    @BindView(R2.id.cms_row__container__recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.cms_row__label__description)
    TextView mDescriptionView;
    @BindView(R2.id.cms_row__container__indicator)
    ViewGroup indicatorContainer;

    /**
     * Set only by bindWidget when it gets a product carousel widget; getAdapter and
     * onDescriptionClick read it without a null check, so they need a prior bind.
     */
    private CMSWidgetProductCarouselBO mWidget;

    /**
     * Uses the default carousel row layout; the second constructor lets callers supply another
     * layout that keeps the same view ids.
     */
    public CMSProductCarouselHolder(ViewGroup parent, CMSBaseHolderListener listener, int recyclerWidth, int recyclerHeight) {
        this(R.layout.row_cms_widget_product_carousel, parent, listener, recyclerWidth, recyclerHeight);
    }

    public CMSProductCarouselHolder(int rowLayoutRes, ViewGroup parent, CMSBaseHolderListener listener, int recyclerWidth, int recyclerHeight) {
        super(rowLayoutRes, parent, recyclerWidth, recyclerHeight, listener);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public List<?> getDataList() {
        // Falls back to a new empty list when no widget is bound or it has no products, so callers
        // never get null.
        return mWidget != null && mWidget.getProductList() != null ? mWidget.getProductList() : new ArrayList<CMSProductBO>();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RecyclerView.Adapter<?> getAdapter(List<?> list, int recyclerWidth, String categoryName) {
        // The unchecked cast holds because getDataList only ever returns the widget's product list
        // or an empty list; the widget's display flags and view style choose what each item shows
        // and which item layout it uses.
        return new CMSProductCarouselAdapter((List<CMSProductBO>) list, getListener(), mWidget.isDisplayProductNames(), mWidget.isDisplayProductPrices(),
                mWidget.isDisplayProductAddToCart(), getRowLayoutResId(mWidget.getViewStyle()), recyclerWidth, mWidget.getViewStyle());
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
        if (widget instanceof CMSWidgetProductCarouselBO) {
            CMSWidgetProductCarouselBO productCarouselWidget = (CMSWidgetProductCarouselBO) widget;
            mWidget = productCarouselWidget;

            // Caps the list in place: with 10 products and a maximum of 4, the widget keeps the
            // first 4. A maximum of 0 or less means no cap.
            List<CMSProductBO> productList = productCarouselWidget.getProductList();
            int maxProducts = productCarouselWidget.getMaxProducts();
            if (productList != null && maxProducts > 0 && productList.size() > maxProducts) {
                // subList is a view backed by the original list, not a copy; it is stored back on
                // the widget so later reads see the trimmed list.
                productList = productList.subList(0, maxProducts);
                productCarouselWidget.setProductList(productList);
            }

            // mWidget is assigned before this call, so any call it makes to getDataList or
            // getAdapter sees this widget.
            super.bindWidget(widget, context, adapter);
            setupTitle(productCarouselWidget, mWidget.isShowTitle());
            setupDescriptionTitle(productCarouselWidget);
        }
    }

    /**
     * Optional because a layout may lack the description view; the binding only attaches the click
     * when that view exists.
     */
    @Optional
    @OnClick(R2.id.cms_row__label__description)
    public void onDescriptionClick() {
        CMSBaseHolderListener listener = getListener();
        if (listener != null) {
            // The link is tagged with the current widget's type and carries this widget's id as
            // the container, plus its source id as a string category id.
            CMSLinkBO linkBO = new CMSLinkBO(CMSWidgetUtils.getWidgetType(currentWidget));
            linkBO.setType("categoryLink");
            linkBO.setWidgetContainerId(mWidget.getId());
            linkBO.setCategoryId(String.valueOf(mWidget.getSourceId()));

            listener.onCMSItemClick(linkBO);
        }
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mMainContainer;
    }

    /**
     * Only DOUBLE_IMAGE picks the double-image item layout; every other style, null included, uses
     * the plain carousel item.
     */
    public int getRowLayoutResId(CMSWidgetProductCarouselBO.ViewStyle viewStyle) {
        int rowLayout = R.layout.cms_row_item_carousel;
        if (viewStyle == CMSWidgetProductCarouselBO.ViewStyle.DOUBLE_IMAGE) {
            rowLayout = R.layout.cms_row_item_carousel_double_image;
        }
        return rowLayout;
    }

    private void setupDescriptionTitle(CMSWidgetProductCarouselBO widget) {
        String description = widget.getDescription();

        if (mDescriptionView != null) {
            if (!TextUtils.isEmpty(description)) {
                // The text is wrapped in HTML underline tags so the description reads as a link; a
                // null or empty description hides the view.
                mDescriptionView.setText(Html.fromHtml(String.format("<u>%s</u>", widget.getDescription())));
                mDescriptionView.setVisibility(View.VISIBLE);
            } else {
                mDescriptionView.setVisibility(View.GONE);
            }
        }
    }

    private void setupTitle(CMSWidgetProductCarouselBO widgetCarousel, boolean isShowTitle) {
        String title = widgetCarousel.getTitle();
        // The title shows only when the widget asks for it and has a non-empty title; otherwise it
        // is hidden and its text is left unchanged.
        boolean canVisibleTitle = isShowTitle && !TextUtils.isEmpty(title);

        mTitleView.setVisibility(canVisibleTitle ? View.VISIBLE : View.GONE);
        if (canVisibleTitle) {
            mTitleView.setText(title);
        }
    }

    @Override
    public ViewGroup getViewToAddPagerIndicator() {
        // May be null when the layout has no indicator container, since the binding looks it up as
        // optional.
        return indicatorContainer;
    }
}
