/*
 * Converts customization DTOs from two payload shapes into business objects, using defaults
 * wherever a value is null. Both dtoToBO overloads map areas through areaDtoToBO and build
 * embroidery and hot-stamping configs. In those configs, colors pass through colorDtoToBO tagged
 * with an area type, and typographies pass through typographieDtoToBO. The area type decides both
 * the isHotStamping flag and whether an ENGRAVED color gets its alpha lowered by
 * applyColorOpacity. Everything lives in a stateless companion object, so the functions can be
 * called in any order.
 */
package es.braratra.android.project.repository.customizeproduct.mapper

import android.graphics.Color
import es.braratra.android.project.common.android.util.ColorUtils
import es.braratra.android.project.model.customizeproduct.CustomizableProductAreaBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductAreaDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductCmsPropertiesDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductEmbroideryDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductHotStampingDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductPropertiesDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographieDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO
import es.braratra.android.project.model.customizeproduct.EmbroideryBO
import es.braratra.android.project.model.customizeproduct.HotStampingBO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationPropertiesBO

class CustomizeProductPropertiesMapper {

    companion object {

        /**
         * Tags every color with the same areaType and keeps order. A null list yields null, though
         * the callers here only pass non-null lists and supply emptyList() themselves.
         */
        @JvmStatic
        fun colorDtoToBO(
            colorsDto: List<CustomizableProductColorDTO>?, areaType: String
        ): List<CustomizableProductColorBO>? =
            colorsDto?.map { colorDtoToBO(it, areaType) }

        /**
         * Same null-to-null rule as the color list overload; each entry goes through the
         * single-item typographieDtoToBO.
         */
        @JvmStatic
        fun typographieDtoToBO(
            typographiesDto: List<CustomizableProductTypographieDTO>?
        ): List<CustomizableProductTypographyBO>? = typographiesDto?.map { typographieDtoToBO(it) }

        /**
         * Flat payload: its top-level colors and typographies are read as embroidery settings. The
         * result therefore always has an embroidery config, possibly with empty lists, and never a
         * hot-stamping one.
         */
        fun dtoToBO(propertiesDto: CustomizableProductPropertiesDTO): ProductCustomizationPropertiesBO {

            val areas: List<CustomizableProductAreaBO> =
                propertiesDto.areas?.let { areaDtoToBO(it) } ?: emptyList()

            val embroiderycolors: List<CustomizableProductColorBO> =
                propertiesDto.colors?.let { colorDtoToBO(it, EMBROIDERY_TYPE) } ?: emptyList()
            val embroideryTypographies: List<CustomizableProductTypographyBO> =
                propertiesDto.typographies?.let { typographieDtoToBO(it) } ?: emptyList()
            val embroideryConfig =
                EmbroideryBO(embroiderycolors, embroideryTypographies)

            return ProductCustomizationPropertiesBO(areas, embroideryConfig, null)
        }

        /**
         * CMS payload: embroidery and hot stamping come from their own sections. Unlike the flat
         * overload, each config stays null when its section is absent, and missing areas still
         * become an empty list.
         */
        fun dtoToBO(propertiesDto: CustomizableProductCmsPropertiesDTO): ProductCustomizationPropertiesBO {

            val areas: List<CustomizableProductAreaBO> =
                propertiesDto.areas?.let { areaDtoToBO(it) } ?: emptyList()

            val embroideryConfig = propertiesDto.embroidery?.let { embroideryDtoToBO(it) }
            val hotStampingConfig = propertiesDto.hotStamping?.let { hotStampingDtoToBO(it) }

            return ProductCustomizationPropertiesBO(areas, embroideryConfig, hotStampingConfig)
        }

        // region help functions
        private fun areaDtoToBO(areaDto: CustomizableProductAreaDTO): CustomizableProductAreaBO =
            CustomizableProductAreaBO(
                areaDto.id ?: NO_ID.toString(),
                areaDto.storeId ?: NO_ID,
                areaDto.name,
                areaDto.customizationType,
                areaDto.type,
                areaDto.attribute
            )

        /**
         * Keeps input order, and an empty input gives an empty list. Each entry goes through the
         * single-area overload, where a missing id becomes the string "-1", a missing storeId
         * becomes -1 and the other fields pass through as they are.
         */
        private fun areaDtoToBO(areaListDto: List<CustomizableProductAreaDTO>): List<CustomizableProductAreaBO> {
            val areaListBO = mutableListOf<CustomizableProductAreaBO>()
            areaListDto.forEach {
                areaListBO.add(areaDtoToBO(it))
            }
            return areaListBO
        }

        /**
         * Both checks use exact, case-sensitive string equality. For example, a color named
         * ENGRAVED mapped under HOTSTAMPING gets its alpha lowered, while the same color under
         * EMBROIDERY keeps its hex. Every color mapped under HOTSTAMPING is flagged isHotStamping,
         * engraved or not. A missing hex falls back to NO_COLOR_VALUE before the opacity step, so
         * that default can be altered too.
         */
        private fun colorDtoToBO(colorDto: CustomizableProductColorDTO, areaType: String): CustomizableProductColorBO {
            // Apply opacity if its engraved for hot stamping
            var hex = colorDto.hex ?: NO_COLOR_VALUE
            if (HOT_STAMPING_TYPE == areaType && ENGRAVED_COLOR_NAME == colorDto.name) {
                hex = applyColorOpacity(ENGRAVED_OPACITY_PERCENTAGE, hex)
            }
            return CustomizableProductColorBO(
                colorDto.id ?: NO_ID,
                hex,
                colorDto.name ?: NO_COLOR_NAME,
                isHotStamping = HOT_STAMPING_TYPE == areaType,
            )
        }

        /**
         * Public and null-tolerant: a null DTO or missing fields give id -1 and an empty font and
         * name, while letterCase stays null.
         */
        fun typographieDtoToBO(typographieDto: CustomizableProductTypographieDTO?): CustomizableProductTypographyBO {
            return CustomizableProductTypographyBO(
                typographieDto?.id ?: NO_ID,
                typographieDto?.font ?: "",
                typographieDto?.name ?: "",
                typographieDto?.letterCase
            )
        }

        /**
         * Takes a nullable DTO, though its only caller passes a non-null one. Missing color or
         * typography lists become empty lists, and colors are tagged EMBROIDERY, so no engraved
         * opacity is applied here.
         */
        private fun embroideryDtoToBO(embroideryDTO: CustomizableProductEmbroideryDTO?): EmbroideryBO {
            val embroideryColors = embroideryDTO?.colors?.let { colorDtoToBO(it, EMBROIDERY_TYPE) } ?: emptyList()
            val embroideryTypographies = embroideryDTO?.typographies?.let { typographieDtoToBO(it) } ?: emptyList()
            return EmbroideryBO(embroideryColors, embroideryTypographies)
        }

        /**
         * Colors here are tagged HOTSTAMPING, which lets ENGRAVED colors receive reduced opacity
         * and marks every color as hot stamping.
         */
        private fun hotStampingDtoToBO(hotStampingDTO: CustomizableProductHotStampingDTO): HotStampingBO {
            val hotStampingColors = hotStampingDTO.colors?.let { colorDtoToBO(it, HOT_STAMPING_TYPE) } ?: emptyList()
            val hotStampingTypographies = hotStampingDTO.typographies?.let { typographieDtoToBO(it) } ?: emptyList()
            return HotStampingBO(hotStampingColors, hotStampingTypographies)
        }

        /**
         * Any Throwable from parsing is swallowed and the input string is returned unchanged. A
         * value that cannot be parsed therefore passes through with no alpha applied and no
         * leading '#' added.
         */
        private fun applyColorOpacity(opacityPercentage: Int, color: String): String {
            var opacityColor = color
            try {
                val parsedColor = Color.parseColor(ColorUtils.safeParseColor(color))
                // setAlphaComponent takes an alpha byte, so the percentage is scaled to 0-255,
                // here 30% gives 76 (0x4C). toHexString gives lowercase ARGB, so an opaque 0xFF112233
                // becomes "#4c112233".
                opacityColor = "#" + Integer.toHexString(androidx.core.graphics.ColorUtils.setAlphaComponent(parsedColor, opacityPercentage * 255 / 100))
            } catch (_: Throwable) {
            }
            return opacityColor
        }

        /**
         * Used both as a Long id and, through toString(), as the "-1" fallback for string area
         * ids.
         */
        private const val NO_ID = -1L // Default id
        private const val NO_COLOR_VALUE = "FF000000" // Default color value
        private const val NO_COLOR_NAME = "No_color"
        private const val ENGRAVED_COLOR_NAME = "ENGRAVED"
        private const val ENGRAVED_OPACITY_PERCENTAGE = 30
        /**
         * The two area type tags passed into colorDtoToBO; they decide isHotStamping and whether
         * the engraved opacity applies.
         */
        private const val EMBROIDERY_TYPE = "EMBROIDERY"
        private const val HOT_STAMPING_TYPE = "HOTSTAMPING"
    }
}
