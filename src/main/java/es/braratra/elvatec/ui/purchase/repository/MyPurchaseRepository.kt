/*
 * Loads and caches a user's purchase history: paginated orders, receipts or wallet movements,
 * club-feel 360 orders, return requests and invoices. It also runs per-order actions such as
 * cancelling, nullifying and collecting. Each request goes through an injected use case, mostly
 * via useCaseHandler, and reports a Resource with loading, success or error status either to a
 * RepositoryCallback or to a LiveData. Each list cache pairs a CacheLiveData with a mutable
 * backing list and a "can request more" flag, and fetched pages are appended. A request runs only
 * when the cache has expired, or a further page is asked for, and nothing is already loading.
 * Orders wait for the RMA list so the two can be merged, and the invalidate methods reset paging
 * to the first page.
 */
package es.braratra.elvatec.ui.purchase.repository

import android.net.Uri
import es.braratra.elvatec.data.dao.WalletOrderDAO
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import androidx.lifecycle.LiveData
import com.google.zxing.BarcodeFormat
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.bo.Order360BO
import es.braratra.elvatec.data.bo.OrderRmaBO
import es.braratra.elvatec.data.bo.ReceiptBO
import es.braratra.elvatec.data.bo.ReceiptDetailBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.dao.ReceiptDAO
import es.braratra.elvatec.data.mapper.OrderRmaMapper
import es.braratra.elvatec.data.mapper.ReceiptMapper
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetail
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetailBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.manager.WalletManager
import es.braratra.elvatec.task.usecases.CancelWsOrderUC
import es.braratra.elvatec.task.usecases.GenerateBarCodeUC
import es.braratra.elvatec.task.usecases.GetClickAndCollectOrdersUC
import es.braratra.elvatec.task.usecases.GetCollectOrderUC
import es.braratra.elvatec.task.usecases.GetMyPurchaseMovementsUC
import es.braratra.elvatec.task.usecases.GetMyPurchaseOrders360PaginatedUC
import es.braratra.elvatec.task.usecases.GetMyPurchaseOrdersPaginatingUC
import es.braratra.elvatec.task.usecases.GetMyPurchaseRmasUC
import es.braratra.elvatec.task.usecases.GetMyReturnsUC
import es.braratra.elvatec.task.usecases.GetReceiptDetailUC
import es.braratra.elvatec.task.usecases.GetReceiptTicketPdfUC
import es.braratra.elvatec.task.usecases.GetReceiptsUC
import es.braratra.elvatec.task.usecases.GetReturnRequestsUC
import es.braratra.elvatec.task.usecases.GetRmaByIdUC
import es.braratra.elvatec.task.usecases.GetSodByIdUC
import es.braratra.elvatec.task.usecases.GetTicketOrder360UC
import es.braratra.elvatec.task.usecases.GetWsCompleteOrderUC
import es.braratra.elvatec.task.usecases.GetWsInvocesListUC
import es.braratra.elvatec.task.usecases.GetWsInvoicePdfUC
import es.braratra.elvatec.task.usecases.NullifyOrderUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.task.usecases.teenpay.PostTeenPayRejectPaymentUC
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template
import es.braratra.elvatec.util.common.CacheLiveData
import es.braratra.elvatec.util.common.QuaravoLiveData
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MyPurchaseRepository {

    /**
     * Every lateinit field below is filled by DIManager in init, so none may be read before
     * construction finishes.
     */
    @Inject
    lateinit var getMyPurchaseMovementsUC: GetMyPurchaseMovementsUC

    @Inject
    lateinit var getReceiptsUC: GetReceiptsUC

    @Inject
    lateinit var getOrderDetailUC: GetWsCompleteOrderUC

    @Inject
    lateinit var getTicketOrder360UC: GetTicketOrder360UC

    @Inject
    lateinit var getMyPurchaseOrdersPaginatingUC: GetMyPurchaseOrdersPaginatingUC

    @Inject
    lateinit var getMyPurchaseOrders360PaginatedUC: GetMyPurchaseOrders360PaginatedUC

    @Inject
    lateinit var getMyPurchaseRmasUC: GetMyPurchaseRmasUC

    @Inject
    lateinit var getMyReturnsUC: GetMyReturnsUC

    @Inject
    lateinit var getReceiptPdfTicket: GetReceiptTicketPdfUC

    @Inject
    lateinit var cancelWsOrderUC: CancelWsOrderUC

    @Inject
    lateinit var nullifyOrderUC: NullifyOrderUC

    @Inject
    lateinit var getReturnRequestsUC: GetReturnRequestsUC

    @Inject
    lateinit var getSodByIdUC: GetSodByIdUC

    @Inject
    lateinit var getRmaByIdUC: GetRmaByIdUC

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var walletManager: WalletManager

    @Inject
    lateinit var getWsInvocesListUC: GetWsInvocesListUC

    @Inject
    lateinit var getWsInvoicePdfUC: GetWsInvoicePdfUC

    @Inject
    lateinit var getClickAndCollectOrdersUC: GetClickAndCollectOrdersUC

    @Inject
    lateinit var getCollectOrderUC: GetCollectOrderUC

    @Inject
    lateinit var generateBarCodeUC: GenerateBarCodeUC

    @Inject
    lateinit var postTeenPayRejectPaymentUC: PostTeenPayRejectPaymentUC

    @Inject
    lateinit var getReceiptDetailUC: GetReceiptDetailUC
    /**
     * Keeps track of the rmas using the orderId
     */
    private var orderRmaList: List<OrderRmaBO>? = null
    /**
     * Keeps track of shopCartList using the orderId
     */
    private var shopCartList: List<ShopCartBO>? = null
    /**
     * Keeps track of return details by their returnId
     */
    private var returnDetails: List<ReturnDetailBO>? = null


    /**
     * Paging state. The two flags turn false once the backing list holds as many items as the
     * server's reported total, and they stop further page requests until the matching invalidate
     * method sets them back to true. nextPageIndexForReceipts counts pages, unlike orders and
     * movements, whose offset is the number of items already cached.
     */
    private var canRequestMoreOrders = true
    private var canRequestMoreMovements = true
    private var nextPageIndexForReceipts = 0

    /**
     * Only the read-only LiveData view is exposed, so observers cannot publish into the cache;
     * every write goes through this repository.
     */
    private val myOrdersCacheLiveData = CacheLiveData<Resource<List<MyPurchaseItem>>>()
    val myOrdersLiveData: LiveData<Resource<List<MyPurchaseItem>>>
        get() = myOrdersCacheLiveData

    private val myMovementsCacheLiveData = CacheLiveData<Resource<List<MyPurchaseItem>>>()
    val myMovementsLiveData: LiveData<Resource<List<MyPurchaseItem>>>
        get() = myMovementsCacheLiveData

    private val myClubFeelOrdersCacheLiveData = CacheLiveData<Resource<List<MyPurchaseItem>>>()
    val myClubFeelOrdersLiveData: LiveData<Resource<List<MyPurchaseItem>>>
        get() = myClubFeelOrdersCacheLiveData

    /**
     * Unlike the list caches, the invoice list is replaced on every request and never appended to.
     */
    private val myInvoicesListLiveData = CacheLiveData<Resource<List<InvoiceBO>>>()

    private val myReturnRequestsCacheLiveData = CacheLiveData<Resource<List<ReturnDetailBO>>>()

    /**
     * Shared by every call to getReturnListItemById, so an observer of one return id sees the
     * result of whichever lookup ran last.
     */
    val myReturnRequestDetailListLiveData = QuaravoLiveData<Resource<ReturnDetailBO>>()

    /**
     * Number of months the receipts query reaches back from today: 72 months, that is six years.
     */
    private val MONTHS = 72

    /**
     * Injection happens in the constructor, which is what makes the lateinit use cases usable as
     * soon as an instance exists.
     */
    init {
        DIManager.appComponent.inject(this)
    }

    /**
     * Last successful 360 order list. getClubFeelOrder searches it while the club-feel cache has
     * not expired.
     */
    private var order360List = emptyList<Order360BO>()


    /**
     * Backing lists that each new page is appended to. The cache LiveData publishes these same
     * list objects, so the invalidate methods clear them in place.
     */
    private var orders: MutableList<MyPurchaseItem> = mutableListOf()
    private var movements: MutableList<MyPurchaseItem> = mutableListOf()

    /**
     * A full load needs an expired cache and no load in progress. Otherwise, with shouldPaginate,
     * the next page is fetched, but only if nothing is loading; getOrders still returns early once
     * every order has been fetched.
     */
    fun requestOrders(checkRma: Boolean = true, shouldPaginate: Boolean = false) {
        if ((isExpired(myOrdersCacheLiveData) && notLoading(myOrdersCacheLiveData.value))) {
            // Rmas are loaded first so they can be merged into the orders
            if (checkRma) {
                // requestRmas reports loading synchronously before its use case runs. That loading
                // state is copied into the orders cache with the current data, so observers see
                // loading before either request finishes.
                requestRmas(object : RepositoryCallback<List<OrderRmaBO>> {
                    override fun onChange(resource: Resource<List<OrderRmaBO>>) {
                        when (resource.status) {
                            Status.SUCCESS -> {
                                orderRmaList = resource.data
                                getOrders()
                            }
                            Status.LOADING -> myOrdersCacheLiveData.value = Resource.loading(myOrdersCacheLiveData.value?.data)
                            // An RMA failure does not block the orders. They are fetched without a
                            // new merge, and orderRmaList keeps whatever it held before.
                            Status.ERROR -> getOrders()
                        }
                    }
                })
            } else {
                getOrders()
            }
        } else if (shouldPaginate) {
            if (notLoading(myOrdersCacheLiveData.value)) {
                getOrders()
            }
        }
    }

    fun requestReceipts(shouldPaginate: Boolean = false) {
        val notLoading = notLoading(myMovementsCacheLiveData.value)
        // Because && binds tighter than ||, this reads (expired and idle) or (paginating and more
        // pages and idle). So an expired cache reloads even when canRequestMoreMovements is false,
        // while pagination needs every condition.
        if (isExpired(myMovementsCacheLiveData) && notLoading || shouldPaginate && canRequestMoreMovements && notLoading) {
            // The loading state carries the movements already cached, so a list can keep showing
            // them while the next page loads.
            myMovementsCacheLiveData.postValue(Resource.loading(movements))
            val requestValues = getRequestValuesForReceipts()
            useCaseHandler.execute(getReceiptsUC, requestValues, object : UseCase.UseCaseCallback<GetReceiptsUC.ResponseValue> {
                override fun onSuccess(response: GetReceiptsUC.ResponseValue) {
                    val receipts = response.receipts
                    // Only ReceiptBO items reach the local database, and a failed write is logged
                    // without stopping the cache update that follows.
                    saveInDB(receipts)
                    addNewMovementsToCache(receipts)
                    // Example with a total of 25 and pages of 10. After pages 0 and 1 the list
                    // holds 10 and then 20 items, so the index moves to 1 and then 2. Page 2
                    // brings it to 25, the flag turns false and the index resets to 0.
                    canRequestMoreMovements = movements.size < response.totalNumberOfReceipts
                    if (canRequestMoreMovements) {
                        nextPageIndexForReceipts++
                    } else {
                        nextPageIndexForReceipts = 0
                    }
                }

                override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                    myMovementsCacheLiveData.value = Resource.error(useCaseErrorBO, movements)
                }
            })
        }
    }

    fun requestWalletMovements(shouldPaginate: Boolean = false) {
        // Same gating as requestReceipts. These movements share myMovementsCacheLiveData and the
        // movements list with receipts, but they page by item offset instead of a page counter.
        if (isExpired(myMovementsCacheLiveData) && notLoading(myMovementsCacheLiveData.value) || shouldPaginate && canRequestMoreMovements && notLoading(myMovementsCacheLiveData.getValue())) {
            myMovementsCacheLiveData.postValue(Resource.loading(movements))
            val requestValues = getRequestValuesForMovements()
            useCaseHandler.execute(getMyPurchaseMovementsUC, requestValues, object : UseCase.UseCaseCallback<GetMyPurchaseMovementsUC.ResponseValue> {
                override fun onSuccess(response: GetMyPurchaseMovementsUC.ResponseValue) {
                    val serverOrders = response.serverOrders
                    saveInDB(serverOrders)
                    addNewMovementsToCache(serverOrders)
                    // No page counter is kept here: the next offset is read from the cached list
                    // size in getRequestValuesForMovements.
                    canRequestMoreMovements = movements.size < response.totalNumberOfOrders
                }

                override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                    myMovementsCacheLiveData.value = Resource.error(useCaseErrorBO, movements)
                }
            })
        }
    }

    /**
     * When the cache is still fresh or already loading, nothing is requested and the optional
     * callback is never called.
     */
    fun requestWalletOrders360(repositoryCallback: RepositoryCallback<List<Order360BO>>? = null) {
        if (isExpired(myClubFeelOrdersCacheLiveData) && notLoading(myClubFeelOrdersCacheLiveData.value)) {
            myClubFeelOrdersCacheLiveData.postValue(Resource.loading())
            repositoryCallback?.onChange(Resource.loading())
            useCaseHandler.execute(getMyPurchaseOrders360PaginatedUC, GetMyPurchaseOrders360PaginatedUC.RequestValues(), object : UseCase.UseCaseCallback<GetMyPurchaseOrders360PaginatedUC.ResponseValue> {
                override fun onSuccess(response: GetMyPurchaseOrders360PaginatedUC.ResponseValue) {
                    // The 360 list is stored and published whole; nothing is appended. Success is
                    // reported only when the server returns a non-null list.
                    response.serverOrders?.let { listOf ->
                        order360List = listOf
                        addNewClubFeelOrdersToCache(listOf)
                        repositoryCallback?.onChange(Resource.success(listOf))
                    }
                }

                override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                    myClubFeelOrdersCacheLiveData.value = Resource.error(useCaseErrorBO)
                    repositoryCallback?.onChange(Resource.error(useCaseErrorBO))
                }
            })
        }
    }

    /**
     * When the club-feel cache has expired, the list is refetched first and the search runs only
     * on a success with a non-empty list. Otherwise the search uses order360List from the last
     * load.
     */
    fun getClubFeelOrder(orderId: Long, repositoryCallback: RepositoryCallback<Order360BO>) {
        if (isExpired(myClubFeelOrdersCacheLiveData)) {
            requestWalletOrders360(object : RepositoryCallback<List<Order360BO>> {
                override fun onChange(resource: Resource<List<Order360BO>>) {
                    if (resource.status == Status.SUCCESS && !resource.data.isNullOrEmpty()) {
                        resource.data?.let { serverOrders ->
                            searchClubFeelOrder(orderId, serverOrders, repositoryCallback)
                        }
                    }
                }
            })
        } else {
            searchClubFeelOrder(orderId, order360List, repositoryCallback)
        }
    }

    /**
     * The shop carts kept here are what getShopCartByOrderId searches. requestReturnRequestsList
     * and updateReturnListItems also replace them.
     */
    fun requestCompleteRmas(repositoryCallback: RepositoryCallback<List<ShopCartBO>>) {
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(getMyReturnsUC, GetMyReturnsUC.RequestValues(), object : UseCase.UseCaseCallback<GetMyReturnsUC.ResponseValue> {
            override fun onSuccess(response: GetMyReturnsUC.ResponseValue) {
                shopCartList = response.shopCartList
                repositoryCallback.onChange(Resource.success(response.shopCartList))
            }

            override fun onError(error: UseCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(error))
            }
        })
    }

    /**
     * Returns the shared return-request LiveData straight away and fills it either from the cache
     * or from a new request. When returnId is given, the matching item is also pushed to
     * myReturnRequestDetailListLiveData.
     */
    fun requestReturnRequests(
            forceUpdate: Boolean = false,
            returnId: Long? = null
    ): LiveData<Resource<List<ReturnDetailBO>>> {

        val currentValue = myReturnRequestsCacheLiveData.value
        val returnRequestsLiveDataShouldBeLoading = returnRequestsLiveDataShouldBeLoading(currentValue)

        // The cached value is reused unless forceUpdate is set, or the cache should be reloaded
        // (no data or expired) and is not already loading. For example, with expired data and a
        // load already in progress, the current loading value is reused rather than starting a
        // second request.
        if (!forceUpdate && (!returnRequestsLiveDataShouldBeLoading || currentValue?.status == Status.LOADING)) {
            currentValue?.let {
                updateReturnListItems(it, returnId, shopCartList)
            }
        } else {
            requestReturnRequestsList(returnId)
        }

        return myReturnRequestsCacheLiveData
    }

    /**
     * Emits loading first, then either the matching cached return request or an error. If no list
     * has been loaded yet, it first loads the list through requestReturnRequests.
     */
    fun getReturnListItemById(returnId: Long): QuaravoLiveData<Resource<ReturnDetailBO>> {
        myReturnRequestDetailListLiveData.value = Resource.loading()
        searchReturnListItem(returnId)
        return myReturnRequestDetailListLiveData
    }

    fun requestSodDetail(sodId: Long, callback: RepositoryCallback<ReturnDetail>) {
        callback.onChange(Resource.loading())
        // These calls use the execute extension with success and error lambdas rather than
        // useCaseHandler. The callback always gets loading first, then exactly one of success or
        // error.
        getSodByIdUC.execute(
                GetSodByIdUC.RequestValues(sodId),
                { responseValues ->
                    callback.onChange(Resource.success(responseValues.returnDetail))
                },
                { error -> callback.onChange(Resource.error(error)) })
    }

    fun requestRmaDetail(orderId: Long, rmaId: Long, callback: RepositoryCallback<ReturnDetail>) {
        callback.onChange(Resource.loading())
        getRmaByIdUC.execute(
                GetRmaByIdUC.RequestValues(orderId, rmaId),
                { responseValues ->
                    callback.onChange(Resource.success(responseValues.rma))
                },
                { error -> callback.onChange(Resource.error(error)) })
    }

    /**
     * The callback gets loading first. On success the order is also copied into the Realm store
     * before success is reported.
     */
    fun requestOrderDetail(orderId: Long, callback: RepositoryCallback<WalletOrderBO>) {
        callback.onChange(Resource.loading())
        getOrderDetailUC.execute(
                GetWsCompleteOrderUC.RequestValues(orderId, false, false),
                { responseValues ->
                    // The order is kept on the device too: its tracking screen reads it from there.
                    responseValues.walletOrderBO?.let { WalletOrderDAO.copyOrderToRealm(WalletOrderMapper.boToRealm(it)) }
                    callback.onChange(Resource.success(responseValues.walletOrderBO))
                },
                { error ->
                    callback.onChange(Resource.error(error))
                })
    }


    /**
     * A null orderId fails at once with a default error and no request. On success the callback is
     * told first, and then the order is replaced in the cached orders list.
     */
    fun cancelOrder(orderId: Long?, suborderId: Long?, callback: RepositoryCallback<WalletOrderBO>) {
        if (orderId != null) {
            useCaseHandler.execute(cancelWsOrderUC, CancelWsOrderUC.RequestValues(orderId, suborderId), object : UseCase.UseCaseCallback<CancelWsOrderUC.ResponseValue> {
                override fun onSuccess(response: CancelWsOrderUC.ResponseValue) {
                    callback.onChange(Resource.success(response.walletOrderBO))
                    updateOrderInMyPurchaseList(response.walletOrderBO)
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
        } else {
            callback.onChange(Resource.defaultError())
        }
    }


    /**
     * Same flow as cancelOrder, but with the nullify use case and no suborder id.
     */
    fun nullifyOrder(orderId: Long?, callback: RepositoryCallback<WalletOrderBO>) {
        if (orderId != null) {
            useCaseHandler.execute(nullifyOrderUC, NullifyOrderUC.RequestValues(orderId), object : UseCase.UseCaseCallback<NullifyOrderUC.ResponseValue> {
                override fun onSuccess(response: NullifyOrderUC.ResponseValue) {
                    callback.onChange(Resource.success(response.walletOrder))
                    updateOrderInMyPurchaseList(response.walletOrder)
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
        } else {
            callback.onChange(Resource.defaultError())
        }
    }

    /**
     * Rejects a TeenPay payment for the order and follows the cancelOrder flow: a null id fails at
     * once, and on success the cached order is replaced.
     */
    fun cancelTeenPayOrder(orderId: Long?, callback: RepositoryCallback<WalletOrderBO>) {
        if (orderId != null) {
            useCaseHandler.execute(postTeenPayRejectPaymentUC, PostTeenPayRejectPaymentUC.RequestValues(orderId),
                    object : UseCase.UseCaseCallback<PostTeenPayRejectPaymentUC.ResponseValue> {
                        override fun onSuccess(response: PostTeenPayRejectPaymentUC.ResponseValue) {
                            callback.onChange(Resource.success(response.walletOrderBO))
                            updateOrderInMyPurchaseList(response.walletOrderBO)
                        }

                        override fun onError(error: UseCaseErrorBO) {
                            callback.onChange(Resource.error(error))
                        }
                    })
        } else {
            callback.onChange(Resource.defaultError())
        }
    }

    /**
     * Drops all three list caches. The next requestOrders, requestReceipts or
     * requestWalletOrders360 call will then fetch from the start instead of being skipped as
     * fresh.
     */
    fun invalidateAllCache() {
        invalidateOrdersCache()
        invalidateMovementsCache()
        myClubFeelOrdersCacheLiveData.invalidateCache()
    }

    fun invalidateOrdersCache() {
        myOrdersCacheLiveData.invalidateCache()
        orders.clear()
        canRequestMoreOrders = true
    }

    /**
     * Also resets the receipts page counter, so the next receipts request starts again at page 0.
     */
    fun invalidateMovementsCache() {
        myMovementsCacheLiveData.invalidateCache()
        movements.clear()
        canRequestMoreMovements = true
        nextPageIndexForReceipts = 0
    }

    /**
     * Finds the item with indexOf, which relies on MyPurchaseItem equality, and republishes a copy
     * of the list with that entry replaced. Items that are not in the cache, or an empty cache,
     * leave it unchanged.
     */
    fun updateOrderInMyPurchaseList(myPurchaseItem: MyPurchaseItem) {
        myOrdersCacheLiveData.value?.data?.let { myOrdersList ->
            val index = myOrdersList.indexOf(myPurchaseItem);
            if (index >= 0) {
                val updatedList = myOrdersList.toMutableList();
                updatedList[index] = myPurchaseItem;
                myOrdersCacheLiveData.value = Resource.success(updatedList);
            }
        }
    }

    /**
     * Reads the RMA list stored by the last successful requestOrders. It is null until then, and
     * returns the first RMA with a matching orderId.
     */
    fun getRmaFromOrder(orderId: Long): OrderRmaBO? {
        return orderRmaList?.find { it.orderId == orderId }
    }

    /**
     * A resource flag decides what orderId is compared with: the shop cart's own id when it is
     * set, otherwise the id of the cart's RMA. Returns null when no carts are loaded or none
     * match.
     */
    fun getShopCartByOrderId(orderId: Long): ShopCartBO? {
        return shopCartList?.firstOrNull {
            if (ResourceUtil.getBoolean(R.bool.return_id_must_match_shop_cart_id)) {
                orderId == it.id
            } else {
                orderId == it.orderRmaBO?.id
            }
        }
    }

    /**
     * Starts a fresh invoice request on every call, passing the orderId along, and returns the
     * single shared invoice LiveData.
     */
    fun getMyInvoicesListLiveDataCache(orderId: Long): LiveData<Resource<List<InvoiceBO>>> {
        requestInvoices(orderId)
        return myInvoicesListLiveData
    }

    fun requestPdfInvoiceDetail(orderId: Long, invoiceId: Long, invoiceNumberId: String, callback: RepositoryCallback<ByteArray>) {
        // The store id comes from the session and is null when no store is set; it is passed
        // through unchanged.
        val storeId: Long? = DIManager.appComponent.sessionData.store?.id
        useCaseHandler.execute(getWsInvoicePdfUC, GetWsInvoicePdfUC.RequestValues(storeId, orderId, invoiceId, invoiceNumberId), object : UseCase.UseCaseCallback<GetWsInvoicePdfUC.ResponseValue> {
            override fun onSuccess(response: GetWsInvoicePdfUC.ResponseValue) {
                callback.onChange(Resource.success(response.pdfData))
            }

            override fun onError(useCaseErrorBO: UseCaseErrorBO?) {
                callback.onChange(Resource.error(useCaseErrorBO))
            }
        })
    }

    /**
     * indexFrom and itemsPerRequest go straight to the use case. Nothing is cached here and no
     * loading state is reported.
     */
    fun getClickAndCollectOrders(indexFrom: Long, itemsPerRequest: Long, callback: RepositoryCallback<List<WalletOrderBO>>) {
        useCaseHandler.execute(getClickAndCollectOrdersUC, GetClickAndCollectOrdersUC.RequestValues(indexFrom, itemsPerRequest), object : UseCase.UseCaseCallback<GetClickAndCollectOrdersUC.ResponseValue> {
            override fun onSuccess(response: GetClickAndCollectOrdersUC.ResponseValue?) {
                callback.onChange(Resource.success(response?.serverOrders))
            }

            override fun onError(error: UseCaseErrorBO?) {
                callback.onChange(Resource.error(error))
            }
        })
    }

    /**
     * Success carries no data; the callback only learns whether the collect request succeeded.
     */
    fun collectOrder(orderId: Long, callback: RepositoryCallback<in Void>) {
        useCaseHandler.execute(getCollectOrderUC, GetCollectOrderUC.RequestValues(orderId), object : UseCase.UseCaseCallback<GetCollectOrderUC.ResponseValue> {
            override fun onSuccess(response: GetCollectOrderUC.ResponseValue) {
                callback.onChange(Resource.success())
            }

            override fun onError(error: UseCaseErrorBO?) {
                callback.onChange(Resource.error(error))
            }
        })
    }

    /**
     * The callback gets loading first and then the ticket bytes or the error.
     */
    fun getTicketOrder360(idBox: Long, stlocId: Long, operationNumber: Long, repositoryCallback: RepositoryCallback<ByteArray>) {
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(getTicketOrder360UC, GetTicketOrder360UC.RequestValues(idBox, stlocId, operationNumber), object : UseCase.UseCaseCallback<GetTicketOrder360UC.ResponseValue> {
            override fun onSuccess(response: GetTicketOrder360UC.ResponseValue) {
                repositoryCallback.onChange(Resource.success(response.ticketBytes))
            }

            override fun onError(error: UseCaseErrorBO?) {
                repositoryCallback.onChange(Resource.error(error))
            }
        })
    }

    /**
     * A new LiveData is made per call, so each receipt detail request has its own observer target,
     * starting at loading.
     */
    fun getReceiptDetail(receiptUID: String): LiveData<Resource<ReceiptDetailBO>> {
        val liveData = QuaravoLiveData<Resource<ReceiptDetailBO>>()
        liveData.setValue(Resource.loading())
        val requestValues = GetReceiptDetailUC.RequestValues(receiptUID)
        useCaseHandler.execute(getReceiptDetailUC, requestValues, object : UseCase.UseCaseCallback<GetReceiptDetailUC.ResponseValue> {
            override fun onSuccess(response: GetReceiptDetailUC.ResponseValue) {
                liveData.setValue(Resource.success(response.receiptDetailBO))
            }

            override fun onError(useCaseErrorBO: UseCaseErrorBO?) {
                liveData.setValue(Resource.error(useCaseErrorBO))
            }
        })
        return liveData
    }

    /**
     * A new LiveData is made per call. With a null receiptUID no request is made and the returned
     * data stays at loading.
     */
    fun getReceiptPdfTicket(receiptUID: String?): LiveData<Resource<ByteArray>> {
        val liveData = QuaravoLiveData<Resource<ByteArray>>()
        if (liveData.getValue()?.status != Status.LOADING) {
            liveData.setValue(Resource.loading())
            receiptUID?.let {
                useCaseHandler.execute(getReceiptPdfTicket, GetReceiptTicketPdfUC.RequestValues(receiptUID), object : UseCase.UseCaseCallback<GetReceiptTicketPdfUC.ResponseValue> {
                    override fun onSuccess(response: GetReceiptTicketPdfUC.ResponseValue) {
                        liveData.setValue(Resource.success(response.pdfData))
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO?) {
                        liveData.setValue(Resource.error(useCaseErrorBO))
                    }
                })
            }
        }
        return liveData
    }

    /**
     * No loading state is set, so the returned LiveData has no value until the QR image URI or an
     * error arrives.
     */
    fun requestGenerateQR(qrCode: String, width: Int, height: Int): LiveData<Resource<Uri>> {
        val liveData = QuaravoLiveData<Resource<Uri>>()
        useCaseHandler.execute(generateBarCodeUC, GenerateBarCodeUC.RequestValues(qrCode, BarcodeFormat.QR_CODE, width, height), object : UseCase.UseCaseCallback<GenerateBarCodeUC.ResponseValue> {
            override fun onSuccess(response: GenerateBarCodeUC.ResponseValue?) {
                liveData.setValue(Resource.success(response?.imageUri))
            }

            override fun onError(error: UseCaseErrorBO?) {
                liveData.setValue(Resource.error(error))
            }
        })
        return liveData
    }

    /**
     * Does nothing once every order has been fetched. Page size is 10 and the offset is the number
     * of cached orders, so with 20 orders cached the next request starts at 20.
     */
    private fun getOrders() {
        if (canRequestMoreOrders) {
            myOrdersCacheLiveData.postValue(Resource.loading(orders))
            val nextPageIndex = getNextPageIndexForOrders()
            useCaseHandler.execute(getMyPurchaseOrdersPaginatingUC, GetMyPurchaseOrdersPaginatingUC.RequestValues(nextPageIndex.toLong(), 10), object : UseCase.UseCaseCallback<GetMyPurchaseOrdersPaginatingUC.ResponseValue> {
                override fun onSuccess(response: GetMyPurchaseOrdersPaginatingUC.ResponseValue) {
                    val serverOrders = response.serverOrders
                    // RMA data is merged into the orders only when the resource flag allows it and
                    // a non-empty RMA list was loaded; otherwise the server orders are used as
                    // returned.
                    val data = if (ResourceUtil.getBoolean(R.bool.should_load_order_rma_list) && orderRmaList != null && CollectionExtensions.isNotEmpty(orderRmaList!!)) {
                        OrderRmaMapper.mergeOrderRmaDataWithWalletOrderList(orderRmaList!!, serverOrders)
                    } else {
                        serverOrders
                    }
                    addNewOrdersToCache(data)
                    // Example with a total of 25: after three pages hold 25 orders, 25 < 25 is
                    // false, and getOrders stops requesting.
                    canRequestMoreOrders = orders.size < response.totalNumberOfOrders
                }

                override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                    myOrdersCacheLiveData.value = Resource.error(useCaseErrorBO, orders)
                }
            })
        }
    }

    /**
     * Matches the operationNumber of each 360 order against orderId. A miss reports a default
     * error, so the callback always receives exactly one result.
     */
    private fun searchClubFeelOrder(orderId: Long, clubFeelOrders: List<Order360BO>, repositoryCallback: RepositoryCallback<Order360BO>) {
        clubFeelOrders.firstOrNull { it.operationNumber == orderId }?.let {
            repositoryCallback.onChange(Resource.success(it))
        } ?: repositoryCallback.onChange(Resource.defaultError())
    }

    /**
     * A missing value counts as not loading, so the very first request is allowed.
     */
    private fun notLoading(resource: Resource<List<MyPurchaseItem>>?): Boolean {
        return resource == null || resource.status != Status.LOADING
    }

    /**
     * Uses the five-minute limit from the companion object for all three purchase list caches.
     */
    private fun isExpired(cacheLiveData: CacheLiveData<Resource<List<MyPurchaseItem>>>): Boolean {
        return cacheLiveData.isExpired(MY_PURCHASES_LIST_EXPIRE_NANO_TIME)
    }

    /**
     * Exceptions are caught and logged so a storage failure never prevents the new page from being
     * shown.
     */
    private fun saveInDB(bunchOfMyPurchaseItems: List<MyPurchaseItem>?) {

        try {
            val receipts: List<ReceiptBO>? = bunchOfMyPurchaseItems?.filterIsInstance<ReceiptBO>()
            ReceiptDAO.copyReceiptsToRealm(ReceiptMapper.boToRealm(receipts?.map { receiptBO -> receiptBO }))
        } catch (e: Exception) {
            AppUtils.log(e)
        }
    }

    /**
     * Reports loading synchronously before the request, which requestOrders relies on to mark the
     * orders cache as loading.
     */
    private fun requestRmas(repositoryCallback: RepositoryCallback<List<OrderRmaBO>>) {
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(getMyPurchaseRmasUC, GetMyPurchaseRmasUC.RequestValues(), object : UseCase.UseCaseCallback<GetMyPurchaseRmasUC.ResponseValue> {
            override fun onSuccess(response: GetMyPurchaseRmasUC.ResponseValue) {
                repositoryCallback.onChange(Resource.success(response.orderRmas))
            }

            override fun onError(error: UseCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(error))
            }

        })
    }

    /**
     * Synchronized on the repository so two pages arriving together cannot interleave their
     * appends. The success value holds the backing list itself, not a copy.
     */
    @Synchronized
    private fun addNewOrdersToCache(items: List<MyPurchaseItem>) {
        orders.addAll(items)
        myOrdersCacheLiveData.value = Resource.success(orders)
    }

    @Synchronized
    private fun addNewMovementsToCache(items: List<MyPurchaseItem>) {
        movements.addAll(items)
        myMovementsCacheLiveData.value = Resource.success(movements)
    }

    /**
     * Unlike orders and movements, club-feel orders are not accumulated: each call replaces the
     * published list.
     */
    @Synchronized
    private fun addNewClubFeelOrdersToCache(items: List<MyPurchaseItem>) {
        myClubFeelOrdersCacheLiveData.value = Resource.success(items)
    }

    /**
     * Returns an item offset, not a page number: 0 when nothing is cached, otherwise the cached
     * list size.
     */
    private fun getNextPageIndexForOrders(): Int {
        return myOrdersCacheLiveData
                .value
                ?.data
                ?.size ?: 0
    }

    private fun getNextPageIndexForMovements(): Int {
        return myMovementsCacheLiveData
                .value
                ?.data
                ?.size ?: 0

    }

    /**
     * All three states are posted rather than set, so the invoice LiveData is updated through
     * postValue whichever thread the callback runs on.
     */
    private fun requestInvoices(storeId: Long) {
        myInvoicesListLiveData.postValue(Resource.loading())
        useCaseHandler.execute(getWsInvocesListUC, GetWsInvocesListUC.RequestValues(storeId), object : UseCase.UseCaseCallback<GetWsInvocesListUC.ResponseValue> {
            override fun onSuccess(response: GetWsInvocesListUC.ResponseValue) {
                myInvoicesListLiveData.postValue(Resource.success(response.invoiceBOList))
            }

            override fun onError(error: UseCaseErrorBO) {
                myInvoicesListLiveData.postValue(Resource.error(error))
            }
        })
    }

    /**
     * The date range runs from 72 months ago to today, both in year-month-day form. The page is
     * the counter kept by requestReceipts, and each page holds 10 items.
     */
    private fun getRequestValuesForReceipts(): GetReceiptsUC.RequestValues {
        val currentDate = DateFormatterUtil.format(Date(), Template.STRING_YEAR_MONTH_DAY)
        val userId = Session.user()?.userId?.toString() ?: ""
        return GetReceiptsUC.RequestValues(userId, getFromDateForReceiptsRequest() ?: currentDate, currentDate, nextPageIndexForReceipts, 10)
    }

    /**
     * The offset is the number of movements already cached, with pages of 10. The lower date bound
     * comes from app configuration.
     */
    private fun getRequestValuesForMovements(): GetMyPurchaseMovementsUC.RequestValues {
        val nextPageIndex = getNextPageIndexForMovements()
        val pageSize = 10
        val fromDate = getLimitDateForMovementRequest()
        return GetMyPurchaseMovementsUC.RequestValues(nextPageIndex, pageSize, fromDate)
    }

    private fun getFromDateForReceiptsRequest(): String? {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.MONTH, -MONTHS)
        return DateFormatterUtil.format(calendar.time, Template.STRING_YEAR_MONTH_DAY)
    }

    /**
     * Returns null when the configured number of months is zero or less, so no lower bound is
     * sent. Unlike receipts, the date uses the full date template.
     */
    private fun getLimitDateForMovementRequest(): String? {
        val minMonths = AppConfiguration.getMaxMonthsToRequestMovementsValue()
        if (minMonths > 0) {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.MONTH, -minMonths)
            return DateFormatterUtil.format(calendar.time, Template.FULL_DATE)
        }
        return null
    }

    /**
     * On success the response's shop carts replace the stored ones. On error the current shop
     * carts are kept, and the error is still published and searched by requestId.
     */
    private fun requestReturnRequestsList(requestId: Long?) {
        myReturnRequestsCacheLiveData.postValue(Resource.loading())

        getReturnRequestsUC.execute(
                GetReturnRequestsUC.RequestValues(),
                { responseValues ->
                    val listOfRequestDetails = Resource.success(responseValues.returnRequestDetails)
                    updateReturnListItems(listOfRequestDetails, requestId, responseValues.shopCartList)
                },
                { error ->
                    val resource = Resource.error<List<ReturnDetailBO>>(error)
                    updateReturnListItems(resource, requestId, shopCartList)
                }
        )
    }

    /**
     * The cache should reload when it holds no list or its expiry time, taken from
     * ReturnRepository, has passed.
     */
    private fun returnRequestsLiveDataShouldBeLoading(currentValue: Resource<List<ReturnDetailBO>>?): Boolean {
        val listIsNull = currentValue?.data == null
        val expired = myReturnRequestsCacheLiveData.isExpired(ReturnRepository.CACHE_EXPIRATION_TIME)
        return listIsNull || expired
    }

    /**
     * Publishes the resource and replaces both stored lists. When a returnId is given, it then
     * resolves that item against the list just stored.
     */
    private fun updateReturnListItems(
            resource: Resource<List<ReturnDetailBO>>,
            returnId: Long? = null,
            shopCartList: List<ShopCartBO>?
    ) {
        myReturnRequestsCacheLiveData.value = resource
        this.shopCartList = shopCartList
        this.returnDetails = resource.data

        returnId?.let { searchReturnListItem(it) }
    }

    /**
     * With a list loaded, this reports the match or a not-in-cache error. Without one, it starts a
     * load and passes returnId along so the search runs again when the list arrives.
     */
    private fun searchReturnListItem(returnId: Long) {
        val details = returnDetails
        if (details != null) {
            details.firstOrNull { returnRequest -> returnRequest.returnId == returnId }
                    ?.let { returnRequestDetail -> myReturnRequestDetailListLiveData.value = Resource.success(returnRequestDetail) }
                    ?: run {
                        myReturnRequestDetailListLiveData.value = Resource.error(getReturnRequestNotInCacheError(returnId))
                    }
        } else {
            requestReturnRequests(forceUpdate = false, returnId = returnId)
        }
    }

    private fun getReturnRequestNotInCacheError(returnId: Long): UseCaseErrorBO {
        return UseCaseErrorBO(UseCaseErrorBO.RmaListItemNotInCache, "Return request with id $returnId is not among the cached items. Are you sure this id belongs to this list?")
    }

    companion object {
        /**
         * Five minutes in nanoseconds, the freshness limit passed to isExpired for the order,
         * movement and club-feel caches.
         */
        val MY_PURCHASES_LIST_EXPIRE_NANO_TIME = TimeUnit.MINUTES.toNanos(5)
    }
}
