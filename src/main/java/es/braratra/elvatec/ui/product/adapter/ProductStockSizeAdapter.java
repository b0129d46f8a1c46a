/*
 * Gives the list of sizes to check for store stock a shared frame. The base class inflates
 * R.layout.row_stock_size for every row and counts the sizes. Subclasses create the holders, keep
 * track of what is chosen and answer getSelectedSizes. They call notifyFirstItemClicked or
 * notifyOnNothingClicked to tell the listener that the choice has become non-empty or empty. Each
 * call does nothing while the listener is null.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.product.SizeBO;

import java.util.ArrayList;
import java.util.List;

/**
 * The sizes of a product to look for in the stores: the user chooses the ones wanted, and the
 * listener hears whether any is chosen.
 */
public abstract class ProductStockSizeAdapter extends RecyclerView.Adapter<ProductStockSizeAdapter.StockSizeVH> {

    public interface OnStockSizeSelectionListener {
        /**
         * At least one size is chosen.
         */
        void onSizeSelected();

        /**
         * No size is chosen.
         */
        void onNothingSelected();
    }

    /**
     * Protected, so subclasses bind and choose from the same list that getItemCount counts.
     */
    protected final List<SizeBO> sizes;
    private OnStockSizeSelectionListener listener;

    public ProductStockSizeAdapter(List<SizeBO> sizes) {
        // A null list becomes an empty one, so getItemCount and subclasses can use sizes without
        // null checks.
        this.sizes = sizes != null ? sizes : new ArrayList<>();
    }

    /**
     * The sizes chosen.
     */
    public abstract List<SizeBO> getSelectedSizes();

    protected abstract StockSizeVH createHolder(View v);

    @NonNull
    @Override
    public StockSizeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stock_size, parent, false));
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    /**
     * Sends onSizeSelected each time it is called. Deciding when the choice goes from empty to
     * non-empty is up to the calling subclass.
     */
    protected void notifyFirstItemClicked() {
        if (listener != null) {
            listener.onSizeSelected();
        }
    }

    /**
     * Sends onNothingSelected. The subclass calls it when its last chosen size is dropped.
     */
    protected void notifyOnNothingClicked() {
        if (listener != null) {
            listener.onNothingSelected();
        }
    }

    public abstract static class StockSizeVH extends RecyclerView.ViewHolder {

        @BindView(R.id.row_stock_size__img__check)
        ImageView checkImage;

        @BindView(R.id.row_stock_size__label__name)
        TextView sizeName;

        protected StockSizeVH(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView, so checkImage and
            // sizeName can be used once this constructor has run.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The row was tapped.
         */
        public abstract void onRowClick();
    }
}
