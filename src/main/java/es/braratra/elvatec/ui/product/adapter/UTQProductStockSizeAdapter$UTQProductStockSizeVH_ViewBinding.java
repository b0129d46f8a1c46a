/*
 * Extends the parent stock-size row binding so that debounced clicks on the row_stock_size view
 * call the holder's onRowClick. The parent binding runs first in the constructor. Unbind removes
 * this class's listener and then delegates to the parent's unbind.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public class UTQProductStockSizeAdapter$UTQProductStockSizeVH_ViewBinding extends ProductStockSizeAdapter$StockSizeVH_ViewBinding {
  private UTQProductStockSizeAdapter.UTQProductStockSizeVH target;

  private View rowStockSizeView;

  public UTQProductStockSizeAdapter$UTQProductStockSizeVH_ViewBinding(UTQProductStockSizeAdapter.UTQProductStockSizeVH target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup is required, so a row layout without this id throws while binding.
    view = Utils.findRequiredView(source, R.id.row_stock_size, "method 'onRowClick'");
    rowStockSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before the parent's unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rowStockSizeView.setOnClickListener(null);
    rowStockSizeView = null;

    super.unbind();
  }
}
