/*
 * Room row for a recent search, keyed by the search term, so each term has at most one row.
 */
package es.braratra.elvatec.data.roomDB.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "recent_search")
data class RecentSearchDBO(
    @PrimaryKey
    var searchTerm: String,
    var searchDate: Date? = null
)
