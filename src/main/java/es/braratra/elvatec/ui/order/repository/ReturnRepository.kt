/*
 * Runs the return flow for an order: it loads drop-off providers and priced return types, sends
 * return and refund requests, and loads a full order into the shared ReturnManager. Each
 * asynchronous method first pushes a loading Resource to its callback. It then pushes success or
 * error once the use case run through UseCaseHandler answers. The injected ReturnManager holds the
 * state the steps share, such as the RMA id, the order, the return type and the selected address.
 * filterReturnTypes reads the payment from the order held there, so its cash-on-delivery rule only
 * applies once an order has been set.
 */
package es.braratra.elvatec.ui.order.repository

import android.content.Intent

import androidx.lifecycle.LiveData

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.DropOffPointBO
import es.braratra.elvatec.data.bo.ReturnTypeBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dao.WalletOrderDAO
import es.braratra.elvatec.data.dto.request.RefundDTO
import es.braratra.elvatec.data.dto.request.ReturnRequestDTO
import es.braratra.elvatec.data.dto.response.MSpotReturnTypesDTO
import es.braratra.elvatec.data.formatter.DateFormatter
import es.braratra.elvatec.data.mapper.ReturnTypesMapper
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.dataobject.rmareq.bo.SodBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.ReturnManager
import es.braratra.elvatec.task.usecases.CallWsRefundDataNeededUC
import es.braratra.elvatec.task.usecases.CallWsReturnOrderUC
import es.braratra.elvatec.task.usecases.GetWsCompleteOrderUC
import es.braratra.elvatec.task.usecases.GetWsDropOffListUC
import es.braratra.elvatec.task.usecases.GetWsUserRmaReqByOrderUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.ui.purchase.presenter.filterNonReturnableItems
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.mspots.MSpotsManager

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ReturnRepository {

    /**
     * Injection fills every lateinit field below, so it must run before any method touches them.
     * Reading a lateinit field before it is set throws UninitializedPropertyAccessException.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var getWsDropOffListUC: GetWsDropOffListUC

    @Inject
    lateinit var callWsReturnOrderUC: CallWsReturnOrderUC

    @Inject
    lateinit var callWsRefundDataNeededUC: CallWsRefundDataNeededUC

    @Inject
    lateinit var getWsUserRmaReqByOrderUC: GetWsUserRmaReqByOrderUC

    @Inject
    lateinit var getWsCompleteOrderUC: GetWsCompleteOrderUC

    @Inject
    lateinit var returnManager: ReturnManager

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var mspotManager: MSpotsManager

    /**
     * The three type codes are compared for equality with ReturnTypeBO.type and searched as
     * substrings of the store's returnTypesAllowed string.
     */
    companion object {
        const val STORE_RETURN = "STORERETURN"
        const val HOME_RETURN = "HOMERETURN"
        const val DROPOFFRETURN = "DROPOFFRETURN"
        /**
         * Price strings use "0" to mean no charge.
         */
        const val FREE = "0"
        /**
         * Ten minutes expressed in nanoseconds, that is 600,000,000,000.
         */
        val CACHE_EXPIRATION_TIME = TimeUnit.MINUTES.toNanos(10)
    }

    /**
     * Emits loading, then either the provider list from the use case or its error.
     */
    fun getDropOffPointProviders(repositoryCallback: RepositoryCallback<List<DropOffPointBO?>?>) {
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(getWsDropOffListUC, GetWsDropOffListUC.RequestValues(), object : UseCase.UseCaseCallback<GetWsDropOffListUC.ResponseValue> {
            override fun onSuccess(response: GetWsDropOffListUC.ResponseValue) {
                repositoryCallback.onChange(Resource.success(response.dropOffPointProviders))
            }

            override fun onError(error: UseCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(error))
            }
        })
    }

    /**
     * The MSpot key comes from a string resource. When the value arrives, it is parsed and mapped
     * to ReturnTypeBO, each type is priced, and the list is filtered by store, country and payment
     * before it is delivered. If the call fails, a default error is emitted instead.
     */
    fun getReturnTypes(repositoryCallback: RepositoryCallback<List<ReturnTypeBO>>) {
        repositoryCallback.onChange(Resource.loading())
        mspotManager.getMSpotValue(ResourceUtil.getString(R.string.mspot_return_types), false, object : MSpotsManager.MSpotValueListener {
            override fun onValueReceived(key: String, value: String) {
                // Line breaks are stripped from the raw value before it is parsed.
                val valueString = value.replace("\n", "")
                //return types processing
                var returnTypes = ReturnTypesMapper.dtoToBo(mspotManager.parseValue(valueString, MSpotReturnTypesDTO::class.java as Class<Any>)) //Parse value from MSpot to ReturnType DTO
                        .map {
                            // Store returns always cost FREE, and every other type uses the
                            // store's return charge.
                            val price = when (it.type) {
                                STORE_RETURN -> FREE
                                else -> getNonStoreReturnPrice()
                            }
                            // copy keeps the mapped object unchanged and gives a new instance with
                            // only the price replaced.
                            it.copy(price = price)
                        } //Set price to every ReturnType Object according to its type

                //Filtering and sending return types
                repositoryCallback.onChange(Resource.success(filterReturnTypes(returnTypes)))
            }

            override fun onCallFailed(spotKey: String) {
                repositoryCallback.onChange(Resource.defaultError())
            }
        })
    }

    /**
     * The charge's sign is dropped, so a negative charge gives the same string as its positive
     * value. With no store or no charge, the price is FREE.
     */
    private fun getNonStoreReturnPrice(): String {
        val returnCharge = Session.store()?.returnCharge?.charge
        return returnCharge?.let { Math.abs(returnCharge).toString() } ?: FREE
    }


    /**
     * On success, the RMA id is saved in ReturnManager before the callback fires, so observers
     * reacting to success can already read it there.
     */
    fun callReturnRequest(orderId: Long, requestDTO: ReturnRequestDTO, repositoryCallback: RepositoryCallback<Long?>) {
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(callWsReturnOrderUC, CallWsReturnOrderUC.RequestValues(orderId, requestDTO), object : UseCase.UseCaseCallback<CallWsReturnOrderUC.ResponseValue> {
            override fun onSuccess(response: CallWsReturnOrderUC.ResponseValue) {
                returnManager.rmaId = response.getRmaId()
                repositoryCallback.onChange(Resource.success(response.getRmaId()))
            }

            // A null error is reported as the default error.
            override fun onError(error: UseCaseErrorBO?) {
                error?.let {
                    repositoryCallback.onChange(Resource.error(error))
                } ?: repositoryCallback.onChange(Resource.defaultError())
            }
        })
    }

    /**
     * Needs a store in the session. Without one, it emits only a default error and never emits
     * loading or calls the use case.
     */
    fun callRefundDataNeeded(orderId: Long, refund: RefundDTO, repositoryCallback: RepositoryCallback<Void?>) {
        val store = sessionData.store
        if (store != null) {
            repositoryCallback.onChange(Resource.loading())
            useCaseHandler.execute(callWsRefundDataNeededUC, CallWsRefundDataNeededUC.RequestValues(orderId, refund), object : UseCase.UseCaseCallback<CallWsRefundDataNeededUC.ResponseValue> {
                override fun onSuccess(response: CallWsRefundDataNeededUC.ResponseValue) {
                    repositoryCallback.onChange(Resource.success())
                }

                override fun onError(error: UseCaseErrorBO?) {
                    // Turns a null error into the default error, just like the elvis form in the
                    // other callbacks.
                    repositoryCallback.onChange((if (error != null) Resource.error(error) else null) ?: Resource.defaultError())
                }
            })
        } else {
            repositoryCallback.onChange(Resource.defaultError())
        }
    }

    /**
     * Returns the sods of the RMA request made for the given order.
     */
    fun callReturnRequestRma(orderId: Long, repositoryCallback: RepositoryCallback<List<SodBO>>) {
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(getWsUserRmaReqByOrderUC, GetWsUserRmaReqByOrderUC.RequestValues(orderId), object : UseCase.UseCaseCallback<GetWsUserRmaReqByOrderUC.ResponseValue> {
            override fun onSuccess(response: GetWsUserRmaReqByOrderUC.ResponseValue) {
                repositoryCallback.onChange(Resource.success(response.sods))
            }

            override fun onError(error: UseCaseErrorBO?) {
                error?.let {
                    repositoryCallback.onChange(Resource.error(error))
                } ?: repositoryCallback.onChange(Resource.defaultError())
            }
        })
    }

    /**
     * Types are removed in steps. For example, with returnTypesAllowed "STORERETURN,HOMERETURN",
     * the drop-off type is removed. If the order is then cash on delivery in a country without COD
     * refunds, only STORERETURN is kept. A null allowed string removes all three types. The COD
     * step keeps store returns only, so if the store step already removed them, the result is
     * empty.
     */
    fun filterReturnTypes(returnTypes: List<ReturnTypeBO>): List<ReturnTypeBO> {

        val appComponent = DIManager.getAppComponent()
        val returnTypesAllowed = appComponent.sessionData.store.returnTypesAllowed
        var returnTypeResult = returnTypes

        //Filter return types by: allowed by store, payment method and country
        if (!isStoreReturnPermited(returnTypesAllowed)) {
            returnTypeResult = returnTypeResult.filter { it.type != STORE_RETURN }
        }

        if (!isHomeReturnPermited(returnTypesAllowed)) {
            returnTypeResult = returnTypeResult.filter { it.type != HOME_RETURN }
        }

        if (!isDropOffReturnPermited(returnTypesAllowed)) {
            returnTypeResult = returnTypeResult.filter { it.type != DROPOFFRETURN }
        }

        // Only the first payment is checked. With no order or no payment, the pair is null, so the
        // order does not count as cash on delivery.
        val paymentMethod = returnManager.order?.payment?.run {
            Pair(firstOrNull()?.kind,firstOrNull()?.type)
        }

        // This step runs after the store checks and can only narrow the list further.
        if (!canReturnHomeWithCODPayment() && isCashOnDelivery(paymentMethod?.first,paymentMethod?.second)) {
            returnTypeResult = returnTypeResult.filter { it.type == STORE_RETURN }
        }

        return returnTypeResult
    }

    /**
     * The match is a plain substring check on the allowed string, not a parse of separate entries.
     */
    private fun isStoreReturnPermited(returnType: String?): Boolean {
        return returnType?.contains(STORE_RETURN) ?: false
    }

    private fun isHomeReturnPermited(returnType: String?): Boolean {
        return returnType?.contains(HOME_RETURN) ?: false
    }

    private fun isDropOffReturnPermited(returnType: String?): Boolean {
        return returnType?.contains(DROPOFFRETURN) ?: false
    }

    private fun canReturnHomeWithCODPayment(): Boolean {
        return CountryUtils.isRusia() || CountryUtils.isChina() || StoreUtils.countriesRefundWithCodAvailable()
    }

    /**
     * All comparisons are case-sensitive and exact.
     */
    private fun isCashOnDelivery(paymentMethodKind: String?,paymentType: String?): Boolean {
        return "POD" == paymentMethodKind || "cod" == paymentMethodKind || "POSODITX" == paymentType
    }

    /**
     * Gives back LiveData that already holds loading, so observers see loading at once. The two
     * false flags are passed as they stand to the use case.
     */
    fun getReturnOrderData(order: WalletOrderBO, intent: Intent?): LiveData<Resource<Unit>> {
        val returnDataSaved = QuaravoLiveData<Resource<Unit>>().apply { value = Resource.loading() }

        useCaseHandler.execute(getWsCompleteOrderUC, GetWsCompleteOrderUC.RequestValues(order.id, false, false),
                object : UseCase.UseCaseCallback<GetWsCompleteOrderUC.ResponseValue?> {
                    override fun onSuccess(response: GetWsCompleteOrderUC.ResponseValue?) {
                        // Success requires a non-null shopCartDTO. Otherwise the default error is
                        // set.
                        if (response?.shopCartDTO != null) {
                            val cart = mapCartAndCopyToRealm(response)
                            //Non returnable items are removed from the order
                            cart?.apply { items = filterNonReturnableItems(this) }
                            // ReturnManager is filled before success is posted, so observers that
                            // react to success find the data ready.
                            addReturnDataToReturnManager(cart, order, intent)
                            returnDataSaved.value = Resource.success()
                        } else {
                            returnDataSaved.value = Resource.defaultError()
                        }
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        returnDataSaved.value = Resource.error(error)
                    }
                })

        return returnDataSaved
    }

    /**
     * The order date uses the full cart's delivery date when present and falls back to the passed
     * order's date. If both are null, null is stored. The SFI flag is false when the cart is null.
     */
    private fun addReturnDataToReturnManager(cart: WalletOrderBO?, order: WalletOrderBO, intent: Intent?) {
        with(returnManager) {
            setOrder(cart)
            setOrderDate((if (null != cart?.deliveryDate) cart.deliveryDate else order.deliveryDate)?.run {
                DateFormatter.formatDeliveryDate(this)
            })
            // The returnManager.setSfiOrder setter is called with false when there is no cart.
            setSfiOrder(cart?.isSfiCreditEnabled() ?: false)
            setOrderId(order.id)
            setIntent(intent)
        }
    }

    /**
     * Maps the response's orderDTO to a BO, saves a Realm copy of it, and returns the mapped BO.
     */
    private fun mapCartAndCopyToRealm(response: GetWsCompleteOrderUC.ResponseValue): WalletOrderBO? {
        val shopCart = WalletOrderMapper.dtoToBO(response.orderDTO)
        //Order data is copied to realm
        WalletOrderDAO.copyOrderToRealm(WalletOrderMapper.boToRealm(shopCart))
        return shopCart
    }

    /**
     * Picking a return type always clears the selected address, so an address chosen under a
     * previous type does not carry over.
     */
    fun setReturnType(type: String?) {
        returnManager.returnType = type
        clearSelectedAddress()
    }

    /**
     * Returns whatever order ReturnManager currently holds, which may be null.
     */
    fun getReturnShopcart(): ShopCartBO? = returnManager.getOrder()

    private fun clearSelectedAddress() {
        returnManager.setSelectedAddress(null)
    }
}
