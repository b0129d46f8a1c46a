package es.braratra.elvatec.data.roomDB

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import es.braratra.elvatec.data.roomDB.dao.RecentProductDAO
import es.braratra.elvatec.data.roomDB.dao.RecentSearchDAO
import es.braratra.elvatec.data.roomDB.entity.RecentProductDBO
import es.braratra.elvatec.data.roomDB.entity.RecentSearchDBO

/**
 * The app's local database: the recently seen products and the recent searches.
 */
@Database(entities = [RecentProductDBO::class, RecentSearchDBO::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class QuaravoDatabase : RoomDatabase() {

    abstract fun recentProductDAO(): RecentProductDAO

    abstract fun recentSearchDAO(): RecentSearchDAO

    companion object {
        private const val DATABASE_NAME = "quaravo.db"

        private var instance: QuaravoDatabase? = null

        /**
         * The one database of the app. The recent products are written and cleared from the main
         * thread (RecentProductRepository), so it allows that.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): QuaravoDatabase =
            instance ?: Room.databaseBuilder(context.applicationContext, QuaravoDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
    }
}
