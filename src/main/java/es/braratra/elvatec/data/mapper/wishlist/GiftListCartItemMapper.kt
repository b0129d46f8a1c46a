/*
 * Converts cart items between the DTO and BO forms, one at a time or as lists. The list converters
 * call the single-item ones and drop any null result. Going from DTO to BO keeps only id, quantity
 * and sku. Going from BO to DTO also copies style, the sender and receiver details, the message
 * and the date and time fields.
 */
package es.braratra.elvatec.data.mapper.wishlist

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.dto.`object`.CartItemDTO

/**
 The class to convert from a BO to a DTO and the opposite
 */
object GiftListCartItemMapper {

    /**
     * A null input returns null. Any other input gets a new BO that holds only id, quantity and
     * sku, so every other DTO field is lost.
     */
    fun dtoToBO(itemDTO: CartItemDTO?): CartItemBO? {
        itemDTO?.let {
            return CartItemBO().apply {
                this.id = itemDTO.id
                this.quantity = itemDTO.quantity
                this.sku = itemDTO.sku
            }
        }
        return null
    }

    /**
     * A null list gives an empty list, never null.
     */
    fun dtoToBO(itemDTOList: List<CartItemDTO>?): List<CartItemBO> {
        val list = arrayListOf<CartItemBO>()
        itemDTOList?.let {
            for (itemDTO in it) {
                // The test comes down to reference != "XGIFTSKU": items with a null reference are
                // kept, and only an exact match is skipped.
                if ((itemDTO.reference != null && "XGIFTSKU" != itemDTO.reference) || itemDTO.reference == null) {
                    val item = dtoToBO(itemDTO)
                    item?.run {
                        list.add(this)
                    }
                }
            }
        }
        return list
    }

    fun boToDTO(itemBO: CartItemBO?): CartItemDTO? {
        itemBO?.let {
            return CartItemDTO().apply {
                this.quantity = itemBO.quantity
                this.sku = itemBO.sku
                this.id = itemBO.id
                // A null style becomes an empty string. Every other field, nulls included, is
                // copied as it is.
                this.style = itemBO.style ?: ""
                this.senderName = itemBO.senderName
                this.message = itemBO.message
                this.receiverPhone = itemBO.receiverPhone
                this.receiverName = itemBO.receiverName
                this.receiverEmail = itemBO.receiverEmail
                this.day = itemBO.day
                this.year = itemBO.year
                this.month = itemBO.month
                this.minute = itemBO.minute
                this.hour = itemBO.hour
            }
        }
        return null
    }

    fun boToDTO(itemBOList: List<CartItemBO>): List<CartItemDTO> {
        val list = arrayListOf<CartItemDTO>()
        for (itemDTO in itemBOList) {
            val item = boToDTO(itemDTO)
            item?.run {
                list.add(this)
            }
        }
        return list
    }
}
