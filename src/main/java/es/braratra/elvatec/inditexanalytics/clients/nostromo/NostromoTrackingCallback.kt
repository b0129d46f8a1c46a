/*
 * Retrofit callback for empty-body tracking calls that ignores both successful responses and
 * failures.
 */
package es.braratra.elvatec.inditexanalytics.clients.nostromo

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Tracking results are not handled
internal class NostromoTrackingCallback : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
    }
}
