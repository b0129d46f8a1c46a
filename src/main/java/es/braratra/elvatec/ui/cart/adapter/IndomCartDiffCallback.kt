/*
 * Tells DiffUtil how two IndomItemWrapper lists differ: rows match when their items are equal, and
 * contents never compare equal, so every matched row is rebound.
 */
package es.braratra.elvatec.ui.cart.adapter

import androidx.recyclerview.widget.DiffUtil

class IndomCartDiffCallback(
    val oldList: List<IndomCartAdapter.IndomItemWrapper>,
    val newList: List<IndomCartAdapter.IndomItemWrapper>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].items == newList[newItemPosition].items

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        false

}
