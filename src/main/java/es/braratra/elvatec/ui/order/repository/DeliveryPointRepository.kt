/*
 * Runs delivery-related use cases through the injected UseCaseHandler and reports each outcome to
 * a RepositoryCallback as a Resource: physical stores, drop points, pack stations, shipping
 * methods, geocoding, store favourites and saving the chosen shipping point in the order. Most
 * request methods emit a loading Resource first, then map the use case response into a success or
 * error Resource. requestPhysicalStores can hand off to getProductStoresStock, so the caller
 * receives one final success only after a second call has filtered stores by stock. buildUniqueRV
 * prepares the request values that requestUnique consumes.
 */
package es.braratra.elvatec.ui.order.repository

import android.location.Location
import android.text.TextUtils

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.AddOrRemoveWsFavouritePhysicalStoreUC
import es.braratra.elvatec.task.usecases.GetLocationsFromGeocoderUC
import es.braratra.elvatec.task.usecases.GetWsDropOffListUC
import es.braratra.elvatec.task.usecases.GetWsDropPointsListUC
import es.braratra.elvatec.task.usecases.GetWsDropPointsUC
import es.braratra.elvatec.task.usecases.GetWsNonGrouppedShippingMethodsUniqueUC
import es.braratra.elvatec.task.usecases.GetWsPackStationsUC
import es.braratra.elvatec.task.usecases.GetWsPhysicalStockUC
import es.braratra.elvatec.task.usecases.GetWsPhysicalStoresUC
import es.braratra.elvatec.task.usecases.GetWsShippingMethodsUniqueUC
import es.braratra.elvatec.task.usecases.SetWsShippingMethodUC
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.CollectionUtils
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

/**
 * Stateless between calls apart from the injected collaborators; each call reports only through
 * the callback it is given.
 */
class DeliveryPointRepository {

    @Inject
    lateinit var getWsPhysicalStoresUC: GetWsPhysicalStoresUC

    @Inject
    lateinit var getWsPhysicalStockUC: GetWsPhysicalStockUC

    @Inject
    lateinit var addOrRemoveWsFavouritePhysicalStoreUC: AddOrRemoveWsFavouritePhysicalStoreUC

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var getWsDropPointsUC: GetWsDropPointsUC

    @Inject
    lateinit var getWsDropPointsListUC: GetWsDropPointsListUC

    @Inject
    lateinit var getWsPackStationsUC: GetWsPackStationsUC

    @Inject
    lateinit var getWsShippingMethodsUniqueUC: GetWsShippingMethodsUniqueUC

    @Inject
    lateinit var getWsNonGrouppedShippingMethodsUniqueUC: GetWsNonGrouppedShippingMethodsUniqueUC

    @Inject
    lateinit var getWsDropOffListUC: GetWsDropOffListUC

    @Inject
    lateinit var setWsShippingMethodUC: SetWsShippingMethodUC

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var getLocationsFromGeocoderUC: GetLocationsFromGeocoderUC

    /**
     * Field injection runs on construction, so every lateinit use case and sessionData is set
     * before any request method runs; touching one earlier would throw
     * UninitializedPropertyAccessException.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }


    fun requestPhysicalStores(requestValues: GetWsPhysicalStoresUC.RequestValues, partNumber: String?, repositoryCallback: RepositoryCallback<List<DeliveryPointBO>>) {
        // For search requests under the BrandsUtils brand check, orderResult is cleared on the
        // caller's request object before it is sent.
        if (BrandsUtils.isZaraHome() && requestValues.isSearch) {
            requestValues.orderResult = false
        }
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(getWsPhysicalStoresUC, requestValues,
            object : UseCaseUiCallback<GetWsPhysicalStoresUC.ResponseValue>() {
                override fun onUiSuccess(responseValue: GetWsPhysicalStoresUC.ResponseValue) {
                    val physicalStores: List<PhysicalStoreBO> = responseValue.response
                    // With stores and a non-empty part number, the result comes from
                    // getProductStoresStock instead, which keeps only stores that report stock;
                    // for example three stores and part number given yields at most three points,
                    // while a null part number converts all three directly.
                    if (!physicalStores.isNullOrEmpty() && !partNumber.isNullOrEmpty()) {
                        getProductStoresStock(partNumber, physicalStores, repositoryCallback)
                    } else {
                        val deliveryPointBOList = StoreUtils.physicalStoreBOListToDeliveryPointBO(physicalStores)
                        repositoryCallback.onChange(Resource.success(deliveryPointBOList))
                    }
                }

                // Errors with an empty description are not forwarded, so the callback keeps the
                // loading state in that case.
                override fun onUiError(useCaseErrorBO: UseCaseErrorBO) {
                    if (!TextUtils.isEmpty(useCaseErrorBO.description))
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                }
            })
    }


    /**
     * Converts drop points with false as the second StoreUtils argument, the same as
     * requestDropPointsSolrs, while requestLegacyDropBox passes true.
     */
    fun requestDefaultDropPoints(requestValues: GetWsDropPointsUC.RequestValues?, repositoryCallback: RepositoryCallback<List<DeliveryPointBO>>) {
        repositoryCallback.onChange(Resource.loading())
        // When requestValues is null, only the loading state is emitted.
        requestValues?.let {
            useCaseHandler.execute(getWsDropPointsUC, requestValues,
                object : UseCaseUiCallback<GetWsDropPointsUC.ResponseValue>() {
                    override fun onUiSuccess(responseValue: GetWsDropPointsUC.ResponseValue?) {
                        // A null response produces no further callback.
                        responseValue?.let {
                            val deliveryPointBOList = StoreUtils.dropPointBOListToDeliveryPointBO(it.dropPointBOs, false)
                            repositoryCallback.onChange(Resource.success(deliveryPointBOList))
                        }
                    }

                    override fun onUiError(useCaseErrorBO: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                    }
                })
        }
    }

