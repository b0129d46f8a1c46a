/*
 * Shows a product carousel in a RecyclerView, inflating one caller-given row layout for every
 * item. Which labels and the cart icon appear is fixed when each holder is built, from final
 * display flags; onBindViewHolder sets the texts, an optional fixed width, the images picked by
 * viewStyle and an accessibility description. Taps on the row or the cart icon build a CMSLinkBO
 * with the product id and hand it to the listener; products with id -1 get an empty description
 * and their taps are dropped.
 */
package es.braratra.elvatec.inditexcms.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSBaseHolder;
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper;

import java.util.List;

public class CMSProductCarouselAdapter extends RecyclerView.Adapter<CMSProductCarouselAdapter.ViewHolder> {

    /**
     * May be null, which getItemCount reports as an empty carousel.
     */
    private List<CMSProductBO> mProductList;
    private final CMSBaseHolder.CMSBaseHolderListener mListener;
    /**
     * Inflated for every row; it must hold every id the ViewHolder binds as required, or creating
     * a holder throws.
     */
    private final int rowLayoutResId;
    /**
     * Applied as each row's layout width when positive; zero or below keeps the width from the
     * layout.
     */
    private final int columnSize;
    private final boolean displayProductName;
    private final boolean displayProductPrice;
    private final boolean displayProductAddToCart;
    /**
     * Chooses which product image URLs each bind loads and into which view.
     */
    final CMSWidgetProductCarouselBO.ViewStyle viewStyle;

    public CMSProductCarouselAdapter(final List<CMSProductBO> mProductList,
                                     final CMSBaseHolder.CMSBaseHolderListener listener,
                                     final boolean displayProductName,
                                     final boolean displayProductPrice,
                                     final boolean displayProductAddToCart,
                                     final int rowLayoutResId,
                                     final int columnSize,
                                     final CMSWidgetProductCarouselBO.ViewStyle viewStyle) {
        this.mProductList = mProductList;
        this.mListener = listener;
        this.displayProductName = displayProductName;
        this.displayProductPrice = displayProductPrice;
        this.displayProductAddToCart =  displayProductAddToCart;
        this.rowLayoutResId = rowLayoutResId;
        this.columnSize = columnSize;
        this.viewStyle = viewStyle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(rowLayoutResId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries may be null; such rows keep width handling only and show whatever the holder
        // last displayed.
        CMSProductBO bo = mProductList.get(position);
        // For example columnSize 300 sets each row's width to 300, overriding the inflated layout
        // width.
        if(columnSize > 0) {
            holder.itemView.getLayoutParams().width = columnSize;
        }
        if(bo != null){
            holder.productNameView.setText(bo.getName());
            holder.productPriceView.setText(bo.getPrice());

            // SILHOUETTE_IMAGE shows only the silhouette, DOUBLE_IMAGE puts the silhouette in the
            // main view and the carousel image in the end view, and any other style shows only the
            // carousel image.
            switch (viewStyle){
                case SILHOUETTE_IMAGE:
                    if(!TextUtils.isEmpty(bo.getCarouselSilhouetteImageUrl())){
                        CMSImageHelper.loadImage(holder.itemView.getContext(),
                                bo.getCarouselSilhouetteImageUrl(),
                                holder.productImage);
                        // The end view is optional in the row layout, so every access to it checks
                        // for null first.
                        if(holder.productImageEnd != null) {
                            holder.productImageEnd.setVisibility(View.GONE);
                        }
                    } else {
                        clearImage(holder.productImage);
                    }
                    break;
                case DOUBLE_IMAGE:
                    if(!TextUtils.isEmpty(bo.getCarouselSilhouetteImageUrl())){
                        CMSImageHelper.loadImage(holder.itemView.getContext(),
                                bo.getCarouselSilhouetteImageUrl(),
                                holder.productImage);
                    } else {
                        clearImage(holder.productImage);
                    }
                    // Both a URL and an end view are needed to load; with an end view but no URL,
                    // it is cleared so a recycled row does not keep an old picture.
                    if(!TextUtils.isEmpty(bo.getCarouselImageUrl()) && holder.productImageEnd != null){
                        CMSImageHelper.loadImage(holder.itemView.getContext(),
                                bo.getCarouselImageUrl(),
                                holder.productImageEnd);
                    } else if(holder.productImageEnd != null){
                        clearImage(holder.productImageEnd);
                    }
                    break;
                default:
                    if(!TextUtils.isEmpty(bo.getCarouselImageUrl())){
                        CMSImageHelper.loadImage(holder.itemView.getContext(),
                                bo.getCarouselImageUrl(),
                                holder.productImage);
                        if(holder.productImageEnd != null) {
                            holder.productImageEnd.setVisibility(View.GONE);
                        }
                    } else {
                        clearImage(holder.productImage);
                    }
                    break;
            }

            setupAccessibility(holder,bo);
        }
    }

    /**
     * Cancels a load still pending from an earlier bind and empties the view, so a recycled row
     * never shows the previous product's picture.
     */
    private void clearImage(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never asked for a position in it.
        return mProductList == null ? 0 : mProductList.size();
    }

    private void setupAccessibility(final ViewHolder holder, final CMSProductBO bo) {
        holder.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        holder.container.setContentDescription(generateTextForAccessibility(bo));
    }

    private String generateTextForAccessibility(final CMSProductBO bo) {
        // Id -1 gets an empty description, matching notifyClick, which ignores taps on such
        // products.
        if (bo.getId() == -1) return  "";
        return bo.getName() + " " + bo.getPrice();
    }

    /**
     * Inner, not static, so each holder reads the adapter's display flags, product list and
     * listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.cms_item__image__product)
        ImageView productImage;
        @Nullable
        @BindView(R2.id.cms_item__image__product_end)
        ImageView productImageEnd;
        @BindView(R2.id.cms_item__image__shopcart)
        ImageView shopCartImageView;
        @BindView(R2.id.cms_item__label__product_name)
        TextView productNameView;
        @BindView(R2.id.cms_item__label__product_price)
        TextView productPriceView;
        @BindView(R2.id.cms_item__container__parent)
        View container;

        /**
         * Created once per holder and kept across rebinds; the product is resolved only when the
         * tap happens.
         */
        private final View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick("productLink");
            }
        };

        private final View.OnClickListener onClickShopCart = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick("addProductToShopCart");
            }
        };



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once at creation because the flags are final, so rebinding never has to touch
            // these visibilities.
            productNameView.setVisibility(displayProductName ? View.VISIBLE : View.GONE);
            productPriceView.setVisibility(displayProductPrice ? View.VISIBLE : View.GONE);
            shopCartImageView.setVisibility(displayProductAddToCart ? View.VISIBLE : View.GONE);
            shopCartImageView.setOnClickListener(onClickShopCart);
            container.setOnClickListener(onItemClick);
        }

        private void notifyClick(String type){
            if(mListener != null){
                // Read at tap time, so a recycled holder reports the product it currently shows
                // rather than the one it was created for.
                int position = getAdapterPosition();
                CMSProductBO bo = mProductList.get(position);
                if(bo == null || bo.getId() == -1) return;
                mListener.onCMSItemClick(getLink(type, bo));
            }
        }

        private CMSLinkBO getLink(final String type, final CMSProductBO bo) {
            // Tags the link with the "productCarousel" source and the tap kind, and stores the
            // numeric id as text, e.g. 42 becomes "42".
            CMSLinkBO link = new CMSLinkBO("productCarousel");
            link.setType(type);
            link.setProductId(String.valueOf(bo.getId()));
            return link;
        }

    }
}
