/*
 * Supplies a WishlistRepository, built from a remote WishlistDatasource and a local WishlistDao,
 * by calling RepositoryModule.giftListEventRepositoryProvider. On each call, get() fetches one
 * datasource and one DAO from their providers. It passes them, with the stored module, to the
 * static method.
 */
package es.braratra.android.project.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.braratra.android.project.api.wishlist.WishlistDatasource;
import es.braratra.android.project.local.wishlist.WishlistDao;
import es.braratra.android.project.repository.WishlistRepository;

import javax.inject.Provider;

public final class RepositoryModule_GiftListEventRepositoryProviderFactory implements Factory<WishlistRepository> {
  private final RepositoryModule module;

  private final Provider<WishlistDatasource> datasourceProvider;

  private final Provider<WishlistDao> daoProvider;

  public RepositoryModule_GiftListEventRepositoryProviderFactory(RepositoryModule module,
      Provider<WishlistDatasource> datasourceProvider, Provider<WishlistDao> daoProvider) {
    this.module = module;
    this.datasourceProvider = datasourceProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public WishlistRepository get() {
    return giftListEventRepositoryProvider(module, datasourceProvider.get(), daoProvider.get());
  }

  public static RepositoryModule_GiftListEventRepositoryProviderFactory create(
      RepositoryModule module, Provider<WishlistDatasource> datasourceProvider,
      Provider<WishlistDao> daoProvider) {
    return new RepositoryModule_GiftListEventRepositoryProviderFactory(module, datasourceProvider, daoProvider);
  }

  public static WishlistRepository giftListEventRepositoryProvider(RepositoryModule instance,
      WishlistDatasource datasource, WishlistDao dao) {
    // The module's result goes through checkNotNull, so a null return fails at once with a
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(instance.giftListEventRepositoryProvider(datasource, dao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
