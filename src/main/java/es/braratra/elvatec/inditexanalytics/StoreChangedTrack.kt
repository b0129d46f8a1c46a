/*
 * Packages a store change, with the Application, store, user, gender, flavor name and pro flag,
 * into a callable that hands all six, in that order, to the client's onStoreChanged.
 */
package es.braratra.elvatec.inditexanalytics

import android.app.Application
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO

internal class StoreChangedTrack(
    private val application: Application,
    private val store: StoreBO,
    private val user: UserBO,
    private val gender: Gender,
    private val flavorName: String,
    private val isPro: Boolean
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onStoreChanged(application, store, user, gender, flavorName, isPro)
}
