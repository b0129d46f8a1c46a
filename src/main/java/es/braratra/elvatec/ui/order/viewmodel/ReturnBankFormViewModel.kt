/*
 * Submits a return's bank and refund form and keeps the flow's state in an injected ReturnManager
 * that other screens share. setReturnFormData is the entry point: it stores the form, adjusts the
 * payment method and address for SFI cases, and on an SFI retry first rebuilds the return lines
 * and requests the RMA. callReturnService then calls either the refund-data-needed endpoint or the
 * return request endpoint. Loading, errors and success reach the UI through LiveData, while
 * navigation starts activities directly from the current activity. The getters read bank fields
 * back from ReturnManager to fill the form.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CashReturnFormBO
import es.braratra.elvatec.data.dto.`object`.InputSelectorItem
import es.braratra.elvatec.data.dto.request.CashReturnFormDTO
import es.braratra.elvatec.data.dto.request.ReturnLineDTO
import es.braratra.elvatec.data.mapper.CashReturnFormMapper
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.dataobject.rma.bo.RmaItemBO
import es.braratra.elvatec.dataobject.rmareq.bo.SodBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.manager.ReturnManager
import es.braratra.elvatec.ui.order.activity.ReturnSuccessActivity
import es.braratra.elvatec.ui.order.activity.ReturnSumaryActivity
import es.braratra.elvatec.ui.order.activity.SelectReturnDateActivity
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.fillReturnDTO
import es.braratra.elvatec.util.fillRefundDataNeeded
import es.braratra.elvatec.util.needToFillDRD
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

/**
 * Injection runs in init, so repository and returnManager are set before any public method can
 * run.
 */
class ReturnBankFormViewModel : ViewModel() {

    @Inject
    lateinit var repository: ReturnRepository

    @Inject
    lateinit var returnManager: ReturnManager

    /**
     * Holds true only while a repository callback reports LOADING, and drops to false on any other
     * status.
     */
    private val _showLoading = QuaravoLiveData<Boolean>()
    private val _showChinaSfi = QuaravoLiveData<Boolean>()
    private val _showError = QuaravoLiveData<String?>()
    /**
     * On success of the refund-data-needed call this emits null, so observers respond to the
     * emission and not to a value.
     */
    private val _successRefundBankDataNeededResponse = QuaravoLiveData<Void?>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getShowLoading(): LiveData<Boolean> = _showLoading
    /**
     * Recomputes the SFI flag on every call, so each caller sees the current store and country
     * state.
     */
    fun getShowChinaSfi(): LiveData<Boolean> {
        _showChinaSfi.value = sfiEnabledLegacy()
        return _showChinaSfi
    }
    fun getShowError(): LiveData<String?> = _showError
    fun getSuccessRefundBankDataNeededResponse(): LiveData<Void?> = _successRefundBankDataNeededResponse

