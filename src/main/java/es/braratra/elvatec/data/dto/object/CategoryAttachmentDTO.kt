package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A CMS action over categories: the category ids it applies to, the action and its value (the new
 * name for RENAME), limited to some user e-mails and to a time window ("yyyy-MM-dd HH:mm:ss").
 */
data class CategoryAttachmentDTO(
    @SerializedName("ids")
    var ids: List<Long>? = null,
    @SerializedName("action")
    var action: CategoryAction? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("emails")
    var emails: List<String>? = null,
    @SerializedName("startDate")
    var startDate: String? = null,
    @SerializedName("endDate")
    var endDate: String? = null
)
