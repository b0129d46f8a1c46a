package es.braratra.elvatec.data.bo.product

/**
 * A tappable region of a picture and what it opens.
 */
data class XMediaExtraInfoRegionBO(
    val area: XMediaExtraInfoAreaBO,
    val link: XMediaExtraInfoLinkBO
)
