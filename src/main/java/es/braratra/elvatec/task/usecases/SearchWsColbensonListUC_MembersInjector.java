/*
 * Sets the two @Inject fields of an existing search use case from providers. The static inject
 * methods assign the package-private fields directly, which needs the same package, and the
 * factory reuses them after constructing an instance.
 */
package es.braratra.elvatec.task.usecases;

import dagger.MembersInjector;

import es.braratra.elvatec.data.ws.ColbensonWs;

import javax.inject.Provider;

public final class SearchWsColbensonListUC_MembersInjector implements MembersInjector<SearchWsColbensonListUC> {
  private final Provider<ColbensonWs> colbensonWsProvider;

  private final Provider<GetWsProductListWithDetailUC> getWsProductListWithDetailUCProvider;

  public SearchWsColbensonListUC_MembersInjector(Provider<ColbensonWs> colbensonWsProvider,
      Provider<GetWsProductListWithDetailUC> getWsProductListWithDetailUCProvider) {
    this.colbensonWsProvider = colbensonWsProvider;
    this.getWsProductListWithDetailUCProvider = getWsProductListWithDetailUCProvider;
  }

  public static MembersInjector<SearchWsColbensonListUC> create(
      Provider<ColbensonWs> colbensonWsProvider,
      Provider<GetWsProductListWithDetailUC> getWsProductListWithDetailUCProvider) {
    return new SearchWsColbensonListUC_MembersInjector(colbensonWsProvider, getWsProductListWithDetailUCProvider);
  }

  @Override
  public void injectMembers(SearchWsColbensonListUC instance) {
    // Both providers are asked again on every injectMembers call, so the values come from whatever
    // scope they are bound in.
    injectColbensonWs(instance, colbensonWsProvider.get());
    injectGetWsProductListWithDetailUC(instance, getWsProductListWithDetailUCProvider.get());
  }

  public static void injectColbensonWs(SearchWsColbensonListUC instance,
      ColbensonWs colbensonWs) {
    // Plain field assignment with no check; the value given, null included, replaces the current
    // one.
    instance.colbensonWs = colbensonWs;
  }

  public static void injectGetWsProductListWithDetailUC(SearchWsColbensonListUC instance,
      GetWsProductListWithDetailUC getWsProductListWithDetailUC) {
    instance.getWsProductListWithDetailUC = getWsProductListWithDetailUC;
  }
}
