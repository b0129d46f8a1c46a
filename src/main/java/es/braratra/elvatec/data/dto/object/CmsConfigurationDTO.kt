package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * One entry of the CMS configuration file: a key, its value, and values that replace it during
 * some time windows.
 */
data class CmsConfigurationDTO(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("scheduledValues")
    var scheduledValues: List<CmsScheduledValueDTO>? = null
)

/**
 * A value that applies from fromDate to toDate (epoch milliseconds).
 */
data class CmsScheduledValueDTO(
    @SerializedName("fromDate")
    var fromDate: Long? = null,
    @SerializedName("toDate")
    var toDate: Long? = null,
    @SerializedName("value")
    var value: String? = null
)
