/*
 * Lays out up to four nested CMS widgets side by side in column containers within one row.
 * bindViewHolder skips a rebind when the same widget is already shown. bindWidget clears every
 * column, makes the slice type's number of columns visible and fills each visible column with the
 * child widget at the same index. Each child gets its own holder from the home adapter's factory,
 * and that holder's view is added into the column.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetSliceBO;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;

import java.util.List;

public class CMSSliceHolder extends CMSBaseHolder {

    /**
     * Passed on to every nested holder, so clicks inside the columns reach the same listener as
     * this row.
     */
    private CMSBaseHolderListener mListener;

    @BindView(R.id.cms_row__container__base)
    ViewGroup mContainer;

    @BindView(R.id.cms_row__container__slice_column_1)
    ViewGroup mColumn1;

    @BindView(R.id.cms_row__container__slice_column_2)
    ViewGroup mColumn2;

    @BindView(R.id.cms_row__container__slice_column_3)
    ViewGroup mColumn3;

    @BindView(R.id.cms_row__container__slice_column_4)
    ViewGroup mColumn4;

    public CMSSliceHolder(ViewGroup parent, CMSBaseHolderListener listener, int recyclerWidth, int recyclerHeight) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_slice, parent, false), recyclerWidth, recyclerHeight);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public void bindViewHolder(CMSWidgetBO bo, Context context, CMSHomeDataAdapter cmsHomeDataAdapter) {
        // Treats the row as already bound when the first column has content and the tag is set and
        // either matches the widget's id or the widget is null; re-inflating the nested holders is
        // then skipped.
        if ((mColumn1.getChildCount() != 0) && (itemView.getTag() != null) && (bo == null || itemView.getTag().equals(bo.getId()))) {
            return;
        }
        super.bindViewHolder(bo, context, cmsHomeDataAdapter);
    }

    @Override
    public void bindWidget(CMSWidgetBO bo, Context context, CMSHomeDataAdapter adapter) {
        if (bo instanceof CMSWidgetSliceBO) {
            // Clearing first stops views from a previous widget from piling up when the holder is
            // recycled.
            mColumn1.removeAllViews();
            mColumn2.removeAllViews();
            mColumn3.removeAllViews();
            mColumn4.removeAllViews();

            CMSWidgetSliceBO widget = (CMSWidgetSliceBO) bo;
            CMSSliceBO sliceBO = widget.getSlice();
            if (sliceBO != null) {

                List<CMSWidgetBO> widgetList = widget.getWidgets();

                // Resets to a single visible column, so any type that matches no case below shows
                // only the first column.
                mColumn4.setVisibility(View.GONE);
                mColumn3.setVisibility(View.GONE);
                mColumn2.setVisibility(View.GONE);
                mColumn1.setVisibility(View.VISIBLE);

                // Cases fall through so that each layout also shows the narrower layouts' columns
                switch (sliceBO.getType()) {

                    case "four-columns":
                        mColumn4.setVisibility(View.VISIBLE);
                    case "three-columns":
                        mColumn3.setVisibility(View.VISIBLE);
                    case "two-columns":
                        mColumn2.setVisibility(View.VISIBLE);
                }

                // Children are matched to columns by position: with "three-columns" and five
                // widgets, widgets 0 to 2 fill columns 1 to 3 and the rest are ignored; with only
                // one widget, the other visible columns stay empty.
                if (widgetList != null) {
                    if ((mColumn1.getVisibility() == View.VISIBLE) && (widgetList.size() > 0)) {
                        bindWidget(context, widgetList.get(0), mColumn1, adapter);
                    }
                    if ((mColumn2.getVisibility() == View.VISIBLE) && (widgetList.size() > 1)) {
                        bindWidget(context, widgetList.get(1), mColumn2, adapter);
                    }
                    if ((mColumn3.getVisibility() == View.VISIBLE) && (widgetList.size() > 2)) {
                        bindWidget(context, widgetList.get(2), mColumn3, adapter);
                    }
                    if ((mColumn4.getVisibility() == View.VISIBLE) && (widgetList.size() > 3)) {
                        bindWidget(context, widgetList.get(3), mColumn4, adapter);
                    }
                }
            }
        }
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

    private void bindWidget(Context context, CMSWidgetBO bo, ViewGroup column, CMSHomeDataAdapter adapter) {
        // The nested holder is created with the column as parent and the row's recycler size, and
        // its view type comes from the child widget itself.
        RecyclerView.ViewHolder holder = CMSHomeDataAdapter.getViewHolder(column, CMSHomeDataAdapter.getItemViewType(bo), mListener, getRecyclerWidth(), getRecyclerHeight());
        // Holders of any other type are dropped, so that column stays empty.
        if (holder instanceof CMSBaseHolder) {
            column.addView(holder.itemView);

            ((CMSBaseHolder) holder).bindViewHolder(bo, context, adapter);
        }
    }
}
