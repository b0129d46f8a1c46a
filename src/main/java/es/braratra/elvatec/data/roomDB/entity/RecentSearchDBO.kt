package es.braratra.elvatec.data.roomDB.entity

import java.util.Date

/**
 * searchDate defaults to null, so a term can be stored without a date.
 */
data class RecentSearchDBO(
    var searchTerm: String,
    var searchDate: Date? = null
)
