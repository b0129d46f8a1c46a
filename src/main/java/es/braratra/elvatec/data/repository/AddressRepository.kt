/*
 * Supplies address-related data to callers as LiveData resources. This covers the billing country
 * list, the address configuration, store details with their configurations and validations, and
 * state, city and district lists. Results come from use cases run through the injected
 * UseCaseHandler, from blocking use-case calls, or from store data already held by StoreUtils and
 * the session. Every country-list result goes into the one countriesBilling cache, whichever
 * method started the load, so observers see the latest write. Most country and configuration loads
 * first publish a loading resource and then a success or error. The cached getters skip a new
 * request while a load is still marked loading.
 */
package es.braratra.elvatec.data.repository

import androidx.lifecycle.LiveData
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.AddressConfigBO
import es.braratra.elvatec.data.bo.CheckAddressBO
import es.braratra.elvatec.data.bo.CountriesBO
import es.braratra.elvatec.data.bo.CountryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.ValidationResponseBO
import es.braratra.elvatec.data.bo.XConfResponseBO
import es.braratra.elvatec.data.dto.`object`.IdNameDTO
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.data.logic.MultipleCountrySelection
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.CallWsGetGoogleMapsAddressUC
import es.braratra.elvatec.task.usecases.GetAddressConfigUC
import es.braratra.elvatec.task.usecases.GetCountriesByAgrupationUC
import es.braratra.elvatec.task.usecases.GetWsCitiesListUC
import es.braratra.elvatec.task.usecases.GetWsDistrictsListUC
import es.braratra.elvatec.task.usecases.GetWsStatesListUC
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC
import es.braratra.elvatec.task.usecases.GetWsValidationsUC
import es.braratra.elvatec.task.usecases.GetWsXConfUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.CacheLiveData
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.concurrent.thread

class AddressRepository {

    companion object {
        /**
         * Expiry window passed to countriesBilling.isExpired by getCountryBillingList; it can be
         * read from outside, but only code inside this class can assign it.
         */
        var CACHE_EXPIRATION_TIME_COUNTRY_BILLING = 222222L
            private set

        /**
         * One hour in nanoseconds (3,600,000,000,000), handed to addressConfig.isExpired by
         * getAddressConfig.
         */
        val CACHE_EXPIRATION_ADDRESS_CONFIG = TimeUnit.HOURS.toNanos(1)
    }

    @Inject
    lateinit var callWsGetGoogleMapsAddressUC: CallWsGetGoogleMapsAddressUC
    @Inject
    lateinit var getAddressConfigUC: GetAddressConfigUC
    @Inject
    lateinit var getCountriesByAgrupationUC: GetCountriesByAgrupationUC
    @Inject
    lateinit var getWsCitiesListUC: GetWsCitiesListUC
    @Inject
    lateinit var getWsDistrictsListUC: GetWsDistrictsListUC
    @Inject
    lateinit var getWsStatesListUC: GetWsStatesListUC
    @Inject
    lateinit var getWsStoreDetailUC: GetWsStoreDetailUC
    @Inject
    lateinit var getWsValidationsUC: GetWsValidationsUC
    @Inject
    lateinit var getWsXConfUC: GetWsXConfUC
    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    /**
     * Shared by getCountryBillingList, getCountryBillingListByStoreInAddress,
     * requestCountriesFromStore and buildSingleCountry, which all return this same instance, so an
     * observer obtained from one sees results started by any other.
     */
    private val countriesBilling: CacheLiveData<Resource<CountriesBO>>
    private val addressConfig: CacheLiveData<Resource<AddressConfigBO>>

    init {
        // Injection runs first so the lateinit use cases are set before any request method can
        // touch them; the two caches are created afterwards.
        DIManager.getAppComponent().inject(this)

        this.countriesBilling = CacheLiveData()
        this.addressConfig = CacheLiveData()
    }

    /**
     * Starts a new agrupation request only when the cache reports expiry and no load is in
     * progress. Otherwise it returns the cached instance unchanged. Example: a second call while
     * the first is still LOADING returns the same LiveData without sending a second request.
     */
    fun getCountryBillingList(newAddressBO: AddressBO?): CacheLiveData<Resource<CountriesBO>> {
        val resource = countriesBilling.value
        //Get data if it is not LOADING or expired
        if (countriesBilling.isExpired(CACHE_EXPIRATION_TIME_COUNTRY_BILLING)
                && (resource == null || !Status.LOADING.equals(resource.status))) {
            requestCountriesByAgrupation(newAddressBO)
        }
        return countriesBilling
    }

