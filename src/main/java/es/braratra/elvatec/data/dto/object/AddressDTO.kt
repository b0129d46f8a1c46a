package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * An address of the user's address book (or the one an order is sent or returned from).
 */
data class AddressDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("addressType")
    var addressType: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("middleName")
    var middleName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("company")
    var company: String? = null,
    @SerializedName("isCompany")
    var isCompany: Boolean? = null,
    @SerializedName("vatin")
    var vatin: String? = null,
    @SerializedName("nif")
    var nif: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("birthdate")
    var birthdate: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("countryName")
    var countryName: String? = null,
    @SerializedName("stateCode")
    var stateCode: String? = null,
    @SerializedName("stateName")
    var stateName: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("zipCode")
    var zipCode: String? = null,
    @SerializedName("zoneNumber")
    var zoneNumber: String? = null,
    @SerializedName("buildingNumber")
    var buildingNumber: String? = null,
    @SerializedName("district")
    var district: String? = null,
    @SerializedName("municipality")
    var municipality: String? = null,
    @SerializedName("colony")
    var colony: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("dropPointName")
    var dropPointName: String? = null,
    @SerializedName("addressLines")
    var addressLines: List<String>? = null,
    @SerializedName("phones")
    var phones: List<PhoneDTO>? = null,
    @SerializedName("primary")
    var primary: Boolean? = null
)
