/*
 * Lays out a group of CMS child widgets inside a FlexboxLayout, creating each child's holder
 * through CMSHomeDataAdapter's static getItemViewType and getViewHolder. bindWidget takes the
 * child list and an optional layout from either a slice widget or a flex widget.
 * addChildrenWidgets rebuilds the container's children in list order. Five private setters then
 * translate the layout's string values into FlexboxLayout constants, each with its own fallback.
 * bindViewHolder sits in front of all this and skips the rebind while the container has children
 * and the view tag matches the widget id, so a recycled row keeps its child views.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleLayoutBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetFlexBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetSliceBO;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.util.CollectionUtils;

import java.util.List;

public class CMSFlexBoxHolder extends CMSBaseHolder {

    @BindView(R2.id.widget__container__root)
    ConstraintLayout rootContainer;

    @BindView(R2.id.widget__container__flex_box)
    FlexboxLayout mFlexBoxContainer;

    /**
     * Handed unchanged to every child holder, so clicks on children reach the same listener.
     */
    private CMSBaseHolderListener mListener;

    public CMSFlexBoxHolder(ViewGroup parent, CMSBaseHolderListener listener, int recyclerWidth, int recyclerHeight) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_flex_box, parent, false), recyclerWidth, recyclerHeight);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public void bindViewHolder(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {

        // The rebind happens when any of these holds: no children yet, no tag, a tag different
        // from the widget id, or a widget that asks for a reload. Example: the same id bound again
        // with children present and no reload flag skips super, and the existing child views stay.
        // A null widget with children and a tag also skips.
        if (mFlexBoxContainer.getChildCount() == 0 || itemView.getTag() == null
                || (widget != null && !itemView.getTag().equals(widget.getId()))
                || (widget != null && widget.isNecessaryReloadWidget())) {
            super.bindViewHolder(widget, context, adapter);
        }
    }

    @Override
    public void bindWidget(CMSWidgetBO widgetBO, Context context, CMSHomeDataAdapter adapter) {
        List<CMSWidgetBO> widgetBOList = null;
        CMSStyleLayoutBO layout = null;
        // A slice supplies a layout only when it is flex-box type; otherwise its children are
        // still added under the container's current flex settings.
        if (widgetBO instanceof CMSWidgetSliceBO) {
            CMSWidgetSliceBO  widgetSlice = (CMSWidgetSliceBO) widgetBO;
            widgetBOList = widgetSlice.getWidgets();
            CMSSliceBO mSlice = widgetSlice.getSlice();
            if(mSlice != null && mSlice.isFlexBoxType()){
                layout = mSlice.getLayout();
            }
        } else if (widgetBO instanceof CMSWidgetFlexBO) {
            CMSWidgetFlexBO widgetFlex = (CMSWidgetFlexBO) widgetBO;
            widgetBOList = widgetFlex.getChildrenWidgets();
            layout = widgetFlex.getLayout();
        }
        // With a null or empty list nothing changes, and children from an earlier bind stay in the
        // container.
        if (CollectionUtils.isNotEmpty(widgetBOList)) {
            addChildrenWidgets(context, widgetBOList, adapter);
            // Without a layout, the container keeps the flex properties from earlier binds or from
            // the XML.
            if(layout != null){
                setAlignItems(layout.getAlignItems());
                setJustifyContent(layout.getJustifyContent());
                setAlignContent(layout.getAlignContent());
                setFlexDirection(layout.getFlexDirection());
                setFlexWrap(layout.getFlexWrap());
            }
        }
    }


    /**
     * Margins, padding and background all go to rootContainer, not to the flex container itself.
     */
    @NonNull
    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return rootContainer;
    }

    @NonNull
    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return rootContainer;
    }

    @NonNull
    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return rootContainer;
    }

    private void addChildrenWidgets(Context context, @NonNull List<CMSWidgetBO> listWidgets, CMSHomeDataAdapter adapter) {
        // Clearing first makes a rebind replace the children instead of appending to them.
        mFlexBoxContainer.removeAllViews();
        for (int i = 0, listSize = listWidgets.size(); i < listSize; i++) {
            CMSWidgetBO widget = listWidgets.get(i);
            bindWidget(context, widget, mFlexBoxContainer, adapter);
        }
    }

    /**
     * Overload of bindWidget. The child holder is created with the flex container as its parent
     * and with this holder's recycler size. Holders that are not a CMSBaseHolder are dropped, and
     * each child's view is added to the container before bindViewHolder runs on it.
     */
    private void bindWidget(Context context, CMSWidgetBO widget, ViewGroup viewFlexContainer, CMSHomeDataAdapter adapter) {
        int viewType = CMSHomeDataAdapter.getItemViewType(widget);
        RecyclerView.ViewHolder viewHolder = CMSHomeDataAdapter.getViewHolder(viewFlexContainer, viewType, mListener, this.getRecyclerWidth(), this.getRecyclerHeight());
        if (viewHolder instanceof CMSBaseHolder) {
            viewFlexContainer.addView(viewHolder.itemView);
            ((CMSBaseHolder) viewHolder).bindViewHolder(widget, context, adapter);
        }
    }

    /**
     * @param direction=[flex-start,flex-end,center,baseline,stretch]
     */
    private void setAlignItems(String direction) {
        // Null or unrecognised values fall back to STRETCH. These keys carry the "flex-" prefix,
        // unlike the start/end keys of the other setters.
        int alignmentDirection = AlignItems.STRETCH;
        if (direction != null) {
            switch (direction) {
                case "flex-start":
                    alignmentDirection = AlignItems.FLEX_START;
                    break;
                case "flex-end":
                    alignmentDirection = AlignItems.FLEX_END;
                    break;
                case "center":
                    alignmentDirection = AlignItems.CENTER;
                    break;
                case "baseline":
                    alignmentDirection = AlignItems.BASELINE;
                    break;
                case "stretch":
                default:
                    alignmentDirection = AlignItems.STRETCH;
                    break;

            }
        }
        mFlexBoxContainer.setAlignItems(alignmentDirection);
    }

    /**
     * @param direction=[start,end,spaceBetween,spaceAround,spaceEvenly, center]
     */
    private void setJustifyContent(String direction) {
        // The fallback is CENTER, and "stretch" also gives CENTER. Example: "flex-start" is not a
        // key here, so it centres the content too.
        int justifyDirection = JustifyContent.CENTER;
        if (direction != null) {
            switch (direction) {
                case "start":
                    justifyDirection = JustifyContent.FLEX_START;
                    break;
                case "end":
                    justifyDirection = JustifyContent.FLEX_END;
                    break;
                case "spaceAround":
                    justifyDirection = JustifyContent.SPACE_AROUND;
                    break;
                case "spaceBetween":
                    justifyDirection = JustifyContent.SPACE_BETWEEN;
                    break;
                case "spaceEvenly":
                    justifyDirection = JustifyContent.SPACE_EVENLY;
                    break;
                case "stretch":
                case "center":
                default:
                    justifyDirection = JustifyContent.CENTER;
                    break;
            }
        }
        mFlexBoxContainer.setJustifyContent(justifyDirection);
    }

    /**
     * @param direction=[start,end,spaceBetween,spaceAround,stretch,center]
     */
    private void setAlignContent(String direction) {
        // The keys are "start" and "end" without the flex- prefix, so "flex-start" reaches default
        // and gives STRETCH.
        int alignContentDirection = AlignContent.STRETCH;
        if (direction != null) {
            switch (direction) {
                case "start":
                    alignContentDirection = AlignContent.FLEX_START;
                    break;
                case "end":
                    alignContentDirection = AlignContent.FLEX_END;
                    break;
                case "spaceAround":
                    alignContentDirection = AlignContent.SPACE_AROUND;
                    break;
                case "spaceBetween":
                    alignContentDirection = AlignContent.SPACE_BETWEEN;
                    break;
                case "center":
                    alignContentDirection = AlignContent.CENTER;
                    break;
                case "stretch":
                default:
                    alignContentDirection = AlignContent.STRETCH;
                    break;
            }
        }

        mFlexBoxContainer.setAlignContent(alignContentDirection);
    }

    /**
     * @param directionFlex=[row,column,rowReverse,columnReverse]
     */
    private void setFlexDirection(String directionFlex) {
        // Null or unknown values give ROW. The keys are camel case, so "row-reverse" also gives
        // ROW.
        int direction = FlexDirection.ROW;
        if (directionFlex != null) {
            switch (directionFlex) {
                case "column":
                    direction = FlexDirection.COLUMN;
                    break;
                case "rowReverse":
                    direction = FlexDirection.ROW_REVERSE;
                    break;
                case "columnReverse":
                    direction = FlexDirection.COLUMN_REVERSE;
                    break;
                case "row":
                default:
                    direction = FlexDirection.ROW;
                    break;
            }
        }
        mFlexBoxContainer.setFlexDirection(direction);
    }

    /**
     * @param flexWrap=[wrap,wrapReverse]
     */
    private void setFlexWrap(String flexWrap) {
        // Only "wrap" and "wrapReverse" turn wrapping on; null, "nowrap" or anything else gives
        // NOWRAP, and the children stay on one line.
        int direction = FlexWrap.NOWRAP;
        if (flexWrap != null) {
            switch (flexWrap) {
                case "wrapReverse":
                    direction = FlexWrap.WRAP_REVERSE;
                    break;
                case "wrap":
                    direction = FlexWrap.WRAP;
                    break;
                default:
                    direction = FlexWrap.NOWRAP;
                    break;
            }
        }
        mFlexBoxContainer.setFlexWrap(direction);
    }
}
