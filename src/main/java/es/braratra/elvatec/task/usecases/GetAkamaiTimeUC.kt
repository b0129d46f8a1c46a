/*
 * Asks confWs for the current server time as a raw string and hands it back for the caller to
 * parse. The request has no parameters, and onSuccess wraps the body string as it is.
 * getParsedDate later converts that string using a format and UTC flag chosen by the caller.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.ConfWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.DateFormatterUtil

import java.util.Date

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * UseCase que obtiene el tiempo actual.
 */
class GetAkamaiTimeUC @Inject constructor() : UltimateUseCaseWS<GetAkamaiTimeUC.RequestValues, GetAkamaiTimeUC.ResponseValue, String>() {

    @Inject
    lateinit var confWs: ConfWs


    override fun createCall(requestValues: RequestValues?): Call<*> {
        return confWs.akamaiTime
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<String>?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // Only a null response counts as an error. A response with a null body still succeeds,
        // with dateString null.
        response?.let {
            callback?.onSuccess(ResponseValue(response.body()))
        }?:run {
            callback?.onError(createDefaultError())
        }
    }

    private fun createDefaultError(): UseCaseErrorBO? {
        // Builds the same default error DTO used elsewhere and maps it to a BO through
        // UseCaseErrorMapper.
        return UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError())
    }


    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val dateString: String?) : UseCase.ResponseValue{

        fun getParsedDate(dateFormat:String, inUTC: Boolean): Date? {
            // Parsing, including a null dateString, is left to DateFormatterUtil.parseOrCurrent.
            // The format and inUTC flag are passed through unchanged.
            return DateFormatterUtil.parseOrCurrent(dateString, dateFormat, inUTC)
        }

    }
}
