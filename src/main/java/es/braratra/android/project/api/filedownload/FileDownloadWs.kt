package es.braratra.android.project.api.filedownload

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file from any URL, streamed.
 */
interface FileDownloadWs {

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody?
}
