/*
 * Supplies SelectStoreFragment's injected dependencies from three providers. injectMembers first
 * sets the tabs presenter declared by the base fragment through that fragment's injector, then the
 * select-store presenter, then the navigation manager, and it asks each provider for a value on
 * every call.
 */
package es.braratra.elvatec.ui.navigation.fragment;

import dagger.MembersInjector;

import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.QuaravoFragment_MembersInjector;
import es.braratra.elvatec.ui.base.TabsContract;
import es.braratra.elvatec.ui.navigation.contract.SelectStoreContract;

import javax.inject.Provider;

public final class SelectStoreFragment_MembersInjector implements MembersInjector<SelectStoreFragment> {
  private final Provider<TabsContract.Presenter> tabsPresenterProvider;

  private final Provider<SelectStoreContract.Presenter> presenterProvider;

  private final Provider<NavigationManager> mNavigationManagerProvider;

  public SelectStoreFragment_MembersInjector(
      Provider<TabsContract.Presenter> tabsPresenterProvider,
      Provider<SelectStoreContract.Presenter> presenterProvider,
      Provider<NavigationManager> mNavigationManagerProvider) {
    this.tabsPresenterProvider = tabsPresenterProvider;
    this.presenterProvider = presenterProvider;
    this.mNavigationManagerProvider = mNavigationManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SelectStoreFragment> create(
      Provider<TabsContract.Presenter> tabsPresenterProvider,
      Provider<SelectStoreContract.Presenter> presenterProvider,
      Provider<NavigationManager> mNavigationManagerProvider) {
    return new SelectStoreFragment_MembersInjector(
        tabsPresenterProvider, presenterProvider, mNavigationManagerProvider);
  }

  @Override
  public void injectMembers(SelectStoreFragment instance) {
    QuaravoFragment_MembersInjector.injectTabsPresenter(instance, tabsPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMNavigationManager(instance, mNavigationManagerProvider.get());
  }

  /**
   * These static setters write the fragment's package-private fields directly and work without an
   * injector instance.
   */
  public static void injectPresenter(
      SelectStoreFragment instance, SelectStoreContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMNavigationManager(
      SelectStoreFragment instance, NavigationManager mNavigationManager) {
    instance.mNavigationManager = mNavigationManager;
  }
}
