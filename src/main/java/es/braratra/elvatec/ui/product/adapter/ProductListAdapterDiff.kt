/*
 * Computes the changes between two snapshots of one combined list for DiffUtil, where product data
 * items come first and suggestions follow. Each list's size is its data count plus its suggestion
 * count. Each position is resolved into one of the two sublists by offsetting past the data items.
 * Identity and content checks share one private comparison, which differs only in whether a data
 * item must also be fully equal.
 */
package es.braratra.elvatec.ui.product.adapter

import androidx.recyclerview.widget.DiffUtil

import es.braratra.elvatec.data.bo.SuggestionBO

class ProductListAdapterDiff(
        newData: List<ProductListDataItemVO>,
        oldData: List<ProductListDataItemVO>,
        newSuggestions : List<SuggestionBO>,
        oldSuggestions : List<SuggestionBO>
) : DiffUtil.Callback() {

    /**
     * toList() takes copies, so changes to the caller's lists after construction do not alter the
     * snapshot being diffed.
     */
    private val dataNewList: List<ProductListDataItemVO> = newData.toList()
    private val dataOldList: List<ProductListDataItemVO> = oldData.toList()
    private val suggestionNewList : List<SuggestionBO> = newSuggestions.toList()
    private val suggestionOldList : List<SuggestionBO> = oldSuggestions.toList()


    /**
     * Identity: data items match by id, suggestions by equality. Content also compares data item fields.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return matches(oldItemPosition, newItemPosition, false)
    }

    override fun getOldListSize(): Int {
        return dataOldList.size + suggestionOldList.size
    }

    override fun getNewListSize(): Int {
        return (dataNewList.size) +( suggestionNewList.size)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return matches(oldItemPosition, newItemPosition, true)
    }

    private fun matches(oldItemPosition: Int, newItemPosition: Int, sameContent: Boolean): Boolean {
        var oldProduct : Any? = null
        var newProduct : Any? = null
        // Example: with 3 old data items and 2 suggestions, position 4 maps to suggestion index 1.
        // A position past both sublists leaves the value null, so the result is false.
        if(oldItemPosition < dataOldList.size){
            oldProduct = dataOldList[oldItemPosition]
        }else if(oldItemPosition  - dataOldList.size < suggestionOldList.size){
            oldProduct = suggestionOldList[oldItemPosition - dataOldList.size]
        }
        if(newItemPosition < dataNewList.size){
            newProduct = dataNewList[newItemPosition]
        }else if(newItemPosition - dataNewList.size < suggestionNewList.size){
            newProduct = suggestionNewList[newItemPosition- dataNewList.size]
        }

        // Items of different kinds never match. Suggestions use plain equality for both checks, so
        // a changed suggestion is treated as a removal plus an insertion rather than an update.
        return (oldProduct is ProductListDataItemVO && newProduct is ProductListDataItemVO && oldProduct.id == newProduct.id
                && (!sameContent || oldProduct == newProduct))
                || (oldProduct is SuggestionBO && newProduct is SuggestionBO && oldProduct == newProduct)
    }
}
