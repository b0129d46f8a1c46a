package es.braratra.android.project.features.wishlist.vo

import com.google.gson.annotations.SerializedName

/**
 * The free contributions that the app configuration offers for gift lists.
 */
class FreeAmountConfigurationResponseVO(
    @SerializedName("other") val other: FreeAmountConfigurationVO?
)