    fun setReturnFormData(cashReturnFormDTO: CashReturnFormDTO) {
        returnManager.cashReturnFormDTO = cashReturnFormDTO

        // The net effect is that payment method 4 is set whenever isSfiOrder or isSfiRetry is
        // true. With isSfiOrder=false and isSfiRetry=true it is set to 4; with both false the DTO
        // is left unchanged.
        if (!returnManager.isSfiOrder) {
            if (returnManager.isSfiRetry) {
                cashReturnFormDTO.setAssociatedPaymentMethod(4)
            }
        } else {
            cashReturnFormDTO.setAssociatedPaymentMethod(4)
        }

        if (returnManager.isSfiOrder) {
            // For SFI orders the store-country address is set for a store return, or for a
            // non-store return only on a retry. Non-SFI orders never set it.
            if (!returnManager.isStoreReturn) {
                if (returnManager.isSfiRetry) {
                    setSfiStoreCountryAddress()
                }
            } else {
                setSfiStoreCountryAddress()
            }

            // On an SFI retry, the RMA lines are rebuilt first. The return is sent only after the
            // RMA request succeeds; an error status is passed on to the error LiveData.
            if (returnManager.isSfiRetry) {
                // orderId must be non-null here, because the !! below throws otherwise.
                val orderId = returnManager.orderId

                // returnProducts is rebuilt before the RMA request goes out.
                addSfiRetryRmaItems()
                repository.callReturnRequestRma(orderId!!, object : RepositoryCallback<List<SodBO>> {
                    override fun onChange(resource: Resource<List<SodBO>>) {
                        _showLoading.value = resource.status == Status.LOADING

                        if (resource.status == Status.SUCCESS) {
                            val data = resource.data
                            // numBoxes is reset to 0 and then replaced by the first SodBO's
                            // numBoxes when the list has items. An empty or null list leaves it at
                            // 0.
                            returnManager.returnType = "STORERETURN"
                            returnManager.numBoxes = 0

                            if (CollectionExtensions.isNotEmpty(data)) {
                                val rmaReturnRequestBO = data!!.first()
                                returnManager.numBoxes = rmaReturnRequestBO.numBoxes
                            }

                            // When a return date is needed, the user goes to date selection
                            // instead, and the return is not submitted from this callback.
                            if (needToFillDRD()) {
                                SelectReturnDateActivity.startActivity(QuaravoApplication.get().currentActivity)
                            } else {
                                callReturnService()
                            }
                        } else if (resource.status == Status.ERROR) {
                            _showError.value = resource.error?.description
                        }
                    }
                })
            } else {
                callReturnService()
            }

        } else {
            callReturnService()
        }
    }

    /**
     * The address carries only the session store's country code. If the store is null, a null
     * country code is set.
     */
    private fun setSfiStoreCountryAddress() {
        val address = AddressBO()
        val store = DIManager.getAppComponent().getSessionData().store
        address.setCountryCode(store?.getCountryCode())
        returnManager.selectedAddress = address
        returnManager.isSfiAddress = true
    }

    /**
     * Builds a ReturnLineDTO for each RMA item and puts it in a new map under a newly created
     * CartItemBO. The new map then replaces returnManager.returnProducts.
     */
    private fun addSfiRetryRmaItems() {
        // Throws if rmaItems is null.
        val rmaItems = returnManager.rmaItems!!
        val returnProducts = HashMap<CartItemBO, ReturnLineDTO>()

        for (rmaItem in rmaItems) {
            val returnLineDTO = ReturnLineDTO()
            returnLineDTO.setQuantity(getQuantity(rmaItem))
            returnLineDTO.setSku(rmaItem.catentryId)
            // A null reason id is replaced by the fixed value -38L.
            returnLineDTO.setReasonID(if (rmaItem.rtnReasonId != null) rmaItem.rtnReasonId else -38L)
            returnLineDTO.setReasonDescription(rmaItem.comment)

            val pickingItemStoreDTO = CartItemBO()
            returnProducts[pickingItemStoreDTO] = returnLineDTO
        }

        returnManager.returnProducts = returnProducts
    }

    /**
     * A null quantity counts as 1. For example, a quantity of 3 gives 3L.
     */
    private fun getQuantity(rmaItem: RmaItemBO): Long =
        rmaItem.quantity?.toLong() ?: 1L

    /**
     * The endpoint is chosen by order.isRefundDataNeeded(). A null order, or false, takes the
     * return request path.
     */
    private fun callReturnService() {
        val order = returnManager.order

        if (order?.isRefundDataNeeded() == true) {
            val orderId = returnManager.orderId

            repository.callRefundDataNeeded(orderId!!, fillRefundDataNeeded(), object : RepositoryCallback<Void?> {
                override fun onChange(resource: Resource<Void?>) {
                    _showLoading.value = resource.status == Status.LOADING

                    if (resource.status == Status.SUCCESS) {
                        _successRefundBankDataNeededResponse.value = null
                    } else if (resource.status == Status.ERROR) {
                        _showError.value = resource.error?.description
                    }
                }
            })
        } else {
            val orderId = returnManager.orderId

            repository.callReturnRequest(orderId!!, fillReturnDTO(), object : RepositoryCallback<Long?> {
                override fun onChange(resource: Resource<Long?>) {
                    _showLoading.value = resource.status == Status.LOADING

                    if (resource.status == Status.SUCCESS) {
                        // After a successful return request, the return_inverted_flow boolean
                        // resource decides between the inverted success flow and the summary
                        // screen.
                        if (ResourceUtil.getBoolean(R.bool.return_inverted_flow)) {
                            navigateToSuccessInvertedFlow()
                        } else {
                            ReturnSumaryActivity.startActivity(QuaravoApplication.get().currentActivity)
                        }
                    } else if (resource.status == Status.ERROR) {
                        _showError.value = resource.error?.description
                    }
                }
            })
        }
    }

