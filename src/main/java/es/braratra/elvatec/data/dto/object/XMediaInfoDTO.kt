package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The xmedia pictures of a colour: its path, the media of each set and which media each location
 * shows.
 */
data class XMediaInfoDTO(
    @SerializedName("colorCode")
    var colorCode: String? = null,
    @SerializedName("path")
    var path: String? = null,
    @SerializedName("xmediaItems")
    var xmediaItems: List<XMediaItemDTO>? = null,
    @SerializedName("xmediaLocations")
    var xmediaLocations: List<XMediaLocationDTO>? = null
)

/**
 * The media of one set.
 */
data class XMediaItemDTO(
    @SerializedName("set")
    var set: Int? = null,
    @SerializedName("medias")
    var medias: List<XMediaChildDTO>? = null
)

/**
 * One medium: its id, class (picture, video, ...), format, set, timestamp and extra data.
 */
data class XMediaChildDTO(
    @SerializedName("idMedia")
    var idMedia: String? = null,
    @SerializedName("clazz")
    var clazz: Int? = null,
    @SerializedName("format")
    var format: Int? = null,
    @SerializedName("set")
    var set: Int? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("extraInfo")
    var extraInfo: XMediaExtraInfoDTO? = null
)

/**
 * The media a location of a set shows.
 */
data class XMediaLocationDTO(
    @SerializedName("set")
    var set: Int? = null,
    @SerializedName("location")
    var location: Int? = null,
    @SerializedName("mediaLocations")
    var mediaLocations: List<String>? = null
)
