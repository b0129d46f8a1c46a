/*
 * Joins prefix, slash-free display reference, color id, a hyphen and season; for example "P",
 * "12/34", "5", "V" gives "P12345-V".
 */
package es.braratra.elvatec.fitanalytics.custom

fun buildProductRef(
    displayReference: String,
    season: String,
    fitAnalyticsRefPrefix: String,
    colorIdSelected: String
) = fitAnalyticsRefPrefix + displayReference
    .replace("/", "") + colorIdSelected + "-" + season
