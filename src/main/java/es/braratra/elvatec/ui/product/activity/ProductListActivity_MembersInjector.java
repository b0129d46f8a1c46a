/*
 * Implements Dagger's MembersInjector for ProductListActivity by writing one provider value into
 * each injectable field. injectMembers first fills the fields declared by the base activity
 * through QuaravoActivity_MembersInjector. It then fills the activity's own presenter, session
 * data, wish-cart, dashboard and fragment-provider fields. The static inject methods let each of
 * these own fields be set on its own.
 */
package es.braratra.elvatec.ui.product.activity;

import dagger.MembersInjector;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.repository.config.AppConfigRepository;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.DashboardManager;
import es.braratra.elvatec.manager.FragmentProviderManager;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.ui.base.QuaravoActivity_MembersInjector;
import es.braratra.elvatec.ui.base.QuaravoContract;
import es.braratra.elvatec.ui.product.contract.ProductListContract;

import javax.inject.Provider;

public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  /**
   * The first six providers feed fields of the base activity, and the remaining five feed fields
   * declared on ProductListActivity.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<QuaravoContract.Presenter> quaravoPresenterProvider;

  private final Provider<MultimediaManager> multimediaManagerProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<ProductListContract.Presenter> presenterProvider;

  /**
   * A separate provider for the activity's own mSessionData field; the base class's session field
   * is filled from mSessionDataProvider.
   */
  private final Provider<SessionData> mSessionDataProvider2;

  private final Provider<WishCartManager> wishCartManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<FragmentProviderManager> mFragmentProviderManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers calls get().
   */
  public ProductListActivity_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<QuaravoContract.Presenter> quaravoPresenterProvider,
      Provider<MultimediaManager> multimediaManagerProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ProductListContract.Presenter> presenterProvider,
      Provider<SessionData> mSessionDataProvider2,
      Provider<WishCartManager> wishCartManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<FragmentProviderManager> mFragmentProviderManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.quaravoPresenterProvider = quaravoPresenterProvider;
    this.multimediaManagerProvider = multimediaManagerProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.presenterProvider = presenterProvider;
    this.mSessionDataProvider2 = mSessionDataProvider2;
    this.wishCartManagerProvider = wishCartManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mFragmentProviderManagerProvider = mFragmentProviderManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor. The argument order must match, since three pairs
   * of parameters share types, including both SessionData providers.
   */
  public static MembersInjector<ProductListActivity> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<QuaravoContract.Presenter> quaravoPresenterProvider,
      Provider<MultimediaManager> multimediaManagerProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ProductListContract.Presenter> presenterProvider,
      Provider<SessionData> mSessionDataProvider2,
      Provider<WishCartManager> wishCartManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<FragmentProviderManager> mFragmentProviderManagerProvider) {
    return new ProductListActivity_MembersInjector(navigationManagerProvider, quaravoPresenterProvider, multimediaManagerProvider, mSessionDataProvider, mAnalyticsManagerProvider, appConfigRepositoryProvider, presenterProvider, mSessionDataProvider2, wishCartManagerProvider, dashboardManagerProvider, mFragmentProviderManagerProvider);
  }

  /**
   * Calls get() on every provider once per call, setting base-class fields before the activity's
   * own. A provider that fails leaves the fields after it unset.
   */
  @Override
  public void injectMembers(ProductListActivity instance) {
    QuaravoActivity_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    QuaravoActivity_MembersInjector.injectQuaravoPresenter(instance, quaravoPresenterProvider.get());
    QuaravoActivity_MembersInjector.injectMultimediaManager(instance, multimediaManagerProvider.get());
    QuaravoActivity_MembersInjector.injectMSessionData(instance, mSessionDataProvider.get());
    QuaravoActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    QuaravoActivity_MembersInjector.injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // mSessionDataProvider2 fills the subclass field, which is separate from the base-class
    // session field injected above.
    injectMSessionData(instance, mSessionDataProvider2.get());
    injectWishCartManager(instance, wishCartManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMFragmentProviderManager(instance, mFragmentProviderManagerProvider.get());
  }

  /**
   * Each setter assigns the field directly, so these fields on ProductListActivity must be visible
   * to this package rather than private.
   */
  public static void injectPresenter(ProductListActivity instance,
      ProductListContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMSessionData(ProductListActivity instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectWishCartManager(ProductListActivity instance,
      WishCartManager wishCartManager) {
    instance.wishCartManager = wishCartManager;
  }

  public static void injectDashboardManager(ProductListActivity instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMFragmentProviderManager(ProductListActivity instance,
      FragmentProviderManager mFragmentProviderManager) {
    instance.mFragmentProviderManager = mFragmentProviderManager;
  }
}
