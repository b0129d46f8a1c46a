/*
 * Immutable value describing one spot: its main and description text with sizes and colours, a
 * kind from SpotType, threshold and date fields, background and line colours, horizontal
 * alignment, optional link and padding.
 */
package es.braratra.elvatec.data.bo

import java.util.Date

data class AdvanceSpotBO(
        val text: String?,
        val textSize: Int,
        val textColor: String?,
        val type: SpotType,
        val descriptionText: String?,
        val descriptionTextSize: Int,
        val descriptionTextColor: String?,
        val threshold: Int,
        val textThresholdReached: String?,
        val localDateTime: Date?,
        val textAfter: String?,
        val backgroundColor: String?,
        val lineColor: String?,
        val alignment: AlignH,
        val link: AdvanceSpotLinkBO?,
        val padding: AdvanceSpotPaddingBO?
) {
    /**
     * Nothing in this class ties a kind to which nullable fields must be set, so readers
     * null-check each one.
     */
    enum class SpotType {
        TEXT,
        THRESHOLD,
        COUNTDOWN
    }

    enum class AlignH {
        RIGHT,
        LEFT,
        CENTER
    }
}
