/*
 * Supplies a ProductCustomizationRepository to Dagger's object graph by delegating to
 * RepositoryModule.customizeProductRepositoryProvider. The constructor, or the static create
 * shorthand, stores the module and two providers. Each get() call pulls one remote data source and
 * one cache data source and passes them, with the module, to the static method, which rejects a
 * null result.
 */
package es.braratra.android.project.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.braratra.android.project.api.customizeproduct.CustomizeProductDataSource;
import es.braratra.android.project.local.customizeproduct.CustomizeProductCacheDataSource;
import es.braratra.android.project.repository.customizeproduct.ProductCustomizationRepository;

import javax.inject.Provider;

public final class RepositoryModule_CustomizeProductRepositoryProviderFactory implements Factory<ProductCustomizationRepository> {
  private final RepositoryModule module;

  private final Provider<CustomizeProductDataSource> dataSourceProvider;

  private final Provider<CustomizeProductCacheDataSource> cacheDataSourceProvider;

  public RepositoryModule_CustomizeProductRepositoryProviderFactory(RepositoryModule module,
      Provider<CustomizeProductDataSource> dataSourceProvider,
      Provider<CustomizeProductCacheDataSource> cacheDataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
  }

  @Override
  public ProductCustomizationRepository get() {
    // Both providers are asked anew on every call, so whether repositories share data sources
    // depends on how those providers are scoped.
    return customizeProductRepositoryProvider(module, dataSourceProvider.get(), cacheDataSourceProvider.get());
  }

  public static RepositoryModule_CustomizeProductRepositoryProviderFactory create(
      RepositoryModule module, Provider<CustomizeProductDataSource> dataSourceProvider,
      Provider<CustomizeProductCacheDataSource> cacheDataSourceProvider) {
    return new RepositoryModule_CustomizeProductRepositoryProviderFactory(module, dataSourceProvider, cacheDataSourceProvider);
  }

  public static ProductCustomizationRepository customizeProductRepositoryProvider(
      RepositoryModule instance, CustomizeProductDataSource dataSource,
      CustomizeProductCacheDataSource cacheDataSource) {
    // A null from the module method raises a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(instance.customizeProductRepositoryProvider(dataSource, cacheDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
