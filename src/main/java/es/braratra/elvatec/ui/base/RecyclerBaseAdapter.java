package es.braratra.elvatec.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list adapter over `data`, with an optional header row before the items and an optional footer
 * row after them. Positions given to bindViewHolder, getItem, getContentItemViewType and the item
 * click listener count the items only (the header is not counted).
 */
public abstract class RecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The view type of the header row. */
    public static final int HEADER_VIEW_TYPE = 45784;
    /** The view type of the footer row. */
    public static final int FOOTER_VIEW_TYPE = 45785;

    protected List<T> data;

    /**
     * The items the adapter was last given (setData, swapItems), before a subclass narrows what it
     * shows (data).
     */
    protected List<T> originalData;

    private BaseDiffUtilCallback<T> diffUtilsCallback;

    private Comparator<T> comparator;

    private OnItemClickListener<T> itemClickListener;
    private boolean headerEnabled;
    private boolean footerEnabled;

    public RecyclerBaseAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        this.originalData = this.data;
    }

    protected abstract VH onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(VH holder, T item, int position);

    /** Binds the header row (enableHeader). */
    protected void onBindHeader(VH holder) {
    }

    /** Binds the footer row (enableFooter). */
    protected void onBindFooter(VH holder) {
    }

    /** The view type of the item at this position. */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeader(holder);
        } else if (isFooterPosition(position)) {
            onBindFooter(holder);
        } else {
            final int itemPosition = position - getHeaderCount();
            // Null for a row a subclass adds after the items (e.g. a "clear all" row).
            final T item = getItem(itemPosition);
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder<T>) holder).setItem(item);
            }
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int current = holder.getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION && itemClickListener != null) {
                            int currentItem = current - getHeaderCount();
                            itemClickListener.onItemClickListener(view, currentItem, getItem(currentItem));
                        }
                    }
                });
            }
            bindViewHolder(holder, item, itemPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return HEADER_VIEW_TYPE;
        }
        if (isFooterPosition(position)) {
            return FOOTER_VIEW_TYPE;
        }
        return getContentItemViewType(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getContentItemCount() + (footerEnabled ? 1 : 0);
    }

    /** The number of items, without header and footer. */
    public int getContentItemCount() {
        return data.size();
    }

    /** The item at this position, or null outside the items. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** The items shown. */
    public List<T> getItems() {
        return data;
    }

    public List<T> getOriginalData() {
        return originalData;
    }

    /**
     * Tells which rows stay the same between two lists, so that swapItems changes only the rows
     * that differ.
     */
    public void setDiffUtilsCallback(BaseDiffUtilCallback<T> diffUtilsCallback) {
        this.diffUtilsCallback = diffUtilsCallback;
    }

    /**
     * Shows these items instead (a null list shows none): with a diff callback only the rows that
     * changed are redrawn, otherwise all of them.
     */
    public void swapItems(List<T> items) {
        final List<T> oldList = data;
        final List<T> newList = items != null ? new ArrayList<>(items) : new ArrayList<T>();
        data = newList;
        originalData = newList;
        if (diffUtilsCallback == null || headerEnabled || footerEnabled) {
            notifyDataSetChanged();
            return;
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return diffUtilsCallback.areItemsTheSame(oldList, oldItemPosition, newList, newItemPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return diffUtilsCallback.areContentsTheSame(oldList, oldItemPosition, newList, newItemPosition);
            }
        }).dispatchUpdatesTo(this);
    }

    /** Shows these items instead (a null list shows none), in the comparator's order when set. */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        this.originalData = this.data;
        if (comparator != null) {
            this.data = new ArrayList<>(this.data);
            Collections.sort(this.data, comparator);
        }
        notifyDataSetChanged();
    }

    /** Keeps the items in this order (the ones shown are sorted now). */
    public void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
        if (comparator != null) {
            data = new ArrayList<>(data);
            Collections.sort(data, comparator);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        this.data = new ArrayList<>();
        this.originalData = this.data;
        notifyDataSetChanged();
    }

    public void enableHeader(boolean enabled) {
        if (headerEnabled != enabled) {
            headerEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void enableFooter(boolean enabled) {
        if (footerEnabled != enabled) {
            footerEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public OnItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    /** Hears taps on the items' rows (not on the header or footer). */
    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerEnabled ? 1 : 0;
    }

    private boolean isHeaderPosition(int position) {
        return headerEnabled && position == 0;
    }

    private boolean isFooterPosition(int position) {
        return footerEnabled && position == getItemCount() - 1;
    }

    /**
     * Compares the rows of two lists by position: whether they show the same item, and whether it
     * looks the same.
     */
    public interface BaseDiffUtilCallback<T> {

        boolean areItemsTheSame(List<T> oldList, int oldItemPosition, List<T> newList, int newItemPosition);

        boolean areContentsTheSame(List<T> oldList, int oldItemPosition, List<T> newList, int newItemPosition);
    }

    public interface OnItemClickListener<T> {
        void onItemClickListener(View view, int position, T item);
    }

    /**
     * A row that keeps the item it shows (getItem) and hears its own clicks (onClick; the adapter's
     * item click listener, when set, takes the row's clicks instead).
     */
    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

        private T item;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }

        public T getItem() {
            return item;
        }

        public void setItem(T item) {
            this.item = item;
        }
    }
}
