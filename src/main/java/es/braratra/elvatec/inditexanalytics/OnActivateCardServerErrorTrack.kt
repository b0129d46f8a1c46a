/*
 * Holds a required ServerError and hands it to onActivateCardServerError on every invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError

class OnActivateCardServerErrorTrack(
    private val serverError: ServerError
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onActivateCardServerError(serverError)
    }
}
