/*
 * Gives the Dagger graph the app's shared non-network objects and its Retrofit service proxies.
 * Most providers carry @Singleton, so the component builds each object the first time something
 * asks for it and hands the same one to every later consumer; some feed others, with Application
 * and Gson going into PreferencesUtils and that into SessionData. CmsNavigationManager,
 * DeepLinkManager and GetProductCustomizationProperties are unscoped, so each injection builds a
 * new object, and the two managers get their @Inject members through a MembersInjector right after
 * construction. Each web-service provider is also unscoped and asks the unqualified Retrofit from
 * ApiModule.provideRetrofit for an implementation of its interface, so none of them use the
 * "servcart" instance.
 */
package es.braratra.elvatec.di.modules

import com.google.gson.Gson
import dagger.MembersInjector
import es.braratra.android.project.common.android.data.SessionLiveData
import es.braratra.android.project.features.customizeproduct.domain.GetProductCustomizationProperties
import es.braratra.android.project.features.customizeproduct.domain.GetProductCustomizationPropertiesDefault
import es.braratra.android.project.features.customizeproduct.domain.GetProductCustomizationPropertiesUseCase
import es.braratra.android.project.features.truefit.TrueFitRepository
import es.braratra.elvatec.data.mapper.cms.CMSDefaultMapperFunctions
import es.braratra.elvatec.data.mapper.cms.CMSMapperFunctions
import es.braratra.elvatec.data.repository.AddressRepository
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.RecentSearchRepository
import es.braratra.elvatec.data.repository.config.DefaultConfigKeyFactory
import es.braratra.elvatec.data.repository.config.TranslationsRepository
import es.braratra.elvatec.data.repository.config.UterqueConfigKeyFactory
import es.braratra.elvatec.manager.DeepLinkManager
import es.braratra.elvatec.manager.FragmentProviderManager
import es.braratra.elvatec.manager.UterqueFragmentProviderManager
import es.braratra.elvatec.ui.home.util.CmsNavigationManager
import es.braratra.elvatec.ui.order.repository.DeliveryPointRepository
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import es.braratra.elvatec.ui.searchproducts.SearchRepository
import es.braratra.elvatec.ui.user.repository.UserCrmRepository
import es.braratra.elvatec.data.repository.login.ILoginRepository
import es.braratra.elvatec.data.repository.login.LoginRepository
import es.braratra.elvatec.data.repository.places_autocomplete.PlacesAutocompleteRepository
import es.braratra.elvatec.ui.user.repository.UserRepository
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.ui.purchase.repository.OpeningHoursRepository
import es.braratra.elvatec.ui.gift.repository.GiftCardRepository
import dagger.Module
import dagger.Provides
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.manager.SocialManager
import es.braratra.elvatec.manager.PassbookManager
import es.braratra.elvatec.manager.ProductRelatedProcessorManager
import es.braratra.elvatec.manager.ReturnManager
import es.braratra.elvatec.manager.UterqueMultimediaManager
import es.braratra.elvatec.manager.UterqueNavigationManager
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.newsletter.NewsletterOriginProvider
import javax.inject.Singleton
import android.app.Application
import com.squareup.otto.Bus
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.ws.AddressWs
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.data.ws.GiftCardWs
import es.braratra.elvatec.data.ws.PushWs
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.data.repository.RecentProductRepository
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.data.repository.config.AppConfigRepository
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository
import es.braratra.elvatec.util.PreferencesUtils
import retrofit2.Retrofit
import es.braratra.elvatec.data.ws.BilleWs
import es.braratra.elvatec.data.ws.CaptchaWs
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.data.ws.CategoryWs
import es.braratra.elvatec.data.ws.ChatWs
import es.braratra.elvatec.data.ws.ConfWs
import es.braratra.elvatec.data.ws.GiftListWs
import es.braratra.elvatec.data.ws.GoogleMapsAPIWs
import es.braratra.elvatec.data.ws.MeccanoWs
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.data.ws.SafeCartWs
import es.braratra.elvatec.data.ws.SpotWs
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.data.ws.TeenPayWs
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.data.ws.WideEyesWs
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilterColorUrlImageGenerator
import es.braratra.elvatec.data.logic.DefaultSubcategoriesCarrouselImageGenerator
import es.braratra.elvatec.data.logic.SubcategoriesCarrouselImagesGenerator
import es.braratra.elvatec.ui.widget.filter.util.FilterColorUrlImageGenerator

