package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.BuildConfig
import es.braratra.elvatec.constants.enums.XConfKey
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.XConfBO
import es.braratra.elvatec.data.bo.XConfResponseBO
import es.braratra.elvatec.data.dto.response.XConfResponseDTO
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.ui.lock.contract.LockContract
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The remote configuration (key, value) of the store. It is kept in the session unless
 * updateSessionData is cleared. A lock listener, when given, hears onAppUnsupportedVersion when
 * this version of the app is older than the oldest one the store supports (AND_APP_VERSION).
 */
class GetWsXConfUC @Inject constructor() :
    UltimateUseCaseWS<GetWsXConfUC.RequestValues, GetWsXConfUC.ResponseValue, XConfResponseDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.getXConf(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<XConfResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val xConfList = response.body()?.configurations.orEmpty().map { dto ->
            XConfBO().apply {
                key = dto.key
                value = dto.value
            }
        }
        val xConf = XConfResponseBO(xConfList)
        if (requestValues.updateSessionData) {
            sessionData.setXConf(xConf)
        }
        val minVersion = xConf.findXConfByKey(XConfKey.AND_APP_VERSION)?.value
        if (requestValues.lockListener != null && isOlderVersion(BuildConfig.VERSION_NAME, minVersion)) {
            requestValues.lockListener.onAppUnsupportedVersion()
        }
        callback.onSuccess(ResponseValue(xConfList))
    }

    class RequestValues(val lockListener: LockContract.LockListener?) : UseCase.RequestValues() {
        /** When false the configuration is only returned, not kept in the session. */
        var updateSessionData = true
    }

    class ResponseValue(private val xConfList: List<XConfBO>) : UseCase.ResponseValue {
        fun getxConfList(): List<XConfBO> = xConfList
    }

    companion object {
        /**
         * Compares "major.minor.patch" number by number: "3.3.0" is older than "3.10.0". No
         * minimum means no version is too old.
         */
        fun isOlderVersion(version: String, minVersion: String?): Boolean {
            if (minVersion.isNullOrBlank()) {
                return false
            }
            val current = version.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
            val minimum = minVersion.trim().split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(current.size, minimum.size)) {
                val c = current.getOrElse(i) { 0 }
                val m = minimum.getOrElse(i) { 0 }
                if (c != m) {
                    return c < m
                }
            }
            return false
        }
    }
}