    /**
     * Same guard as getCountryBillingList, but with the one-hour configuration window.
     */
    fun getAddressConfig(): LiveData<Resource<AddressConfigBO>> {
        val resource = addressConfig.value
        //Get data if it is not LOADING or expired
        if (addressConfig.isExpired(CACHE_EXPIRATION_ADDRESS_CONFIG)
                && (resource == null || !Status.LOADING.equals(resource.status))) {
            requestAddressConfig()
        }

        return addressConfig
    }

    /**
     * Unlike getCountryBillingList, this path ignores expiry and refetches on every call unless a
     * load is already in progress.
     */
    fun getCountryBillingListByStoreInAddress(billingAddress: AddressBO?): CacheLiveData<Resource<CountriesBO>> {
        val resource = countriesBilling.value
        //Get data if it is not LOADING
        if (resource == null || !Status.LOADING.equals(resource.status)) {
            requestCountriesByStoreInAddress(billingAddress)
        }
        return countriesBilling
    }

    fun requestCountriesFromStore(fromWhereToGetCountries: String,
                                  billingAddress: AddressBO?): CacheLiveData<Resource<CountriesBO>> {
        // Published on the caller's thread before the worker starts, so observers see loading
        // immediately.
        countriesBilling.value = Resource.loading()

        // The worker thread keeps fillCountryData's blocking use-case calls, up to three per
        // matching country, off the caller's thread.
        thread {
            val countries = StoreUtils.getCountriesFromCurrentStore(fromWhereToGetCountries)
            // A null result or null stores list skips filling, and success is still posted with
            // the null countries.
            countries?.stores?.forEach { fillCountryData(it, billingAddress) }

            countriesBilling.value = Resource.success(countries)
        }

        return countriesBilling
    }

    /**
     * Runs entirely on the caller's thread; if StoreUtils has no store, the cache stays in the
     * loading state it was just given.
     */
    fun buildSingleCountry(): CacheLiveData<Resource<CountriesBO>> {
        countriesBilling.value = Resource.loading()

        StoreUtils.getStore()?.let {
            val countries = CountryUtils.buildSingleCountry(it)
            countriesBilling.value = Resource.success(countries)
        }

        return countriesBilling
    }

    /**
     * The current store's country gets the session store, with the session xConf added to its
     * list. A country matching the address instead gets its store, configurations and validations
     * fetched with blocking calls. Any other country is left untouched.
     */
    private fun fillCountryData(country: CountryBO,
                                currentAddress: AddressBO?) {
        val store = StoreUtils.getStore()
        if (store != null && country.code == store.countryCode) {
            country.store = store

            // A null session xConf leaves the country's existing configuration list as it is.
            val xConf = DIManager.getAppComponent().sessionData.xConf
            if (xConf != null) {
                country.xConfigurations.addAll(xConf)
            }
        }
        //If it is the same as the current address, fill the countryBO data corresponding to that store
        else if (isTheSameCountry(currentAddress, country)) {
            country.store = getStoreDetailSynchronous(country.storeId, country.code)
            country.xConfigurations = getXConfigurationsSynchronous(country.storeId)
            country.validationResponse = getStoreValidationsSynchronous(country.storeId)
        }
    }

    /**
     * False when either argument is null, so a missing address never triggers the blocking
     * fetches.
     */
    private fun isTheSameCountry(currentAddress: AddressBO?, country: CountryBO?) =
            currentAddress != null && country != null
                    && currentAddress.countryCode == country.code

    /**
     * Mirrors fillCountryData inside the use-case callback, but reads the store from session data
     * rather than StoreUtils.
     */
    private fun requestCountriesByAgrupation(currentAddress: AddressBO?) {
        countriesBilling.value = Resource.loading()

        val currentAgrupation = StoreUtils.getCurrentAgrupation()
        useCaseHandler.execute(getCountriesByAgrupationUC,
                GetCountriesByAgrupationUC.RequestValues(currentAgrupation),
                object : UseCase.UseCaseCallback<GetCountriesByAgrupationUC.ResponseValue> {
                    override fun onSuccess(response: GetCountriesByAgrupationUC.ResponseValue) {
                        val sessionData = DIManager.getAppComponent().sessionData
                        val store = sessionData.store

                        val countries = response.countries
                        // The list is changed in place before success is posted, so observers
                        // receive countries that already carry their store, configuration and
                        // validation data.
                        countries.stores.forEach {
                            if (store != null && it.code == store.countryCode) {
                                it.store = store
                                it.xConfigurations.addAll(sessionData.xConf)
                            } else if (currentAddress != null && it.code == currentAddress.countryCode) {
                                // These three calls block inside the callback, one round trip
                                // each, and only for the country that matches the address.
                                it.store = getStoreDetailSynchronous(it.storeId, it.code)
                                it.xConfigurations = getXConfigurationsSynchronous(it.storeId)
                                it.validationResponse = getStoreValidationsSynchronous(it.storeId)
                            }
                        }

                        countriesBilling.value = Resource.success(response.countries)
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                        countriesBilling.value = Resource.error(useCaseErrorBO)
                    }
                })
    }

