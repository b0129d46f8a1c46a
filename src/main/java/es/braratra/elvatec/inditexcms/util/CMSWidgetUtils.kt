/*
 * Helpers for widget holders. They turn a tapped DJS rich-text entity into a CMSLinkBO of the
 * matching type and pass it to the holder's listener. They also strip movement methods from a
 * DraftjsView's text children, pick a default pager-indicator colour and name a widget's type.
 */
@file:JvmName("CMSWidgetUtils")

package es.braratra.elvatec.inditexcms.util

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import es.androiddraftjsrender.entities.DJSEntityData
import es.androiddraftjsrender.views.DraftjsView
import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSBaseHolder

/**
 * Clears the movement method, such as link handling, on each direct TextView child. Other child
 * types and deeper descendants are left untouched.
 */
fun removeClickableFromChildren(view: DraftjsView) {
    val count = view.childCount
    for (i in 0 until count) {
        val child = view.getChildAt(i)
        (child as? TextView)?.movementMethod = null
    }
}

/**
 * Does nothing when the listener or the entity is null. An unknown entity type still fires a
 * click, using a link that carries only widgetType. For example, "categoryLink" yields a link with
 * that type, the entity's navigation flag and its categoryId.
 */
fun processDJSClick(entity: DJSEntityData?, listener: CMSBaseHolder.CMSBaseHolderListener?, widgetType: String) {
    when {
        listener == null || entity == null -> return
        else -> {
            val link = when (entity.type) {
                "externalLink" -> createExternalLink(entity, widgetType)
                "appSectionLink" -> createAppLink(entity, widgetType)
                "categoryLink" -> createCategoryLink(entity, widgetType)
                else -> CMSLinkBO(widgetType)
            }

            listener.onCMSItemClick(link)
        }
    }
}

/**
 * The three builders share one shape: a new link for the widget type, the type string from its
 * matching case in processDJSClick, the copied navigation flag, and one target field (url,
 * categoryId or section) taken from the entity.
 */
private fun createExternalLink(entity: DJSEntityData, widgetType: String): CMSLinkBO {
    val link = CMSLinkBO(widgetType)
    link.type = "externalLink"
    link.isHasNavigation = entity.isHasNavigation
    link.url = entity.src

    return link
}

private fun createCategoryLink(entity: DJSEntityData, widgetType: String): CMSLinkBO {
    val link = CMSLinkBO(widgetType)
    link.type = "categoryLink"
    link.isHasNavigation = entity.isHasNavigation
    link.categoryId = entity.categoryId

    return link
}

private fun createAppLink(entity: DJSEntityData, widgetType: String): CMSLinkBO {
    val link = CMSLinkBO(widgetType)
    link.type = "appSectionLink"
    link.isHasNavigation = entity.isHasNavigation
    link.section = entity.section

    return link
}

/**
 * Product carousels use their own colour resource. The ARGB int is printed as hex, so opaque
 * 0xFFE0E0E0 becomes "#ffe0e0e0".
 */
fun getDefaultPagerIndicatorColor(context: Context, widget: CMSWidgetBO): String {
    val color = ContextCompat.getColor(context, if (widget is CMSWidgetProductCarouselBO) R.color.cms_product_pager_indicator else R.color.cms_pager_indicator)
    return "#" + Integer.toHexString(color)
}

/**
 * Returns "undefined" when the widget or its type is null.
 */
fun getWidgetType(widget: CMSWidgetBO?): String = widget?.type ?: "undefined"
