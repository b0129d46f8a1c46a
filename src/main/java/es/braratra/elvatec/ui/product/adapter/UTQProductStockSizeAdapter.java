/*
 * Stock-size list in which the user can turn several sizes on and off. The chosen sizes are kept
 * in one list that the adapter and its row holders share. A row click toggles its size and
 * refreshes that row, so onBindViewHolder swaps the check icon. It then signals either that some
 * size is chosen or that none is.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.View;

import butterknife.OnClick;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.di.DIManager;

import java.util.ArrayList;
import java.util.List;

public class UTQProductStockSizeAdapter extends ProductStockSizeAdapter {

    /**
     * Holds sizes in click order; contains and remove rely on SizeBO equality.
     */
    private ArrayList<SizeBO> mSelectedSizes;

    public UTQProductStockSizeAdapter(List<SizeBO> sizes) {
        super(sizes);
        DIManager.getAppComponent().inject(this);
        mSelectedSizes = new ArrayList<>();
    }

    @Override public void onBindViewHolder(ProductStockSizeAdapter.StockSizeVH holder, int position) {
        // The check icon is chosen only from membership in mSelectedSizes, so a refresh after a
        // toggle is enough to update it.
        int imageRes = mSelectedSizes.contains(sizes.get(position)) ? R.drawable.ic_check_filter : R.drawable.ic_check_filter_off;
        holder.checkImage.setImageResource(imageRes);
        holder.sizeName.setText(sizes.get(position).getName());
    }

    @Override
    public List<SizeBO> getSelectedSizes() {
        // Returns the live list rather than a copy, so callers see later toggles.
        return mSelectedSizes;
    }

    @Override protected ProductStockSizeAdapter.StockSizeVH createHolder(View v) {
        return new UTQProductStockSizeVH(v);
    }

    class UTQProductStockSizeVH extends ProductStockSizeAdapter.StockSizeVH {

        private UTQProductStockSizeVH(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.row_stock_size)
        @Override
        public void onRowClick() {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns a negative value (NO_POSITION) when the holder has no
            // current position, and such clicks are ignored.
            if (adapterPosition < 0) {
                return;
            }
            SizeBO sizeSelected = sizes.get(adapterPosition);
            if (mSelectedSizes.contains(sizeSelected)) {
                mSelectedSizes.remove(sizeSelected);
            } else {
                mSelectedSizes.add(sizeSelected);
            }
            UTQProductStockSizeAdapter.this.notifyItemChanged(adapterPosition);
            // notifyFirstItemClicked fires after every click that leaves at least one size chosen,
            // not only the first one. notifyOnNothingClicked fires when the last size is removed.
            if (mSelectedSizes != null && mSelectedSizes.size() > 0) {
                UTQProductStockSizeAdapter.this.notifyFirstItemClicked();
            } else {
                UTQProductStockSizeAdapter.this.notifyOnNothingClicked();
            }
        }
    }
}
