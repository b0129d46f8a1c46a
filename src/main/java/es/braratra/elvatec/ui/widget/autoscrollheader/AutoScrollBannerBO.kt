/*
 * Wraps a list of attachments as a product bundle whose isAutoScrollBanner override returns true,
 * marking it as a banner entry.
 */
package es.braratra.elvatec.ui.widget.autoscrollheader

import es.braratra.elvatec.data.bo.AttachmentBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

class AutoScrollBannerBO(val data: List<AttachmentBO>): ProductBundleBO() {

    override fun isAutoScrollBanner(): Boolean {
        return true
    }
}
