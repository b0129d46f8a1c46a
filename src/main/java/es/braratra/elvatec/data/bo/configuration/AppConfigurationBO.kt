package es.braratra.elvatec.data.bo.configuration

import es.braratra.elvatec.data.dto.`object`.CmsConfigurationDTO

/**
 * A configuration value published in the CMS, and the values it takes in given periods.
 */
class AppConfigurationBO(
    val key: String?,
    val value: String?,
    val scheduledValues: List<AppScheduledValueBO>?
) {
    constructor(dto: CmsConfigurationDTO) : this(
        dto.key,
        dto.value,
        dto.scheduledValues?.map { AppScheduledValueBO(it.fromDate, it.toDate, it.value) }
    )
}
