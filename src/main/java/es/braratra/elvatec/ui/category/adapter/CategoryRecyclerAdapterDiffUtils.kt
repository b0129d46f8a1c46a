/*
 * Compares two category lists for RecyclerView's DiffUtil. A row is the same item when both id and
 * name match. Its contents count as changed only when the selection moved and the row is the old
 * or new selected category.
 */
package es.braratra.elvatec.ui.category.adapter

import androidx.recyclerview.widget.DiffUtil

import es.braratra.elvatec.data.bo.CategoryBO

/**
 * The constructor takes the new list first and the old list second.
 */
internal class CategoryRecyclerAdapterDiffUtils (
    private val newList: List<CategoryBO>,
    private val oldList: List<CategoryBO>
): DiffUtil.Callback() {

    /**
     * Selected category ids; the caller sets them before the diff runs, and null means no
     * selection.
     */
    var oldSelectedCategory: Long? = null
    var newSelectedCategory: Long? = null

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newCategory = newList[newItemPosition]
        val oldCategory = oldList[oldItemPosition]
        // A rename counts as a different item, so it is diffed as a removal plus an insertion.
        return newCategory.id == oldCategory.id && newCategory.name == oldCategory.name
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val category = newList[newItemPosition]
        // Only the new list's row is checked. Example: with old selection 5 and new selection 7,
        // rows 5 and 7 report a change and all others do not. With both set to 5, every row counts
        // as unchanged.
        return (category.id != newSelectedCategory && category.id != oldSelectedCategory)
                    || oldSelectedCategory == newSelectedCategory
    }

}
