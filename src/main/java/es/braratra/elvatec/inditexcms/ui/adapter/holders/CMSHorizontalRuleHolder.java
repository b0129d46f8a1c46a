/*
 * Draws a horizontal rule whose thickness and width come from the widget's styles. bindWidget sets
 * the rule's height in pixels and its width as a percentage of the parent ConstraintLayout through
 * a ConstraintSet. Margins and padding go to the parent container, but the background goes to the
 * rule view itself, so a background style fills the rule rather than the whole row.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetHorizontalRuleBO;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;

public class CMSHorizontalRuleHolder extends CMSBaseHolder {

    @BindView(R2.id.cms_row__container__parent)
    ConstraintLayout mMainContainer;

    @BindView(R2.id.cms_row__view__horizontal_rule)
    ViewGroup mHorizontalRuleView;

    private CMSBaseHolderListener mListener;

    public CMSHorizontalRuleHolder(ViewGroup parent, CMSBaseHolderListener listener, int recyclerWidth, int recyclerHeight) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_horizontal_rule, parent, false), recyclerWidth, recyclerHeight);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
        if (widget instanceof CMSWidgetHorizontalRuleBO) {
            final CMSWidgetHorizontalRuleBO widgetHorizontalRule = (CMSWidgetHorizontalRuleBO) widget;
            final CMSStyleBO styles = widgetHorizontalRule.getStyles();
            // Without styles, the height and width keep whatever an earlier bind set on this
            // recycled view.
            if (styles != null) {
                // Set height
                final int heightPixels = styles.getHeightPixel(context);
                // The cast requires the rule view's layout params to be ConstraintLayout params.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mHorizontalRuleView.getLayoutParams();
                params.height = heightPixels;
                mHorizontalRuleView.setLayoutParams(params);

                // Set width
                int widthPercentage = styles.getWidthPercent();
                // Zero or a negative value means full width. Example: 50 becomes 0.5 of the
                // parent's width, and 0 becomes 100, which is 1.0.
                widthPercentage = (widthPercentage > 0)
                        ? widthPercentage
                        : 100;
                double widthPercent = widthPercentage * 1.0 / 100;

                // Cloning the container's current constraints means that applying the set back
                // changes only the rule's percent width.
                ConstraintSet set = new ConstraintSet();
                set.clone(mMainContainer);
                set.constrainPercentWidth(mHorizontalRuleView.getId(), (float) widthPercent);
                set.applyTo(mMainContainer);
            }
        }
    }


    @NonNull
    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mMainContainer;
    }

    @NonNull
    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mMainContainer;
    }

    @NonNull
    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mHorizontalRuleView;
    }
}