/**
 * The data side of the graph: session, JSON, managers and repositories that the app shares. Each
 * part adds the providers of its classes here.
 */
@Module
class UterqueDataModule {

    /**
     * A plain Gson() with default settings, so the Retrofit converters in ApiModule and
     * PreferencesUtils share the same defaults, such as leaving out null fields when writing.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * Consumers inject the NavigationManager type and receive this UterqueNavigationManager;
     * changing the implementation only means changing this return.
     */
    @Provides
    @Singleton
    fun provideNavigationManager(): NavigationManager = UterqueNavigationManager()

    /**
     * The same binding pattern: requests for MultimediaManager get a UterqueMultimediaManager.
     */
    @Provides
    @Singleton
    fun provideMultimediaManager(): MultimediaManager = UterqueMultimediaManager()

    @Provides
    @Singleton
    fun provideFormatManager(): FormatManager = FormatManager.getInstance()

    @Provides
    @Singleton
    fun provideFilterColorUrlImageGenerator(): FilterColorUrlImageGenerator = DefaultFilterColorUrlImageGenerator()

    @Provides
    @Singleton
    fun provideSubcategoriesCarrouselImagesGenerator(): SubcategoriesCarrouselImagesGenerator = DefaultSubcategoriesCarrouselImageGenerator()

    /**
     * Requests for FragmentProviderManager get a UterqueFragmentProviderManager, built once.
     */
    @Provides
    @Singleton
    fun provideFragmentProviderManager(): FragmentProviderManager = UterqueFragmentProviderManager()

    @Provides
    @Singleton
    fun provideSearchRepository(): SearchRepository = SearchRepository()

    /**
     * Gets the Application from the graph, whose lifetime matches that of a singleton held by the
     * component.
     */
    @Provides
    @Singleton
    fun provideRecentSearchRepository(application: Application): RecentSearchRepository = RecentSearchRepository(application)

    @Provides
    @Singleton
    fun provideReturnManager(): ReturnManager = ReturnManager()

    @Provides
    @Singleton
    fun provideProductRelatedProcessorManager(): ProductRelatedProcessorManager = ProductRelatedProcessorManager()

    @Provides
    @Singleton
    fun providePassbookManager(): PassbookManager = PassbookManager()

    @Provides
    @Singleton
    fun provideNewsletterOriginProvider(): NewsletterOriginProvider = NewsletterOriginProvider()

    /**
     * Dagger first resolves the Application and the Gson from provideGson, then calls this once.
     */
    @Provides
    @Singleton
    fun providePreferencesUtils(application: Application, gson: Gson): PreferencesUtils = PreferencesUtils(application, gson)

    /**
     * Asking for SessionData first also creates PreferencesUtils, and through it the Gson, because
     * this provider depends on both.
     */
    @Provides
    @Singleton
    fun provideSessionData(preferencesUtils: PreferencesUtils): SessionData = SessionData(preferencesUtils)

    /** The app's event bus. */
    @Provides
    @Singleton
    fun provideBus(): Bus = Bus()

    /**
     * Built from the Application like RecentSearchRepository, so both repositories receive the
     * same context object.
     */
    @Provides
    @Singleton
    fun provideRecentProductRepository(application: Application): RecentProductRepository = RecentProductRepository(application)

    @Provides
    @Singleton
    fun provideCMSRepository(): CMSRepository = CMSRepository()

