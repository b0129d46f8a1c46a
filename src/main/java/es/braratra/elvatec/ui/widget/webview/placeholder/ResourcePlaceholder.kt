/*
 * Looks each name up as a string resource of the app's own package, through the application
 * context.
 */
package es.braratra.elvatec.ui.widget.webview.placeholder

import es.braratra.elvatec.QuaravoApplication

/**
 * "{{res:name}}": the app's text with that resource name.
 */
class ResourcePlaceholder : HtmlPlaceholder("res") {

    override fun valueOf(name: String): String? {
        val context = QuaravoApplication.get()
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        // getIdentifier returns 0 for an unknown name.
        return if (id != 0) context.getString(id) else null
    }
}
