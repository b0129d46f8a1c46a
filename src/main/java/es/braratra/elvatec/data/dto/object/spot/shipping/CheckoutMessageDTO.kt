/*
 * Carries one checkout message: its type, its text and the user type it targets.
 */
package es.braratra.elvatec.data.dto.`object`.spot.shipping

import com.google.gson.annotations.SerializedName

class CheckoutMessageDTO(
    @SerializedName("messageType")
    val messageType : String?,
    @SerializedName("text")
    val text : String?,
    @SerializedName("userType")
    private val rawUserType : UserTypeDTO
){
    // Gson may leave the field null despite the non-null type
    val userType : UserTypeDTO
        get() = rawUserType ?: UserTypeDTO.GENERIC

    /**
     * This compares against the resolved userType, so a message with no user type is never
     * registered.
     */
    fun isRegistered() : Boolean = UserTypeDTO.REGISTERED == userType
    fun isGeneric() : Boolean = UserTypeDTO.GENERIC == userType
}
