/*
 * Registers or updates this device in the push service with a single PushWs call.
 * UltimateUseCaseWS runs the call on the calling thread. A successful status goes to onSuccess,
 * and any other status reaches the callback as the server's error.
 */
package es.braratra.elvatec.task.usecases.push

import es.braratra.elvatec.data.dto.push.DeviceDTO
import es.braratra.elvatec.data.ws.PushWs
import es.braratra.elvatec.data.ws.push.PushUrlBuilder
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Registers the device (with its push token) in the push notifications service, or updates it.
 */
class AddUpdateDeviceUC @Inject constructor() :
    UltimateUseCaseWS<AddUpdateDeviceUC.RequestValues, AddUpdateDeviceUC.ResponseValue, Void>() {

    @Inject
    lateinit var pushWs: PushWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        pushWs.addUpdateDevice(PushUrlBuilder().addApp().addDevice().build(), requestValues.device)

    /**
     * The body type is Void, so every successful status is treated the same. The caller gets an
     * empty ResponseValue, and nothing is stored locally.
     */
    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    class RequestValues(val device: DeviceDTO) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}