    /**
     * Loading is posted before the request, so getAddressConfig will not start a second one until
     * this one finishes.
     */
    private fun requestAddressConfig() {
        addressConfig.value = Resource.loading()

        useCaseHandler.execute(getAddressConfigUC, GetAddressConfigUC.RequestValues(),
                object : UseCase.UseCaseCallback<GetAddressConfigUC.ResponseValue> {
                    override fun onSuccess(response: GetAddressConfigUC.ResponseValue) {
                        addressConfig.value = Resource.success(response.addressConfigBO)
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                        addressConfig.value = Resource.error(useCaseErrorBO)
                    }
                })
    }

    /**
     * Fails at once when there is no store, no address, or the store has no country groups. When
     * the address country is found, its store detail drives the result. When it is not found,
     * nothing is posted and the cache keeps its previous value.
     */
    private fun requestCountriesByStoreInAddress(billingAddress: AddressBO?) {
        val store = StoreUtils.getStore()
        if (store != null && billingAddress != null) {
            val countryCode = billingAddress.countryCode
            val bunchOfCountryGroup = store.bunchOfCountryGroup
            if (bunchOfCountryGroup.isNullOrEmpty()) {
                countriesBilling.value = Resource.error(UseCaseErrorBO())
                return
            }

            searchCountry(store, countryCode)?.let { country ->
                getStoreDetail(country.storeId, country.code, object : RepositoryCallback<CountryBO> {
                    override fun onChange(resource: Resource<CountryBO>?) {
                        if (resource != null) {
                            when (resource.status) {
                                // Forwards the loading state that getStoreDetail sends to its
                                // listener before it runs the request.
                                Status.LOADING -> {
                                    countriesBilling.value = Resource.loading()
                                }
                                Status.SUCCESS -> {
                                    // If the detail has no store, or that store has no country
                                    // groups, nothing is posted and the cache stays loading.
                                    resource.data?.store?.let { storeBO ->
                                        val bunchOfCountryGroupOfRequestedCountry = storeBO.bunchOfCountryGroup
                                        if (!bunchOfCountryGroupOfRequestedCountry.isNullOrEmpty()) {
                                            // The primary flag of the address decides, through
                                            // MultipleCountrySelection, which source StoreUtils
                                            // reads the country list from.
                                            val fromWhereToGetCountries = MultipleCountrySelection(isBillingAddress(billingAddress), storeBO).fromWhereToGetCountries
                                            val countriesOfRequestedCountryGroup = StoreUtils.getCountriesFromStore(storeBO, fromWhereToGetCountries)
                                            countriesBilling.value = Resource.success(countriesOfRequestedCountryGroup)
                                        }
                                    }
                                }
                                Status.ERROR -> {
                                    // A null error from the detail callback is replaced by an
                                    // empty UseCaseErrorBO, so observers still get an error state.
                                    countriesBilling.value = Resource.error(resource.error ?: UseCaseErrorBO())
                                }
                            }
                        }
                    }
                })
            }
        } else {
            countriesBilling.value = Resource.error(UseCaseErrorBO())
        }
    }

    /**
     * Nothing is published here; the SuggestGoogleAddressCallback built from the address and
     * listener handles the response.
     */
    fun suggestGoogleAddress(addressBO: AddressBO, listener: RepositoryCallback<CheckAddressBO>) {
        useCaseHandler.execute(callWsGetGoogleMapsAddressUC,
                CallWsGetGoogleMapsAddressUC.RequestValues(addressBO),
                SuggestGoogleAddressCallback(addressBO, listener))
    }

