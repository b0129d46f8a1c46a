package es.braratra.elvatec.ui.widget.webview.placeholder

import es.braratra.elvatec.data.Session

/**
 * "{{url:path}}": the path on the store's static server.
 */
class UrlPlaceholder : HtmlPlaceholder("url") {

    override fun valueOf(name: String): String? {
        val staticUrl = Session.store()?.staticUrl ?: return null
        return staticUrl.trimEnd('/') + "/" + name.trimStart('/')
    }
}
