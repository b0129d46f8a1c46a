/*
 * Fills the injected fields of SelectPhysicalStoreFragment from two providers. injectMembers first
 * sets the base-class presenter through QuaravoFragment_MembersInjector, then writes
 * navigationManager. It takes a fresh value from each provider on every call. create is a static
 * factory equivalent to the constructor.
 */
package es.braratra.elvatec.ui.order.fragment;

import dagger.MembersInjector;

import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.QuaravoFragment_MembersInjector;
import es.braratra.elvatec.ui.base.TabsContract;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class SelectPhysicalStoreFragment_MembersInjector implements MembersInjector<SelectPhysicalStoreFragment> {
  private final Provider<TabsContract.Presenter> tabsPresenterProvider;
  private final Provider<NavigationManager> navigationManagerProvider;

  public SelectPhysicalStoreFragment_MembersInjector(Provider<TabsContract.Presenter> tabsPresenterProvider, Provider<NavigationManager> navigationManagerProvider) {
    this.tabsPresenterProvider = tabsPresenterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<SelectPhysicalStoreFragment> create(Provider<TabsContract.Presenter> tabsPresenterProvider, Provider<NavigationManager> navigationManagerProvider) {
    return new SelectPhysicalStoreFragment_MembersInjector(tabsPresenterProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(SelectPhysicalStoreFragment instance) {
    // Base-class members are set before the fragment's own field.
    QuaravoFragment_MembersInjector.injectTabsPresenter(instance, tabsPresenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectNavigationManager(SelectPhysicalStoreFragment instance,
      NavigationManager navigationManager) {
    // Writes the package-private field directly, which needs this class to share the fragment's
    // package.
    instance.navigationManager = navigationManager;
  }
}
