/*
 * Dagger members injector that fills the three @Inject fields of ShippingMethodGroupsViewModel
 * from providers. injectMembers asks each provider for an instance on every call, in the order
 * cart, shipping, analytics, and assigns the view model's package-private fields directly, which
 * is why it lives in the same package. The static inject methods let a single field be set on its
 * own.
 */
package es.braratra.elvatec.ui.order.viewmodel;

import dagger.MembersInjector;

import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.ShippingRepository;
import es.braratra.elvatec.manager.AnalyticsManager;

import javax.inject.Provider;

public final class ShippingMethodGroupsViewModel_MembersInjector implements MembersInjector<ShippingMethodGroupsViewModel> {
  /**
   * Providers are held rather than instances, so whether repeated injections share one object
   * depends on each provider's scope.
   */
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<ShippingRepository> shippingRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ShippingMethodGroupsViewModel_MembersInjector(
      Provider<CartRepository> cartRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.shippingRepositoryProvider = shippingRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ShippingMethodGroupsViewModel> create(
      Provider<CartRepository> cartRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ShippingMethodGroupsViewModel_MembersInjector(cartRepositoryProvider, shippingRepositoryProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ShippingMethodGroupsViewModel instance) {
    // The cart repository is injected even though the view model only keeps it as a field.
    injectCartRepository(instance, cartRepositoryProvider.get());
    injectShippingRepository(instance, shippingRepositoryProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectCartRepository(ShippingMethodGroupsViewModel instance,
      CartRepository cartRepository) {
    // Direct assignment needs the field to stay non-private and in this package.
    instance.cartRepository = cartRepository;
  }

  public static void injectShippingRepository(ShippingMethodGroupsViewModel instance,
      ShippingRepository shippingRepository) {
    instance.shippingRepository = shippingRepository;
  }

  public static void injectAnalyticsManager(ShippingMethodGroupsViewModel instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
