/*
 * Passes an address suggestion to an optional listener. A suggestion goes out as Resource.success
 * only when the response is non-null and AddressUtils finds it differs from the given address. A
 * suggestion equal to the address, a missing response and any use-case error all become
 * Resource.defaultError, so the listener cannot tell them apart. With a null listener nothing is
 * reported.
 */
package es.braratra.elvatec.data.repository

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CheckAddressBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.task.usecases.CallWsGetGoogleMapsAddressUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.AddressUtils

/**
 * Call ws get google maps address callback.
 */
internal class SuggestGoogleAddressCallback internal constructor(private val address: AddressBO?, private val listener: RepositoryCallback<CheckAddressBO>?) :
        UseCase.UseCaseCallback<CallWsGetGoogleMapsAddressUC.ResponseValue> {

    override fun onSuccess(response: CallWsGetGoogleMapsAddressUC.ResponseValue) {
        val googleAddress = response.response
        if (googleAddress != null && !AddressUtils.addressEqualsCheckAddress(address, googleAddress)) {
            listener?.onChange(Resource.success(googleAddress))
        } else {
            listener?.onChange(Resource.defaultError<CheckAddressBO>())
        }
    }

    override fun onError(error: UseCaseErrorBO?) {
        listener?.onChange(Resource.defaultError<CheckAddressBO>())
    }

}