    fun requestDropPointsSolrs(requestValues: GetWsDropPointsListUC.RequestValues?, repositoryCallback: RepositoryCallback<List<DeliveryPointBO>>) {
        repositoryCallback.onChange(Resource.loading())
        requestValues?.let {
            useCaseHandler.execute(getWsDropPointsListUC, requestValues,
                object : UseCaseUiCallback<GetWsDropPointsListUC.ResponseValue>() {
                    override fun onUiSuccess(responseValue: GetWsDropPointsListUC.ResponseValue?) {
                        responseValue?.let {
                            val deliveryPointBOList = StoreUtils.dropPointBOListToDeliveryPointBO(it.dropPointBOs, false)
                            repositoryCallback.onChange(Resource.success(deliveryPointBOList))
                        }
                    }

                    override fun onUiError(useCaseErrorBO: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                    }
                })
        }
    }

    fun requestLegacyDropBox(requestValues: GetWsPackStationsUC.RequestValues?, repositoryCallback: RepositoryCallback<List<DeliveryPointBO>>) {
        repositoryCallback.onChange(Resource.loading())
        requestValues?.let {
            useCaseHandler.execute(getWsPackStationsUC, requestValues,
                object : UseCaseUiCallback<GetWsPackStationsUC.ResponseValue>() {
                    override fun onUiSuccess(responseValue: GetWsPackStationsUC.ResponseValue?) {
                        responseValue?.let {
                            val deliveryPointBOList = StoreUtils.dropPointBOListToDeliveryPointBO(it.dropPointBOs, true)
                            repositoryCallback.onChange(Resource.success(deliveryPointBOList))
                        }
                    }

                    override fun onUiError(useCaseErrorBO: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                    }
                })
        }
    }

