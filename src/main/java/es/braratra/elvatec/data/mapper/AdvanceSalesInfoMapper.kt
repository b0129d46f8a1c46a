package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.AdvancedSalesInfoBO
import es.braratra.elvatec.data.dto.`object`.AdvancedSalesInfoDTO

object AdvanceSalesInfoMapper {

    /** Null for a null setting; a missing category list is empty. */
    @JvmStatic
    fun dtoToBo(dto: AdvancedSalesInfoDTO?): AdvancedSalesInfoBO? = dto?.let {
        AdvancedSalesInfoBO().apply {
            categoriesIds = it.categoriesIds.orEmpty().toMutableList()
            fromVip = it.fromVip
            fromNoVip = it.fromNoVip
        }
    }
}
