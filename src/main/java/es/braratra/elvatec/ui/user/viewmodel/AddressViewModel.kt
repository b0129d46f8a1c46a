/*
 * Backs the address screens. It works out which countries an address may use, looks up store
 * details and address suggestions, and checks whether a new postal code changes the delivery
 * shipping methods. It also writes a chosen delivery date into the checkout request and sends the
 * shipping method to the server again. Repositories and the use case are injected in init, before
 * any method reads them. Store-detail and suggestion results come from repository callbacks and go
 * into two LiveData fields owned here, while the other lookups return the repository's LiveData as
 * they are.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.AddressConfigBO
import es.braratra.elvatec.data.bo.CheckAddressBO
import es.braratra.elvatec.data.bo.CountriesBO
import es.braratra.elvatec.data.bo.CountryBO
import es.braratra.elvatec.data.bo.RequestDeliveryInfoBO
import es.braratra.elvatec.data.bo.ShippingPickUpBO
import es.braratra.elvatec.data.logic.MultipleCountrySelection
import es.braratra.elvatec.data.repository.AddressRepository
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.ShippingRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.task.usecases.SetWsShippingMethodUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.CheckoutRequestUtils
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.CacheLiveData
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class AddressViewModel : ViewModel() {

    @Inject
    lateinit var addressRepository: AddressRepository

    @Inject
    lateinit var shippingRepository: ShippingRepository

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var setWsShippingMethodUC: SetWsShippingMethodUC

    /**
     * One instance serves every getStoreDetail call, so observers see each request's result in the
     * order the callbacks post them.
     */
    private val storeDetailLiveData = QuaravoLiveData<Resource<CountryBO>>()
    private val suggestGoogleAddressLiveData = QuaravoLiveData<Resource<CheckAddressBO>>()


    /**
     * The lateinit fields stay unset until this injection runs, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * The multiple-country choice depends on whether the repository treats the address as a
     * billing address and on the current store. Active selection goes through
     * getCountryBillingList, and otherwise the repository builds a single-country result.
     */
    fun getCountriesBilling(address: AddressBO?, comesFromSummary: Boolean): LiveData<Resource<CountriesBO>> {
        val isBillingAddress = addressRepository.isBillingAddress(address)
        val currentStore = StoreUtils.getStore()
        val multipleCountrySelection = MultipleCountrySelection(isBillingAddress, currentStore)
        return if (multipleCountrySelection.isActive()) {
            getCountryBillingList(multipleCountrySelection, address)
        } else {
            addressRepository.buildSingleCountry()
        }
    }

    /**
     * Returns the shared LiveData at once. The value arrives later through postValue, which the
     * callback may call from any thread and which delivers on the main thread.
     */
    fun getStoreDetail(storeId: Long, countryIso: String): LiveData<Resource<CountryBO>> {
        addressRepository.getStoreDetail(storeId, countryIso, object : RepositoryCallback<CountryBO> {
            override fun onChange(resource: Resource<CountryBO>?) {
                storeDetailLiveData.postValue(resource)
            }
        })
        return storeDetailLiveData
    }


    /**
     * Follows the same callback-to-LiveData pattern as getStoreDetail, using its own field.
     */
    fun getSuggestGoogleAddress(address: AddressBO): LiveData<Resource<CheckAddressBO>> {
        addressRepository.suggestGoogleAddress(address, object : RepositoryCallback<CheckAddressBO> {
            override fun onChange(resource: Resource<CheckAddressBO>?) {
                suggestGoogleAddressLiveData.postValue(resource)
            }
        })
        return suggestGoogleAddressLiveData
    }

    fun haveNewDeliveryShippingMethodsOrHasChanged(zipcodeOld: String?, zipcodeNew: String): LiveData<Resource<Boolean>> =
            shippingRepository.haveNewDeliveryShippingMethodsOrHasChanged(zipcodeOld, zipcodeNew)

    /**
     * Example: countryCode null, session store code "ES", stores [FR, ES] gives ES. If no code
     * matches, the first store is returned, and if the list is null or empty the result is null.
     */
    fun getCurrentCountry(countries: CountriesBO, countryCode: String?): CountryBO? {
        var code: String? = countryCode;
        if (code.isNullOrEmpty()) {
            code = DIManager.getAppComponent().sessionData.store.countryCode;
        }
        return countries.stores.firstOrNull { it.code == code }
                ?: if (!countries.stores.isNullOrEmpty()) countries.stores[0] else null;
    }

    /**
     * Does nothing when the checkout request has no shipping bundle. Otherwise the bundle is
     * updated with the chosen delivery info and stored in both CheckoutRequestUtils and the cart
     * repository before the server call.
     */
    fun updateCheckoutShippingBundleDeliveryDate(shippingDeliveryInfoSelected: RequestDeliveryInfoBO) {
        val cartRepository: CartRepository = DIManager.getAppComponent().cartRepository
        cartRepository.let {
            val checkoutRequestValue = it.getCheckoutRequestValue();
            val shippingBundle = checkoutRequestValue.shippingBundle;
            if (shippingBundle != null) {
                shippingBundle.requestDeliveryInfo = shippingDeliveryInfoSelected;
                CheckoutRequestUtils.updateCurrentShippingBundle(shippingBundle);
                // Reads the checkout request again and sets it back, so the repository holds the
                // bundle carrying the new delivery info.
                cartRepository.getCheckoutRequestValue().let { checkoutRequestBO ->
                    checkoutRequestBO.shippingBundle = shippingBundle;
                    cartRepository.setCheckoutRequestBO(checkoutRequestBO);
                }
                // The shipping goes to the server again, with the day and time range chosen.
                val shippingData = shippingBundle.shippingData
                // A pick-up shipping that has a physical store sends that store. Any other case
                // sends the shipping data's address, which is null when the shipping data is null.
                useCaseHandler.execute(setWsShippingMethodUC, (shippingData as? ShippingPickUpBO)?.physicalStoreInfo
                    ?.let { store -> SetWsShippingMethodUC.RequestValues(store) } ?: SetWsShippingMethodUC.RequestValues(shippingData?.addressBO), null)
            }
        };
    }

    fun getAddressConfig(): LiveData<Resource<AddressConfigBO>> {
        return addressRepository.getAddressConfig();
    }

    /**
     * Returns null when there is no store, no address, or no non-empty country group list.
     * Otherwise it joins every group's countries, treating null lists as empty, and returns the
     * first whose code equals the address country code.
     */
    private fun searchCountryFromAddress(address: AddressBO?): CountryBO? {
        StoreUtils.getStore()?.apply {
            if (address == null) {
                return null;
            }
            val countryCode = address.countryCode;
            bunchOfCountryGroup?.apply {
                if (isNotEmpty()) {
                    val countries = mutableListOf<CountryBO>()
                    forEach {
                        val countryList: List<CountryBO> = it.countries ?: emptyList();
                        countries.addAll(countryList);
                    }
                    countries.forEach {
                        if (it.code == countryCode) {
                            return it;
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Uses the address currently selected in checkout rather than one passed in by the caller.
     */
    private fun getCountryBillingListFromAddressSelectedInCheckout(): CacheLiveData<Resource<CountriesBO>> {
        val selectedAddress = CheckoutRequestUtils.getSelectedAddress();
        return addressRepository.getCountryBillingListByStoreInAddress(selectedAddress);
    }

    private fun getCountryBillingList(multipleCountrySelection: MultipleCountrySelection, address: AddressBO?): CacheLiveData<Resource<CountriesBO>> {

        // Countries are requested per source only when geoblocking is checked from country groups
        // and at least one source is named. Otherwise the billing list for the address is used.
        return if (StoreUtils.shouldCheckGeoblockingFromCountryGroups() && multipleCountrySelection.fromWhereToGetCountries.isNotEmpty()) {
            val selectedWarehouseList = multipleCountrySelection.fromWhereToGetCountries
            addressRepository.requestCountriesFromStore(selectedWarehouseList, address)
        } else {
            addressRepository.getCountryBillingList(address)
        }
    }

    /**
     * Sends the address book screen view to analytics.
     */
    fun onScreenAddressBookShown() {
        AnalyticsHelper.onScreenBookAddressShown()
    }
}
