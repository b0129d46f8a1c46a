/*
 * Maps store status DTOs to business objects, swapping null fields for empty lists or strings. It
 * also resolves the text key through the translation repository held by the companion, so the
 * display text is looked up at mapping time.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.android.project.common.android.util.ColorUtils
import es.braratra.elvatec.data.bo.StoreStatusPropertiesBO
import es.braratra.elvatec.data.dto.`object`.StoreStatusPropertiesDTO
import es.braratra.elvatec.di.DIManager

class StoreStatusPropertiesMapper {
    companion object {
        /**
         * This is read once, when the companion is first used, so the DI app component must
         * already be built before any mapping call.
         */
        private val translationRepository = DIManager.getAppComponent().translationsRepository

        @JvmStatic
        fun dtoToBo(dtoList: List<StoreStatusPropertiesDTO>?): List<StoreStatusPropertiesBO>? =
            dtoList?.map {
                dtoToBo(it)
            }

        @JvmStatic
        fun dtoToBo(dto: StoreStatusPropertiesDTO) = StoreStatusPropertiesBO(
            dto.sotoreIds ?: arrayListOf(),
            ColorUtils.safeParseColor(dto.color) ?: "",
            dto.keyText ?: "",
            dto.keyText?.let {
                translationRepository.getTranslations(it)
            } ?: ""
        )
    }
}
