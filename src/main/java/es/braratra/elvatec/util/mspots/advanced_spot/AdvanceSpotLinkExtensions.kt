package es.braratra.elvatec.util.mspots.advanced_spot

import es.braratra.elvatec.data.bo.AdvanceSpotLinkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO

private const val WIDGET_TYPE = "advancedSpot"

/**
 * The spot's link as a CMS link, so spots and CMS widgets share the same navigation. The link
 * type is one of the CMS link types; its id is the category or product id, or the app section,
 * depending on the type.
 */
fun AdvanceSpotLinkBO.mapToCmsLink(): CMSLinkBO = CMSLinkBO(WIDGET_TYPE).also { link ->
    link.type = type
    link.title = text
    link.url = url
    when (type) {
        CMSLinkBO.TYPE_CATEGORY -> link.categoryId = id
        CMSLinkBO.TYPE_PRODUCT -> link.productId = id
        CMSLinkBO.TYPE_APP_LINK -> link.section = id
    }
    link.setHasNavigation(true)
}
