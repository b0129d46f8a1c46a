/*
 * Sends one address to the server, maps the returned DTO back to an AddressBO and reports it. When
 * no address comes out of the mapping, it reports a default error instead. A single endpoint
 * handles both the add and the update case.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.dto.`object`.AddressDTO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.AddressMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Adds an address to the user's book (an address without id) or changes the one with its id; the
 * response is the address as kept by the server (with its id).
 */
class CallWsAddOrUpdateUserAddressUC @Inject constructor() :
    UltimateUseCaseWS<CallWsAddOrUpdateUserAddressUC.RequestValues, CallWsAddOrUpdateUserAddressUC.ResponseValue, AddressDTO>() {

    @Inject
    lateinit var userWs: UserWs

    /**
     * The request's store id and the address, mapped to its DTO, are all the call takes.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        userWs.addOrUpdateAddress(requestValues.storeId, AddressMapper.boToDTO(requestValues.address))

    override fun onSuccess(requestValues: RequestValues, response: Response<AddressDTO>, callback: UseCaseCallback<ResponseValue>) {
        val address = AddressMapper.dtoToBO(response.body())
        // If AddressMapper.dtoToBO returns null, the caller gets an error built from
        // UseCaseErrorDTO's default rather than a success, so a reported success always holds an
        // address.
        if (address != null) {
            callback.onSuccess(ResponseValue(address))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues(val address: AddressBO) : UseCase.RequestValues()

    /**
     * id reads through to the wrapped address on each access, so it reflects that object's current
     * id, such as the one the server assigned.
     */
    class ResponseValue(val address: AddressBO) : UseCase.ResponseValue {
        val id: String?
            get() = address.id
    }
}
