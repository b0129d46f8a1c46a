package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.SafeCartBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.dto.`object`.SafeCartDTO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO

object SafeCartMapper {

    /** The safe cart of a DTO (its callers pass one they hold, so a safe cart comes back). */
    @JvmStatic
    @JvmName("dtoToBoNotNull")
    fun dtoToBo(dto: SafeCartDTO): SafeCartBO = dtoToBo(dto as SafeCartDTO?)!!

    /** Null for a null DTO; the lines of the shop cart are also the safe cart's lines. */
    @JvmStatic
    fun dtoToBo(dto: SafeCartDTO?): SafeCartBO? = dto?.let {
        SafeCartBO().apply {
            shopCartBO = ShopCartMapper.dtoToBO(it.shopCart)
            wishCartBO = WishCartBO().apply {
                id = it.wishCart.id
                wishCartItems = CartItemMapper.dtoToBO(it.wishCart.items).toMutableList()
            }
            items = shopCartBO?.items?.toMutableList() ?: mutableListOf()
            lastUpdate = it.timestamp?.toString()
        }
    }

    /** What the server keeps of the safe carts: their lines and when they were saved. */
    @JvmStatic
    fun boToDto(bo: SafeCartBO): SafeCartDTO = SafeCartDTO().apply {
        timestamp = bo.lastUpdate?.toLongOrNull()
        shopCart = ShopCartDTO().apply {
            id = bo.shopCartBO?.id
            items = CartItemMapper.boToDTO(bo.shopCartBO?.items ?: bo.items).toMutableList()
        }
        wishCart = ShopCartDTO().apply {
            id = bo.wishCartBO?.id
            items = CartItemMapper.boToDTO(bo.wishCartBO?.wishCartItems).toMutableList()
        }
    }
}
