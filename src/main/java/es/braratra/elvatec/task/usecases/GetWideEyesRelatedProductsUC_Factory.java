/*
 * Supplies GetWideEyesRelatedProductsUC instances for dependency injection: each get() constructs
 * one through the no-argument constructor, then sets its five injected fields from the providers
 * held here. create and the constructor only store the providers; nothing is taken from them until
 * get() runs.
 */
package es.braratra.elvatec.task.usecases;

import dagger.internal.Factory;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.repository.RecentProductRepository;
import es.braratra.elvatec.data.ws.ProductWs;
import es.braratra.elvatec.data.ws.WideEyesWs;

import javax.inject.Provider;

public final class GetWideEyesRelatedProductsUC_Factory implements Factory<GetWideEyesRelatedProductsUC> {
  /**
   * One provider per injected field; each is stored at construction and read only in get().
   */
  private final Provider<ProductWs> productWsProvider;

  private final Provider<WideEyesWs> wideEyesWsProvider;

  private final Provider<GetWsProductStockListUC> getWsProductStockListUCProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<RecentProductRepository> recentProductRepositoryProvider;

  public GetWideEyesRelatedProductsUC_Factory(Provider<ProductWs> productWsProvider,
      Provider<WideEyesWs> wideEyesWsProvider,
      Provider<GetWsProductStockListUC> getWsProductStockListUCProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<RecentProductRepository> recentProductRepositoryProvider) {
    this.productWsProvider = productWsProvider;
    this.wideEyesWsProvider = wideEyesWsProvider;
    this.getWsProductStockListUCProvider = getWsProductStockListUCProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.recentProductRepositoryProvider = recentProductRepositoryProvider;
  }

  /**
   * Builds a new use case on every call and asks every provider again, so whether dependencies are
   * shared depends on how those providers are scoped.
   */
  @Override
  public GetWideEyesRelatedProductsUC get() {
    // Fields are set after construction, so the object is not ready for use until all five
    // injections below have run.
    GetWideEyesRelatedProductsUC instance = newInstance();
    GetWideEyesRelatedProductsUC_MembersInjector.injectProductWs(instance, productWsProvider.get());
    GetWideEyesRelatedProductsUC_MembersInjector.injectWideEyesWs(instance, wideEyesWsProvider.get());
    GetWideEyesRelatedProductsUC_MembersInjector.injectGetWsProductStockListUC(instance, getWsProductStockListUCProvider.get());
    GetWideEyesRelatedProductsUC_MembersInjector.injectSessionData(instance, sessionDataProvider.get());
    GetWideEyesRelatedProductsUC_MembersInjector.injectRecentProductRepository(instance, recentProductRepositoryProvider.get());
    return instance;
  }

  public static GetWideEyesRelatedProductsUC_Factory create(Provider<ProductWs> productWsProvider,
      Provider<WideEyesWs> wideEyesWsProvider,
      Provider<GetWsProductStockListUC> getWsProductStockListUCProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<RecentProductRepository> recentProductRepositoryProvider) {
    return new GetWideEyesRelatedProductsUC_Factory(productWsProvider, wideEyesWsProvider, getWsProductStockListUCProvider, sessionDataProvider, recentProductRepositoryProvider);
  }

  /**
   * Returns an instance with no fields set; a caller using it directly must inject the members
   * itself.
   */
  public static GetWideEyesRelatedProductsUC newInstance() {
    return new GetWideEyesRelatedProductsUC();
  }
}
