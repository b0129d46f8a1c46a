/*
 * Shows products related to one product bundle as a widget in the product detail list. The widget
 * picks a layout from its type string and builds a RelatedViewHolder. That holder binds a
 * RelatedProductsView, hands it the bundle once at creation, and turns its wishlist and
 * add-to-cart taps into ProductActionEvent callbacks.
 */
package es.braratra.elvatec.ui.product.view.widgets

import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent
import es.braratra.elvatec.ui.product.view.RelatedProductsView

class ProductDetailRelatedWidget(val productBundleBO: ProductBundleBO, type: String, order: Int,
                                 onWidgetDetailClick: (widgetEvent: ProductDetailWidgetClickEvent) -> Unit)
    : BaseProductDetailWidget(order, type, onWidgetDetailClick) {

    override fun getLayoutResource(): Int {
        // Only the exact strings TYPE_LOOK and TYPE_MECCANO_RELATED get their own layouts; any
        // other type, including a misspelled one, falls back to the plain related layout.
        return when (type) {
            "TYPE_LOOK" -> R.layout.widget_product_detail_look
            "TYPE_MECCANO_RELATED" -> R.layout.widget_product_detail_meccano_related
            else -> R.layout.widget_product_detail_related
        }
    }

    override fun createViewHolder(view: View): ProductDetailWidgetViewHolder {
        return RelatedViewHolder(view, productBundleBO) }

    /**
     * Related view
     */
    class RelatedViewHolder(itemView: View, productBundleBO: ProductBundleBO) : ProductDetailWidgetViewHolder(itemView),
        RelatedProductsView.RelatedProductsViewListener {

        @BindView(R.id.related_widget__view__related) lateinit var relatedView: RelatedProductsView

        /**
         * Starts as a no-op, so taps that arrive before setOnClickListener is called are dropped
         * instead of failing.
         */
        private var onWidgetDetailClick: (ProductDetailWidgetClickEvent) -> Unit = { _ -> }

        init {
            // Binding must come first, because relatedView is lateinit and reading it before bind
            // throws UninitializedPropertyAccessException.
            ButterKnife.bind(this, itemView)
            relatedView.setListener(this)
            relatedView.setProduct(productBundleBO)
        }

        /**
         * Nothing is rebound here, so the view keeps the bundle it was given at construction.
         */
        override fun bindViewHolder(widget: BaseProductDetailWidget) {}

        override fun setOnClickListener(onWidgetDetailClick: (ProductDetailWidgetClickEvent) -> Unit) {
            this.onWidgetDetailClick = onWidgetDetailClick
        }

        override fun onProductClick(productSelected: ProductBundleBO, position: Int,
                                    imageView: ImageView?, imageUrl: String?) {

        }

        override fun onAddToWishlistClick(productSelected: ProductBundleBO) {
            // The event carries the type TYPE_IMAGE rather than this widget's own type, together
            // with the product that was tapped.
            onWidgetDetailClick(ProductDetailWidgetClickEvent.ProductActionEvent(
                    "TYPE_IMAGE",
                    "ACTION_ADD_TO_WISHLIST",
                    productSelected
            ))
        }

        override fun onAddToCartClick(productSelected: ProductBundleBO, position: Int,
                                      imageView: ImageView?, imageUrl: String?) {
            onWidgetDetailClick(ProductDetailWidgetClickEvent.ProductActionEvent(
                    "TYPE_IMAGE",
                    "ACTION_ADD_TO_CART", productSelected
            ))
        }

    }

}
