package es.braratra.elvatec.inditexcms.ui.widget

/**
 * Markers of a category key that show the "new" tag next to the category's name.
 */
internal val newTagList = listOf("ISNEW", "_NEW")
