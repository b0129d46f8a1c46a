/*
 * Wires the repository layer for dependency injection by building each repository implementation
 * from the data sources and DAO it is given. AppDispatchers is built by its own provider and
 * handed to the file download repository. Only the product customization repository is scoped, so
 * it is the one repository shared across injections within its component.
 */
package es.braratra.android.project.repository.di

import dagger.Module
import dagger.Provides
import es.braratra.android.project.api.customizeproduct.CustomizeProductDataSource
import es.braratra.android.project.api.di.DataApiModule
import es.braratra.android.project.api.filedownload.FileDatasource
import es.braratra.android.project.api.wishlist.WishlistDatasource
import es.braratra.android.project.local.customizeproduct.CustomizeProductCacheDataSource
import es.braratra.android.project.local.di.DataLocalModule
import es.braratra.android.project.local.wishlist.WishlistDao
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.android.project.repository.FileDownloadImpl
import es.braratra.android.project.repository.FileDownloadRepository
import es.braratra.android.project.repository.WishlistRepository
import es.braratra.android.project.repository.WishlistRepositoryImpl
import es.braratra.android.project.repository.customizeproduct.ProductCustomizationRepository
import es.braratra.android.project.repository.customizeproduct.ProductCustomizationRepositoryImpl
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * The included API and local modules join this graph, so bindings made there can feed the data
 * source and DAO parameters of the providers below.
 */
@Module(
    includes = [
        DataApiModule::class,
        DataLocalModule::class
    ]
)
class RepositoryModule {

    @Provides
    fun appDispatchersProvider(): AppDispatchers {
        // Unscoped, so each injection gets a new holder, but every holder points at the same
        // shared global coroutine dispatchers.
        return AppDispatchers(
            main = Dispatchers.Main,
            io = Dispatchers.IO,
            default = Dispatchers.Default
        )
    }

    /**
     * Unscoped, so each request builds a new WishlistRepositoryImpl around the injected data
     * source and DAO.
     */
    @Provides
    fun giftListEventRepositoryProvider(
        datasource: WishlistDatasource,
        dao: WishlistDao
    ): WishlistRepository = WishlistRepositoryImpl(datasource, dao)


    @Provides
    @Singleton
    fun customizeProductRepositoryProvider(
        dataSource: CustomizeProductDataSource,
        cacheDataSource: CustomizeProductCacheDataSource
    ): ProductCustomizationRepository =
        ProductCustomizationRepositoryImpl(dataSource, cacheDataSource)

    /**
     * The dispatchers argument comes from appDispatchersProvider above.
     */
    @Provides
    fun fileDownloadRepositoryProvider(
        datasource: FileDatasource,
        dispatchers: AppDispatchers
    ): FileDownloadRepository =
        FileDownloadImpl(datasource, dispatchers)
}
