/*
 * Feeds a RecyclerView with a flat list of wrapper items, each shown as a delivery header, a
 * horizontal carousel, or a single cart product. The row kind is chosen per position from the
 * item's flags, and that layout resource id doubles as the view type, so onCreateViewHolder
 * inflates it directly and picks the holder. A carousel row builds a nested adapter of this same
 * class over its child items. It passes down both click listeners and the header row that directly
 * precedes it, which the nested product rows use when tapped to report a delivery. Header taps
 * report the cart items of the carousel row just below them.
 */
package es.braratra.elvatec.ui.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.KotlinCompat;
import es.braratra.elvatec.inditexextensions.view.StringBuilderExtensions;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.ui.product.adapter.WrapperItemVO;
import es.braratra.elvatec.util.CartUtils;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.summary.CartItemAdapterUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import elvatec.sdos.es.imageloader.ImageLoader;
import elvatec.sdos.es.imageloader.extensions.ImageLoaderExtension;
import elvatec.sdos.es.imageloader.manager.ImageManager;

public class SummaryCartAdapter extends RecyclerView.Adapter<SummaryCartAdapter.BaseViewHolder> {

    /**
     * Layout resource ids are also returned as view types, so they must stay distinct for
     * onCreateViewHolder to tell rows apart.
     */
    private static final int CARROUSEL_LAYOUT = R.layout.row_horizontal_recyclerview;
    private static final int CART_ITEM_LAYOUT = R.layout.row_summary_product_cart;
    private static final int HEADER_LAYOUT = R.layout.row_order_summary_header_item;

    /**
     * Backing list; with the list constructor the adapter keeps the caller's list itself, and
     * updateData clears and refills that same list.
     */
    private final List<WrapperItemVO> items;

    /**
     * Controls only the visibility of the delivery title text in header rows; false by default.
     */
    private boolean shouldShowHeader = false;

    @Inject
    MultimediaManager multimediaManager;

    @Inject
    FormatManager formatManager;

    private ProductClickListener productClickListener;
    private DeliveryClickListener deliveryClickListener;

    /**
     * Header row found just above this adapter's carousel row in the parent adapter. It stays null
     * for a top-level adapter, and then product taps report nothing.
     */
    private WrapperItemVO parentHeaderItem;

    public SummaryCartAdapter() {
        // Injection must happen before any bind, since setupView and updateQuantityViews use
        // formatManager and multimediaManager.
        DIManager.getAppComponent().inject(this);
        items = new ArrayList<>();
    }

    public SummaryCartAdapter(List<WrapperItemVO> items) {
        DIManager.getAppComponent().inject(this);
        this.items = items;
    }

    public interface DeliveryClickListener {
        void onDeliveryClick(List<CartItemBO> items, String deliveryPartText, String deliveryTime);
    }

    public interface ProductClickListener {
        void onProductClick(CartItemBO cartItemBO);
    }

    public void setOnDeliveryItemClickListener(DeliveryClickListener listener) {
        deliveryClickListener = listener;
    }

    public void setOnProductItemClickListener(ProductClickListener listener) {
        productClickListener = listener;
    }

