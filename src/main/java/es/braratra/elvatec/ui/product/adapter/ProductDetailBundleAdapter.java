/*
 * Shows the component products of a bundle in a recycler list. A configuration flag is read at
 * construction. It both turns on a footer and decides whether each row shows its wishlist button.
 * Creating a row may widen its image to a fixed fraction of the screen width. Binding loads the
 * image, then fills the title, prices and more-colors label. A wishlist tap reaches the optional
 * ProductActionsListener only when the row's item has a current color that has sizes.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.drawee.view.SimpleDraweeView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.XMediaLocation;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.ProductDetailBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.ui.product.contract.ProductActionsListener;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ScreenUtils;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

import elvatec.sdos.es.imageloader.extensions.ImageLoaderExtension;

public class ProductDetailBundleAdapter extends RecyclerBaseAdapter<ProductBundleBO, ProductDetailBundleAdapter.BundleViewHolder> {

    /**
     * Cached once, so a configuration change after construction does not change button visibility
     * in existing rows.
     */
    private final boolean shouldShowAddToCartOrWishlistButton;
    protected Long parentId;
    private ProductActionsListener listener;

    public ProductDetailBundleAdapter(List<ProductBundleBO> items, Long parentId, ProductActionsListener listener) {
        super(items);
        this.shouldShowAddToCartOrWishlistButton = AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled();
        // The footer uses the same configuration flag, read a second time here.
        enableFooter(AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled());
        this.parentId = parentId;
        this.listener = listener;
    }

    public ProductDetailBundleAdapter(List<ProductBundleBO> items, Long parentId) {
        // Without a listener the rows still show, but wishlist taps are dropped by the guard in
        // onAddToWishlist.
        this(items,parentId,null);
    }


    @Override
    public BundleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        BundleViewHolder bundleViewHolder = new BundleViewHolder(inflater.inflate(R.layout.row_bundle_product_list, parent, false));

        // The resize happens once per created holder, not per bind, because the width depends only
        // on the screen and not on the item.
        if (ResourceUtil.getBoolean(R.bool.row_bundle_product_must_have_same_size_that_product_related)) {
            TypedValue typedValue = new TypedValue();
            // The dimen resource holds a float fraction. With 0.4 and a screen 1080 pixels wide,
            // the image width becomes (int) 432.0 = 432.
            ResourceUtil.getValue(R.dimen.screen_percentage_product_row_width, typedValue, true);
            float productRowWidthPercentage = typedValue.getFloat();
            bundleViewHolder.image.getLayoutParams().width = (int) (ScreenUtils.width() * productRowWidthPercentage);
        }

        return bundleViewHolder;
    }

    @Override
    protected void bindViewHolder(BundleViewHolder holder, ProductBundleBO item, int relativePosition) {
        setupImage(item, holder);
        setupExpandedData(item, holder);
    }

    private void setupImage(ProductBundleBO product, BundleViewHolder viewHolder) {
        // Loading an empty Uri first clears a recycled row, so it does not briefly show the
        // previous product's image while the new one loads.
        ImageLoaderExtension.loadImage(viewHolder.image, Uri.EMPTY); //Clear image

        // Get and process URL
        String configuredUrl = DIManager.getAppComponent().getMultimediaManager().getProductGridImageUrl(product, XMediaLocation.BUNDLE_COMPONENT, viewHolder.image);
        Uri uri = Uri.parse(configuredUrl);


        ImageLoaderExtension.loadImage(viewHolder.image, uri);

    }

    private void setupExpandedData(ProductBundleBO bundle, BundleViewHolder baseViewHolder) {
        if (bundle.getProductBO().getName() != null) {
            baseViewHolder.title.setText(bundle.getProductBO().getName());
            baseViewHolder.title.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.title.setText(null);
        }

        // The product detail supplies both the prices and the second color list used for the
        // more-colors check.
        ProductDetailBO sku = bundle.getProductDetail();

        ProductUtils.setPrices(sku, baseViewHolder.price, baseViewHolder.priceNew);

        // The label is optional in the layout, so its field can be null and the label is skipped
        // when it is absent.
        if (baseViewHolder.moreColors != null) {
            // The label appears when either the bundle colors or the product detail colors list
            // more than one entry. With one bundle color and three detail colors it is visible.
            // With one of each, or empty lists, it is GONE.
            if ((CollectionExtensions.isNotEmpty(bundle.getBundleColors()) && bundle.getBundleColors().size() > 1)
                    || (CollectionExtensions.isNotEmpty(sku.getColors()) && sku.getColors().size() > 1)) {
                baseViewHolder.moreColors.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.moreColors.setVisibility(View.GONE);
            }
        }

        // Visibility is applied on every bind, so recycled rows always match the cached flag.
        ViewUtils.setVisible(shouldShowAddToCartOrWishlistButton,baseViewHolder.addToWishlistBtn);

    }

    public class BundleViewHolder extends BaseViewHolder<ProductBundleBO> {
        @BindView(R.id.product_list_row__btn__add_to_wishlist)
        View addToWishlistBtn;
        @BindView(R.id.product_list_row_title)
        TextView title;
        @BindView(R.id.product_list_row_price)
        TextView price;
        @BindView(R.id.product_list_row_price_new)
        TextView priceNew;
        @BindView(R.id.product_list_row_image)
        SimpleDraweeView image;
        @BindView(R.id.product_list__label__more_colors)
        View moreColors;


        public BundleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Optional lets binding succeed even when the wishlist button is absent from the layout.
         */
        @Optional
        @OnClick(R.id.product_list_row__btn__add_to_wishlist)
        public void onAddToWishlist() {
            ProductBundleBO bundleBO = getItem();
            // The tap returns early when there is no listener, no bound item, no current color, or
            // a current color with an empty or missing size list. Only then is the item forwarded.
            if (listener == null || bundleBO ==null || bundleBO.getCurrentColor() == null || !CollectionExtensions.isNotEmpty(bundleBO.getCurrentColor().getSizes()))
                return;
            listener.addProductToWishlist(bundleBO);
        }

    }
}
