/*
 * Builds the app's media info tree from the server's. Each info keeps its color code and path, its
 * items with their child media, and its locations with their media location lists. Every nested
 * null list becomes an empty mutable list. Each level is a new object holding new lists, so adding
 * to or removing from them leaves the DTO lists as they were. Each child's extra data is converted
 * by XMediaExtraInfoMapper.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.XMediaChildBO
import es.braratra.elvatec.data.bo.XMediaItemBO
import es.braratra.elvatec.data.bo.XMediaLocationBO
import es.braratra.elvatec.data.bo.product.XMediaInfoBO
import es.braratra.elvatec.data.dto.`object`.XMediaInfoDTO

object XMediaMapper {

    /**
     * A null list gives an empty one; the media's extra data goes through XMediaExtraInfoMapper.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<XMediaInfoDTO>?): MutableList<XMediaInfoBO> = dtos.orEmpty().map { info ->
        XMediaInfoBO().apply {
            colorCode = info.colorCode
            path = info.path
            xmediaItems = info.xmediaItems.orEmpty().map { item ->
                XMediaItemBO().apply {
                    set = item.set
                    medias = item.medias.orEmpty().map { media ->
                        XMediaChildBO().apply {
                            idMedia = media.idMedia
                            clazz = media.clazz
                            format = media.format
                            set = media.set
                            timestamp = media.timestamp
                            extraInfo = XMediaExtraInfoMapper.dtoToBO(media.extraInfo)
                        }
                    }.toMutableList()
                }
            }.toMutableList()
            xmediaLocations = info.xmediaLocations.orEmpty().map { location ->
                XMediaLocationBO().apply {
                    set = location.set
                    // The explicit this is needed because the lambda parameter is also named
                    // location.
                    this.location = location.location
                    mediaLocations = location.mediaLocations.orEmpty().toMutableList()
                }
            }.toMutableList()
        }
    }.toMutableList()
}
