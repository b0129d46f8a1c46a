/*
 * Looks up a key in AppConfigRepository's cached CMS configuration and returns a scheduled value
 * valid now if one exists, otherwise the entry's plain value.
 */
package es.braratra.elvatec.data.repository.config

import es.braratra.elvatec.data.bo.configuration.AppConfigurationBO
import es.braratra.elvatec.data.bo.configuration.AppScheduledValueBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.DateUtils
import java.util.Date

class CmsConfigDataSource : AppConfigDataSource {

    /**
     * A missing cache, an unknown key or a null value all give an empty string.
     */
    override fun getValue(key : String) : String {
        val cachedConfig = DIManager.getAppComponent().appConfigRepository.cachedConfig
        var searchedConfig: AppConfigurationBO? = null
        cachedConfig?.let {
            val config = cachedConfig.find { it.key == key }
            if (config != null) {
                searchedConfig = config
            }
        }
        val scheduledValues = searchedConfig?.scheduledValues

        return if (scheduledValues.isNullOrEmpty()) {
            searchedConfig?.value.orEmpty()
        } else {
            // If no scheduled entry covers the current date, the entry's plain value is used.
            val scheduledConfig = getScheduledConfig(searchedConfig)
            (scheduledConfig?.value ?: searchedConfig?.value).orEmpty()
        }
    }

    /**
     * Returns the first scheduled value, in list order, whose range contains the current time;
     * entries lacking either date are skipped.
     */
    private fun getScheduledConfig(searchedConfig: AppConfigurationBO?): AppScheduledValueBO? {
        var currentValue: AppScheduledValueBO? = null
        val scheduledValues = searchedConfig?.scheduledValues
        scheduledValues?.let {
            for (scheduledValueBO in scheduledValues) {
                val fromDate = scheduledValueBO.fromDate
                val toDate = scheduledValueBO.toDate
                // Both dates are used as millisecond timestamps for Date.
                if ((fromDate != null) and (toDate != null)) {
                    val isInRangeDates = DateUtils.isDateInRange(Date(fromDate!!), Date(toDate!!), Date())
                    if (isInRangeDates) {
                        currentValue = scheduledValueBO
                        break
                    }
                }
            }
        }

        return currentValue
    }
}
