package es.braratra.elvatec.data.roomDB.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import es.braratra.elvatec.data.roomDB.entity.RecentProductDBO
import java.util.Date

/**
 * The products the user has seen, newest first.
 */
@Dao
interface RecentProductDAO {

    /**
     * The [limit] most recently seen products.
     */
    @Query("SELECT * FROM recent_product ORDER BY seenDate DESC LIMIT :limit")
    fun getAll(limit: Int): LiveData<List<RecentProductDBO>>

    /**
     * The [limit] most recently seen products among those seen until [untilDate] (the list as it
     * was then, whatever is seen after it).
     */
    @Query("SELECT * FROM recent_product WHERE seenDate <= :untilDate ORDER BY seenDate DESC LIMIT :limit")
    fun getAll(untilDate: Date, limit: Int): LiveData<List<RecentProductDBO>>

    @Query("SELECT * FROM recent_product WHERE id = :productId ORDER BY seenDate DESC LIMIT 1")
    fun find(productId: Long): LiveData<RecentProductDBO>

    @Query("SELECT COUNT(*) FROM recent_product")
    fun count(): LiveData<Int>

    /**
     * A product seen again replaces its row, so it moves to the top with its new date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentProduct: RecentProductDBO)

    @Query("DELETE FROM recent_product")
    fun deleteAll()
}
