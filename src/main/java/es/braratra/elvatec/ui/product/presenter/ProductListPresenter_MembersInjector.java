/*
 * Fills the eleven injected fields of a ProductListPresenter from Providers that are handed in
 * when the injector is built. The constructor and create only store those Providers. Later,
 * injectMembers asks each Provider for one value and writes it through a matching static setter.
 * Other code can also call those setters directly. Each setter assigns the presenter's field by
 * plain field access, so this class depends on those fields being reachable from its package.
 */
package es.braratra.elvatec.ui.product.presenter;

import dagger.MembersInjector;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.task.usecases.GetWsCategoryUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.ui.category.controller.CategoryManager;
import es.braratra.elvatec.ui.product.controller.ProductManager;
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager;
import es.braratra.elvatec.ui.widget.searchengine.controller.SearchManager;

import javax.inject.Provider;

public final class ProductListPresenter_MembersInjector implements MembersInjector<ProductListPresenter> {
  /**
   * Each Provider field is final and is set once in the constructor. None is checked for null, so
   * a null Provider only shows up when injectMembers calls get() on it.
   */
  private final Provider<CategoryManager> categoryManagerProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<ModularFilterManager> filterManagerProvider;

  private final Provider<UseCaseHandler> mUseCaseHandlerProvider;

  private final Provider<GetWsCategoryUC> mGetWsCategoryUCProvider;

  private final Provider<SearchManager> searchManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<MultimediaManager> multimediaManagerProvider;

  /**
   * Each argument is stored under the field of the same name. No Provider is asked for a value
   * here, so building the injector does not create any managers.
   */
  public ProductListPresenter_MembersInjector(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ModularFilterManager> filterManagerProvider,
      Provider<UseCaseHandler> mUseCaseHandlerProvider,
      Provider<GetWsCategoryUC> mGetWsCategoryUCProvider,
      Provider<SearchManager> searchManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<MultimediaManager> multimediaManagerProvider) {
    this.categoryManagerProvider = categoryManagerProvider;
    this.productManagerProvider = productManagerProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.mUseCaseHandlerProvider = mUseCaseHandlerProvider;
    this.mGetWsCategoryUCProvider = mGetWsCategoryUCProvider;
    this.searchManagerProvider = searchManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.multimediaManagerProvider = multimediaManagerProvider;
  }

  /**
   * Static factory that returns a new injector built from the same eleven Providers. The return
   * type is the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<ProductListPresenter> create(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ModularFilterManager> filterManagerProvider,
      Provider<UseCaseHandler> mUseCaseHandlerProvider,
      Provider<GetWsCategoryUC> mGetWsCategoryUCProvider,
      Provider<SearchManager> searchManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<MultimediaManager> multimediaManagerProvider) {
    return new ProductListPresenter_MembersInjector(categoryManagerProvider, productManagerProvider, filterManagerProvider, mUseCaseHandlerProvider, mGetWsCategoryUCProvider, searchManagerProvider, cartManagerProvider, sessionDataProvider, analyticsManagerProvider, navigationManagerProvider, multimediaManagerProvider);
  }

  @Override
  public void injectMembers(ProductListPresenter instance) {
    // Calls get() on every Provider each time a presenter is injected, in field order. Injecting
    // two presenters therefore calls categoryManagerProvider.get() twice. Whether those calls
    // return one shared object or two separate ones depends on the Provider, not on this class.
    injectCategoryManager(instance, categoryManagerProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectFilterManager(instance, filterManagerProvider.get());
    injectMUseCaseHandler(instance, mUseCaseHandlerProvider.get());
    injectMGetWsCategoryUC(instance, mGetWsCategoryUCProvider.get());
    injectSearchManager(instance, searchManagerProvider.get());
    injectCartManager(instance, cartManagerProvider.get());
    injectSessionData(instance, sessionDataProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectMultimediaManager(instance, multimediaManagerProvider.get());
  }

  /**
   * Each static setter like this one overwrites a single field with no null check, so passing null
   * leaves that field null. They let a caller set one dependency without building the whole
   * injector.
   */
  public static void injectCategoryManager(ProductListPresenter instance,
      CategoryManager categoryManager) {
    instance.categoryManager = categoryManager;
  }

  public static void injectProductManager(ProductListPresenter instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectFilterManager(ProductListPresenter instance,
      ModularFilterManager filterManager) {
    instance.filterManager = filterManager;
  }

  public static void injectMUseCaseHandler(ProductListPresenter instance,
      UseCaseHandler mUseCaseHandler) {
    instance.mUseCaseHandler = mUseCaseHandler;
  }

  public static void injectMGetWsCategoryUC(ProductListPresenter instance,
      GetWsCategoryUC mGetWsCategoryUC) {
    instance.mGetWsCategoryUC = mGetWsCategoryUC;
  }

  public static void injectSearchManager(ProductListPresenter instance,
      SearchManager searchManager) {
    instance.searchManager = searchManager;
  }

  public static void injectCartManager(ProductListPresenter instance, CartManager cartManager) {
    instance.cartManager = cartManager;
  }

  /**
   * The same SessionData a Provider returns here is shared with any other object injected from
   * that Provider, if the Provider returns a single instance.
   */
  public static void injectSessionData(ProductListPresenter instance, SessionData sessionData) {
    instance.sessionData = sessionData;
  }

  public static void injectAnalyticsManager(ProductListPresenter instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectNavigationManager(ProductListPresenter instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectMultimediaManager(ProductListPresenter instance,
      MultimediaManager multimediaManager) {
    instance.multimediaManager = multimediaManager;
  }
}
