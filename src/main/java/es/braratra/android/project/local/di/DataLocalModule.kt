/*
 * Provides the wishlist DAO from the app-wide database, which getInstance builds once, so every
 * injected DAO uses the same database.
 */
package es.braratra.android.project.local.di

import android.app.Application
import dagger.Module
import dagger.Provides
import es.braratra.android.project.local.wishlist.WishlistDao
import es.braratra.android.project.local.wishlist.WishlistDatabase

/**
 * The data kept on the device.
 */
@Module
class DataLocalModule {

    @Provides
    fun wishlistDaoProvider(application: Application): WishlistDao =
        WishlistDatabase.getInstance(application).wishlistDao()
}
