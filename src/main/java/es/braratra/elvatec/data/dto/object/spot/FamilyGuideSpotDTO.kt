/*
 * Holds a spot name and the list of family ids tied to it.
 */
package es.braratra.elvatec.data.dto.`object`.spot

data class FamilyGuideSpotDTO(
    val families: List<Int>,
    val spotName: String
)
