/*
 * Builds the user's list of return requests from two sources: SOD records and orders that carry
 * RMAs. When the web-service call returns the SOD list, onSuccess fetches each referenced order
 * with a blocking call. It then loads every SOD's detail and attaches a copy of its order, trimmed
 * to the returned items. Finally it fetches the orders with RMAs, maps both kinds to
 * ReturnDetailBO with SOD entries first, and delivers them with all fetched orders through one
 * callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.OrderRmaBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.mapper.ShopCartMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.dataobject.rma.mapper.ReturnDetailMapper
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetailBO
import es.braratra.elvatec.dataobject.rmareq.bo.SodBO
import es.braratra.elvatec.dataobject.rmareq.bo.SodItemBO
import es.braratra.elvatec.dataobject.rmareq.dto.SodDTO
import es.braratra.elvatec.dataobject.rmareq.dto.SodResponseDTO
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetReturnRequestsUC @Inject constructor() :
        UltimateUseCaseWS<GetReturnRequestsUC.RequestValues, GetReturnRequestsUC.ResponseValue, SodResponseDTO>() {

    @Inject
    lateinit var getMyReturnsUC: GetMyReturnsUC

    @Inject
    lateinit var getSodByIdUC: GetSodByIdUC

    @Inject
    lateinit var getWsWalletOrderDetailUC: GetWsWalletOrderDetailUC

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: GetReturnRequestsUC.RequestValues): Call<SodResponseDTO> =
            orderWs.getUserReturnRequestList(requestValues.storeId)

    override fun onSuccess(requestValues: GetReturnRequestsUC.RequestValues, response: Response<SodResponseDTO>, callback: UseCase.UseCaseCallback<GetReturnRequestsUC.ResponseValue>) {
        val sodResponseDTO = response.body()
        // A response without a body is reported as a bare UseCaseErrorBO, and nothing else is
        // fetched.
        if (sodResponseDTO != null) {
            val sodDTOs: List<SodDTO> = sodResponseDTO.sods
            // SODs without an orderId are dropped here, but repeated orderIds stay, so the same
            // order is fetched once for each SOD that names it.
            val sodIds: List<Long> = sodDTOs.filter { sod -> sod.orderId != null }.map { sod -> sod.orderId!! }
            val ordersWithSods: List<ShopCartBO> = obtainOrdersWithSods(sodIds)
            val sodsBO: List<SodBO> = obtainDetailAndUpdateWithOrder(sodDTOs, ordersWithSods)
            val ordersWithRmas: List<ShopCartBO> = obtainOrdersWithRmas()
            // Orders from GetMyReturnsUC that have no orderRmaBO stay in shoppingCartBOs but
            // produce no ReturnDetailBO.
            val rmasBO: List<OrderRmaBO> = ordersWithRmas.filter { shopCartBO -> shopCartBO.orderRmaBO != null }.map { shopCartBO -> shopCartBO.orderRmaBO!! }
            // The entries of ordersWithSods were changed in place by
            // obtainDetailAndUpdateWithOrder, so here they hold only their returned items and
            // recomputed totals.
            val shoppingCartBOs: List<ShopCartBO> = ordersWithSods + ordersWithRmas
            val returnDetailBOs: List<ReturnDetailBO> = sodsBO.map { bo -> ReturnDetailMapper.createReturnDetailBo(bo) } +
                    rmasBO.map { bo -> ReturnDetailMapper.toReturnDetailBO(bo) }
            callback.onSuccess(ResponseValue(returnDetailBOs, shoppingCartBOs))
        } else {
            callback.onError(UseCaseErrorBO())
        }
    }

    /**
     * Each id costs one blocking call, and an answer without an orderDTO is skipped, so the result
     * can be shorter than sodIds.
     */
    private fun obtainOrdersWithSods(sodIds: List<Long>): List<ShopCartBO> =
            sodIds
                    .map { id -> getWsWalletOrderDetailUC.executeSynchronous(GetWsWalletOrderDetailUC.RequestValues(id, false)) }
                    .mapNotNull { callBack -> callBack.response?.orderDTO?.let { orderDTO -> ShopCartMapper.dtoToBO(orderDTO) } }

    private fun obtainOrdersWithRmas(): List<ShopCartBO> = getMyReturnsUC.executeSynchronous(GetMyReturnsUC.RequestValues()).response.shopCartList

    private fun obtainDetailAndUpdateWithOrder(sodDTOs: List<SodDTO>, ordersWithSods: List<ShopCartBO>): List<SodBO> {
        val unusedOrders: MutableList<ShopCartBO> = ordersWithSods.toMutableList()
        return sodDTOs
                .filter { sodDTO -> sodDTO.id != null }
                .mapNotNull {
                    // order stays null when no unused fetched order has the SOD's orderId. Each SOD
                    // takes its own fetched copy of the order.
                    getSodByIdUC.executeSynchronous(GetSodByIdUC.RequestValues(it.id!!)).response.sod.apply { order = getOrderWithReturnedProductsOnly(this, unusedOrders)?.also { found -> unusedOrders.removeAll { o -> o === found } } }
                }
    }

    private fun getOrderWithReturnedProductsOnly(sodBO: SodBO, ordersWithSods: List<ShopCartBO>): ShopCartBO? {
        // apply changes the found order object itself, and that same object is also in
        // ordersWithSods. If no order matches, the SOD's order stays null.
        return findOrder(ordersWithSods, sodBO.orderId)?.apply {
            val itemsInSod: List<CartItemBO> = getItemsInSod(this, sodBO.sodItems)
            items = itemsInSod
            // Sums the item prices as Int, so prices 10 and 25 give 35. A null price throws.
            totalProduct = itemsInSod.fold(0, { acc: Int, cartItemBO: CartItemBO -> acc + cartItemBO.price!! }).toLong()
        }
    }

    /**
     * A null orderId never matches. When several orders share the id, the first one in the list is
     * used.
     */
    private fun findOrder(ordersWithSods: List<ShopCartBO>, orderId: Long?): ShopCartBO? = orderId?.let { id -> ordersWithSods.firstOrNull { it.id == id } }

    /**
     * Keeps the order items whose sku equals some SOD item's catentryId. Null sodItems or null
     * order items give an empty list.
     */
    private fun getItemsInSod(order: ShopCartBO, sodItems: List<SodItemBO>?): List<CartItemBO> {
        return order.items?.filter { cartItemBO: CartItemBO ->
            sodItems?.any {sodItemBO: SodItemBO -> sodItemBO.catentryId == cartItemBO.sku } ?: false
        } ?: emptyList()
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val returnRequestDetails: List<ReturnDetailBO>, val shopCartList:List<ShopCartBO>) : UseCase.ResponseValue

}
