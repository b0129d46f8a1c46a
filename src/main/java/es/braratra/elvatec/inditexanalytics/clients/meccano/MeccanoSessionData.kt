package es.braratra.elvatec.inditexanalytics.clients.meccano

/**
 * The session values Meccano reads; the app's session store implements it.
 */
interface MeccanoSessionData {
    /**
     * Meccano client id of this device, sent as cid with every tracking request.
     */
    val meccanoCID: String?
}
