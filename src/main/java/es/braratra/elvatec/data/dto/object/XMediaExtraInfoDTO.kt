package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographieDTO

/**
 * Extra data of a medium: model and shot, set, colour text, links to other products, linked
 * regions of the picture and, for customizable products, the area that can be customized.
 */
data class XMediaExtraInfoDTO(
    @SerializedName("modelo")
    var modelo: String? = null,
    @SerializedName("plano")
    var plano: String? = null,
    @SerializedName("set")
    var set: Int? = null,
    @SerializedName("colorText")
    var colorText: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("links")
    var links: List<String>? = null,
    @SerializedName("regions")
    var regions: List<XMediaExtraInfoRegionDTO>? = null,
    @SerializedName("customizableInfo")
    var customizableInfo: XMediaExtraInfoCustomizableInfoDTO? = null,
    @SerializedName("dataType")
    var dataType: String? = null,
    @SerializedName("customType")
    var customType: String? = null,
    @SerializedName("viewPort")
    var viewPort: String? = null,
    @SerializedName("typographies")
    var typographies: List<CustomizableProductTypographieDTO>? = null,
    @SerializedName("colors")
    var colors: List<CustomizableProductColorDTO>? = null
)

/**
 * A region of a picture (its area) that links to something (its link).
 */
data class XMediaExtraInfoRegionDTO(
    @SerializedName("area")
    var area: XMediaExtraInfoAreaDTO? = null,
    @SerializedName("link")
    var link: XMediaExtraInfoLinkDTO? = null
)

/**
 * A rectangle of a picture, as fractions of its width and height.
 */
data class XMediaExtraInfoAreaDTO(
    @SerializedName("x1")
    var x1: Float? = null,
    @SerializedName("x2")
    var x2: Float? = null,
    @SerializedName("y1")
    var y1: Float? = null,
    @SerializedName("y2")
    var y2: Float? = null
)

/**
 * What a region links to: the kind of data and its id.
 */
data class XMediaExtraInfoLinkDTO(
    @SerializedName("datatype")
    var datatype: String? = null,
    @SerializedName("id")
    var id: String? = null
)

/**
 * The customizable area of a picture: its id, name, text alignment, size and position, the raw
 * picture size, the typographies and colours offered and the most characters it takes.
 */
data class XMediaExtraInfoCustomizableInfoDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("align")
    var align: String? = null,
    @SerializedName("width")
    var width: Float? = null,
    @SerializedName("height")
    var height: Float? = null,
    @SerializedName("left")
    var left: Float? = null,
    @SerializedName("top")
    var top: Float? = null,
    @SerializedName("rawData")
    var rawData: XMediaExtraInfoCustomizableInfoRawDataDTO? = null,
    @SerializedName("typographies")
    var typographies: List<CustomizableProductTypographieDTO>? = null,
    @SerializedName("colors")
    var colors: List<CustomizableProductColorDTO>? = null,
    @SerializedName("textLimit")
    var textLimit: Int? = null
)

/**
 * Sizes of the picture the customizable area was drawn on.
 */
data class XMediaExtraInfoCustomizableInfoRawDataDTO(
    @SerializedName("referenceWidth")
    var referenceWidth: Float? = null,
    @SerializedName("referenceHeight")
    var referenceHeight: Float? = null,
    @SerializedName("width")
    var width: Float? = null,
    @SerializedName("height")
    var height: Float? = null
)