    /**
     * A store return that is not an SFI retry goes to the shop return screen through the
     * navigation manager. Every other case opens ReturnSuccessActivity.
     */
    private fun navigateToSuccessInvertedFlow() {
        if (returnManager.isStoreReturn) {
            if (!returnManager.isSfiRetry) {
                DIManager.getAppComponent().getNavigationManager().navigateToShopReturn(QuaravoApplication.get().currentActivity)
                return
            }
        }
        ReturnSuccessActivity.startActivity(QuaravoApplication.get().currentActivity)
    }

    /**
     * True only when the session store has SFI enabled and the country check reports China.
     */
    private fun sfiEnabledLegacy(): Boolean = DIManager.getAppComponent().getSessionData().store.isEnableSfi() && CountryUtils.isChina()

    /**
     * Replaces the stored form with one mapped from the BO. Unlike setReturnFormData, it sets no
     * payment method and submits nothing.
     */
    fun setBankData(bankData: CashReturnFormBO) {
        returnManager.cashReturnFormDTO = CashReturnFormMapper.boToDto(bankData)
    }

    /**
     * These getters return values held in returnManager, so they reflect whatever an earlier step
     * stored there.
     */
    fun getName(): String = returnManager.name

    fun getLastName(): String = returnManager.lastname

    fun getBankName(): String = returnManager.bankName

    fun getAccountNumber(): String = returnManager.accountNumber

    fun getAccountType(): String = returnManager.accountType

    fun getBicNumber(): String = returnManager.bicCode

    fun getPanNumber(): String = returnManager.panCode

    fun getIpnPassport(): String = returnManager.ipnPassport

    fun getDocumentType(): String = returnManager.documentType

    /**
     * Two selector items, current and savings. Each send code is chosen when getSendCode is
     * called, not when the list is built. For example, the current account sends "1" if the order
     * needs refund data and "01" otherwise.
     */
    fun getColombiaAccountTypes(): List<InputSelectorItem> =
        listOf(
            object : InputSelectorItem {
                override fun getVisualName(): String =
                    ResourceUtil.getString(R.string.account_type_current)

                override fun getSendCode(): String =
                    if (returnManager.order?.isRefundDataNeeded() == true) {
                        COLOMBIA_ACCOUNT_TYPE_CURRENT_AUX
                    } else {
                        COLOMBIA_ACCOUNT_TYPE_CURRENT
                    }
            },
            object : InputSelectorItem {
                override fun getVisualName(): String =
                    ResourceUtil.getString(R.string.account_type_saving)

                override fun getSendCode(): String =
                    if (returnManager.order?.isRefundDataNeeded() == true) {
                        COLOMBIA_ACCOUNT_TYPE_SAVINGS_AUX
                    } else {
                        COLOMBIA_ACCOUNT_TYPE_SAVINGS
                    }
            }
        )

    /**
     * The two-digit codes go with the return request, and the one-digit AUX codes go with the
     * refund-data-needed call.
     */
    companion object {
        const val COLOMBIA_ACCOUNT_TYPE_CURRENT = "01"
        const val COLOMBIA_ACCOUNT_TYPE_SAVINGS = "02"
        const val COLOMBIA_ACCOUNT_TYPE_CURRENT_AUX = "1" // Refund-data-needed SERVICE
        const val COLOMBIA_ACCOUNT_TYPE_SAVINGS_AUX = "2" // Refund-data-needed SERVICE
    }
}
