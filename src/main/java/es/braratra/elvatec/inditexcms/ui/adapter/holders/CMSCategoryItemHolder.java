/*
 * Renders one row of a category tree menu and turns a tap on it into either a navigation link or
 * an expand/collapse of its subcategories. bindWidget styles the label from the category: a parent
 * or leaf text appearance, indentation by parent count, and expanded key styling. It also decides
 * whether the arrow shows. onItemClick is reached through the click listener that
 * CMSCategoryItemHolder_ViewBinding installs on the container; it reads the same category back
 * from mWidget and asks the shared CMSHomeDataAdapter to expand or collapse it. Taps do nothing
 * until bindWidget has stored both the adapter and a category widget.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryItemBO;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.ui.widget.CMSCategoryTextView;
import es.braratra.elvatec.inditexcms.util.CMSCompatWrapper;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;

import java.util.List;

public class CMSCategoryItemHolder extends CMSBaseHolder {

    @BindView(R2.id.cms_row__container__parent)
    ViewGroup mContainer;

    @BindView(R2.id.cms_row__label__title)
    CMSCategoryTextView mTextView;

    @BindView(R2.id.cms_row__image__arrow)
    ImageView mArrowView;

    /**
     * Stored on every bindWidget call, whatever the widget type; onItemClick does nothing while it
     * is null.
     */
    private CMSHomeDataAdapter mAdapter;

    /**
     * Last category widget bound here; binding a widget of another type leaves it unchanged, so a
     * later tap still acts on it.
     */
    private CMSWidgetCategoryItemBO mWidget;
    private CMSBaseHolderListener mListener;

    public CMSCategoryItemHolder(ViewGroup parent, CMSBaseHolderListener listener, int recyclerWidth, int recyclerHeight) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cms_row_category_item, parent, false), recyclerWidth, recyclerHeight);
        // Fills the @BindView fields and attaches the container click listener; until this runs
        // the view fields are null.
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public int getDefaultHeight(Context context) {
        // Fixed row height taken from resources, independent of the category shown.
        return context.getResources().getDimensionPixelOffset(R.dimen.cms_item_category_height);
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
        mAdapter = adapter;

        if (widget instanceof CMSWidgetCategoryItemBO) {
            mWidget = (CMSWidgetCategoryItemBO) widget;

            CMSCategoryBO category = mWidget.getCategory();
            if (category != null) {
                // A null and an empty subcategory list both count as a leaf; this flag picks the
                // text style here and the arrow visibility below.
                boolean hasSubcategories = category.getSubcategories() != null && category.getSubcategories().size() > 0;
                if (hasSubcategories) {
                    CMSCompatWrapper.INSTANCE.setTextAppearance(context, R.style.CmsCategoryNameParent, mTextView.getTextView());
                } else {
                    CMSCompatWrapper.INSTANCE.setTextAppearance(context, R.style.CmsCategoryName, mTextView.getTextView());
                }

                // The adapter's answer is used as the expanded state, both for the key styling and
                // for which arrow drawable is loaded.
                boolean isExpanded = mAdapter.applyExpandedStyles(category);
                mTextView.setKey(category.getKey(), category.getColorToMenu(), isExpanded);
                mTextView.setText(category.getName());

                int countParents = CMSCategoryBO.getParentCategoryCount(category);
                // A parent count of 0 is raised to 1. Example: a count of 0 or 1 gives padding =
                // normal + extra, and a count of 2 gives 2 × normal + extra.
                countParents = Math.max(1, countParents);

                Resources res = context.getResources();
                final int padding = res.getDimensionPixelOffset(R.dimen.normal) * countParents
                        + res.getDimensionPixelOffset(R.dimen.cms_category_row_initial_extra_padding);
                // Only the left padding carries the indent; top, right and bottom are reset to 0
                // on every bind.
                mTextView.setPadding(padding, 0, 0, 0);

                // The arrow is hidden for leaves and auto-expanded categories, neither of which
                // onItemClick ever toggles.
                int arrowVisibility = (!hasSubcategories || category.isAutoExpandedCategory())
                        ? View.GONE
                        : View.VISIBLE;
                mArrowView.setVisibility(arrowVisibility);
                // Loads the same drawable resource that animateArrow loads on the next tap:
                // ic_collapse_expanded_morph when collapsed, ic_expanded_collapse_morph when
                // expanded.
                changeDrawableFromState(!isExpanded);
            }
        }
    }

    @NonNull
    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mContainer;
    }

    @NonNull
    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mContainer;
    }

    @NonNull
    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mContainer;
    }

    /**
     * Invoked only from the debounced click listener that CMSCategoryItemHolder_ViewBinding sets
     * on the container, not from this class.
     */
    @SuppressWarnings("squid:S1144")
    @OnClick(R2.id.cms_row__container__parent)
    public void onItemClick() {
        if (mAdapter != null && mWidget != null && mWidget.getCategory() != null) {
            final CMSCategoryBO category = mWidget.getCategory();
            if (!category.isAutoExpandedCategory()) {
                // Leaves, and categories flagged to ignore expansion, navigate straight away
                // instead of expanding.
                if (category.getSubcategories() == null || category.getSubcategories().size() == 0 || category.isIgnoreExpandSubcategories()) {
                    performItemClick(category);
                } else {
                    boolean result = false;
                    // The listener may take over the tap. result stays false without a listener,
                    // so the branch below only calls mListener when it is non-null.
                    if (mListener != null) {
                        result = mListener.onInterceptCategoryTreeItemClick(category);
                    }

                    if (result) {
                        CMSLinkBO linkBO = new CMSLinkBO(category, CMSWidgetUtils.getWidgetType(currentWidget));
                        // Unlike performItemClick, the intercepted path marks the link with the
                        // type "menuLink".
                        linkBO.setType("menuLink");
                        mListener.onCMSItemClick(linkBO);
                    } else {
                        // Read before toggling: true means this tap collapses, and its negation is
                        // the state after the toggle.
                        boolean isExpandedItem = mAdapter.isExpandedItem(category);
                        if (isExpandedItem) {
                            mAdapter.collapseItem(mWidget, true);
                            animateArrow(true);
                        } else {
                            // The child widgets are built by
                            // CMSCategoryHeaderHolder.getNewWidgetsList and handed to the adapter
                            // together with this row's widget.
                            List<CMSWidgetBO> widgetsToAttach = CMSCategoryHeaderHolder.getNewWidgetsList(mWidget);
                            mAdapter.expandItem(mWidget, widgetsToAttach);
                            animateArrow(false);
                        }

                        // The key styling is refreshed only when the label uses bold for expanded
                        // items; !isExpandedItem is the state just applied.
                        if (mTextView.getUseBoldWithExpanded()) {
                            mTextView.setKey(category.getKey(), category.getColorToMenu(), !isExpandedItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Plain navigation: the link carries the category and the type of the inherited currentWidget;
     * nothing happens when there is no listener.
     */
    private void performItemClick(@NonNull CMSCategoryBO category) {
        if (mListener != null) {
            mListener.onCMSItemClick(new CMSLinkBO(category, CMSWidgetUtils.getWidgetType(currentWidget)));
        }
    }

    /**
     * Loads the morph drawable for the direction given, then starts it only if the loaded drawable
     * is Animatable; any other drawable is just shown.
     */
    private void animateArrow(boolean collapse) {
        final boolean expand = !collapse;
        changeDrawableFromState(expand);
        final Drawable mAnimationDrawable = mArrowView.getDrawable();
        if (mAnimationDrawable instanceof Animatable) {
            ((Animatable) mAnimationDrawable).start();
        }
    }

    /**
     * true selects ic_collapse_expanded_morph, false selects ic_expanded_collapse_morph.
     */
    private void changeDrawableFromState(boolean isToBeExpanded) {
        final int layoutViewResId = isToBeExpanded  ? R.drawable.ic_collapse_expanded_morph
                : R.drawable.ic_expanded_collapse_morph;
        mArrowView.setImageResource(layoutViewResId);
    }
}
