package es.braratra.android.project.features.wishlist.vo

import com.google.gson.annotations.SerializedName

/**
 * The amounts (in cents) that a buyer can give to a gift list as a free contribution.
 */
class FreeAmountConfigurationVO(
    @SerializedName("values") val values: List<Int>?
)