    /**
     * The listener may be null; the store and configurations are then still fetched, but the
     * result is dropped.
     */
    fun getStoreDetail(storeId: Long,
                       countryIso: String,
                       listener: RepositoryCallback<CountryBO>?) {
        listener?.onChange(Resource.loading())

        val requestValues = GetWsStoreDetailUC.RequestValues(storeId, null, countryIso)
        useCaseHandler.execute(getWsStoreDetailUC,
                requestValues,
                object : UseCase.UseCaseCallback<GetWsStoreDetailUC.ResponseValue> {
                    override fun onSuccess(response: GetWsStoreDetailUC.ResponseValue?) {
                        // The configuration fetch blocks inside the success callback, and success
                        // needs both it and the store detail to be non-null.
                        val xConfigurations = getXConfigurationsSynchronous(storeId)
                        if (xConfigurations != null && response != null && response.storeDetail != null) {
                            // Example: storeId 7 with a detail whose country code is ES yields a
                            // CountryBO with code ES, storeId 7, the detail as its store and the
                            // fetched configurations.
                            val country = CountryBO()
                            country.code = response.storeDetail?.countryCode
                            country.name = response.storeDetail?.countryName
                            country.storeId = storeId
                            country.store = response.storeDetail
                            country.xConfigurations = xConfigurations

                            listener?.onChange(Resource.success(country))
                        } else {
                            // Code 100 with the app's default error text marks a missing detail or
                            // missing configurations.
                            val errorBO = UseCaseErrorBO()
                            errorBO.code = 100
                            errorBO.description = ResourceUtil.getString(R.string.default_error)
                            listener?.onChange(Resource.error(errorBO))
                        }
                    }

                    override fun onError(error: UseCaseErrorBO?) {
                        // A null error sends nothing further, so the listener keeps the loading
                        // state it was given.
                        error?.let {
                            listener?.onChange(Resource.error(it))
                        }
                    }
                })
    }

    /**
     * Blocks the calling thread; returns null when the call produced no response or no store
     * detail.
     */
    fun getStoreDetailSynchronous(storeId: Long, countryIso: String): StoreBO? {
        val callbackSync = getWsStoreDetailUC.executeSynchronous(
                GetWsStoreDetailUC.RequestValues(storeId, null, countryIso))

        val response = callbackSync.response
        return response?.storeDetail
    }

    /**
     * Blocks the calling thread, requesting the given store's configurations with the
     * session-update flag turned off. A null response gives null; otherwise the list is wrapped in
     * a new XConfResponseBO.
     */
    fun getXConfigurationsSynchronous(storeId: Long): XConfResponseBO? {
        val requestValues = GetWsXConfUC.RequestValues(null)
        requestValues.updateSessionData = false
        requestValues.storeId = storeId

        val callbackSync = getWsXConfUC.executeSynchronous(requestValues)

        val response = callbackSync.response
        return if (response != null) XConfResponseBO(response.getxConfList()) else null
    }

    /**
     * Blocks the calling thread with the save-in-session flag turned off; a missing response
     * yields null.
     */
    fun getStoreValidationsSynchronous(storeId: Long): ValidationResponseBO? {
        val useCaseRequestValues = GetWsValidationsUC.RequestValues(storeId)
        useCaseRequestValues.storeId = storeId
        useCaseRequestValues.saveValidationsInSession = false

        val callbackSync = getWsValidationsUC.executeSynchronous(useCaseRequestValues)

        return callbackSync.response?.validationResponseBO
    }

    /**
     * Only a non-null address marked primary counts as billing; a null address gives false.
     */
    fun isBillingAddress(address: AddressBO?): Boolean {
        return address != null && address.isPrimaryAddress
    }

    /**
     * Flattens the countries of every group, treating a null countries list as empty, and returns
     * the first whose code matches. Example: groups [A, B] and [B'] searched for code B return B
     * from the first group; no match gives null.
     */
    private fun searchCountry(userStore: StoreBO,
                              addressCountryCode: String): CountryBO? {
        val bunchOfCountryGroupList = userStore.bunchOfCountryGroup

        val countries = bunchOfCountryGroupList
                .flatMap { it.countries ?: emptyList() }

        return countries.firstOrNull{ addressCountryCode == it.code }
    }

    /**
     * The current store id is read at call time, and RequestStatesListCallback passes the response
     * on to the caller.
     */
    fun requestStatesList(callback: RepositoryCallback<List<NameCodeDTO>>) {
        useCaseHandler.execute(getWsStatesListUC, GetWsStatesListUC.RequestValues(StoreUtils.getStoreId()),
                RequestStatesListCallback(callback))
    }

    /**
     * The state code is sent together with the current store id to narrow the city lookup.
     */
    fun requestCitiesList(stateCode: String, callback: RepositoryCallback<List<IdNameDTO>>) {
        useCaseHandler.execute(getWsCitiesListUC, GetWsCitiesListUC.RequestValues(stateCode, StoreUtils.getStoreId()),
                RequestCitiesListCallback(callback))
    }

    /**
     * Only the city id is sent; unlike states and cities, no store id is included.
     */
    fun requestDistrictsList(cityId: Int, callback: RepositoryCallback<List<IdNameDTO>>) {
        useCaseHandler.execute(getWsDistrictsListUC, GetWsDistrictsListUC.RequestValues(cityId),
                RequestDistrictsListCallback(callback))
    }
}
