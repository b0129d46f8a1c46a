/*
 * Keeps a copy of the cart from before a user edit, next to the edited result, for later
 * comparison. setUpHelper must be called first: it copies the items, builds a map from reference
 * to quantity and clears the deleted ids. setItemsAfterEdition and addDeletedItem then add what
 * the user changed. resetHelper runs set-up with an empty list.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO
import java.util.LinkedList

class CartEditionHelper {

    /**
     * Filled only by setUpHelper. If two items share a reference, the last item's quantity is
     * kept.
     */
    val itemRefsAndAmountsBeforeEdition: HashMap<String, Long> = HashMap()

    /**
     * Saves items before being edited by user.
     */
    val itemsBeforeEdition = LinkedList<CartItemBO>()

    /**
     * Saves items after being edited by user.
     */
    val itemsAfterEdition = LinkedList<CartItemBO>()


    val itemsDeleted = LinkedList<Long>()

    fun setUpHelper(cartItems: List<CartItemBO>) {
        itemsDeleted.clear()
        itemsBeforeEdition.clear()
        itemsBeforeEdition.addAll(cartItems)
        itemRefsAndAmountsBeforeEdition.clear()
        // map is used only for its side effect of filling the quantity map, and its result is
        // discarded.
        itemsBeforeEdition.map {bo ->
            itemRefsAndAmountsBeforeEdition[bo.reference] = bo.quantity
        }
    }

    fun setItemsAfterEdition(itemsAfterEdition: List<CartItemBO>?) {
        // A null argument leaves the previous after-edit list unchanged.
        if (itemsAfterEdition != null) {
            this.itemsAfterEdition.clear()
            this.itemsAfterEdition.addAll(itemsAfterEdition)
        }
    }


    fun addDeletedItem(id: Long){
        itemsDeleted.add(id)
    }

    fun resetHelper(){
        setUpHelper(listOf())
    }
}