    @Provides
    @Singleton
    fun provideAppConfigRepository(): AppConfigRepository = AppConfigRepository()

    @Provides
    @Singleton
    fun provideSocialManager(): SocialManager = SocialManager()

    @Provides
    @Singleton
    fun provideSafeCartRepository(): SafeCartRepository = SafeCartRepository()

    // region the repositories and managers of the screens
    @Provides
    @Singleton
    fun provideSessionLiveData(): SessionLiveData = SessionLiveData()

    @Provides
    @Singleton
    fun provideTrueFitRepository(): TrueFitRepository = TrueFitRepository()

    /**
     * Requests for CMSMapperFunctions get CMSDefaultMapperFunctions; swapping the mapping only
     * touches this return.
     */
    @Provides
    @Singleton
    fun provideCMSMapperFunctions(): CMSMapperFunctions = CMSDefaultMapperFunctions()

    /**
     * Requests for DefaultConfigKeyFactory receive a UterqueConfigKeyFactory rather than a
     * DefaultConfigKeyFactory itself.
     */
    @Provides
    @Singleton
    fun provideDefaultConfigKeyFactory(): DefaultConfigKeyFactory = UterqueConfigKeyFactory()

    @Provides
    @Singleton
    fun provideTranslationsRepository(): TranslationsRepository = TranslationsRepository()

    @Provides
    @Singleton
    fun provideProductRepository(): ProductRepository = ProductRepository()

    @Provides
    @Singleton
    fun provideAddressRepository(): AddressRepository = AddressRepository()

    @Provides
    @Singleton
    fun provideDeliveryPointRepository(): DeliveryPointRepository = DeliveryPointRepository()

    /**
     * Written with its full package name because the type is not imported; declared and built
     * classes are the same.
     */
    @Provides
    @Singleton
    fun provideDefinedDeliveryDateRepository(): es.braratra.elvatec.ui.purchase.repository.DefinedDeliveryDateRepository =
        es.braratra.elvatec.ui.purchase.repository.DefinedDeliveryDateRepository()

    @Provides
    @Singleton
    fun provideMyPurchaseRepository(): MyPurchaseRepository = MyPurchaseRepository()

    @Provides
    @Singleton
    fun provideUserCrmRepository(): UserCrmRepository = UserCrmRepository()

    @Provides
    @Singleton
    fun provideUserRepository(): UserRepository = UserRepository()

    /**
     * Bound to the ILoginRepository type, so consumers must inject ILoginRepository; asking for
     * LoginRepository itself finds no provider in this module.
     */
    @Provides
    @Singleton
    fun provideLoginRepository(): ILoginRepository = LoginRepository()

    @Provides
    @Singleton
    fun providePlacesAutocompleteRepository(): PlacesAutocompleteRepository = PlacesAutocompleteRepository()

    @Provides
    @Singleton
    fun provideReturnRepository(): ReturnRepository = ReturnRepository()

    @Provides
    @Singleton
    fun provideOpeningHoursRepository(): OpeningHoursRepository = OpeningHoursRepository()

    @Provides
    @Singleton
    fun provideGiftCardRepository(): GiftCardRepository = GiftCardRepository()

    @Provides
    fun provideCmsNavigationManager(injector: MembersInjector<CmsNavigationManager>): CmsNavigationManager =
        CmsNavigationManager().also { injector.injectMembers(it) }

    /**
     * Same pattern as the CMS manager: a fresh DeepLinkManager for each injection, with its
     * members injected before any caller receives it.
     */
    @Provides
    fun provideDeepLinkManager(injector: MembersInjector<DeepLinkManager>): DeepLinkManager =
        DeepLinkManager().also { injector.injectMembers(it) }

