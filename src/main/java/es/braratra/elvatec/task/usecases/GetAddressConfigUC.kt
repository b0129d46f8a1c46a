/*
 * Loads the address configuration of the store held in SessionData and maps it to an
 * AddressConfigBO. createCall reads the session store at call time, so a store must already be set
 * there. onSuccess turns a missing body into the default error built through UseCaseErrorMapper;
 * otherwise it maps the nested addressConfigDTO.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AddressConfigBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.StoreAddressConfigDTO
import es.braratra.elvatec.data.mapper.AddressConfigMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.AddressWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetAddressConfigUC @Inject constructor() : UltimateUseCaseWS<GetAddressConfigUC.RequestValues, GetAddressConfigUC.ResponseValue, StoreAddressConfigDTO>() {

    @Inject
    lateinit var addressWs: AddressWs
    @Inject
    lateinit var sessionData: SessionData


    override fun createCall(requestValues: RequestValues): Call<StoreAddressConfigDTO> {
        // The request values carry nothing, so the store id comes from the session, not from the
        // caller.
        val store = sessionData.store
        return addressWs.getConfigAddress(store.id)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<StoreAddressConfigDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        val storeAddressConfigDTO = response.body()

        if(storeAddressConfigDTO==null){
            // Retrofit gives a null body for non-2xx replies, so any such response passed here
            // gets the same default error as an empty body.
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }else{
            callback.onSuccess(ResponseValue(AddressConfigMapper.dtoToBo(storeAddressConfigDTO.addressConfigDTO)))
        }
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val addressConfigBO: AddressConfigBO) : UseCase.ResponseValue
}
