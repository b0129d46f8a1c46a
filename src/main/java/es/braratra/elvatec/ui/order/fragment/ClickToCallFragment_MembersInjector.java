/*
 * Fills the two @Inject fields of ClickToCallFragment from Dagger providers. injectMembers asks
 * each provider for a value, setting session data before the navigation manager. The static
 * helpers assign the fields directly, which works because the fields are not private and this
 * class sits in the same package.
 */
package es.braratra.elvatec.ui.order.fragment;

import dagger.MembersInjector;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.manager.NavigationManager;

import javax.inject.Provider;

public final class ClickToCallFragment_MembersInjector implements MembersInjector<ClickToCallFragment> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<NavigationManager> mNavigationManagerProvider;

  public ClickToCallFragment_MembersInjector(
      Provider<SessionData> mSessionDataProvider,
      Provider<NavigationManager> mNavigationManagerProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mNavigationManagerProvider = mNavigationManagerProvider;
  }

  public static MembersInjector<ClickToCallFragment> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<NavigationManager> mNavigationManagerProvider) {
    return new ClickToCallFragment_MembersInjector(mSessionDataProvider, mNavigationManagerProvider);
  }

  @Override
  public void injectMembers(ClickToCallFragment instance) {
    // A new get() is made on each injection, so the provider's own scoping decides whether
    // instances are shared.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMNavigationManager(instance, mNavigationManagerProvider.get());
  }

  public static void injectMSessionData(ClickToCallFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMNavigationManager(ClickToCallFragment instance,
      NavigationManager mNavigationManager) {
    instance.mNavigationManager = mNavigationManager;
  }
}
