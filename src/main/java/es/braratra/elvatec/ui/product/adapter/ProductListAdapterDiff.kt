package es.braratra.elvatec.ui.product.adapter

import androidx.recyclerview.widget.DiffUtil

import es.braratra.elvatec.data.bo.SuggestionBO

/**
 * Presents one flat list: data items first, then suggestions. With 3 items and 2 suggestions,
 * positions 0-2 are items and 3-4 are suggestions.
 */
class ProductListAdapterDiff(
        newData: List<ProductListDataItemVO>,
        oldData: List<ProductListDataItemVO>,
        newSuggestions : List<SuggestionBO>,
        oldSuggestions : List<SuggestionBO>
) : DiffUtil.Callback() {

    /**
     * The inputs are copied so the sizes and items stay fixed while a diff runs, even if the
     * caller later changes its lists.
     */
    private val dataNewList: List<ProductListDataItemVO> = newData.toList()
    private val dataOldList: List<ProductListDataItemVO> = oldData.toList()
    private val suggestionNewList : List<SuggestionBO> = newSuggestions.toList()
    private val suggestionOldList : List<SuggestionBO> = oldSuggestions.toList()


    /**
     * Identity uses the same rule as content: data items match by id, suggestions by equality.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun getOldListSize(): Int {
        return dataOldList.size + suggestionOldList.size
    }

    override fun getNewListSize(): Int {
        return (dataNewList.size) +( suggestionNewList.size)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A position outside both ranges leaves null, and null matches nothing.
        var oldProduct : Any? = null
        var newProduct : Any? = null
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

        // A data item never matches a suggestion, even at the same position.
        return (oldProduct is ProductListDataItemVO && newProduct is ProductListDataItemVO && oldProduct.id == newProduct.id)
                || (oldProduct is SuggestionBO && newProduct is SuggestionBO && oldProduct == newProduct)
    }
}
