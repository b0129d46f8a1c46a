/*
 * Holds one recommendation: link URL, optional link text and size.
 */
package es.braratra.android.project.features.truefit.domain

data class TrueFitRecommendationBO(
    val url: String,
    val message: String?,
    val size: String?
)
