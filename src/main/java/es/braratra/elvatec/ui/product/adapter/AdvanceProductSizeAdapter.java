package es.braratra.elvatec.ui.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.SpotStockThresholdSizesBO;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sizes of the panel of sizes of a product: one is chosen (with its units) for the action the
 * panel opened for (0 the cart, 1 the wishlist, 2 the customization). A size out of stock says so
 * (with the store's text of its stock level when there is one), a size already in a wishlist shows
 * its mark, and the panel's button says whether a size is chosen.
 */
public class AdvanceProductSizeAdapter extends RecyclerView.Adapter<AdvanceProductSizeAdapter.SizeViewHolder> {

    public static final int CODE_CART = 0;
    public static final int CODE_WISHLIST = 1;
    public static final int CODE_CUSTOMIZE = 2;

    /**
     * Hears the size chosen and its units.
     */
    public interface SizeQuantityInterface {
        void onSizeQuantityChanged(SizeBO size, long quantity);
    }

    private final ProductBundleBO targetProduct;
    private final int codeSelector;
    private final List<Long> wishlistSkus;
    private final SpotStockThresholdSizesBO stockTexts;
    private List<SizeBO> sizes;
    private SizeBO selectedSize;
    private int selectedQuantity = 1;
    private TextView addToCartButton;
    private SizeQuantityInterface sizeQuantityCallback;

    /**
     * @param sizes the sizes (the product's current colour's when null)
     * @param wishlistSkus the skus already in the user's wishlists
     * @param stockTexts the store's text of each stock level
     */
    public AdvanceProductSizeAdapter(@Nullable List<SizeBO> sizes, ProductBundleBO targetProduct, int codeSelector,
                                     @Nullable List<Long> wishlistSkus, @Nullable SpotStockThresholdSizesBO stockTexts) {
        this.targetProduct = targetProduct;
        this.codeSelector = codeSelector;
        this.wishlistSkus = wishlistSkus != null ? wishlistSkus : Collections.<Long>emptyList();
        this.stockTexts = stockTexts;
        this.sizes = sizes != null ? new ArrayList<>(sizes) : productSizes(targetProduct);
    }

    private static List<SizeBO> productSizes(ProductBundleBO product) {
        ColorBO color = product != null ? product.getCurrentColor() : null;
        return color != null && color.getSizes() != null ? new ArrayList<>(color.getSizes()) : new ArrayList<SizeBO>();
    }

    /**
     * The button of the panel: enabled while a size is chosen.
     */
    public AdvanceProductSizeAdapter setAddToCartButton(TextView addToCartButton) {
        this.addToCartButton = addToCartButton;
        updateButton();
        return this;
    }

    public void setSizeQuantityCallback(SizeQuantityInterface sizeQuantityCallback) {
        this.sizeQuantityCallback = sizeQuantityCallback;
    }

    /**
     * Shows other sizes (another product of a bundle); the choice is kept when the size is among
     * them.
     */
    public void resetCurrentDataSizeList(List<SizeBO> sizes) {
        this.sizes = sizes != null ? new ArrayList<>(sizes) : new ArrayList<SizeBO>();
        if (selectedSize != null && !this.sizes.contains(selectedSize)) {
            selectedSize = null;
        }
        notifyDataSetChanged();
        updateButton();
    }

    @Nullable
    public SizeBO getSelectedSize() {
        return selectedSize;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int quantity) {
        selectedQuantity = Math.max(1, quantity);
        notifySizeQuantity();
    }

    public ProductBundleBO getTargetProduct() {
        return targetProduct;
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_advance_product_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        SizeBO size = sizes.get(position);
        holder.name.setText(size.getName());
        String stockText = stockText(size);
        holder.stock.setVisibility(stockText != null ? View.VISIBLE : View.GONE);
        holder.stock.setText(stockText);
        holder.wishlistMark.setVisibility(wishlistSkus.contains(size.getSku()) ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(size.equals(selectedSize));
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                selectedSize = sizes.get(adapterPosition);
                notifyDataSetChanged();
                updateButton();
                notifySizeQuantity();
            }
        });
    }

    /**
     * No text for a size in stock without a store text for its level; "out of stock" (or the
     * store's text) for one without stock.
     */
    @Nullable
    private String stockText(SizeBO size) {
        String level = !size.hasStock() ? "NONE" : size.hasLowStock() ? "LOW" : null;
        if (level == null) {
            return null;
        }
        if (stockTexts != null && stockTexts.getAvailableText().get(level) != null) {
            return stockTexts.getAvailableText().get(level);
        }
        return size.hasStock() ? null : ResourceUtil.getString(R.string.out_of_stock);
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    private void updateButton() {
        if (addToCartButton != null) {
            addToCartButton.setEnabled(selectedSize != null);
        }
    }

    private void notifySizeQuantity() {
        if (sizeQuantityCallback != null && selectedSize != null) {
            sizeQuantityCallback.onSizeQuantityChanged(selectedSize, selectedQuantity);
        }
    }

    static class SizeViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView stock;
        final ImageView wishlistMark;

        SizeViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.row_advance_product_size__label__name);
            stock = itemView.findViewById(R.id.row_advance_product_size__label__stock);
            wishlistMark = itemView.findViewById(R.id.row_advance_product_size__img__wishlist);
        }
    }
}