    // --------------------------------------------------------------------------------------------
    // RECYCLERVIEW OVERRIDES
    // --------------------------------------------------------------------------------------------

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is a layout resource id returned by getItemViewType, so it is inflated as is.
        View cardView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == HEADER_LAYOUT) {
            return new HeaderViewHolder(cardView);
        } else if (viewType == CARROUSEL_LAYOUT) {
            return new HorizontalCarrouselHolder(cardView);
        } else {
            // Any other view type, including CART_ITEM_LAYOUT, gets a product holder.
            return new CartViewHolder(cardView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        WrapperItemVO wrapperItemVO = items.get(position);
        // These checks mirror getItemViewType in the same order, so each cast matches the holder
        // created for that position. A header wins over a parent when both flags are set.
        if (wrapperItemVO.isHeader()) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind(wrapperItemVO);
        } else if (Boolean.TRUE.equals(wrapperItemVO.isParent())) {
            HorizontalCarrouselHolder carrouselHolder = (HorizontalCarrouselHolder) holder;
            carrouselHolder.bind(wrapperItemVO);
        } else {
            setupView((CartViewHolder) holder, wrapperItemVO);
        }
    }

    @Override
    public int getItemViewType(int position) {

        WrapperItemVO wrapperItemVO = items.get(position);

        // isParent is a nullable Boolean, and Boolean.TRUE.equals treats null as not a carousel.
        // For example, an item with isHeader false and isParent null becomes CART_ITEM_LAYOUT.
        return wrapperItemVO.isHeader() ? HEADER_LAYOUT :
                Boolean.TRUE.equals(wrapperItemVO.isParent()) ? CARROUSEL_LAYOUT : CART_ITEM_LAYOUT;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // --------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // --------------------------------------------------------------------------------------------

    public void setShouldShowHeader(boolean shouldShowHeader) {
        this.shouldShowHeader = shouldShowHeader;
    }

    /**
     * Replaces the whole content, announcing removal of the old range before inserting the new
     * one. For example, 3 old and 5 new items give a removal at 0 with count 3, then an insertion
     * at 0 with count 5. The new items are copied in with addAll, so later changes to the argument
     * list do not reach the adapter.
     */
    public void updateData(List<WrapperItemVO> items) {
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
        this.items.addAll(items);
        notifyItemRangeInserted(0, this.items.size());
    }

    // --------------------------------------------------------------------------------------------
    // PRIVATE METHODS
    // --------------------------------------------------------------------------------------------

    private void setHeaderItem(WrapperItemVO headerItem) {
        // Called only by a parent adapter's carousel holder, on the nested adapter it creates.
        this.parentHeaderItem = headerItem;
    }

    private void setupView(CartViewHolder holder, WrapperItemVO wrapperItem) {

        CartItemBO cartItemBO = wrapperItem.getCartItem();

        // Rows without a cart item are skipped entirely, so nothing on the holder is set or reset.
        if (cartItemBO == null) {
            return;
        }

        String title = null;
        String sizeText = null;
        String quantityText = null;
        String priceText = null;
        // Title, size, quantity and price texts are built only when the row layout has a title
        // view. Otherwise they stay null and are passed on as null to the size view and the
        // content description.
        if (holder.titleView != null) {
            title = cartItemBO.getName();
            sizeText = ResourceUtil.getString(R.string.cart_product_size_formatted, cartItemBO.getSize());
            quantityText = ResourceUtil.getString(R.string.cart_product_quantity_formatted, cartItemBO.getQuantity());
            // This price text feeds only the content description; the visible price is set in
            // updateQuantityViews.
            priceText = formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItemBO));
            holder.titleView.setText(title);
        }


        bindDescription(holder, cartItemBO);

        CartItemAdapterUtils.Companion.bindColorLabelAndImage(holder.colorLabel, holder.colorProductImageView, cartItemBO);

        KotlinCompat.setTextSafely(holder.sizeView, sizeText);

        // The gifted label is shown only for items added automatically.
        ViewUtils.setVisible(cartItemBO.isAutoAdd(), holder.giftedItemTextView);

        String imageUrl = multimediaManager.getCartItemImage(cartItemBO, holder.imageView);

        // A boolean resource chooses between center crop with fade and the loader's default
        // options.
        boolean useCenterCrop = ResourceUtil.getBoolean(R.bool.summary_cart_adapter_uses_centercrop);


        if(useCenterCrop) {
            ImageLoader.CropType.Center cropType = new ImageLoader.CropType.Center();
            ImageManager.Options options = new ImageManager.Options();
            options.setCropType(cropType);
            options.setUseFade(true);
            ImageLoaderExtension.loadImage(holder.imageView, imageUrl, options);
        }else{
            ImageLoaderExtension.loadImage(holder.imageView, imageUrl);
        }

        // The image click is attached only when the resource flag is on and a product listener was
        // already set at bind time.
        if (ResourceUtil.getBoolean(R.bool.summary_cart_adapter__product_click_goes_to_detail) && productClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productClickListener.onProductClick(cartItemBO);
                }
            });
        }


        holder.updateQuantityViews(cartItemBO);

        // The content description joins title, size, quantity and price, the price with its own
        // label. All four are null when the layout has no title view.
        holder.itemView.setContentDescription(addContentDescriptionItemView(title, sizeText,
                quantityText, priceText));
    }

    /**
     * Layouts with both color views show either an orange gifted label or the item's description
     * in the view's current text colour. Layouts lacking either color view show a reference line
     * instead. Nothing happens when there is no reference view.
     */
    private void bindDescription(CartViewHolder holder, CartItemBO cartItemBO) {
        if (holder.referenceView != null) {
            if (holder.colorLabel != null && holder.colorProductImageView != null) {
                String textToShow = cartItemBO.isAutoAdd() ? holder.referenceView.getContext().getString(R.string.gifted_item) : CartUtils.getDescriptionToShow(cartItemBO);
                int color = cartItemBO.isAutoAdd() ? ContextCompat.getColor(holder.referenceView.getContext(), R.color.orange_ff7) : holder.referenceView.getCurrentTextColor();
                holder.referenceView.setText(textToShow);
                holder.referenceView.setTextColor(color);
            } else {
                // Fallback order: a non-empty single color replaces the reference text entirely.
                // Otherwise the name of the first entry in the colors list is prefixed; a first
                // color named Blue gives "Blue - " followed by the reference text.
                String reference = String.format("%s %s", ResourceUtil.getString(R.string.scan_ref), cartItemBO.getReference());

                if (!TextUtils.isEmpty(cartItemBO.getColor())) {
                    reference = cartItemBO.getColor();
                } else if (cartItemBO.getColors() != null && !cartItemBO.getColors().isEmpty()) {
                    reference = String.format("%s - %s", cartItemBO.getColors().get(0).getName(), reference);
                }

                holder.referenceView.setText(completeLabelDescription(reference));
            }
        }
    }

    private String completeLabelDescription(String text) {
        // When the flag is on, the color label and a colon are put in front of the text.
        if (ResourceUtil.getBoolean(R.bool.add_additional_data_prefix_color_size_in_order_confirmation)) {
            return String.format("%s: %s", ResourceUtil.getString(R.string.color), text);
        }
        return text;
    }

    private StringBuilder addContentDescriptionItemView(String title, String sizeText,
                                                        String quantityText, String priceText) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilderExtensions.addPreparedContent(stringBuilder, title);
        StringBuilderExtensions.addPreparedContent(stringBuilder, sizeText);
        StringBuilderExtensions.addPreparedContent(stringBuilder, quantityText);
        StringBuilderExtensions.addPreparedContent(stringBuilder, priceText, ResourceUtil.getString(R.string.price));
        return stringBuilder;
    }

    // --------------------------------------------------------------------------------------------
    // VIEWHOLDER CLASSES
    // --------------------------------------------------------------------------------------------

    /**
     * VIEWHOLDER TO DISPLAY HORIZONTAL CARROUSEL INSIDE THE VERTICALRECYCLERVIEW
     */
    public class HorizontalCarrouselHolder extends BaseViewHolder {

        @BindView(R.id.carrousel_horizontal__view__root)
        View rootView;

        @BindView(R.id.carrousel_horizontal__recyclerview)
        RecyclerView recyclerView;

        public HorizontalCarrouselHolder(View itemView) {
            super(itemView);
        }

        /**
         * A new child adapter is created on every bind, and the listeners are copied at that
         * moment. Rows with an empty child list get no adapter.
         */
        public void bind(WrapperItemVO wrapperItem) {
            // The adapter is cleared first, so a recycled carousel with an empty child list shows
            // nothing from its previous bind.
            recyclerView.setAdapter(null);
            if (CollectionExtensions.isNotEmpty(wrapperItem.getChildWrapperItemList())) {

                SummaryCartAdapter adapter = new SummaryCartAdapter(wrapperItem.getChildWrapperItemList());

                recyclerView.setAdapter(adapter);
                adapter.setOnDeliveryItemClickListener(deliveryClickListener);
                adapter.setOnProductItemClickListener(productClickListener);
                // items here is the enclosing adapter's list, not the child list. The loop finds
                // the header row placed directly before this carousel row (compared with equals)
                // and hands it to the nested adapter, stopping at the first match. If no header
                // precedes the row, the nested adapter keeps a null header.
                for (int i = 0; i < items.size(); i++) {
                    WrapperItemVO child = items.get(i);
                    if (child.isHeader()) {
                        if (CollectionExtensions.checkIndex(items, i + 1) && items.get(i + 1).equals(wrapperItem)) {
                            adapter.setHeaderItem(child);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * VIEWHOLDER TO DISPLAY A CART ITEM IN THE VIEW (ROW_SUMMARY_PRODUCT_CART.XML)
     */
    public class CartViewHolder extends BaseViewHolder {

        /**
         * Fields marked Nullable may be absent from some row layouts and are checked before use;
         * imageView is required.
         */
        @Nullable
        @BindView(R.id.cart_product_title)
        TextView titleView;

        @Nullable
        @BindView(R.id.cart_product_size)
        TextView sizeView;

        @Nullable
        @BindView(R.id.cart_product_price)
        TextView priceView;

        @BindView(R.id.cart_product_image)
        ImageView imageView;

        @Nullable
        @BindView(R.id.cart_product_quantity_result)
        TextView quantityView;

        @Nullable
        @BindView(R.id.cart_display__label__gifted_item)
        TextView giftedItemTextView;

        @Nullable
        @BindView(R.id.cart_product_description)
        TextView referenceView;

        @Nullable
        @BindView(R.id.cart_product__label__color)
        TextView colorLabel;
        @Nullable
        @BindView(R.id.cart_product__img__color)
        ImageView colorProductImageView;

        ViewGroup view;

        public CartViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Acts only inside a nested carousel adapter, where parentHeaderItem is set. It reports
         * every cart item of that adapter's list, that is the whole carousel, together with the
         * header's title and delivery date.
         */
        @Optional
        @OnClick(R.id.cart_product__view__root)
        public void onItemClick() {
            if (parentHeaderItem != null && deliveryClickListener != null) {
                String deliveryTime = DIManager.getAppComponent().getCronosIntegrationManager()
                        .getDeliveryDate(parentHeaderItem.getDeliveryInfoBO(), null, true, true);
                String deliveryPartText = parentHeaderItem.getHeaderTitle();
                deliveryClickListener.onDeliveryClick(new ArrayList<>(KotlinCompat.map(items, WrapperItemVO::getCartItem)),
                        deliveryPartText, deliveryTime);
            }
        }

        /**
         * Auto-added items show the free label in orange instead of the formatted price; other
         * items show the price in black. The quantity is updated even when the layout has no price
         * view.
         */
        public void updateQuantityViews(CartItemBO cartItemBO) {
            if (priceView != null) {
                String priceText = formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItemBO));
                int colorRes = cartItemBO.isAutoAdd() ? R.color.orange_ff7 : R.color.black;
                priceText = cartItemBO.isAutoAdd() ? priceView.getContext().getString(R.string.free) : priceText;
                priceView.setTextColor(ContextCompat.getColor(priceView.getContext(), colorRes));
                priceView.setText(priceText);
            }

            setQuantity(cartItemBO); // show always item quantity
        }

        private void setQuantity(CartItemBO cartItemBO) {
            final String quantityText = ResourceUtil.getString(R.string.cart_product_quantity_formatted, cartItemBO.getQuantity());
            ViewUtils.setText(quantityText, quantityView);
        }

    }

    /**
     * VIEWHOLDER TO DISPLAY HEADER ITEM IN THE VIEW (ROW_ORDER_SUMMARY_HEADER_ITEM.XML)
     */
    public class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.car_row__header_delivery)
        TextView deliveryPartTextView;

        @BindView(R.id.car_row__header__delivery_dates)
        TextView deliveryDateTextVieW;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(WrapperItemVO wrapperItem) {

            // The title text is always set but shown only when shouldShowHeader is true. The date
            // line is hidden when the delivery date text is empty.
            deliveryPartTextView.setText(wrapperItem.getHeaderTitle());
            ViewUtils.setVisible(shouldShowHeader, deliveryPartTextView);

            String deliveryTime = DIManager.getAppComponent().getCronosIntegrationManager()
                    .getDeliveryDate(wrapperItem.getDeliveryInfoBO(), true);
            deliveryDateTextVieW.setText(deliveryTime);
            ViewUtils.setVisible(!TextUtils.isEmpty(deliveryTime), deliveryDateTextVieW);

        }

        /**
         * Reports the child cart items of the row directly below this header, which is expected to
         * be a carousel. Taps are ignored when the holder has no position or the header is the
         * last row. Title and date are filled only if this row really is a header; otherwise they
         * are passed as null.
         */
        @Optional
        @OnClick(R.id.car_row__header__rootview)
        public void onDeliveryClick() {
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || !CollectionExtensions.checkIndex(items, index + 1)) {
                return;
            }
            WrapperItemVO header = items.get(index);
            String deliveryTime = null;
            String deliveryPartText = null;
            if (header.isHeader()) {
                deliveryTime = DIManager.getAppComponent().getCronosIntegrationManager()
                        .getDeliveryDate(header.getDeliveryInfoBO(), null, true, true);
                deliveryPartText = header.getHeaderTitle();
            }

            WrapperItemVO item = items.get(getAdapterPosition() + 1);
            List<CartItemBO> cartItemBOList;
            if (item != null) {
                cartItemBOList = KotlinCompat.map(item.getChildWrapperItemList(), WrapperItemVO::getCartItem);
                if (deliveryClickListener != null)
                    deliveryClickListener.onDeliveryClick(new ArrayList<>(cartItemBOList), deliveryPartText, deliveryTime);
            }
        }
    }

    /**
     * BASE VIEWHOLDER FOR ALL ROWS
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        ViewGroup view;

        /**
         * Every holder binds its annotated views in this base constructor, so subclass fields are
         * ready once super returns. The row root must be a ViewGroup, or the cast fails.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = (ViewGroup) itemView;
        }

        public ViewGroup getView() {
            return view;
        }

    }

}
