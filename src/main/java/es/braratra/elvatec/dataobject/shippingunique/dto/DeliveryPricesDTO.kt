/*
 * Gson reads the minimum and maximum shipping price; missing keys stay null.
 */
package es.braratra.elvatec.dataobject.shippingunique.dto

import com.google.gson.annotations.SerializedName

data class DeliveryPricesDTO(
    @SerializedName("minPrices")
    var minPrices: Int? = null,
    @SerializedName("maxPrices")
    var maxPrices: Int? = null
)
