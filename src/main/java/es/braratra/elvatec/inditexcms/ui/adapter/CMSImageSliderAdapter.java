/*
 * Pages a list of CMS widgets in a ViewPager, building each page with the same holder factory and
 * view-type logic as CMSHomeDataAdapter. With two or more widgets it reports Integer.MAX_VALUE
 * pages and maps each position back into the list by modulo, so swiping keeps wrapping; a single
 * widget gives exactly one page. instantiateItem returns the holder itself as the page key,
 * isViewFromObject matches a view against that holder's itemView, and destroyItem calls
 * onDestroyHolder before removing the view.
 */
package es.braratra.elvatec.inditexcms.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSBaseHolder;

import java.util.List;

public class CMSImageSliderAdapter extends PagerAdapter {

    private List<CMSWidgetBO> mData;
    private CMSBaseHolder.CMSBaseHolderListener mListener;
    private final int mRecyclerWidth;
    private final int mRecyclerHeight;

    public CMSImageSliderAdapter(final List<CMSWidgetBO> data,
                                 final CMSBaseHolder.CMSBaseHolderListener listener,
                                 final int recyclerWidth,
                                 final int recyclerHeight) {
        mData = data;
        mListener = listener;
        mRecyclerWidth = recyclerWidth;
        mRecyclerHeight = recyclerHeight;
    }

    @Override
    public int getCount() {
        if(mData == null || mData.isEmpty()){
            return 0;
        }
        // A null or empty list gives no pages, one widget gives one page that does not wrap, and
        // any larger list gives a page count far beyond its size.
        return mData.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(mData != null) {
            // Maps the virtual page to a real widget, e.g. with 3 widgets position 7 gives 7 % 3 =
            // 1, the second widget.
            int menuIndex = position % mData.size();
            CMSWidgetBO widgetBO = mData.get(menuIndex);
            RecyclerView.ViewHolder holder = CMSHomeDataAdapter.getViewHolder(container,
                    CMSHomeDataAdapter.getItemViewType(widgetBO),
                    mListener,
                    mRecyclerWidth,
                    mRecyclerHeight);
            if(holder instanceof CMSBaseHolder){
                // The view is attached to the pager before binding, so the holder binds while
                // already inside the container.
                container.addView(holder.itemView);
                ((CMSBaseHolder) holder).bindViewHolder(widgetBO, container.getContext(), null);
                int customHeight = ((CMSBaseHolder) holder).getCustomHeight();
                if(customHeight > 0){
                    // A positive custom height resizes the whole pager container, so the last page
                    // built sets the height every page shares.
                    container.getLayoutParams().height = customHeight;
                }
                return holder;
            }
        }
        // Reached when data is null or the factory gives a non-CMSBaseHolder; the container is
        // returned as the key, which isViewFromObject never matches and destroyItem ignores.
        return container;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof CMSBaseHolder && view == ((CMSBaseHolder)object).itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(object instanceof CMSBaseHolder){
            ((CMSBaseHolder) object).onDestroyHolder();
            container.removeView(((CMSBaseHolder) object).itemView);
        }
    }
}
