/*
 * Fills the injected fields of a CartViewModel from twenty providers, one per field. The
 * constructor or the static create factory stores the providers; injectMembers then asks each
 * provider for a value and hands it to a matching static setter that writes the field directly.
 * Because values are fetched at injection time, each call to injectMembers can receive new objects
 * or shared ones, depending on how the providers were bound. The static setters also let other
 * code set a single field without going through the providers.
 */
package es.braratra.elvatec.ui.cart.viewmodel;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.order.PromotionRepository;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.AppsFlyerManager;
import es.braratra.elvatec.manager.CronosIntegrationManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.task.usecases.CheckLimitForTotalUC;
import es.braratra.elvatec.task.usecases.GetWsOrderPreviewUC;
import es.braratra.elvatec.task.usecases.GetWsShippingMethodsUC;
import es.braratra.elvatec.task.usecases.SetWsShippingMethodUC;
import es.braratra.elvatec.task.usecases.UpdateWsWishlistUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.teenpay.PostTeenPayRequestPaymentUC;
import es.braratra.elvatec.ui.teenpay.repository.TeenPayRepository;
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.mspots.MSpotsManager;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so the view model arrives already constructed; this class
 * only assigns its fields and never creates a CartViewModel.
 */
public final class CartViewModel_MembersInjector implements MembersInjector<CartViewModel> {
  /**
   * Each provider field is final and set once in the constructor; none is read until injectMembers
   * runs, so a provider that cannot yet supply a value causes no trouble at construction.
   */
  private final Provider<CartRepository> mCartRepositoryProvider;

  private final Provider<TeenPayRepository> mTeenPayRepositoryProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<WishCartManager> mWishCartManagerProvider;

  /**
   * The view model keeps whatever object this provider yields, so whether session state is shared
   * with other holders depends on the binding, not on this class.
   */
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<UseCaseHandler> mUseCaseHandlerProvider;

  /**
   * The six providers from here to the TeenPay payment one supply use case objects that
   * injectMembers assigns without any setup.
   */
  private final Provider<CheckLimitForTotalUC> mCheckLimitForTotalUCProvider;

  private final Provider<GetWsOrderPreviewUC> mGetWsOrderPreviewUCProvider;

  private final Provider<GetWsShippingMethodsUC> mGetWsShippingMethodsUCProvider;

  private final Provider<SetWsShippingMethodUC> mSetWsShippingMethodUCProvider;

  private final Provider<UpdateWsWishlistUC> mUpdateWsWishlistUCProvider;

  private final Provider<PostTeenPayRequestPaymentUC> mPostTeenPayRequestPaymentUCProvider;

  /**
   * Otto event bus provider; injection only assigns the bus, and nothing here registers the view
   * model on it.
   */
  private final Provider<Bus> mBusProvider;

  private final Provider<PromotionRepository> mPromotionRepositoryProvider;

  /**
   * The fields from here on drop the m prefix, and so do the target fields their setters write,
   * such as cronosManager.
   */
  private final Provider<CronosIntegrationManager> cronosManagerProvider;

  private final Provider<AppsFlyerManager> appsFlyerManagerProvider;

  private final Provider<FormatManager> formatManagerProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<MSpotsManager> mSpotsManagerProvider;

