/*
 * Downloads the chat server's work groups from the address held in the session and picks the one
 * whose language matches the selected store language. Its schedule is reduced to a map from
 * weekday to opening hours. The result is stored in the session before the callback runs, so it is
 * already there on success.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.constants.SessionConstants
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.dto.`object`.ChatWorkGroupDTO
import es.braratra.elvatec.data.ws.ChatWs
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.ChatOpenHour
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.ChatWorkGroupBO
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.WorkGroupConfigurationBO
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The chat's hours in the store's language: the chat server's work group of that language, kept
 * in the session (WORKGROUP_CHAT_CONFIG), where the contact screen reads them.
 */
class GetWsChatWorkGroupConfigurationUC @Inject constructor() :
    UltimateUseCaseWS<GetWsChatWorkGroupConfigurationUC.RequestValues, GetWsChatWorkGroupConfigurationUC.ResponseValue, List<ChatWorkGroupDTO>>() {

    @Inject
    lateinit var chatWs: ChatWs

    @Inject
    lateinit var sessionData: SessionData

    /**
     * "workgroups" is appended with no separator, so the session's chat server address has to
     * carry its own trailing slash.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = chatWs.getWorkGroups(sessionData.chatUrlServer + "workgroups")

    override fun onSuccess(requestValues: RequestValues, response: Response<List<ChatWorkGroupDTO>>, callback: UseCaseCallback<ResponseValue>) {
        // The match ignores case, so "ES" matches "es". With no store, no body or no match, group
        // is null.
        val group = response.body()?.firstOrNull { it.language.equals(StoreUtils.getStore()?.selectedLanguageCode, true) }
        val configuration = WorkGroupConfigurationBO(group?.let {
            // Days without a dayOfWeek are dropped, and missing from/to times become empty
            // strings. If two entries share a weekday, associate keeps the later one.
            ChatWorkGroupBO(it.language, it.schedule.orEmpty().filter { day -> day.dayOfWeek != null }
                    .associate { day -> day.dayOfWeek!! to ChatOpenHour(day.from.orEmpty(), day.to.orEmpty()) })
        })
        // A configuration is stored even when no group matched (it then wraps null) and replaces
        // what the session held under that key.
        sessionData.setParcelable(SessionConstants.WORKGROUP_CHAT_CONFIG, configuration)
        callback.onSuccess(ResponseValue(configuration))
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val configuration: WorkGroupConfigurationBO) : UseCase.ResponseValue
}
