/*
 * Converts composition data from DTOs to business objects, then to view objects, and drops
 * anything with no content at each step. compositionDetailDtoToBo sends each part through the part
 * overload of dtoToBo. That overload sends each component through the component overload, and each
 * level returns null when it ends up empty. boToVo turns each part into one view object whose
 * title is the part description.
 */
package es.braratra.elvatec.data.mapper.composition

import es.braratra.elvatec.data.bo.composition.CompositionComponentBO
import es.braratra.elvatec.data.bo.composition.CompositionDetailBO
import es.braratra.elvatec.data.bo.composition.CompositionPartBO
import es.braratra.elvatec.data.dto.`object`.composition.CompositionComponentDTO
import es.braratra.elvatec.data.dto.`object`.composition.CompositionDetailDTO
import es.braratra.elvatec.data.dto.`object`.composition.CompositionPartDTO
import es.braratra.elvatec.data.vo.CompositionDetailVO

class CompositionDetailMapper {

    companion object {
        @JvmStatic
        fun compositionDetailDtoToBo(compositionDetailDto: CompositionDetailDTO): CompositionDetailBO? {
            val composition = CompositionDetailBO(
                compositionDetailDto.parts?.mapNotNull { dtoToBo(it) }
            )

            // Returns null both when the DTO has no parts and when every part was dropped as
            // empty, so callers never get a detail with an empty part list.
            return composition.takeIf { !it.parts.isNullOrEmpty() }
        }

        @JvmStatic
        fun dtoToBo(compositionPartDTO: CompositionPartDTO?): CompositionPartBO? {
            val composition = CompositionPartBO(
                compositionPartDTO?.components?.mapNotNull { dtoToBo(it) },
                compositionPartDTO?.description
            )

            // A part is kept if it has at least one kept component or a non-empty description; a
            // null DTO gives both fields null and so maps to null.
            return composition.takeIf { !it.components.isNullOrEmpty() || !it.description.isNullOrEmpty() }
        }

        @JvmStatic
        fun dtoToBo(compositionComponentDTO: CompositionComponentDTO?): CompositionComponentBO? {
            val composition = CompositionComponentBO(
                compositionComponentDTO?.material,
                compositionComponentDTO?.percentage
            )

            // Same rule as for parts: a component with neither material nor percentage text is
            // discarded, and a null DTO therefore maps to null.
            return composition.takeIf { !it.material.isNullOrEmpty() || !it.percentage.isNullOrEmpty() }
        }

        @JvmStatic
        fun boToVo(bo: CompositionDetailBO?): List<CompositionDetailVO>? {
            // Null parts are skipped, and a part is dropped when it has neither a title nor any
            // material text; if every part is dropped, the result is an empty list, not null.
            return bo?.parts?.mapNotNull {
                it?.let { part ->
                    CompositionDetailVO(part.description, getComponentsCharSequenceList(part.components))
                        .takeIf { it.title.isNullOrEmpty().not() || it.zoneDescriptions.isNullOrEmpty().not() }
                }
            }
        }

        /**
         * Joins the non-blank materials into one comma-separated entry, e.g. "Cotton", " ",
         * "Linen" gives listOf("Cotton, Linen"); returns null when no material remains, so the
         * part then relies on its description alone.
         */
        @JvmStatic
        private fun getComponentsCharSequenceList(components: List<CompositionComponentBO?>?): List<CharSequence>? {
            return components?.mapNotNull {
                it?.material?.takeIf { it.isNotBlank() }
            }?.joinToString()?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
        }
    }
}
