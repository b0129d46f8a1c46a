package es.braratra.elvatec.ui.lock.controller

import es.braratra.elvatec.data.ws.restadapter.interceptor.CoreRequestInterceptor
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The launch service: the state of the app for this platform and version, asked before the app
 * shows anything. It needs no store.
 */
interface LaunchWs {

    @Headers(CoreRequestInterceptor.NO_INCLUDE_LANGUAGE_CATALOG)
    @GET("app/launch/android/{appVersion}")
    fun getLaunchInfo(@Path("appVersion") appVersion: String): Call<LaunchDTO>
}