    /**
     * A new GetProductCustomizationPropertiesDefault wraps the use case the graph supplies; with
     * no scope, each request gets its own wrapper.
     */
    @Provides
    fun provideGetProductCustomizationProperties(useCase: GetProductCustomizationPropertiesUseCase): GetProductCustomizationProperties =
        GetProductCustomizationPropertiesDefault(useCase)
    // endregion

    // region web services (Retrofit on ApiModule.ENDPOINT)
    @Provides
    fun provideBilleWs(retrofit: Retrofit): BilleWs = retrofit.create(BilleWs::class.java)

    /**
     * retrofit.create makes a dynamic proxy of the interface that uses the base URL, client and
     * Gson converter of ApiModule.provideRetrofit; these providers have no scope, so each
     * injection makes a new proxy while the Retrofit behind them stays one singleton.
     */
    @Provides
    fun provideCaptchaWs(retrofit: Retrofit): CaptchaWs = retrofit.create(CaptchaWs::class.java)

    /**
     * Retrofit parses an interface's annotations lazily by default, so a wrong annotation only
     * shows up when that method is first called, not here.
     */
    @Provides
    fun provideCartWs(retrofit: Retrofit): CartWs = retrofit.create(CartWs::class.java)

    @Provides
    fun provideCategoryWs(retrofit: Retrofit): CategoryWs = retrofit.create(CategoryWs::class.java)

    @Provides
    fun provideChatWs(retrofit: Retrofit): ChatWs = retrofit.create(ChatWs::class.java)

    @Provides
    fun provideConfWs(retrofit: Retrofit): ConfWs = retrofit.create(ConfWs::class.java)

    @Provides
    fun provideGiftListWs(retrofit: Retrofit): GiftListWs = retrofit.create(GiftListWs::class.java)

    /**
     * Like the others, relative method paths resolve under ApiModule.ENDPOINT; Retrofit uses an
     * absolute URL in a method annotation as it is and ignores the base.
     */
    @Provides
    fun provideGoogleMapsAPIWs(retrofit: Retrofit): GoogleMapsAPIWs = retrofit.create(GoogleMapsAPIWs::class.java)

    @Provides
    fun provideMeccanoWs(retrofit: Retrofit): MeccanoWs = retrofit.create(MeccanoWs::class.java)

    @Provides
    fun provideOrderWs(retrofit: Retrofit): OrderWs = retrofit.create(OrderWs::class.java)

    @Provides
    fun provideProductWs(retrofit: Retrofit): ProductWs = retrofit.create(ProductWs::class.java)

    @Provides
    fun provideSafeCartWs(retrofit: Retrofit): SafeCartWs = retrofit.create(SafeCartWs::class.java)

    @Provides
    fun provideSpotWs(retrofit: Retrofit): SpotWs = retrofit.create(SpotWs::class.java)

    @Provides
    fun provideStoreWs(retrofit: Retrofit): StoreWs = retrofit.create(StoreWs::class.java)

    @Provides
    fun provideTeenPayWs(retrofit: Retrofit): TeenPayWs = retrofit.create(TeenPayWs::class.java)

    @Provides
    fun provideUserWs(retrofit: Retrofit): UserWs = retrofit.create(UserWs::class.java)

    @Provides
    fun provideWideEyesWs(retrofit: Retrofit): WideEyesWs = retrofit.create(WideEyesWs::class.java)

    @Provides
    fun provideWalletWs(retrofit: Retrofit): WalletWs = retrofit.create(WalletWs::class.java)

    @Provides
    fun provideGiftCardWs(retrofit: Retrofit): GiftCardWs = retrofit.create(GiftCardWs::class.java)

    @Provides
    fun providePushWs(retrofit: Retrofit): PushWs = retrofit.create(PushWs::class.java)

    @Provides
    fun provideColbensonWs(retrofit: Retrofit): ColbensonWs = retrofit.create(ColbensonWs::class.java)

    @Provides
    fun provideAddressWs(retrofit: Retrofit): AddressWs = retrofit.create(AddressWs::class.java)
    // endregion
}
