/*
 * Resolves a configuration key as an Android resource name of the type given by defType and
 * returns its value as text, handling only "string" and "bool".
 */
package es.braratra.elvatec.data.repository.config

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.util.ResourceUtil

class BrandVarDataSource(private val defType : String) : AppConfigDataSource {

    override fun getValue(key : String) : String {
        val identifier = QuaravoApplication.get().resources.getIdentifier(key, defType, QuaravoApplication.get().baseContext.packageName)
        return getResource(identifier)
    }

    private fun getResource(resId : Int) : String {
        // Any other defType gives an empty string.
        return when(defType) {
            "string" -> {
                ResourceUtil.getString(resId)
            }
            "bool" -> {
                ResourceUtil.getBoolean(resId).toString()
            }
            else -> ""
        }
    }
}
