/*
 * Drives the return-products step. It records the box count and each product's return line in the
 * injected ReturnManager, then submits the return through ReturnRepository and reports loading,
 * success and error through LiveData. doRequestReturn first checks whether a home return with DRD
 * enabled still lacks a time range or date; if so it opens the date screen instead of sending
 * anything. In init, injection must run before onBoxQuantityChange, because returnManager is
 * lateinit and is read there.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.dto.request.ReturnLineDTO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.ReturnManager
import es.braratra.elvatec.ui.order.activity.SelectReturnDateActivity
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.fillReturnDTO
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SelectReturnProductsViewModel : ViewModel() {
    @Inject
    lateinit var repository: ReturnRepository

    @Inject
    lateinit var returnManager: ReturnManager

    private val showLoadingLiveData: QuaravoLiveData<Boolean>
    private val returnSuccessLiveData: QuaravoLiveData<Boolean>
    private val returnErrorLiveData: QuaravoLiveData<String>

    val showLoading: LiveData<Boolean>
        get() = showLoadingLiveData
    val returnSuccess: LiveData<Boolean>
        get() = returnSuccessLiveData
    val returnError: LiveData<String>
        get() = returnErrorLiveData


    init {
        DIManager.getAppComponent().inject(this)
        // Needs the injected returnManager from the line above and sets a default of one box
        // before the user picks a number.
        onBoxQuantityChange(1)
        showLoadingLiveData = QuaravoLiveData()
        returnSuccessLiveData = QuaravoLiveData()
        returnErrorLiveData = QuaravoLiveData()
    }

    /**
     * Compares the manager's return type exactly with the "HOMERETURN" string, so a differently
     * cased or unknown type gives false.
     */
    val isAddressReturn: Boolean
        get() = HOME_RETURN == returnManager.getReturnType()

    fun doRequestReturn() {
        showLoadingLiveData.setValue(true)
        // Opens the date screen only for a DRD home return whose time range or date time is still
        // null; no request is sent, and loading is cleared as soon as the activity is launched.
        if (needToFillDRD()) {
            SelectReturnDateActivity.startActivity(QuaravoApplication.get().currentActivity)
            showLoadingLiveData.setValue(false)
        } else {
            val orderId: Long = returnManager.orderId
            repository.callReturnRequest(orderId, fillReturnDTO(),
                    object : RepositoryCallback<Long?> {
                        override fun onChange(resource: Resource<Long?>) {
                            // Posted on every callback, so a LOADING update also posts false and
                            // only SUCCESS posts true.
                            returnSuccessLiveData.setValue(resource.status == Status.SUCCESS)
                            // Only an ERROR carrying a non-null error posts a description; an
                            // ERROR without one leaves returnError unchanged.
                            if (resource.status == Status.ERROR && resource.error != null) {
                                returnErrorLiveData.setValue(resource.error.getDescription())
                            }
                            // Loading stays shown only while the status is LOADING and is cleared
                            // by SUCCESS or ERROR.
                            showLoadingLiveData.setValue(resource.status == Status.LOADING)
                        }
                    })
        }
    }

    private fun hasDRD(): Boolean {
        return StoreUtils.isDRDEnabled() && HOME_RETURN == returnManager.getReturnType()
    }

    private fun needToFillDRD(): Boolean {
        return hasDRD() && (returnManager.getTimeRange() == null || returnManager.getDateTime() == null)
    }

    fun showQRonFinish(): Boolean {
        // True only in China or Russia, and then only for a store return or when SFI is enabled
        // for the manager's order.
        return (CountryUtils.isChina() || CountryUtils.isRusia()) && (STORE_RETURN == returnManager.getReturnType() || StoreUtils.sfiEnabled(
                returnManager.getOrder()))
    }

    /**
     * True only in Japan once a cash return form has been stored in the manager.
     */
    fun japanFullData(): Boolean {
        return CountryUtils.isJapan() && returnManager.getCashReturnFormDTO() != null
    }


    fun onBoxQuantityChange(boxQuantity: Int) {
        returnManager.setNumBoxes(boxQuantity)
    }

    fun getMaxBoxesAllowed(): Int {
        return returnManager.getMaxBoxesAllowed()
    }

    fun onReasonReported(productSelected: CartItemBO, returnLineDTO: ReturnLineDTO) {
        returnManager.putReturnProduct(productSelected, returnLineDTO)
    }

    companion object {
        private const val HOME_RETURN = "HOMERETURN"
        private const val STORE_RETURN = "STORERETURN"
        private const val DROPOFFRETURN = "DROPOFFRETURN"
    }
}
