/*
 * Backs the purchase screens. It asks MyPurchaseRepository, and TeenPayRepository for teen orders,
 * for lists, invoices, tickets and order details, and gives the results to the UI as LiveData of
 * Resource. A list screen pairs two calls with the same purchaseType: requestPurchases starts the
 * loading, and getMyPurchasesLiveData picks the matching stream. The three LiveData fields are
 * shared by every call of their methods. Order detail, Order360 detail and teen order calls each
 * get a fresh LiveData. The repositories are filled by injection in init, before any method can
 * run.
 */
package es.braratra.elvatec.ui.purchase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.android.project.common.android.util.MergedLiveData
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.bo.Order360BO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import es.braratra.elvatec.ui.teenpay.repository.TeenPayRepository
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class MyPurchaseViewModel : ViewModel() {

    @Inject
    lateinit var purchaseRepository: MyPurchaseRepository

    @Inject
    lateinit var teenPayRepository: TeenPayRepository

    /**
     * Public and reused: each requestPdfInvoiceDetail call writes here and returns this same
     * object, so an observer from an earlier call also receives later PDFs.
     */
    val myPdfInvoicesLiveData: QuaravoLiveData<Resource<ByteArray>> = QuaravoLiveData()
    /**
     * Reused by each collectOrder call in the same way, so results for different orders arrive on
     * one stream; ticketOrder360 is shared the same way by getTicketOrder360.
     */
    private val collectOrderLiveData = QuaravoLiveData<Resource<Void?>>()
    private val ticketOrder360 = QuaravoLiveData<Resource<ByteArray>>()

    /**
     * Must run before any method, since they all read the lateinit repositories, which throw
     * UninitializedPropertyAccessException until this injection fills them.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Only returns a stream; nothing is fetched until requestPurchases is called with the same
     * purchaseType. Unknown types fall back to the orders stream.
     */
    fun getMyPurchasesLiveData(purchaseType: Int): LiveData<Resource<List<MyPurchaseItem>>> {
        return when (purchaseType) {
            // 0: wallet movements and orders together
            0 -> MergedLiveData(
                purchaseRepository.myMovementsLiveData,
                purchaseRepository.myOrdersLiveData,
                ::mergeOrdersTypesResponse
            ).liveData()

            // 1: wallet movements (receipts)
            1 -> purchaseRepository.myMovementsLiveData

            // 2: orders
            2 -> purchaseRepository.myOrdersLiveData

            else -> purchaseRepository.myOrdersLiveData
        }
    }

    /**
     * shouldPaginate is passed through to each repository request. For type 0 the wallet request
     * is skipped when the wallet section is disabled, so the merged stream gets only orders. The
     * first argument of every order request is read from a boolean app resource on each call.
     */
    fun requestPurchases(purchaseType: Int, shouldPaginate: Boolean = false) {
        when (purchaseType) {
            0 -> {
                if (Managers.wallet().isInWalletSectionEnabled) {
                    purchaseRepository.requestWalletMovements(shouldPaginate)
                }
                purchaseRepository.requestOrders(
                    ResourceUtil.getBoolean(R.bool.should_load_order_rma_list),
                    shouldPaginate
                )
            }

            1 -> purchaseRepository.requestReceipts(
                shouldPaginate
            )

            2 -> purchaseRepository.requestOrders(
                ResourceUtil.getBoolean(R.bool.should_load_order_rma_list),
                shouldPaginate
            )

            else -> purchaseRepository.requestOrders(
                ResourceUtil.getBoolean(R.bool.should_load_order_rma_list),
                shouldPaginate
            )
        }
    }

    /**
     * MergedLiveData calls this with the latest value of each source, and either value may still
     * be null. Items of the first argument are added before those of the second. A failed source
     * counts as a missing one: an ERROR plus 2 successful items gives a success with those 2. An
     * ERROR plus an empty success gives loading, never an error.
     */
    private fun mergeOrdersTypesResponse(
        orders: Resource<List<MyPurchaseItem>>?,
        movements: Resource<List<MyPurchaseItem>>?
    ): Resource<List<MyPurchaseItem>> {
        /*
        * Hay dos fuentes de datos distintas, una para ordenes y otra para movimientos tarjeta;
        * ambas devuelven el mismo tipo de dato (List<MyPurchaseItem>).
        *
        * Los datos no vacíos de cada fuente que haya terminado con éxito forman allOrders y se
        * devuelve ok. Si ninguna aporta datos, se devuelve carga.
        * */
        var purchases = Resource.loading<List<MyPurchaseItem>>()
        // A list of its own each time: merges run off the main thread, one may overlap another.
        val allOrders = mutableListOf<MyPurchaseItem>()

        // Example: 3 successful orders and 2 successful movements return a success holding 5
        // items, however many times either source has emitted.
        if (orders != null) {
            if (orders.status == Status.SUCCESS) {
                if (orders.data?.isNotEmpty() == true) {
                    allOrders.addAll(orders.data)
                    purchases = Resource.success(allOrders)
                }
            }
        }

        if (movements != null) {
            if (movements.status == Status.SUCCESS) {
                if (movements.data?.isNotEmpty() == true) {
                    allOrders.addAll(movements.data)
                    purchases = Resource.success(allOrders)
                }
            }
        }

        return purchases
    }


    fun getInvoiceListLiveData(orderId: Long): LiveData<Resource<List<InvoiceBO>>> {
        return purchaseRepository.getMyInvoicesListLiveDataCache(orderId)
    }

    fun requestPdfInvoiceDetail(
        orderId: Long,
        invoiceId: Long,
        invoiceNumberId: String
    ): LiveData<Resource<ByteArray>> {

        purchaseRepository.requestPdfInvoiceDetail(
            orderId,
            invoiceId,
            invoiceNumberId,
            object : RepositoryCallback<ByteArray> {
                // Passes the resource on as it is, null included. No loading value is set first,
                // so the shared field shows its previous value until the first callback.
                override fun onChange(resource: Resource<ByteArray>?) {
                    myPdfInvoicesLiveData.setValue(resource)
                }
            })

        return myPdfInvoicesLiveData
    }


    fun collectOrder(id: Long): LiveData<Resource<Void?>> {
        // Loading is posted before the request, so an observer that attaches to the returned
        // LiveData sees progress at once instead of the previous collect result.
        collectOrderLiveData.setValue(Resource.loading())

        purchaseRepository.collectOrder(id, object : RepositoryCallback<Void?> {
            override fun onChange(resource: Resource<Void?>?) {
                collectOrderLiveData.value = resource
            }
        })

        return collectOrderLiveData
    }

    /**
     * Unlike collectOrder, no loading value is posted before the request.
     */
    fun getTicketOrder360(
        idBox: Long,
        stlocId: Long,
        operationNumber: Long
    ): LiveData<Resource<ByteArray>> {
        purchaseRepository.getTicketOrder360(
            idBox,
            stlocId,
            operationNumber,
            object : RepositoryCallback<ByteArray> {
                override fun onChange(result: Resource<ByteArray>?) {
                    ticketOrder360.value = result
                }
            })
        return ticketOrder360
    }

    fun getOrder360Detail(operationNumber: Long): LiveData<Resource<Order360BO>> {
        // A new LiveData for each call, so separate detail requests never mix; it stays empty
        // until the repository's first callback.
        val data = QuaravoLiveData<Resource<Order360BO>>()

        purchaseRepository.getClubFeelOrder(
            operationNumber,
            object : RepositoryCallback<Order360BO> {
                override fun onChange(resource: Resource<Order360BO>?) {
                    data.value = resource
                }
            }
        )
        return data
    }

    fun getCompleteOrderTeenPay(
        purchaseItem: MyPurchaseItem
    ): LiveData<Resource<MyPurchaseItem>> {
        val data = QuaravoLiveData<Resource<MyPurchaseItem>>()
        // Loading is set first. If purchaseNumber is not numeric, no request is made and this
        // loading value is the last one.
        data.value = Resource.loading()

        if (NumberUtils.isLong(purchaseItem.purchaseNumber)) {
            teenPayRepository.getCompleteOrder(
                purchaseItem.teen, NumberUtils.asLong(
                    purchaseItem.purchaseNumber,
                    0L
                ), object : RepositoryCallback<MyPurchaseItem> {
                    override fun onChange(resource: Resource<MyPurchaseItem>?) {
                        // Loading or null callbacks are ignored, so the initial loading value
                        // stays. A success without data falls back to the item passed in, and any
                        // error becomes the generic default error.
                        when (resource?.status) {
                            Status.SUCCESS -> data.value = Resource.success(resource.data ?: purchaseItem)
                            Status.ERROR -> data.value = Resource.defaultError()
                            else -> {}
                        }
                    }
                }
            )
        }
        return data
    }

    fun getOrderDetail(orderId: Long): LiveData<Resource<WalletOrderBO?>> {
        val orderDetailLiveData = QuaravoLiveData<Resource<WalletOrderBO?>>()
        purchaseRepository.requestOrderDetail(orderId,
            object : RepositoryCallback<WalletOrderBO> {
                override fun onChange(resource: Resource<WalletOrderBO?>?) {
                    // A success without an order is reported as the default error, so observers
                    // never get a success holding null.
                    when (resource?.status) {
                        Status.SUCCESS -> {
                            val orderBO = resource.data
                            if (orderBO != null) {
                                orderDetailLiveData.setValue(Resource.success(orderBO))
                            } else {
                                orderDetailLiveData.value = Resource.defaultError()
                            }
                        }

                        Status.ERROR -> orderDetailLiveData.setValue(Resource.defaultError())
                        // The built value is not posted, so the LiveData stays empty until a
                        // success or an error arrives.
                        Status.LOADING -> Resource.loading<WalletOrderBO>()
                        else -> {}
                    }
                }
            })

        return orderDetailLiveData
    }

}
