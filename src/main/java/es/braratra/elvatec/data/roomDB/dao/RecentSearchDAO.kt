package es.braratra.elvatec.data.roomDB.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import es.braratra.elvatec.data.roomDB.entity.RecentSearchDBO

/**
 * The terms the user has searched, newest first.
 */
@Dao
interface RecentSearchDAO {

    @Query("SELECT * FROM recent_search ORDER BY searchDate DESC LIMIT :limit")
    fun getAll(limit: Int): LiveData<List<RecentSearchDBO>>

    /**
     * A term searched again replaces its row with the new date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentSearch: RecentSearchDBO)

    @Query("DELETE FROM recent_search WHERE searchTerm = :searchTerm")
    fun delete(searchTerm: String)

    @Query("DELETE FROM recent_search")
    fun deleteAll()
}
