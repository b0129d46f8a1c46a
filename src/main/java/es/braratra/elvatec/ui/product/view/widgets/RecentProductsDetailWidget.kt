/*
 * Shows a RecentProductView as one widget in the product detail list, always under the type
 * TYPE_PRODUCT_INFO. Its view holder binds that view and registers itself as its listener. It then
 * forwards add-to-cart taps as AddRecentToCartClick events through the callback set by
 * setOnClickListener.
 */
package es.braratra.elvatec.ui.product.view.widgets

import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent
import es.braratra.elvatec.ui.product.view.RecentProductView

/**
 * The type is fixed and the layout is constant, so callers choose only the order and the click
 * callback.
 */
class RecentProductsDetailWidget(order: Int, onWidgetDetailClick: (event: ProductDetailWidgetClickEvent) -> Unit) : BaseProductDetailWidget(order, "TYPE_PRODUCT_INFO", onWidgetDetailClick) {

    override fun createViewHolder(view: View): ProductDetailWidgetViewHolder {
        return ProductInfoViewHolder(view)
    }

    override fun getLayoutResource(): Int {
        return R.layout.widget_product_detail_recent_product
    }

    class ProductInfoViewHolder(itemView: View) : ProductDetailWidgetViewHolder(itemView), RecentProductView.OnRecentProductViewListener {

        @BindView(R.id.recent_widget__view__recents) lateinit var relatedView: RecentProductView

        private var onWidgetDetailClick: (event: ProductDetailWidgetClickEvent) -> Unit = { _ -> }

        init {
            ButterKnife.bind(this, itemView)
            // No product data is passed here; the view is only wired to this holder as its
            // listener.
            relatedView.setRecentProductViewListener(this)
        }

        override fun bindViewHolder(widget: BaseProductDetailWidget) {}

        override fun setOnClickListener(onWidgetDetailClick: (event: ProductDetailWidgetClickEvent) -> Unit) {
            this.onWidgetDetailClick = onWidgetDetailClick
        }

        override fun onAddToCartClick(recentProductBO: RecentProductBO) {
            // Reports the type TYPE_LAST_VIEW, not the widget's TYPE_PRODUCT_INFO, together with
            // the tapped recent product.
            onWidgetDetailClick.invoke(ProductDetailWidgetClickEvent.AddRecentToCartClick("TYPE_LAST_VIEW", recentProductBO))
        }


    }

}