  /**
   * Stores the twenty providers in the order given; every parameter has its own provider type, so
   * passing two of them in the wrong order fails to compile instead of injecting a wrong object.
   */
  public CartViewModel_MembersInjector(
      Provider<CartRepository> mCartRepositoryProvider,
      Provider<TeenPayRepository> mTeenPayRepositoryProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<WishCartManager> mWishCartManagerProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<UseCaseHandler> mUseCaseHandlerProvider,
      Provider<CheckLimitForTotalUC> mCheckLimitForTotalUCProvider,
      Provider<GetWsOrderPreviewUC> mGetWsOrderPreviewUCProvider,
      Provider<GetWsShippingMethodsUC> mGetWsShippingMethodsUCProvider,
      Provider<SetWsShippingMethodUC> mSetWsShippingMethodUCProvider,
      Provider<UpdateWsWishlistUC> mUpdateWsWishlistUCProvider,
      Provider<PostTeenPayRequestPaymentUC> mPostTeenPayRequestPaymentUCProvider,
      Provider<Bus> mBusProvider,
      Provider<PromotionRepository> mPromotionRepositoryProvider,
      Provider<CronosIntegrationManager> cronosManagerProvider,
      Provider<AppsFlyerManager> appsFlyerManagerProvider,
      Provider<FormatManager> formatManagerProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<MSpotsManager> mSpotsManagerProvider) {
    this.mCartRepositoryProvider = mCartRepositoryProvider;
    this.mTeenPayRepositoryProvider = mTeenPayRepositoryProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mWishCartManagerProvider = mWishCartManagerProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mUseCaseHandlerProvider = mUseCaseHandlerProvider;
    this.mCheckLimitForTotalUCProvider = mCheckLimitForTotalUCProvider;
    this.mGetWsOrderPreviewUCProvider = mGetWsOrderPreviewUCProvider;
    this.mGetWsShippingMethodsUCProvider = mGetWsShippingMethodsUCProvider;
    this.mSetWsShippingMethodUCProvider = mSetWsShippingMethodUCProvider;
    this.mUpdateWsWishlistUCProvider = mUpdateWsWishlistUCProvider;
    this.mPostTeenPayRequestPaymentUCProvider = mPostTeenPayRequestPaymentUCProvider;
    this.mBusProvider = mBusProvider;
    this.mPromotionRepositoryProvider = mPromotionRepositoryProvider;
    this.cronosManagerProvider = cronosManagerProvider;
    this.appsFlyerManagerProvider = appsFlyerManagerProvider;
    this.formatManagerProvider = formatManagerProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.mSpotsManagerProvider = mSpotsManagerProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor, in the same order, and
   * returns the result under the MembersInjector interface.
   */
  public static MembersInjector<CartViewModel> create(
      Provider<CartRepository> mCartRepositoryProvider,
      Provider<TeenPayRepository> mTeenPayRepositoryProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<WishCartManager> mWishCartManagerProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<UseCaseHandler> mUseCaseHandlerProvider,
      Provider<CheckLimitForTotalUC> mCheckLimitForTotalUCProvider,
      Provider<GetWsOrderPreviewUC> mGetWsOrderPreviewUCProvider,
      Provider<GetWsShippingMethodsUC> mGetWsShippingMethodsUCProvider,
      Provider<SetWsShippingMethodUC> mSetWsShippingMethodUCProvider,
      Provider<UpdateWsWishlistUC> mUpdateWsWishlistUCProvider,
      Provider<PostTeenPayRequestPaymentUC> mPostTeenPayRequestPaymentUCProvider,
      Provider<Bus> mBusProvider,
      Provider<PromotionRepository> mPromotionRepositoryProvider,
      Provider<CronosIntegrationManager> cronosManagerProvider,
      Provider<AppsFlyerManager> appsFlyerManagerProvider,
      Provider<FormatManager> formatManagerProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<MSpotsManager> mSpotsManagerProvider) {
    return new CartViewModel_MembersInjector(mCartRepositoryProvider, mTeenPayRepositoryProvider, mAnalyticsManagerProvider, mWishCartManagerProvider, mSessionDataProvider, mUseCaseHandlerProvider, mCheckLimitForTotalUCProvider, mGetWsOrderPreviewUCProvider, mGetWsShippingMethodsUCProvider, mSetWsShippingMethodUCProvider, mUpdateWsWishlistUCProvider, mPostTeenPayRequestPaymentUCProvider, mBusProvider, mPromotionRepositoryProvider, cronosManagerProvider, appsFlyerManagerProvider, formatManagerProvider, wishlistRepositoryProvider, navigationManagerProvider, mSpotsManagerProvider);
  }

  /**
   * Calls get on each provider in turn, in declaration order, and assigns the result through the
   * matching static setter. Values are not checked, so a null from a provider ends up in the
   * field. If a provider throws, the fields assigned before it stay set and the later ones keep
   * their old values.
   */
  @Override
  public void injectMembers(CartViewModel instance) {
    // The cart repository is fetched and set first, but nothing in this class makes a later field
    // depend on it, so the order has no effect on the values assigned.
    injectMCartRepository(instance, mCartRepositoryProvider.get());
    injectMTeenPayRepository(instance, mTeenPayRepositoryProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMWishCartManager(instance, mWishCartManagerProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMUseCaseHandler(instance, mUseCaseHandlerProvider.get());
    injectMCheckLimitForTotalUC(instance, mCheckLimitForTotalUCProvider.get());
    injectMGetWsOrderPreviewUC(instance, mGetWsOrderPreviewUCProvider.get());
    injectMGetWsShippingMethodsUC(instance, mGetWsShippingMethodsUCProvider.get());
    injectMSetWsShippingMethodUC(instance, mSetWsShippingMethodUCProvider.get());
    injectMUpdateWsWishlistUC(instance, mUpdateWsWishlistUCProvider.get());
    injectMPostTeenPayRequestPaymentUC(instance, mPostTeenPayRequestPaymentUCProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMPromotionRepository(instance, mPromotionRepositoryProvider.get());
    injectCronosManager(instance, cronosManagerProvider.get());
    injectAppsFlyerManager(instance, appsFlyerManagerProvider.get());
    injectFormatManager(instance, formatManagerProvider.get());
    injectWishlistRepository(instance, wishlistRepositoryProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectMSpotsManager(instance, mSpotsManagerProvider.get());
  }

  /**
   * Writes the field directly, which needs CartViewModel's field to be visible from this package;
   * making it private would break this setter, and the same holds for every setter below.
   */
  public static void injectMCartRepository(CartViewModel instance,
      CartRepository mCartRepository) {
    instance.mCartRepository = mCartRepository;
  }

  /**
   * Each setter takes the instance first and the value second, matching how injectMembers calls
   * them.
   */
  public static void injectMTeenPayRepository(CartViewModel instance,
      TeenPayRepository mTeenPayRepository) {
    instance.mTeenPayRepository = mTeenPayRepository;
  }

  public static void injectMAnalyticsManager(CartViewModel instance,
      AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }

  public static void injectMWishCartManager(CartViewModel instance,
      WishCartManager mWishCartManager) {
    instance.mWishCartManager = mWishCartManager;
  }

  /**
   * Assigns the reference as given, so changes made through the view model are seen by every
   * holder of the same session object.
   */
  public static void injectMSessionData(CartViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMUseCaseHandler(CartViewModel instance,
      UseCaseHandler mUseCaseHandler) {
    // Can be called on its own, for example in a test, to replace just this field without building
    // any providers.
    instance.mUseCaseHandler = mUseCaseHandler;
  }

  public static void injectMCheckLimitForTotalUC(CartViewModel instance,
      CheckLimitForTotalUC mCheckLimitForTotalUC) {
    instance.mCheckLimitForTotalUC = mCheckLimitForTotalUC;
  }

  public static void injectMGetWsOrderPreviewUC(CartViewModel instance,
      GetWsOrderPreviewUC mGetWsOrderPreviewUC) {
    instance.mGetWsOrderPreviewUC = mGetWsOrderPreviewUC;
  }

  public static void injectMGetWsShippingMethodsUC(CartViewModel instance,
      GetWsShippingMethodsUC mGetWsShippingMethodsUC) {
    instance.mGetWsShippingMethodsUC = mGetWsShippingMethodsUC;
  }

  public static void injectMSetWsShippingMethodUC(CartViewModel instance,
      SetWsShippingMethodUC mSetWsShippingMethodUC) {
    instance.mSetWsShippingMethodUC = mSetWsShippingMethodUC;
  }

  public static void injectMUpdateWsWishlistUC(CartViewModel instance,
      UpdateWsWishlistUC mUpdateWsWishlistUC) {
    instance.mUpdateWsWishlistUC = mUpdateWsWishlistUC;
  }

  public static void injectMPostTeenPayRequestPaymentUC(CartViewModel instance,
      PostTeenPayRequestPaymentUC mPostTeenPayRequestPaymentUC) {
    instance.mPostTeenPayRequestPaymentUC = mPostTeenPayRequestPaymentUC;
  }

  /**
   * Overwrites any bus already set on the instance; calling injectMembers twice replaces every
   * field with fresh provider values in the same way.
   */
  public static void injectMBus(CartViewModel instance, Bus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMPromotionRepository(CartViewModel instance,
      PromotionRepository mPromotionRepository) {
    instance.mPromotionRepository = mPromotionRepository;
  }

  public static void injectCronosManager(CartViewModel instance,
      CronosIntegrationManager cronosManager) {
    instance.cronosManager = cronosManager;
  }

  public static void injectAppsFlyerManager(CartViewModel instance,
      AppsFlyerManager appsFlyerManager) {
    instance.appsFlyerManager = appsFlyerManager;
  }

  /**
   * Like every setter here, it returns nothing and does no validation, so a null argument simply
   * clears the field.
   */
  public static void injectFormatManager(CartViewModel instance, FormatManager formatManager) {
    instance.formatManager = formatManager;
  }

  public static void injectWishlistRepository(CartViewModel instance,
      WishlistRepository wishlistRepository) {
    instance.wishlistRepository = wishlistRepository;
  }

  /**
   * As with every setter, the instance must be non-null or the assignment throws a
   * NullPointerException.
   */
  public static void injectNavigationManager(CartViewModel instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  /**
   * Last setter called by injectMembers; adding a field to CartViewModel needs a new provider
   * field, constructor and create parameter, a call in injectMembers and a setter like this one.
   */
  public static void injectMSpotsManager(CartViewModel instance, MSpotsManager mSpotsManager) {
    instance.mSpotsManager = mSpotsManager;
  }
}
