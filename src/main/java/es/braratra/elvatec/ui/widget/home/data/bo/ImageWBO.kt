package es.braratra.elvatec.ui.widget.home.data.bo

/**
 * An image of a home widget: its path under the store's static URL (without extension), its size
 * in pixels and its cache timestamp.
 */
class ImageWBO(val path: String?, val width: Int, val height: Int, val timestamp: String?)
