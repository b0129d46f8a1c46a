/*
 * Specializes the product carousel holder for recently seen products. The parent holder is built
 * with the recent-carousel row layout, and each carousel item uses the recent item layout. Tapping
 * the delete-all text sends a removeAllRecent link to the listener.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders

import android.view.ViewGroup

import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO

/**
 * Product carousel holder for recently seen products.
 */
internal class CMSProductCarouselLastSeenHolder(parent: ViewGroup, listener: CMSBaseHolderListener, recyclerWidth: Int, recyclerHeight: Int)
    : CMSProductCarouselHolder(R.layout.row_cms_widget_recent_product_carousel, parent, listener, recyclerWidth, recyclerHeight) {

    override fun getRowLayoutResId(viewStyle: CMSWidgetProductCarouselBO.ViewStyle): Int {
        return R.layout.cms_row_recent_item_carousel
    }

    @OnClick(R.id.recent_delete_all_textview)
    @Optional
    fun onRemoveAllRecent() {
        // The link is built with "productCarousel" and then given the type removeAllRecent. The
        // safe call drops the click when listener is null.
        listener?.onCMSItemClick(CMSLinkBO("productCarousel").apply { type = "removeAllRecent" })
    }

}
