/*
 * Dagger factory that creates the search use case with its no-argument constructor and then fills
 * its two @Inject fields through the members injector. Every get() call builds a new instance and
 * asks both providers again.
 */
package es.braratra.elvatec.task.usecases;

import dagger.internal.Factory;

import es.braratra.elvatec.data.ws.ColbensonWs;

import javax.inject.Provider;

public final class SearchWsColbensonListUC_Factory implements Factory<SearchWsColbensonListUC> {
  private final Provider<ColbensonWs> colbensonWsProvider;

  private final Provider<GetWsProductListWithDetailUC> getWsProductListWithDetailUCProvider;

  public SearchWsColbensonListUC_Factory(Provider<ColbensonWs> colbensonWsProvider,
      Provider<GetWsProductListWithDetailUC> getWsProductListWithDetailUCProvider) {
    this.colbensonWsProvider = colbensonWsProvider;
    this.getWsProductListWithDetailUCProvider = getWsProductListWithDetailUCProvider;
  }

  @Override
  public SearchWsColbensonListUC get() {
    // The fields are not constructor parameters, so they have to be set after construction.
    SearchWsColbensonListUC instance = newInstance();
    SearchWsColbensonListUC_MembersInjector.injectColbensonWs(instance, colbensonWsProvider.get());
    SearchWsColbensonListUC_MembersInjector.injectGetWsProductListWithDetailUC(instance, getWsProductListWithDetailUCProvider.get());
    return instance;
  }

  public static SearchWsColbensonListUC_Factory create(Provider<ColbensonWs> colbensonWsProvider,
      Provider<GetWsProductListWithDetailUC> getWsProductListWithDetailUCProvider) {
    return new SearchWsColbensonListUC_Factory(colbensonWsProvider, getWsProductListWithDetailUCProvider);
  }

  /**
   * Builds an instance with no dependencies set; its fields stay null until they are injected.
   */
  public static SearchWsColbensonListUC newInstance() {
    return new SearchWsColbensonListUC();
  }
}
