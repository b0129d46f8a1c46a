package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.ChatWorkGroupDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The chat server (the store's CHAT_BIND_URL setting), which takes whole URLs.
 */
interface ChatWs {

    /** The chat's work groups, one a language, with the hours each is open. */
    @GET
    fun getWorkGroups(@Url url: String): Call<List<ChatWorkGroupDTO>>
}
