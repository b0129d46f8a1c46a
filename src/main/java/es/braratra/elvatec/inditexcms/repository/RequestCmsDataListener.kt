package es.braratra.elvatec.inditexcms.repository

/**
 * Receives the answer of a CMS page request: the page JSON, or the HTTP code and message of the
 * failure.
 */
interface RequestCmsDataListener {

    fun onGetCmsData(jsonCmsData: String, gender: String)

    fun onErrorGettingCmsData(forceCMSUrl: String?, gender: String, httpCode: Int, errorMessage: String)
}
