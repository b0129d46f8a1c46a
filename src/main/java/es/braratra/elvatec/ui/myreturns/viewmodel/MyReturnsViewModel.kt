/*
 * Backs the returns screens: it lists completed returns and return requests from
 * MyPurchaseRepository, builds one return detail by merging a fetched RMA detail with the matching
 * list item, and downloads invoice PDFs through a use case. Three private LiveData fields hold
 * this state. Each public request method writes into one of them or combines them and returns a
 * LiveData for the screen to observe. The detail relayed by detailCallback and the list item in
 * the repository are merged into one Resource. That merged Resource stays loading until both
 * sources have settled.
 */
package es.braratra.elvatec.ui.myreturns.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.android.project.common.android.util.MergedLiveData
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.ContentInMyReturns
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.dataobject.rma.mapper.ReturnDetailMapper
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetail
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetailBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.PdfManager
import es.braratra.elvatec.task.usecases.GetWsInvoicePdfUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class MyReturnsViewModel : ViewModel() {

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var myPurchaseRepository: MyPurchaseRepository

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var pdfManager: PdfManager

    @Inject
    lateinit var getWsInvoicePdfUC: GetWsInvoicePdfUC

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    private val myReturnsLiveData = QuaravoLiveData<Resource<List<ShopCartBO>>>()
    private val returnDetailLiveData = QuaravoLiveData<Resource<ReturnDetail>>()
    /**
     * Besides carrying the PDF, its LOADING status blocks new downloads until the current one
     * finishes.
     */
    private val pdfLiveData = QuaravoLiveData<Resource<ByteArray>>()

    private val contentInReturns: ContentInMyReturns
    /**
     * Built once in init and reused by every requestRma call. It copies each status into
     * returnDetailLiveData with postValue, so the repository may call it from any thread.
     */
    private val detailCallback: RepositoryCallback<ReturnDetail>

    init {
        // Fills the lateinit fields. Any of them read before this runs would throw
        // UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
        this.detailCallback = object : RepositoryCallback<ReturnDetail> {
            override fun onChange(returnDetailResource: Resource<ReturnDetail>) {
                when (returnDetailResource.status) {
                    Status.LOADING -> this@MyReturnsViewModel.returnDetailLiveData.postValue(Resource.loading())
                    Status.ERROR -> this@MyReturnsViewModel.returnDetailLiveData.postValue(Resource.error(returnDetailResource.error))
                    Status.SUCCESS -> this@MyReturnsViewModel.returnDetailLiveData.postValue(Resource.success(returnDetailResource.data))
                }
            }
        }

        // Read once from a string resource, so the content mode is fixed for the lifetime of this
        // ViewModel.
        this.contentInReturns = ContentInMyReturns.getById(
            ResourceUtil.getString(R.string.content_to_be_displayed_in_my_returns)
        )
    }

    fun getContentInReturns(): ContentInMyReturns {
        return contentInReturns
    }

    fun getMyReturnList(): LiveData<Resource<List<ShopCartBO>>> {
        // Every call starts a new request but returns the same LiveData. The callback uses
        // setValue, which LiveData only allows on the main thread.
        myPurchaseRepository.requestCompleteRmas(object : RepositoryCallback<List<ShopCartBO>> {
            override fun onChange(returnList: Resource<List<ShopCartBO>>) {
                myReturnsLiveData.value = returnList
            }
        })
        return myReturnsLiveData
    }

    fun getMyReturnRequests(forceUpdate: Boolean = false): LiveData<Resource<List<ReturnDetailBO>>> {
        return myPurchaseRepository.requestReturnRequests(forceUpdate)
    }

    fun requestSod(sodId: Long): LiveData<Resource<ReturnDetailBO>> {
        return myPurchaseRepository.getReturnListItemById(sodId)
    }

    fun requestRma(orderId: Long, returnId: Long): LiveData<Resource<ReturnDetailBO>> {
        // The fetched detail reaches returnDetailLiveData through detailCallback. The returned
        // LiveData pairs it with the repository's list-item LiveData.
        myPurchaseRepository.requestRmaDetail(orderId, returnId, detailCallback)
        myPurchaseRepository.getReturnListItemById(returnId)
        return getMergedDetailAndListItemLiveData()
    }

    fun getReturnDetailControlledErrorCodes(): List<Int> {
        return listOf(
            UseCaseErrorBO.EmptySodDetail,
            UseCaseErrorBO.SodMappingFailed,
            UseCaseErrorBO.InsufficientParametersRmaRequest,
            UseCaseErrorBO.NoRmaFoundForGivenReturnId
        )
    }

    /**
     * Returns null when the repository has no shop cart for returnId. Otherwise it returns the
     * repository's copies of the given items.
     */
    fun getFullCartItems(returnId: Long, items: List<CartItemBO>): List<CartItemBO?>? {
        val shopCart = myPurchaseRepository.getShopCartByOrderId(returnId)
        return shopCart?.let { replaceWithEquivalentIn(items, it.items) }
    }

    fun requestPdf(orderId: Long?, listInvoice: List<InvoiceBO>): LiveData<Resource<ByteArray>> {
        // Only the first invoice is used, and an empty list throws IndexOutOfBoundsException here.
        val invoiceBO = listInvoice[0]
        // Any call made while a download is loading just returns the existing LiveData without
        // starting another.
        if (pdfLiveData.value?.status != Status.LOADING) {
            pdfLiveData.value = Resource.loading()
            if (invoiceBO.ordersId != null) {
                // The PDF is fetched only when the caller's orderId equals the invoice's order. A
                // null or different id ends in defaultError.
                if (orderId != null && orderId == invoiceBO.ordersId) {
                    val requestValues = GetWsInvoicePdfUC.RequestValues(
                        sessionData.store.id,
                        orderId,
                        invoiceBO.invoiceId.toLong(),
                        invoiceBO.invoiceNamePDF
                    )
                    useCaseHandler.execute(
                        getWsInvoicePdfUC,
                        requestValues,
                        object : UseCaseUiCallback<GetWsInvoicePdfUC.ResponseValue>() {
                            override fun onUiSuccess(response: GetWsInvoicePdfUC.ResponseValue) {
                                pdfLiveData.value = Resource.success(response.pdfData)
                            }

                            override fun onUiError(errorBO: UseCaseErrorBO) {
                                pdfLiveData.value = Resource.defaultError()
                            }
                        })
                } else {
                    pdfLiveData.value = Resource.defaultError()
                }
            } else {
                pdfLiveData.value = Resource.defaultError()
            }
        }
        return pdfLiveData
    }

    private fun mergeDetailAndListItem(
        resourceDetail: Resource<ReturnDetail>?,
        resourceListItem: Resource<ReturnDetailBO>?
    ): Resource<ReturnDetailBO> {
        // Merge rules: both sources must be non-null and past loading. For example, detail ERROR
        // with list SUCCESS yields the list item alone. Detail SUCCESS with list ERROR yields a BO
        // mapped from the detail alone. Both ERROR falls through to the generic error.
        return when {
            resourceDetail == null ||
            resourceDetail.status == Status.LOADING ||
            resourceListItem == null ||
            resourceListItem.status == Status.LOADING ->
                Resource.loading()

            resourceDetail.status == Status.ERROR &&
            resourceListItem.status == Status.SUCCESS ->
                Resource.success(resourceListItem.data)

            resourceDetail.status == Status.SUCCESS &&
            resourceListItem.status == Status.ERROR ->
                Resource.success(resourceDetail.data?.let(ReturnDetailMapper::createReturnDetailBo))

            resourceDetail.status == Status.SUCCESS &&
            resourceListItem.status == Status.SUCCESS ->
                Resource.success(composeFullDetail(resourceDetail, resourceListItem))

            else -> Resource.error(UseCaseErrorBO())
        }
    }

    private fun composeFullDetail(
        resourceDetail: Resource<ReturnDetail>,
        resourceListItem: Resource<ReturnDetailBO>
    ): ReturnDetailBO? {
        // Gives null if either Resource has no data, so the caller still emits a success, but with
        // null data.
        return resourceDetail.data?.let { returnDetail ->
            resourceListItem.data?.let { listItem ->
                ReturnDetailMapper.createReturnDetailBo(listItem, returnDetail)
            }
        }
    }

    private fun getMergedDetailAndListItemLiveData(): LiveData<Resource<ReturnDetailBO>> {
        // A new merged instance is created on each requestRma call, built from the two sources and
        // mergeDetailAndListItem.
        return MergedLiveData(
            returnDetailLiveData,
            myPurchaseRepository.myReturnRequestDetailListLiveData,
            this::mergeDetailAndListItem
        ).liveData()
    }

    // For each item, takes the one in otherList with the same id; items without a match are dropped.
    private fun replaceWithEquivalentIn(
        cartItems: List<CartItemBO>,
        otherList: List<CartItemBO>
    ): List<CartItemBO> {
        // Order follows cartItems, and find takes the first match. For example, cartItems with ids
        // 1, 2, 3 and otherList with ids 3, 2 return otherList's items 2 then 3.
        return cartItems.mapNotNull { item ->
            otherList.find { it.id == item.id }
        }
    }
}
