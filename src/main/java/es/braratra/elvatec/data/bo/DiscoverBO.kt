package es.braratra.elvatec.data.bo

/**
 * The discover sections of one home tab (gender), as the CMS configuration gives them.
 */
class DiscoverBO(val tabs: List<DiscoverTabBO>?)

/**
 * One discover section: its name, the slug of its CMS page and whether it is shown.
 */
class DiscoverTabBO(val name: String?, val pageSlug: String?, val visible: Boolean)
