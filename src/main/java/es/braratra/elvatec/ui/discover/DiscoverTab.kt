package es.braratra.elvatec.ui.discover

/**
 * A section of the discover screen: its name and the CMS page it shows.
 */
data class DiscoverTab(val id: String?, val title: String?, val cmsUrl: String)
