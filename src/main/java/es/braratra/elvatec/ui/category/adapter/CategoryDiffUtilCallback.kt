package es.braratra.elvatec.ui.category.adapter

import androidx.recyclerview.widget.DiffUtil
import es.braratra.elvatec.data.bo.CategoryBO

/**
 * The rows of the category menu before and after a category is expanded or collapsed: the same
 * category is the same row; a row's content changed when its expanded state changed (old and new
 * maps of the expanded categories).
 */
class CategoryDiffUtilCallback(
    private val oldList: List<CategoryBO>,
    private val newList: List<CategoryBO>,
    private val oldExpanded: Map<CategoryBO, List<CategoryBO>>,
    private val newExpanded: Map<CategoryBO, List<CategoryBO>>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old === new || (old.id != null && old.id == new.id && old.name == new.name)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return oldExpanded.containsKey(old) == newExpanded.containsKey(new)
    }
}
