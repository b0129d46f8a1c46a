package es.braratra.elvatec.dataobject.rmareq.bo

import android.net.Uri
import java.util.Date

/**
 * A step of a return request's history: its status and when it was reached, the carrier's detail
 * and tracking.
 */
data class SodStatusBO(
    val status: ReturnStatus.SodStatus,
    val createdAt: Date?,
    val subStatus: SodSubStatusBO?,
    val trackingCode: String?,
    val url: Uri?
)

/**
 * The carrier's detail of a return request step: its code and text.
 */
data class SodSubStatusBO(
    val code: String?,
    val description: String?
)
