package es.braratra.elvatec.di.components;

import android.app.Application;

import com.google.gson.Gson;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import es.braratra.android.project.repository.di.RepositoryModule;
import es.braratra.android.project.toolsdebug.di.DebugModule;
import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.logic.SubcategoriesCarrouselImagesGenerator;
import es.braratra.elvatec.data.repository.AddressRepository;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.RedirectToWorldWideRepository;
import es.braratra.elvatec.data.repository.config.DefaultConfigKeyFactory;
import es.braratra.elvatec.data.repository.places_autocomplete.PlacesAutocompleteRepository;
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository;
import es.braratra.elvatec.task.usecases.push.AddUpdateDeviceUC;
import es.braratra.elvatec.data.repository.ProductRepository;
import es.braratra.elvatec.data.repository.RecentProductRepository;
import es.braratra.elvatec.data.repository.cms.CMSRepository;
import es.braratra.elvatec.ui.category.CategoryRepository;
import es.braratra.elvatec.data.repository.config.AppConfigRepository;
import es.braratra.elvatec.data.repository.config.TranslationsRepository;
import es.braratra.elvatec.inditexanalytics.clients.AnalyticsClientFactory;
import es.braratra.elvatec.manager.SocialManager;
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC;
import es.braratra.elvatec.task.usecases.GetWsXConfUC;
import es.braratra.elvatec.di.modules.ApiModule;
import es.braratra.elvatec.di.modules.UterqueDataModule;
import es.braratra.elvatec.di.modules.UterquePresenterModule;
import es.braratra.elvatec.inditexanalytics.di.AnalyticsModule;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.NotificationManager;
import es.braratra.elvatec.manager.PassbookManager;
import es.braratra.elvatec.manager.PdfManager;
import es.braratra.elvatec.manager.ProductRelatedProcessorManager;
import es.braratra.elvatec.manager.ReturnManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.mspots.MSpotsManager;
import es.braratra.elvatec.util.newsletter.NewsletterOriginProvider;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.lock.controller.LaunchListener;
import es.braratra.elvatec.ui.lock.fragment.LockFragment;
import es.braratra.elvatec.ui.navigation.controller.StoreManager;
import es.braratra.elvatec.ui.navigation.fragment.SelectLanguageFragment;
import es.braratra.elvatec.ui.navigation.fragment.SelectStoreFragment;
import es.braratra.elvatec.ui.splash.activity.LaunchActivity;
import es.braratra.elvatec.ui.splash.viewmodel.DeepLinksHandler;
import es.braratra.elvatec.util.notification.NotificationModule;


import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * The app's graph (DIManager builds it). Each part adds the getters its code calls and the
 * inject(...) targets of its classes.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        UterqueDataModule.class,
        AnalyticsModule.class,
        UterquePresenterModule.class,
        NotificationModule.class,
        ApiModule.class,
        RepositoryModule.class,
        DebugModule.class
})
public interface AppComponent {

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder application(Application application);

        Builder dataModule(UterqueDataModule dataModule);

        Builder analyticsModule(AnalyticsModule analyticsModule);

        Builder presenterModule(UterquePresenterModule presenterModule);

        Builder notificationModule(NotificationModule notificationModule);

        AppComponent build();
    }

    // region inject targets
    void inject(QuaravoApplication application);

    void inject(LaunchActivity activity);

    void inject(QuaravoActivity activity);

    void inject(SelectStoreFragment fragment);

    void inject(SelectLanguageFragment fragment);

    void inject(LockFragment fragment);

    void inject(ProductRepository repository);

    void inject(CMSRepository repository);

    void inject(AppConfigRepository repository);

    void inject(TranslationsRepository repository);

    void inject(SafeCartRepository repository);

    void inject(AddressRepository repository);

    void inject(PlacesAutocompleteRepository repository);




    // endregion

    // region getters
    SessionData getSessionData();

    Gson getGson();

    Retrofit getRetrofit();

    NavigationManager getNavigationManager();

    LaunchListener getLaunchListener();

    StoreManager getStoreManager();

    DeepLinksHandler getDeepLinksHandler();

    AppConfigRepository getAppConfigRepository();

    RecentProductRepository getRecentProductRepository();

    SocialManager getSocialManager();

    AnalyticsClientFactory getAnalyticsClientFactory();

    GetWsXConfUC getWsXconfUC();

    GetWsStoreDetailUC getWsStoreDetailUC();

    MultimediaManager getMultimediaManager();

    FormatManager getFormatManager();

    ReturnManager getReturnManager();

    AnalyticsManager getAnalyticsManager();

    PdfManager getPdfManager();

    MSpotsManager getMSpotsManager();

    WishCartManager getWishCartManager();

    ProductRelatedProcessorManager getProductRelatedsProcessorManager();

    PassbookManager getPassbookManager();

    NotificationManager getNotificationManager();

    NewsletterOriginProvider getNewsletterOriginProvider();

    CartManager getCartManager();

    CartRepository getCartRepository();

    CMSRepository getCmsRepository();

    CategoryRepository getCategoryRepository();

    ProductRepository getProductRepository();

    TranslationsRepository getTranslationsRepository();

    DefaultConfigKeyFactory getDefaultConfigKeyFactory();

    SubcategoriesCarrouselImagesGenerator getSubcategoriesCarrouselImagesGenerator();

    RedirectToWorldWideRepository getRedirectToWorldWideRepository();

    AddUpdateDeviceUC getAddUpdateDeviceUC();
    // endregion
}
