package es.braratra.elvatec.inditexcms.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;

import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;

import java.util.List;

/**
 * Diffs two widget lists of the home: the same widget (class and id) is the same item, and it is
 * unchanged while it is the same object.
 */
public class CMSHomeDiffUtil extends DiffUtil.Callback {

    private final List<CMSWidgetBO> mOldList;
    private final List<CMSWidgetBO> mNewList;

    public CMSHomeDiffUtil(List<CMSWidgetBO> oldList, List<CMSWidgetBO> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList != null ? mOldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CMSWidgetBO oldItem = mOldList.get(oldItemPosition);
        CMSWidgetBO newItem = mNewList.get(newItemPosition);
        return oldItem != null && oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldList.get(oldItemPosition) == mNewList.get(newItemPosition);
    }
}
