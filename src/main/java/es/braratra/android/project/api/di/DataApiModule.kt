/*
 * Dagger module that builds web-service interfaces from Retrofit and wraps them in data sources.
 * Every service comes from the unqualified Retrofit binding except WishlistServCartWs, which uses
 * the @Named("servcart") one. WishlistDatasource is built from both the gift list and servcart
 * services, so both Retrofit bindings must exist in the graph. None of the providers is scoped, so
 * each injection runs retrofit.create again and yields a new instance.
 */
package es.braratra.android.project.api.di

import dagger.Module
import dagger.Provides

import es.braratra.android.project.api.customizeproduct.CustomizeProductDataSource
import es.braratra.android.project.api.customizeproduct.CustomizeProductsWs
import es.braratra.android.project.api.filedownload.FileDatasource
import es.braratra.android.project.api.filedownload.FileDownloadWs
import es.braratra.android.project.api.wishlist.GiftlistEventWs
import es.braratra.android.project.api.wishlist.WishlistDatasource
import es.braratra.android.project.api.wishlist.WishlistServCartWs

import javax.inject.Named

import retrofit2.Retrofit

@Module
class DataApiModule {

    @Provides
    fun giftListEventWsProvider(retrofit: Retrofit): GiftlistEventWs {
        return retrofit.create(GiftlistEventWs::class.java)
    }

    @Provides
    fun provideWishlistServCartWs(@Named("servcart") retrofit: Retrofit): WishlistServCartWs {
        return retrofit.create(WishlistServCartWs::class.java)
    }

    @Provides
    fun provideFileDownloadWs(retrofit: Retrofit): FileDownloadWs {
        return retrofit.create(FileDownloadWs::class.java)
    }

    @Provides
    fun giftListEventDatasourceProvider(
        giftListEventWs: GiftlistEventWs,
        wishlistServCartWs: WishlistServCartWs
    ): WishlistDatasource {
        // The constructor takes the servcart service first, the reverse of this method's parameter
        // order, so the arguments are swapped on purpose.
        return WishlistDatasource(wishlistServCartWs, giftListEventWs)
    }

    @Provides
    fun fileDataSourceProvider(fileDownloadWs: FileDownloadWs) =
        FileDatasource(fileDownloadWs)

    @Provides
    fun provideCustomizeProductWs(retrofit: Retrofit): CustomizeProductsWs =
        retrofit.create(CustomizeProductsWs::class.java)

    @Provides
    fun provideCustomizeProductDataSource(customizeProductsWs: CustomizeProductsWs): CustomizeProductDataSource =
        CustomizeProductDataSource(customizeProductsWs)
}
