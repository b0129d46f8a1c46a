/*
 * Loads the signed-in user's address book and, as a side effect, stores its main address in
 * SessionData. onSuccess delegates to the public onAddressesReceived, so code that already holds
 * an AddressBookResponseDTO gets the same mapping and session update without a network call.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.dto.response.AddressBookResponseDTO
import es.braratra.elvatec.data.mapper.AddressMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The signed-in user's addresses. The main one (the first primary address, else the first one)
 * becomes the session's address.
 */
class GetWsUserAddressBookUC @Inject constructor() :
    UltimateUseCaseWS<GetWsUserAddressBookUC.RequestValues, GetWsUserAddressBookUC.ResponseValue, AddressBookResponseDTO>() {

    @Inject
    lateinit var userWs: UserWs

    @Inject
    lateinit var sessionData: SessionData

    /**
     * The second argument is always false here.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = userWs.getUserAddressBook(requestValues.storeId, false)

    override fun onSuccess(requestValues: RequestValues, response: Response<AddressBookResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue(onAddressesReceived(response.body())))
    }

    /**
     * Keeps the main address of the book in the session and returns the book's addresses.
     */
    fun onAddressesReceived(addressBook: AddressBookResponseDTO?): List<AddressBO> {
        // A null book, a null list or a null mapper result all give an empty list.
        val addresses: List<AddressBO> = AddressMapper.dtoToBO(addressBook?.addresses) ?: emptyList()
        // Example: [A, B(primary), C(primary)] chooses B; with no primary address, A is chosen.
        val main = addresses.firstOrNull { it.isPrimaryAddress } ?: addresses.firstOrNull()
        // With no addresses the session keeps its previous address rather than being cleared.
        if (main != null) {
            sessionData.address = main
        }
        // Returns every address, the main one included, in mapper order.
        return addresses
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val addressList: List<AddressBO>) : UseCase.ResponseValue
}
