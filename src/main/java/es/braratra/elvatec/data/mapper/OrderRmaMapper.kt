package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.OrderRmaBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.wishlist.OrderRmaItemBO
import es.braratra.elvatec.data.dto.`object`.OrderRmaDTO
import es.braratra.elvatec.data.dto.`object`.OrderRmaItemDTO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus

object OrderRmaMapper {

	fun listDtoToBo(dtoList: List<OrderRmaDTO>): List<OrderRmaBO> {
		return dtoList.map { dtoToBo(it) }
	}

	fun dtoToBo(dto: OrderRmaDTO): OrderRmaBO {
		return OrderRmaBO(
			dto.id,
			dto.orderId,
			ReturnStatus.RmaStatus.getByIdentifier(dto.rmaStatus),
			dto.total,
			dto.date,
			rmaItemListDtoToBo(dto.orderRmaItemsDTOList)
		)
	}

	/**
	 * A null list gives null. An empty list gives an empty list.
	 */
	fun rmaItemListDtoToBo(rmaItemList: List<OrderRmaItemDTO>?): List<OrderRmaItemBO>? {
		return rmaItemList?.map {
			rmaItemDtoToBo(it)
		}
	}

	fun rmaItemDtoToBo(rmaItemDto: OrderRmaItemDTO): OrderRmaItemBO {
		return OrderRmaItemBO(
			rmaItemDto.catentryId,
			rmaItemDto.totalAmount,
			rmaItemDto.orderItemsId,
			rmaItemDto.quantity
		)
	}

	/**
	 * Takes the purchase items and checks for every wallet order whether it is present in
	 * orderRmaList, checking by identifier, and marks it as returned or not accordingly.
	 *
	 * @param orderRmaList the returned orders
	 * @param myPurchaseItems the purchase items to check
	 * @return A new list with the purchase items, with the wallet orders marked
	 */
	//TESTME: test this method!!!
	fun mergeOrderRmaDataWithWalletOrderList(
		orderRmaList: List<OrderRmaBO>,
		myPurchaseItems: List<MyPurchaseItem>
	): List<MyPurchaseItem> {
		// The returned list is new, but its WalletOrderBO entries are the same instances as in
		// myPurchaseItems. Their returned flag is therefore changed for the caller too.
		val purchaseItems = mutableListOf<MyPurchaseItem>()
		myPurchaseItems.forEach {
			val item = if (it is WalletOrderBO)
					it.apply {
						// This is true when any RMA's orderId equals this order's id, and false
						// otherwise, so an earlier true is overwritten. Each wallet order scans
						// the whole RMA list.
						it.returned = orderRmaList.any {
							rma -> rma.orderId == it.id
						}
					}
				else it

			purchaseItems.add(item)
		}
		return purchaseItems
	}

}
