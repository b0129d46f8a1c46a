/*
 * Fetches a size recommendation for one product from the True Fit SDK and exposes it as LiveData
 * wrapped in AsyncResult. getRecommendation first configures the SDK through initialize when it is
 * not yet initialized. It then asks the lazily created api for recommendations and returns an
 * empty MutableLiveData at once, which the SDK callback fills later.
 */
package es.braratra.android.project.features.truefit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.truefit.sdk.android.models.connection.TF
import com.truefit.sdk.android.models.connection.TFAPI
import com.truefit.sdk.android.models.connection.TFAPICallback
import com.truefit.sdk.android.models.connection.TFAPIResponse
import com.truefit.sdk.android.models.connection.TFSDKSettings

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.truefit.domain.TrueFitRecommendationBO
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.util.ResourceUtil

class TrueFitRepository {

    /**
     * Created on first use, which getRecommendation reaches only after its initialization check,
     * so TF.api() runs after TF.init.
     */
    private val api: TFAPI by lazy {
        TF.api()
    }

    private fun initialize() {
        val name = ResourceUtil.getString(R.string.true_fit__application_name)
        // Builds a language_country tag from the session store; for example, language code "ES"
        // and country "ES" give "es_ES".
        val locale: String = StringBuilder().run {
            append(Session.store()?.selectedLanguage?.code?.toLowerCase())
            append("_")
            append(Session.store()?.countryCode)
            toString()
        }

        // Initialize the SDK.
        TF.init(QuaravoApplication.get(), ResourceUtil.getString(R.string.true_fit__tla))
        TF.setApplicationName(name)
        TF.setEnvironment(TFAPI.TFAPIEnvironment.Production)
        TF.setLocale(locale)

        // Configure the SDK settings with debug mode off.
        val settings = TFSDKSettings.shared()
        settings.apply {
            applicationName = name
            debugMode = false
        }
    }

    fun getRecommendation(productId: Long): LiveData<AsyncResult<TrueFitRecommendationBO>> {
        if (!TF.initialized()) {
            initialize()
        }

        // The LiveData is returned before any value arrives; postValue lets the callback deliver
        // the result from any thread.
        return MutableLiveData<AsyncResult<TrueFitRecommendationBO>>().also { result ->
            api.getRecommendations(
                arrayOf(productId.toString()),
                null,
                object : TFAPICallback.TFAPIRecommendationsHandler {
                    override fun onRecommendationsSuccess(map: HashMap<String, TFAPIResponse>?) {
                        // The map is keyed by the product id as text; a null map or no entry for
                        // this product posts a success with null data.
                        map
                            ?.get(productId.toString())
                            ?.run {
                                result.postValue(
                                    AsyncResult.success(
                                        TrueFitRecommendationBO(ctaurl, ctaLinkText, size)
                                    )
                                )
                            } ?: result.postValue(AsyncResult.success(null))
                    }
                }
            )
        }
    }
}
