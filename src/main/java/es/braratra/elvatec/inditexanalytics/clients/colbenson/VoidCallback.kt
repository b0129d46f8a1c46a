/*
 * A Retrofit callback for calls with a Void body that ignores both responses and failures, so
 * results are discarded.
 */
package es.braratra.elvatec.inditexanalytics.clients.colbenson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class VoidCallback : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {}

    override fun onFailure(call: Call<Void>, t: Throwable) {}
}
