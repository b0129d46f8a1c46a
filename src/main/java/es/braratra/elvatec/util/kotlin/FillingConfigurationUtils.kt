package es.braratra.elvatec.util.kotlin

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.`object`.FillingConfigurationSpotDTO
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.data.Session

/**
 * The fillings offered with products of a quality (a cushion cover's cushion), from the brand's
 * filling configuration (R.string.filling_configuration_spot, a JSON list; empty where the brand
 * sells no fillings).
 */
fun getProductQualityFillingConfiguration(productQuality: String?): FillingConfigurationSpotDTO? {
    if (productQuality.isNullOrBlank()) {
        return null
    }
    return readFillingConfigurations().firstOrNull { it.quality.equals(productQuality, ignoreCase = true) }
}

/** Whether the store's country is one of the configuration's countries. */
fun isSelectedCountryValidForThisConfiguration(configuration: FillingConfigurationSpotDTO): Boolean {
    val countryCode = Session.store()?.countryCode ?: return false
    return configuration.countries.orEmpty().any { it.equals(countryCode, ignoreCase = true) }
}

private fun readFillingConfigurations(): List<FillingConfigurationSpotDTO> {
    val json = ResourceUtil.getString(R.string.filling_configuration_spot)
    if (json.isNullOrBlank()) {
        return emptyList()
    }
    return try {
        Gson().fromJson<List<FillingConfigurationSpotDTO>>(json, object : TypeToken<List<FillingConfigurationSpotDTO>>() {}.type).orEmpty()
    } catch (e: JsonParseException) {
        emptyList()
    }
}
