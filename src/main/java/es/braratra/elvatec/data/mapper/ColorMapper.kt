package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.`object`.ColorDTO
import es.braratra.elvatec.data.dto.`object`.SizeDTO
import es.braratra.elvatec.data.mapper.composition.CompositionDataMapper

object ColorMapper {

    /**
     * The name is kept as the default name too. A missing size list becomes empty.
     */
    @JvmStatic
    fun dtoToBO(dto: ColorDTO): ColorBO = ColorBO().apply {
        id = dto.id
        name = dto.name
        defaultName = dto.name
        image = ImageMapper.dtoToBO(dto.image)
        sizes = dto.sizes.orEmpty().map { sizeDtoToBO(it) }.toMutableList()
        compositionData = CompositionDataMapper.dtoToBO(dto.composition)
    }

    /**
     * A null list gives an empty one.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<ColorDTO>?): List<ColorBO> = dtos.orEmpty().map { dtoToBO(it) }

    /**
     * A size has stock when the server says it can be bought; the stock call may correct it later.
     */
    @JvmStatic
    fun sizeDtoToBO(dto: SizeDTO): SizeBO = SizeBO().apply {
        sku = dto.sku
        name = dto.name
        price = dto.price
        oldPrice = dto.oldPrice
        mastersSizeId = dto.mastersSizeId
        partnumber = dto.partnumber
        sizeType = dto.sizeType
        description = dto.description
        equivalence = dto.equivalence
        setHasStock(dto.isBuyable == true)
    }
}
