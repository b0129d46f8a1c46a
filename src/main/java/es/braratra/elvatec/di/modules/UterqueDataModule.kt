package es.braratra.elvatec.di.modules

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import es.braratra.elvatec.manager.NavigationManager
import javax.inject.Singleton

/**
 * The data side of the graph: session, JSON, managers and repositories that the app shares. Each
 * part adds the providers of its classes here.
 */
@Module
class UterqueDataModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideNavigationManager(): NavigationManager = NavigationManager()
}
