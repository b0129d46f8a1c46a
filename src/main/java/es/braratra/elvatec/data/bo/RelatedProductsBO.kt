package es.braratra.elvatec.data.bo

/**
 * A block of related products shown in one place of the app: its title, whether it shows, and the
 * kinds of related products it holds, each with how many to show.
 */
data class RelatedProductsBO(
    val title: String,
    val visible: Boolean,
    val items: List<RelatedProductsTypeBO?>
) {
    /**
     * The block's title as its header shows it (the mapper already translated the key).
     */
    val titleKey: String
        get() = title
}
