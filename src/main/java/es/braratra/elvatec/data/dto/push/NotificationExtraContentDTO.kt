package es.braratra.elvatec.data.dto.push

import com.google.gson.annotations.SerializedName

/**
 * The in-app notification spot: a discount code and when it expires (epoch milliseconds), the
 * banner (colours, text) and the content shown when it is opened.
 */
data class NotificationExtraContentDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("discountPercentage")
    var discountPercentage: String? = null,
    @SerializedName("expirationTime")
    var expirationTime: Long? = null,
    @SerializedName("bannerBackgroundColor")
    var bannerBackgroundColor: String? = null,
    @SerializedName("bannerTextColor")
    var bannerTextColor: String? = null,
    @SerializedName("bannerText")
    var bannerText: String? = null,
    @SerializedName("contentIcon")
    var contentIcon: String? = null,
    @SerializedName("contentTitle")
    var contentTitle: String? = null,
    @SerializedName("contentDescription")
    var contentDescription: String? = null
)
