package es.braratra.elvatec.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.WaitingRoomErrorResponseBO
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.task.usecases.GetWsNonGrouppedShippingMethodsUniqueUC
import es.braratra.elvatec.task.usecases.GetWsShippingMethodsUC
import es.braratra.elvatec.task.usecases.GetWsShippingMethodsUniqueUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.ui.cart.util.isShippingMethodInExclusionRules
import es.braratra.elvatec.ui.cart.util.joinShippingMethods
import es.braratra.elvatec.util.common.SingleLiveEvent
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The shipping methods the cart can be sent with: grouped by type (delivery, pickup, droppoint) or
 * in one list, for an address of the user, a zip code or none in particular.
 */
@Singleton
class ShippingRepository @Inject constructor(
    private val useCaseHandler: UseCaseHandler,
    private val getWsShippingMethodsUniqueUC: GetWsShippingMethodsUniqueUC,
    private val getWsNonGrouppedShippingMethodsUniqueUC: GetWsNonGrouppedShippingMethodsUniqueUC,
    private val getWsShippingMethodsUC: GetWsShippingMethodsUC
) {

    private val shippingMethodGroups = MutableLiveData<Resource<List<ShippingMethodGroupBO>>>()

    /** The methods of the last one-list request (see ShippingMethodsUniqueCallback). */
    val bunchOfShippingMethodsLiveData = MutableLiveData<Resource<List<ShippingMethodBO>>>()

    /** A waiting-room answer of the shipping calls: the cart screen sends the user to the queue. */
    val smartWaitingRoomErrorLiveData = SingleLiveEvent<WaitingRoomErrorResponseBO>()

    /** No shipping promotions are asked for apart from the methods' own discounted prices. */
    val shouldCallShippingMethodsPromotions: Boolean = false

    val shippingPromotions: List<ShippingMethodBO> = emptyList()

    fun getShippingMethodGroups(useCache: Boolean, excludeRestricted: Boolean): LiveData<Resource<List<ShippingMethodGroupBO>>> =
        getShippingMethodGroups(null, useCache, excludeRestricted)

    @JvmOverloads
    fun getShippingMethodGroups(address: AddressBO?, useCache: Boolean, excludeRestricted: Boolean = true): LiveData<Resource<List<ShippingMethodGroupBO>>> {
        if (useCache && shippingMethodGroups.value?.status == Status.SUCCESS) {
            return shippingMethodGroups
        }
        val requestValues = GetWsShippingMethodsUniqueUC.RequestValues()
            .setAddressData(address?.idLong, address?.zipCode)
        requestGroups(requestValues, excludeRestricted, shippingMethodGroups)
        return shippingMethodGroups
    }

    /**
     * The groups of methods that reach a zip code (a new liveData each call); the callback, when
     * given, hears the same result.
     */
    fun getShippingMethodGroupsByZipCode(
        zipCode: String?,
        excludeRestricted: Boolean,
        callback: RepositoryCallback<List<ShippingMethodGroupBO>>?
    ): LiveData<Resource<List<ShippingMethodGroupBO>>> {
        val liveData = MutableLiveData<Resource<List<ShippingMethodGroupBO>>>()
        val requestValues = GetWsShippingMethodsUniqueUC.RequestValues().setAddressData(null, zipCode)
        requestGroups(requestValues, excludeRestricted, liveData, callback)
        return liveData
    }

    /** The delivery (home) methods of the groups that reach the address. */
    fun getDeliveryMethodsFromGroupLiveData(address: AddressBO?): LiveData<Resource<List<ShippingMethodBO>>> {
        val liveData = MutableLiveData<Resource<List<ShippingMethodBO>>>(Resource.loading())
        val requestValues = GetWsShippingMethodsUniqueUC.RequestValues().setAddressData(address?.idLong, address?.zipCode)
        requestGroups(requestValues, true, MutableLiveData(), RepositoryCallback { resource ->
            val delivery = resource.data?.let { groups -> joinShippingMethods(groups).filter { it.isDelivery } }
            liveData.value = Resource.copyStatus(resource, delivery)
        })
        return liveData
    }

    fun getShippingMethods(address: AddressBO?): LiveData<Resource<List<ShippingMethodBO>>> =
        requestShippingMethods(address?.idLong, address?.zipCode)

    fun getShippingMethods(addressId: Long): LiveData<Resource<List<ShippingMethodBO>>> =
        requestShippingMethods(addressId, null)

    /** The methods to no address in particular; the callback, when given, hears the result too. */
    fun getShippingMethods(forceUpdate: Boolean, callback: RepositoryCallback<List<ShippingMethodBO>>?): LiveData<Resource<List<ShippingMethodBO>>> =
        requestShippingMethods(null, null, callback)

    /**
     * The methods (in one list) that reach the address, without the same-day ones that the
     * standard special excludes and without those excluded for the cart.
     */
    fun callGetWsNonGrouppedUniqueShippingMethods(address: AddressBO?): LiveData<Resource<List<ShippingMethodBO>>> {
        bunchOfShippingMethodsLiveData.value = Resource.loading(Resource.getData(bunchOfShippingMethodsLiveData))
        useCaseHandler.execute(
            getWsNonGrouppedShippingMethodsUniqueUC,
            GetWsNonGrouppedShippingMethodsUniqueUC.RequestValues(address?.idLong, address?.zipCode),
            ShippingMethodsUniqueCallback(this)
        )
        return bunchOfShippingMethodsLiveData
    }

    /**
     * Whether the home delivery methods for the new zip code differ from those for the old one
     * (a first zip code always counts as a change).
     */
    fun haveNewDeliveryShippingMethodsOrHasChanged(zipcodeOld: String?, zipcodeNew: String): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>(Resource.loading())
        if (zipcodeOld.isNullOrEmpty()) {
            liveData.value = Resource.success(true)
            return liveData
        }
        requestShippingMethods(null, zipcodeOld, RepositoryCallback { old ->
            if (old.status == Status.LOADING) return@RepositoryCallback
            if (old.status == Status.ERROR) {
                liveData.value = Resource.error(old.error)
                return@RepositoryCallback
            }
            requestShippingMethods(null, zipcodeNew, RepositoryCallback { new ->
                when (new.status) {
                    Status.SUCCESS -> {
                        val oldIds = old.data.orEmpty().filter { it.isDelivery }.map { it.id }.toSet()
                        val newIds = new.data.orEmpty().filter { it.isDelivery }.map { it.id }.toSet()
                        liveData.value = Resource.success(oldIds != newIds)
                    }
                    Status.ERROR -> liveData.value = Resource.error(new.error)
                    else -> Unit
                }
            })
        })
        return liveData
    }

    /** Same-day methods are left out when another delivery method is there for the standard special. */
    fun filterSameDayShippingMethodIfNeeds(methods: LinkedList<ShippingMethodBO>): LinkedList<ShippingMethodBO> {
        val hasOtherDelivery = methods.any { it.isDelivery && !SAME_DAY.equals(it.dbcode, true) }
        if (hasOtherDelivery) {
            methods.removeAll { SAME_DAY.equals(it.dbcode, true) }
        }
        return methods
    }

    /** Each method at the price of its shipping promotion, when one names it. */
    fun associateShippingWithPromotions(promotions: List<ShippingMethodBO>, methods: MutableList<out ShippingMethodBO>): MutableList<out ShippingMethodBO> {
        methods.forEach { method ->
            promotions.firstOrNull { it.id == method.id }?.priceWithDiscounts?.let { method.priceWithDiscounts = it }
        }
        return methods
    }

    /** Nothing is kept ahead: the shipping spots are read when the screens show them. */
    fun preLoadSpotShipping(methods: List<ShippingMethodBO>) {
    }

    /** The methods that no exclusion rule of the store takes out for the cart. */
    fun filterShippingMethodsByExclusionReasons(methods: List<ShippingMethodBO>): List<ShippingMethodBO> =
        methods.filterNot { isShippingMethodInExclusionRules(it) }

    fun notifySmartWaitingRoomError(error: WaitingRoomErrorResponseBO) {
        smartWaitingRoomErrorLiveData.value = error
    }

    private fun requestGroups(
        requestValues: GetWsShippingMethodsUniqueUC.RequestValues,
        excludeRestricted: Boolean,
        liveData: MutableLiveData<Resource<List<ShippingMethodGroupBO>>>,
        callback: RepositoryCallback<List<ShippingMethodGroupBO>>? = null
    ) {
        val loading = Resource.loading(Resource.getData(liveData))
        liveData.value = loading
        callback?.onChange(loading)
        useCaseHandler.execute(getWsShippingMethodsUniqueUC, requestValues,
            object : UseCase.UseCaseCallback<GetWsShippingMethodsUniqueUC.ResponseValue> {
                override fun onSuccess(response: GetWsShippingMethodsUniqueUC.ResponseValue) {
                    val groups = if (excludeRestricted) {
                        response.shippingMethods.map { it.copy(shippingMethods = it.shippingMethods?.let(::filterShippingMethodsByExclusionReasons)) }
                    } else {
                        response.shippingMethods
                    }
                    val resource = Resource.success(groups)
                    liveData.value = resource
                    callback?.onChange(resource)
                }

                override fun onError(error: UseCaseErrorBO) {
                    if (error is WaitingRoomErrorResponseBO) {
                        notifySmartWaitingRoomError(error)
                    }
                    val resource = Resource.error(error, Resource.getData(liveData))
                    liveData.value = resource
                    callback?.onChange(resource)
                }
            })
    }

    private fun requestShippingMethods(
        addressId: Long?,
        zipCode: String?,
        callback: RepositoryCallback<List<ShippingMethodBO>>? = null
    ): LiveData<Resource<List<ShippingMethodBO>>> {
        val liveData = MutableLiveData<Resource<List<ShippingMethodBO>>>(Resource.loading())
        callback?.onChange(Resource.loading())
        useCaseHandler.execute(getWsShippingMethodsUC, GetWsShippingMethodsUC.RequestValues(addressId, zipCode),
            object : UseCase.UseCaseCallback<GetWsShippingMethodsUC.ResponseValue> {
                override fun onSuccess(response: GetWsShippingMethodsUC.ResponseValue) {
                    val resource = Resource.success(filterShippingMethodsByExclusionReasons(response.shippingMethods))
                    liveData.value = resource
                    callback?.onChange(resource)
                }

                override fun onError(error: UseCaseErrorBO) {
                    val resource = Resource.error<List<ShippingMethodBO>>(error)
                    liveData.value = resource
                    callback?.onChange(resource)
                }
            })
        return liveData
    }

    private companion object {
        const val SAME_DAY = "SameDay"
    }
}
