/*
 * Product carousel whose rows always use the bundle item layout, whatever the view style, and
 * whose optional clear button asks the listener to remove all recent products.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders

import android.view.ViewGroup

import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO

class CMSProductCarouselBundleHolder(parent: ViewGroup, listener: CMSBaseHolder.CMSBaseHolderListener, recyclerWidth: Int, recyclerHeight: Int) : CMSProductCarouselHolder(R.layout.row_cms_widget_product_carousel_bundle, parent, listener, recyclerWidth, recyclerHeight) {

    override fun getRowLayoutResId(viewStyle: CMSWidgetProductCarouselBO.ViewStyle): Int {
        return R.layout.cms_row_item_carousel_bundle
    }

    @Optional
    @OnClick(R.id.clear_recent_bundle_product_list)
    fun onRemoveAllRecent() {
        listener?.onCMSItemClick(CMSLinkBO("productCarousel").apply {
            type = "removeAllRecent"
        })
    }
}
