package es.braratra.elvatec.dataobject.rmareq.dto

import com.google.gson.annotations.SerializedName

/**
 * A step of a return request's history as the server gives it.
 */
data class RmaRequestStatusDTO(
    @SerializedName("rmaReqStatus")
    var rmaReqStatus: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("rmaReqSubStatus")
    var rmaReqSubStatus: RmaRequestSubstatusDTO? = null,
    @SerializedName("trackingCode")
    var trackingCode: String? = null,
    @SerializedName("url")
    var url: String? = null
)

/**
 * The carrier's detail of a step: its code and text.
 */
data class RmaRequestSubstatusDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("description")
    var description: String? = null
)
