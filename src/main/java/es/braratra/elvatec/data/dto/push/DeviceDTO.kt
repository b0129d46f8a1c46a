package es.braratra.elvatec.data.dto.push

import com.google.gson.annotations.SerializedName

/**
 * The device registered for push notifications: its push token, the push service it uses
 * (endPointKey) and the tags it is segmented by (gender, birthdate, city).
 */
class DeviceDTO private constructor() {
    @SerializedName("token")
    var token: String? = null
    @SerializedName("endPointKey")
    var endPointKey: String? = null
    @SerializedName("platform")
    var platform: String = PLATFORM_ANDROID
    @SerializedName("tags")
    var tags: List<String?>? = null

    companion object {
        const val PLATFORM_ANDROID = "android"

        /** A device of this platform, to fill in. */
        @JvmStatic
        fun build() = DeviceDTO()
    }
}
