/*
 * Room database holding the wishlist and wishlist item tables, built once per process through
 * getInstance and then reused.
 */
package es.braratra.android.project.local.wishlist

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import es.braratra.android.project.local.wishlist.dbo.WishlistDBO
import es.braratra.android.project.local.wishlist.dbo.WishlistItemDBO
import es.braratra.elvatec.data.roomDB.DateConverter

/**
 * The device's copy of the user's wishlists. Its queries are small and may run on any thread.
 */
@Database(entities = [WishlistDBO::class, WishlistItemDBO::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class WishlistDatabase : RoomDatabase() {

    abstract fun wishlistDao(): WishlistDao

    companion object {
        private const val DATABASE_NAME = "wishlists.db"

        /**
         * Cached by getInstance, which is synchronized so concurrent first calls cannot build two
         * databases. It is built from the application context, so no activity is held. When the
         * schema version changes without a migration, the destructive fallback drops and recreates
         * the tables, losing the stored wishlists.
         */
        private var instance: WishlistDatabase? = null

        /**
         * The one database of the app's wishlists.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WishlistDatabase =
            instance ?: Room.databaseBuilder(context.applicationContext, WishlistDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
    }
}