    /**
     * Forwards the grouped shipping methods from the response unchanged, without conversion to
     * delivery points.
     */
    fun requestUnique(requestValues: GetWsShippingMethodsUniqueUC.RequestValues?, repositoryCallback: RepositoryCallback<List<ShippingMethodGroupBO>>) {
        repositoryCallback.onChange(Resource.loading())
        requestValues?.let {
            useCaseHandler.execute(getWsShippingMethodsUniqueUC, requestValues,
                object : UseCase.UseCaseCallback<GetWsShippingMethodsUniqueUC.ResponseValue> {
                    override fun onSuccess(response: GetWsShippingMethodsUniqueUC.ResponseValue) {
                        repositoryCallback.onChange(Resource.success(response.shippingMethods))
                    }

                    // Failures emit an error to the callback.
                    override fun onError(error: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(error))
                    }
                })
        }
    }

    /**
     * Same flow as requestUnique, but the result is the flat list of ShippingMethodBO.
     */
    fun requestNonGroupedUniqueShippingMethods(requestValues: GetWsNonGrouppedShippingMethodsUniqueUC.RequestValues?, repositoryCallback: RepositoryCallback<List<ShippingMethodBO>>) {
        repositoryCallback.onChange(Resource.loading())
        requestValues?.let {
            useCaseHandler.execute(getWsNonGrouppedShippingMethodsUniqueUC, requestValues,
                object : UseCase.UseCaseCallback<GetWsNonGrouppedShippingMethodsUniqueUC.ResponseValue> {
                    override fun onSuccess(response: GetWsNonGrouppedShippingMethodsUniqueUC.ResponseValue) {
                        repositoryCallback.onChange(Resource.success(response.shippingMethods))
                    }

                    // Failures emit an error to the callback.
                    override fun onError(error: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(error))
                    }
                })
        }
    }

    /**
     * Builds request values for requestUnique from a selected delivery point; the country ISO is
     * included only when getCountryIso finds worldwide mode active.
     */
    fun buildUniqueRV(dpBo: DeliveryPointBO, orderId: Long?): GetWsShippingMethodsUniqueUC.RequestValues {
        val countryIso = getCountryIso(dpBo)
        val requestValues = GetWsShippingMethodsUniqueUC.RequestValues(orderId, countryIso)

        // pick-up type 4 is a physical store
        when (dpBo.pickUpType) {
            4 -> requestValues.setStoreData(0L, dpBo.pickUpType.toLong(), dpBo.addressBO.zipCode, dpBo.id.toLong(), orderId)
            else -> requestValues.setDroppointData(sessionData.address?.idLong ?: 0L, dpBo.pickUpType.toLong(), dpBo.addressBO.zipCode, orderId)
        }

        return requestValues
    }

    /**
     * Unlike the other requests, no loading Resource is emitted; either a name or a location can
     * drive the lookup.
     */
    fun getLocationFromGeocode(name: String? = null, location: Location? = null, callback: RepositoryCallback<Location>) {
        val geocoderRV = GetLocationsFromGeocoderUC.RequestValues(name, location, 1)
        useCaseHandler.execute(getLocationsFromGeocoderUC, geocoderRV, object : UseCase.UseCaseCallback<GetLocationsFromGeocoderUC.ResponseValue> {
            override fun onSuccess(response: GetLocationsFromGeocoderUC.ResponseValue?) {
                response?.let {
                    val addressList = it.addressList
                    // A null response or null address list produces no callback at all, while an
                    // empty list reports success with a null Location.
                    addressList?.let {
                        if (addressList.isNotEmpty()) {
                            val address = addressList.first()
                            // The Location provider string is the requested name when given,
                            // otherwise the first address's locality; only latitude and longitude
                            // are copied from the address.
                            val currentLocation = Location(name ?: address.locality)
                            currentLocation.latitude = address.latitude
                            currentLocation.longitude = address.longitude
                            callback.onChange(Resource.success(currentLocation))
                        } else {
                            callback.onChange(Resource.success(null))
                        }
                    }
                }

            }

            override fun onError(error: UseCaseErrorBO) {
                callback.onChange(Resource.error(error))
            }
        })
    }


    /**
     * Builds one query string of store ids, e.g. stores with ids 10 and 20 give
     * "?&physicalStoreId=10&physicalStoreId=20"; if every id is null the string stays "?".
     */
    fun getProductStoresStock(partNumber: String, physicalStores: List<PhysicalStoreBO>, callback: RepositoryCallback<List<DeliveryPointBO>>) {
        // Stores without an id are left out of the query, and since they cannot match a stock
        // entry's store id they never reach the result.
        val filteredStores = physicalStores.filter { it.id != null }
        var storeIds = "?"
        for (physicalStoreBO in filteredStores) {
            storeIds += STORE_QUERY + physicalStoreBO.id
        }
        val getWsPhysicalStockRV = GetWsPhysicalStockUC.RequestValues(partNumber, storeIds)
        useCaseHandler.execute(getWsPhysicalStockUC, getWsPhysicalStockRV,
            object : UseCaseUiCallback<GetWsPhysicalStockUC.ResponseValue>() {
                override fun onUiSuccess(responseValue: GetWsPhysicalStockUC.ResponseValue) {
                    val stocks = responseValue.stocks
                    // Stock entries whose size stock list is null or empty are dropped, so stores
                    // without stock for the part disappear from the result.
                    val filteredStockPhysicalBOs = stocks.filter { it.sizeStocks?.isNotEmpty() == true }
                    val physicalStoreStocks = filteredStockPhysicalBOs.mapNotNull { stockPhysicalBO ->
                        val physicalStoreBO = physicalStores.firstOrNull { it.id == stockPhysicalBO.physicalStoreId }
                        // apply sets sizeStocksBOs on the store object from the caller's list, so
                        // those objects carry the stock afterwards; result order follows the stock
                        // response, not the input store list.
                        physicalStoreBO?.apply { sizeStocksBOs = stockPhysicalBO.sizeStocks }
                    }
                    val deliveryPointBOS = StoreUtils.physicalStoreBOListToDeliveryPointBO(physicalStoreStocks)
                    callback.onChange(Resource.success(deliveryPointBOS))
                }

                override fun onUiError(useCaseErrorBO: UseCaseErrorBO) {
                    callback.onChange(Resource.error(useCaseErrorBO))
                }
            })
    }

    /**
     * The success Resource returns the same store object and the position it was given, so the
     * result can be tied back to the caller's entry.
     */
    fun onAddOrRemoveFavouriteStore(physicalStoreBO: PhysicalStoreBO, position: Int, callback: RepositoryCallback<Pair<PhysicalStoreBO, Int>>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(
                addOrRemoveWsFavouritePhysicalStoreUC,
                AddOrRemoveWsFavouritePhysicalStoreUC.RequestValues(physicalStoreBO),
                object : UseCaseUiCallback<AddOrRemoveWsFavouritePhysicalStoreUC.ResponseValue>() {
                    override fun onUiSuccess(responseValue: AddOrRemoveWsFavouritePhysicalStoreUC.ResponseValue) {
                        callback.onChange(Resource.success(Pair(physicalStoreBO, position)))
                    }

                    override fun onUiError(useCaseErrorBO: UseCaseErrorBO) {
                        callback.onChange(Resource.error(useCaseErrorBO))
                    }
                })
    }

    /**
     * Saves the store as the order's shipping point; on success the checkout payment data is
     * pruned before success is emitted, so observers of success see the adjusted payment options.
     */
    fun savePhysicalStoreInOrder(physicalStoreBO: PhysicalStoreBO, callback: RepositoryCallback<Void>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(setWsShippingMethodUC, SetWsShippingMethodUC.RequestValues(physicalStoreBO),
                object : UseCaseUiCallback<ShopCartUseCaseWS.ResponseValue>() {
                    override fun onUiSuccess(response: ShopCartUseCaseWS.ResponseValue) {
                        validatePaymentWithShippingMethod(physicalStoreBO)
                        callback.onChange(Resource.success())
                    }

                    override fun onUiError(errorBO: UseCaseErrorBO) {
                        callback.onChange(Resource.error(errorBO))
                    }
                })
    }

    /** The order goes to the drop point with the drop point method chosen before. */
    fun saveDropPointInOrder(dropPointBO: DropPointBO, callback: RepositoryCallback<Void>) {
        // Unlike savePhysicalStoreInOrder, success here leaves the checkout payment data
        // untouched.
        callback.onChange(Resource.loading())
        useCaseHandler.execute(setWsShippingMethodUC, SetWsShippingMethodUC.RequestValues(dropPointBO),
                object : UseCaseUiCallback<ShopCartUseCaseWS.ResponseValue>() {
                    override fun onUiSuccess(response: ShopCartUseCaseWS.ResponseValue) = callback.onChange(Resource.success())

                    override fun onUiError(errorBO: UseCaseErrorBO) = callback.onChange(Resource.error(errorBO))
                })
    }


    /**
     * Reads the checkout request from the cart manager and passes its payment data to
     * CollectionUtils.removeIf; entries match only when their kind is "cod" and the store is
     * flagged onlyEmployees, so for other stores nothing matches. When paymentBundle or
     * paymentData is null the step is skipped.
     */
    private fun validatePaymentWithShippingMethod(physicalStoreBO: PhysicalStoreBO) {
        val checkoutRequest = DIManager.getAppComponent().cartManager.getCheckoutRequest()
        checkoutRequest.paymentBundle?.paymentData?.let {
            CollectionUtils.removeIf(it) {
                "cod" == it.paymentMethodKind && physicalStoreBO.onlyEmployees
            }
        }
    }

    companion object {
        /**
         * Prefixed to every store id in getProductStoresStock, so ids are joined with no separator
         * other than this text.
         */
        private const val STORE_QUERY = "&physicalStoreId="
    }

    /**
     * Returns the point's country code only when worldwide mode is active for the current store,
     * otherwise null; a null addressBO also gives null.
     */
    private fun getCountryIso(deliveryPoint: DeliveryPointBO) = if (StoreUtils.isWorldWideActiveForCurrentStore()) deliveryPoint.addressBO?.countryCode else null

}
