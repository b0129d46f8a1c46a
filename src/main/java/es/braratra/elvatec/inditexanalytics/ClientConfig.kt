/*
 * Bundles everything an analytics setup needs into one immutable value: the Android application,
 * brand, flavor, language, debug and environment flags, a Retrofit instance, session data and a
 * client factory. Store, tag-manager ids, app-flyer id, user and gender default to null, while
 * facebookAppId must still be passed even when null.
 */
package es.braratra.elvatec.inditexanalytics

import android.app.Application
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.inditexanalytics.clients.AnalyticsClientFactory
import es.braratra.elvatec.inditexanalytics.clients.meccano.MeccanoSessionData
import retrofit2.Retrofit

data class ClientConfig (
    val application: Application,
    val store: StoreBO? = null,
    val brandId: String,
    val gtmContainerId: String? = null,
    val gtmId: Int? = null,
    val flavor: String,
    val debug: Boolean,
    val language: String,
    val appFlyerId: String? = null,
    val facebookAppId: String?,
    val retrofit: Retrofit,
    val sessionData: MeccanoSessionData,
    val isProEnvironment: Boolean,
    val clientFactory: AnalyticsClientFactory,
    val user: UserBO? = null,
    val gender: Gender? = null
)
