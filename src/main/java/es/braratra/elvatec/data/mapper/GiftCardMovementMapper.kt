package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.data.dto.GiftCardMovementDTO

object GiftCardMovementMapper {

    @JvmStatic
    fun dtoListToBoList(dtos: List<GiftCardMovementDTO>): List<GiftCardMovementBO> = dtos.map {
        GiftCardMovementBO().apply {
            date = it.date
            amount = it.amount
        }
    }

    /**
     * The movements (newest first) with the card's balance after each one, from the current
     * [balance] backwards, and a last row with the balance the card started with. With balance
     * 50 and movements -10, +20 the balances are 50, 60 and, for the start, 40.
     */
    @JvmStatic
    fun calculateCurrentBalance(movements: List<GiftCardMovementBO>, balance: Float): List<GiftCardMovementBO> {
        var current = balance
        val result = mutableListOf<GiftCardMovementBO>()
        for (movement in movements) {
            movement.currentBalance = current.toString()
            current -= movement.amount?.toFloatOrNull() ?: 0f
            result.add(movement)
        }
        result.add(GiftCardMovementBO().apply { currentBalance = current.toString() })
        return result
    }
}
