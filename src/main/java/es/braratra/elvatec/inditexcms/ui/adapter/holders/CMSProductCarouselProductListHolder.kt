/*
 * Specializes the product carousel holder for the product-list layout. The parent holder is built
 * with the product-list row layout, and each carousel item uses the matching product-list item
 * layout. It keeps the same delete-all handler as the recent-products holder.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders

import android.view.ViewGroup

import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO

/**
 * Product carousel holder using the product list layout.
 */
internal class CMSProductCarouselProductListHolder(parent: ViewGroup, listener: CMSBaseHolderListener, recyclerWidth: Int, recyclerHeight: Int)
    : CMSProductCarouselHolder(R.layout.row_cms_widget_product_carousel_product_list, parent, listener, recyclerWidth, recyclerHeight) {

    override fun getRowLayoutResId(viewStyle: CMSWidgetProductCarouselBO.ViewStyle): Int {
        return R.layout.cms_row_item_carousel_product_list
    }

    @OnClick(R.id.recent_delete_all_textview)
    @Optional
    fun onRemoveAllRecent() {
        // The event is identical to the recent-products one, so the listener cannot tell which
        // holder raised it.
        listener?.onCMSItemClick(CMSLinkBO("productCarousel").apply { type = "removeAllRecent" })
    }

}
