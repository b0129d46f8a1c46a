/*
 * Declares the app-wide Dagger component: a @Singleton graph built from the listed modules that
 * also implements each method BrandComponent declares. The nested Builder binds the Application
 * instance and accepts four module instances before build() creates the graph. Objects Dagger did
 * not construct go through a void inject(...) overload to get their @Inject members filled; other
 * code pulls shared objects through the getters. Every binding these methods need must resolve
 * from the modules or @Inject constructors, or compilation fails.
 */
package es.braratra.elvatec.di.components;

import es.braratra.elvatec.ui.widget.home.widget.video.VideoWigdetView;
import es.braratra.elvatec.ui.order.fragment.CreditCardCvvVerificationFormFragment;
import es.braratra.elvatec.ui.wishCart.fragment.WishlistNameInputFragment;
import es.braratra.elvatec.ui.cart.viewmodel.IndomCartViewModel;
import es.braratra.elvatec.ui.klarna.viewmodel.KlarnaSDKPaymentViewModel;
import es.braratra.elvatec.ui.order.adapter.CardWalletPaymentMethodsAdapter;
import es.braratra.elvatec.ui.order.viewmodel.AddCreditCardViewModel;
import es.braratra.elvatec.ui.order.viewmodel.MapDetailAnalyticsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SelectZipcodeViewModel;
import es.braratra.elvatec.ui.order.viewmodel.ShippingMethodsAnalyticsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SummaryCartItemsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SummaryGiftDetailViewModel;
import es.braratra.elvatec.ui.widget.shipping.ShippingInfoGenerator;
import es.braratra.elvatec.ui.wishCart.adapter.WishlistProductAdapter;
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistViewModel;
import es.braratra.elvatec.ui.order.fragment.ClickToCallFragment;
import es.braratra.elvatec.data.repository.ShippingRepository;
import android.app.Application;

import com.google.gson.Gson;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import es.braratra.android.project.repository.di.RepositoryModule;
import es.braratra.android.project.toolsdebug.di.DebugModule;
import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.data.SessionData;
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
import es.braratra.elvatec.manager.DeepLinkManager;
import es.braratra.elvatec.util.notification.NotificationModule;

import es.braratra.android.project.features.truefit.ui.viewmodel.TrueFitButtonViewModel;
import es.braratra.android.project.features.wishlist.ui.viewmodel.CreateGiftlistEventViewModel;
import es.braratra.android.project.features.wishlist.ui.viewmodel.GiftlistEventDetailViewModel;
import es.braratra.android.project.features.wishlist.ui.viewmodel.GiftlistShareViewModel;
import es.braratra.android.project.features.wishlist.ui.viewmodel.UpdateWishlistNameViewModel;
import es.braratra.android.project.features.wishlist.ui.viewmodel.WishlistSharedTokenViewModel;
import es.braratra.elvatec.data.mapper.cms.CMSMapperFunctions;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.RedirectToWorldWideRepository;
import es.braratra.elvatec.data.repository.config.DefaultConfigKeyFactory;
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository;
import es.braratra.elvatec.manager.CartItemDeliveryInfoManager;
import es.braratra.elvatec.manager.CronosIntegrationManager;
import es.braratra.elvatec.manager.WalletManager;
import es.braratra.elvatec.task.usecases.push.AddUpdateDeviceUC;
import es.braratra.elvatec.ui.cart.viewmodel.CartBuyLaterViewModel;
import es.braratra.elvatec.ui.cart.viewmodel.CartViewModel;
import es.braratra.elvatec.ui.category.controller.CategoryManager;
import es.braratra.elvatec.ui.home.viewmodel.CMSLinkViewModel;
import es.braratra.elvatec.ui.home.MassimoSelectGenderViewModel;
import es.braratra.elvatec.ui.base.viewmodel.SpecialSalesViewModel;
import es.braratra.elvatec.ui.menu.fragment.TabPaginatorFragment;
import es.braratra.elvatec.ui.order.activity.PromotionInputActivity;
import es.braratra.elvatec.ui.order.fragment.ShippingMethodGroupsFragment;
import es.braratra.elvatec.ui.order.viewmodel.ListDropPointAnalyticsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.PromotionViewModel;
import es.braratra.elvatec.ui.order.viewmodel.ShippingMethodGroupsViewModel;
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity;
import es.braratra.elvatec.ui.product.controller.CategoryIndexController;
import es.braratra.elvatec.ui.product.fragment.AlternativeSizeGuideFragment;
import es.braratra.elvatec.ui.product.fragment.NotifyStockDialogFragment;
import es.braratra.elvatec.ui.product.fragment.ProductDetailSelectRelatedFragment;
import es.braratra.elvatec.ui.product.viewmodel.CustomizeProductViewModel;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel;
import es.braratra.elvatec.ui.product.viewmodel.RedirectToWorldWideViewModel;
import es.braratra.elvatec.ui.product.viewmodel.RelatedProductViewModel;
import es.braratra.elvatec.ui.product.viewmodel.SimpleProductDetailViewModel;
import es.braratra.elvatec.ui.product.viewmodel.ShopTheLookViewModel;
import es.braratra.elvatec.ui.product.adapter.SimpleColorAdapter;
import es.braratra.elvatec.ui.product.fragment.ProductDetailOtherColorsFragment;
import es.braratra.elvatec.ui.purchase.util.PurchaseTabsTypesFactory;
import es.braratra.elvatec.ui.scan.viewmodel.ScanViewModel;
import es.braratra.elvatec.ui.user.fragment.AddressBookFragment;
import es.braratra.elvatec.ui.user.fragment.LoginFragment;
import es.braratra.elvatec.ui.user.fragment.LoginHomeFragment;
import es.braratra.elvatec.ui.user.fragment.RegisterFragment;
import es.braratra.elvatec.ui.user.viewmodel.RecoveryCodePasswordViewModel;
import es.braratra.elvatec.ui.wallet.fragment.PaperlessFragment;
import es.braratra.elvatec.ui.wallet.viewmodel.PaperlessViewModel;
import es.braratra.elvatec.ui.widget.WishlistCollageComponent;
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager;
import es.braratra.elvatec.ui.widget.filter.util.FilterColorUrlImageGenerator;
import es.braratra.elvatec.data.logic.SubcategoriesCarrouselImagesGenerator;
import es.braratra.elvatec.ui.product.controller.ProductManager;
import es.braratra.elvatec.ui.widget.searchengine.controller.SearchManager;
import es.braratra.elvatec.ui.wishCart.fragment.WishCartFragment;
import es.braratra.elvatec.ui.wishCart.repository.LegacyWishlistRepository;
import es.braratra.elvatec.ui.wishCart.viewmodel.WishCartViewModel;
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistTabsViewModel;
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository;
import es.braratra.android.project.features.wishlist.ui.viewmodel.CheckoutGiftlistProductsViewModel;
import es.braratra.android.project.features.wishlist.ui.viewmodel.CheckoutGiftlistViewModel;
import es.braratra.elvatec.data.repository.AddressRepository;
import es.braratra.elvatec.data.repository.order.PaymentRepository;
import es.braratra.elvatec.manager.FragmentProviderManager;
import es.braratra.elvatec.ui.category.activity.CategoryListActivity;
import es.braratra.elvatec.ui.category.viewmodel.CategoryListViewModel;
import es.braratra.elvatec.ui.crm.ClubFeelCMSFragment;
import es.braratra.elvatec.ui.gift.fragment.GiftCardDetailFragment;
import es.braratra.elvatec.ui.menu.activity.MenuActivity;
import es.braratra.elvatec.ui.menu.activity.HorizontalMenuActivity;
import es.braratra.elvatec.ui.menu.fragment.MenuFragment;
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel;
import es.braratra.elvatec.ui.newsletter.activity.NewsletterActivity;
import es.braratra.elvatec.ui.order.activity.GiftActivity;
import es.braratra.elvatec.ui.order.activity.IdealListActivity;
import es.braratra.elvatec.ui.order.fragment.DeliveryPointTabSearchFragment;
import es.braratra.elvatec.ui.order.repository.DeliveryPointRepository;
import es.braratra.elvatec.ui.order.repository.ReturnRepository;
import es.braratra.elvatec.ui.order.viewmodel.GiftOptionsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.ListStoreAnalyticsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.OrderConfirmationViewModel;
import es.braratra.elvatec.ui.order.viewmodel.OrderSummaryViewModel;
import es.braratra.elvatec.ui.order.viewmodel.PSEFormViewModel;
import es.braratra.elvatec.ui.order.viewmodel.PaymentMethodsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SelectAddressViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SelectPhysicalStoreViewModel;
import es.braratra.elvatec.ui.order.viewmodel.ShippingMethodsViewModel;
import es.braratra.elvatec.ui.product.activity.InspirationCategoryMenuActivity;
import es.braratra.elvatec.ui.product.activity.ProductDetailMainFragment;
import es.braratra.elvatec.ui.product.activity.ProductListActivity;
import es.braratra.elvatec.ui.product.fragment.ProductListFragment;
import es.braratra.elvatec.ui.product.viewmodel.BundleBuySetViewModel;
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel;
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity;
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchaseViewModel;
import es.braratra.elvatec.ui.purchase.viewmodel.ReceiptDetailViewModel;
import es.braratra.elvatec.ui.searchproducts.SearchRepository;
import es.braratra.elvatec.ui.searchproducts.viewmodel.SearchScreenViewModel;
import es.braratra.elvatec.ui.store.fragment.MassimoListStoreFragment;
import es.braratra.elvatec.ui.user.fragment.ChangePasswordFragment;
import es.braratra.elvatec.ui.user.fragment.MyAccountFragment;
import es.braratra.elvatec.ui.user.fragment.MyQrFeelFragment;
import es.braratra.elvatec.ui.user.fragment.WelcomeFeelFragment;
import es.braratra.elvatec.ui.user.repository.UserCrmRepository;
import es.braratra.elvatec.ui.user.repository.UserRepository;
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelViewModel;
import es.braratra.elvatec.ui.user.viewmodel.LoginViewModel;
import es.braratra.elvatec.data.repository.login.LoginRepository;
import es.braratra.elvatec.data.repository.places_autocomplete.PlacesAutocompleteRepository;
import es.braratra.elvatec.ui.common.location.AddressAutocompleteViewModel;
import es.braratra.elvatec.ui.wallet.viewmodel.ReceiptViewModel;
import es.braratra.elvatec.ui.widget.cart.CartCheckoutTopSlidePanelView;
import es.braratra.elvatec.ui.widget.searchengine.ProductActionController;
import es.braratra.elvatec.ui.widget.searchengine.viewmodel.SearchViewModel;
import es.braratra.elvatec.util.common.CartView;
import es.braratra.elvatec.ui.user.fragment.AddressFormBaseFragment;
import es.braratra.elvatec.ui.user.fragment.AddressFormFragment;
import es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity;
import es.braratra.android.project.features.wishlist.ui.viewmodel.EnterGiftlistFromSharedTokenViewModel;
import es.braratra.elvatec.ui.product.fragment.multiplesizeguide.FitAnalyticsFragment;
import es.braratra.android.project.features.wishlist.ui.viewmodel.GiftlistPurchaseViewModel;
import es.braratra.elvatec.ui.product.viewmodel.multiplesizeguide.SizeGuideViewModel;
import es.braratra.elvatec.ui.product.activity.MultipleSizeGuideActivity;
import es.braratra.elvatec.ui.product.fragment.multiplesizeguide.MultipleSizeGuideContainerFragment;
import es.braratra.android.project.features.wishlist.ui.viewmodel.SearchGiftlistEventViewModel;
import es.braratra.elvatec.ui.crm.ActivateClubFeelActivity;
import es.braratra.elvatec.ui.crm.ActivateClubFeelFragment;
import es.braratra.elvatec.ui.user.fragment.ContactQuestionFragment;
import es.braratra.elvatec.ui.user.fragment.ResetPasswordByHashFragment;
import es.braratra.elvatec.ui.order.adapter.SummaryCartAdapter;
import es.braratra.elvatec.ui.purchase.fragment.ListInvoiceFragment;
import es.braratra.elvatec.ui.myreturns.fragment.MyReturnDetailFragment;
import es.braratra.elvatec.ui.myreturns.activity.MyReturnsActivity;
import es.braratra.elvatec.ui.myreturns.fragment.MyReturnsFragment;
import es.braratra.elvatec.ui.myreturns.viewmodel.MyReturnsViewModel;
import es.braratra.elvatec.ui.order.fragment.OpeningHoursDropOffFilterFragment;
import es.braratra.elvatec.ui.purchase.repository.OpeningHoursRepository;
import es.braratra.elvatec.ui.order.viewmodel.OpeningHoursViewModel;
import es.braratra.elvatec.ui.purchase.fragment.PurchaseDetailFragment;
import es.braratra.elvatec.ui.order.viewmodel.PurchaseDetailViewModel;
import es.braratra.elvatec.ui.order.activity.SelectReturnDropoffProviderActivity;
import es.braratra.elvatec.ui.order.viewmodel.SelectReturnProductsViewModel;
import es.braratra.elvatec.ui.order.fragment.SelectReturnTypeFragment;
import es.braratra.elvatec.ui.order.viewmodel.SelectReturnTypeViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SelectReturnViewModel;
import es.braratra.elvatec.ui.newsletter.fragment.ZHMassimoNewsletterFragment;
import es.braratra.elvatec.ui.chat.fragment.ChatConversationUserDataFragment;
import es.braratra.elvatec.ui.user.viewmodel.AddressViewModel;
import es.braratra.elvatec.ui.widget.notifications.InAppNotificationViewModel;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.CallWsRequestSmsCodeUC;
import es.braratra.elvatec.task.usecases.CallWsUpdatePhoneLogonUC;
import es.braratra.elvatec.ui.user.fragment.ContactFragment;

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
public interface AppComponent extends BrandComponent {

    // Dagger generates this builder's implementation; each setter returns the builder so calls
    // chain, and build() comes last. Modules in the list above that have no setter here must be
    // ones Dagger can create on its own or needs no instance of, or the component will not
    // compile.
    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder application(Application application);

        /**
         * If this is skipped, build() creates the data module through its visible no-argument
         * constructor when it has one, and throws IllegalStateException when it has none and the
         * graph needs an instance of it.
         */
        Builder dataModule(UterqueDataModule dataModule);

        /**
         * A module instance passed here replaces the one Dagger would make, so its binding methods
         * run against that object's state.
         */
        Builder analyticsModule(AnalyticsModule analyticsModule);

        Builder presenterModule(UterquePresenterModule presenterModule);

        /**
         * Passing null to any of these module setters throws NullPointerException at once, because
         * the generated builder checks each argument.
         */
        Builder notificationModule(NotificationModule notificationModule);

        AppComponent build();
    }

    // region inject targets
    void inject(QuaravoApplication application);

    // Dagger fills only members declared in LaunchActivity and its superclasses; a subclass passed
    // here keeps its own @Inject members unset, since the members are chosen from the parameter
    // type.
    void inject(LaunchActivity activity);

    // Overloads are picked from the argument's static type at compile time, so code holding an
    // object typed as QuaravoActivity lands here and gets only this type's members injected.
    void inject(QuaravoActivity activity);

    // Injected fields stay null until this call runs, so the target has to make it before it first
    // reads any of them.
    void inject(SelectStoreFragment fragment);

    // Calling inject again on the same object reassigns every injected field, so members from
    // unscoped bindings are replaced by new instances.
    void inject(SelectLanguageFragment fragment);

    // Within the target, fields are injected before @Inject methods run, and superclass members
    // before subclass members.
    void inject(LockFragment fragment);

    // Dagger constructs nothing here; it fills the @Inject members of a ProductRepository that
    // already exists.
    void inject(ProductRepository repository);

    // Every @Inject member of CMSRepository must have a binding in this graph; a missing one fails
    // the build, not the app at run time.
    void inject(CMSRepository repository);

    // @Inject fields must not be private, because the generated injector assigns them directly; a
    // private one makes the component fail to compile.
    void inject(AppConfigRepository repository);

    // Dagger rejects @Inject on static fields, so only instance members of the target can be
    // filled by this call.
    void inject(TranslationsRepository repository);

    // Injection is per instance: each new view model object needs its own call, and one recreated
    // by its owner starts with its fields unset again.
    void inject(TrueFitButtonViewModel target);

    // If a Kotlin target declares an injected property as lateinit var, reading it before this
    // call throws UninitializedPropertyAccessException.
    void inject(CreateGiftlistEventViewModel target);

    // Java forbids two methods with the same signature, so each type can appear at most once among
    // these inject overloads.
    void inject(GiftlistEventDetailViewModel target);

    // A target type with no @Inject members is still accepted; its generated injector then does
    // nothing.
    void inject(GiftlistShareViewModel target);

    // A field of type Provider<T> or Lazy<T> receives a handle rather than the object; the object
    // is resolved when get() is called, and a Lazy keeps its first result.
    void inject(UpdateWishlistNameViewModel target);

    void inject(WishlistSharedTokenViewModel target);

    // A field with a qualifier such as @Named is matched only against a binding carrying the same
    // qualifier, never against the plain type.
    void inject(CartBuyLaterViewModel target);

    // Each @Inject method of the target is called once per inject call, after its fields are
    // assigned, with arguments resolved from this graph.
    void inject(CartViewModel target);

    void inject(CMSLinkViewModel target);

    void inject(MassimoSelectGenderViewModel target);

    // Dagger generates one members injector per target type, so adding or removing @Inject members
    // in the target changes that injector on the next build without touching this interface.
    void inject(SpecialSalesViewModel target);

    void inject(TabPaginatorFragment target);

    void inject(PromotionInputActivity target);

    // The order in which these overloads are declared has no effect; each call only touches the
    // object passed to it.
    void inject(ShippingMethodGroupsFragment target);

    void inject(ListDropPointAnalyticsViewModel target);

    void inject(PromotionViewModel target);

    // @Singleton objects this view model receives are the same ones every other target of this
    // component gets, and they live as long as the component, beyond any one view model.
    void inject(ShippingMethodGroupsViewModel target);

    // An overload that no class calls still compiles; removing one that a class still calls breaks
    // that class's build.
    void inject(ProductDetailActivity target);

    void inject(CategoryIndexController target);

    void inject(AlternativeSizeGuideFragment target);

    void inject(NotifyStockDialogFragment target);

    void inject(ProductDetailSelectRelatedFragment target);

    // Injected members come only from the component the call is made on; a target injected by a
    // second built component receives that component's singletons instead.
    void inject(CustomizeProductViewModel target);

    void inject(ProductDetailViewModel target);

    void inject(RedirectToWorldWideViewModel target);

    void inject(RelatedProductViewModel target);

    void inject(SimpleProductDetailViewModel target);

    void inject(ShopTheLookViewModel target);

    // Each adapter object needs its own call; a newly created one starts with unset injected
    // members even if an earlier one was filled.
    void inject(SimpleColorAdapter target);

    void inject(ProductDetailOtherColorsFragment target);

    void inject(ScanViewModel target);

    // A field whose binding is unscoped gets an instance of its own, not shared with any other
    // target.
    void inject(AddressBookFragment target);

    void inject(LoginFragment target);

    void inject(LoginHomeFragment target);

    void inject(RegisterFragment target);

    void inject(RecoveryCodePasswordViewModel target);

    void inject(PaperlessFragment target);

    void inject(PaperlessViewModel target);

    void inject(WishlistCollageComponent target);

    void inject(WishCartFragment target);

    // Only members are filled here; the repository's constructor has already run, so code in it or
    // in an init block sees injected fields still unset.
    void inject(LegacyWishlistRepository target);

    void inject(WishCartViewModel target);

    void inject(WishlistTabsViewModel target);

    // Fields are assigned synchronously on the calling thread, so any binding that does work when
    // it is created does that work during this call.
    void inject(SafeCartRepository target);

    void inject(CheckoutGiftlistProductsViewModel target);

    void inject(CheckoutGiftlistViewModel target);

    void inject(AddressRepository target);

    void inject(CategoryListActivity target);

    void inject(CategoryListViewModel target);

    void inject(ClubFeelCMSFragment target);

    void inject(GiftCardDetailFragment target);

    void inject(MenuActivity target);

    // If HorizontalMenuActivity extends MenuActivity, each object must be passed typed as its own
    // class, or the members declared only in the subclass stay unset.
    void inject(HorizontalMenuActivity target);

    void inject(MenuFragment target);

    void inject(CategoryViewModel target);

    void inject(NewsletterActivity target);

    void inject(GiftActivity target);

    void inject(IdealListActivity target);

    void inject(DeliveryPointTabSearchFragment target);

    void inject(DeliveryPointRepository target);

    void inject(ReturnRepository target);

    void inject(GiftOptionsViewModel target);

    void inject(ListStoreAnalyticsViewModel target);

    void inject(OrderConfirmationViewModel target);

    void inject(OrderSummaryViewModel target);

    void inject(PSEFormViewModel target);

    void inject(PaymentMethodsViewModel target);

    void inject(SelectAddressViewModel target);

    void inject(SelectPhysicalStoreViewModel target);

    void inject(ShippingMethodsViewModel target);

    void inject(InspirationCategoryMenuActivity target);

    void inject(ProductDetailMainFragment target);

    void inject(ProductListActivity target);

    void inject(ProductListFragment target);

    void inject(BundleBuySetViewModel target);

    void inject(ProductListViewModel target);

    void inject(PurchaseDetailActivity target);

    // Also handed out by getMyPurchaseRepository; passing an object obtained there to this
    // overload assigns its injected fields a second time.
    void inject(MyPurchaseRepository target);

    void inject(MyPurchaseViewModel target);

    void inject(ReceiptDetailViewModel target);

    void inject(SearchRepository target);

    void inject(SearchScreenViewModel target);

    void inject(MassimoListStoreFragment target);

    void inject(ChangePasswordFragment target);

    void inject(MyAccountFragment target);

    void inject(MyQrFeelFragment target);

    void inject(WelcomeFeelFragment target);

    void inject(UserCrmRepository target);

    void inject(UserRepository target);

    void inject(ClubFeelViewModel target);

    void inject(LoginViewModel target);

    void inject(LoginRepository target);

    void inject(PlacesAutocompleteRepository target);

    void inject(AddressAutocompleteViewModel target);

    void inject(ReceiptViewModel target);

    void inject(CartCheckoutTopSlidePanelView target);

    void inject(SearchViewModel target);

    void inject(CartView target);

    void inject(AddressFormBaseFragment target);

    void inject(AddressFormFragment target);

    void inject(DeliveryPointListActivity target);

    void inject(EnterGiftlistFromSharedTokenViewModel target);

    void inject(FitAnalyticsFragment target);

    void inject(GiftlistPurchaseViewModel target);

    void inject(SizeGuideViewModel target);

    void inject(MultipleSizeGuideActivity target);

    void inject(MultipleSizeGuideContainerFragment target);


    void inject(SearchGiftlistEventViewModel target);

    void inject(ActivateClubFeelActivity target);

    void inject(ActivateClubFeelFragment target);

    void inject(ContactQuestionFragment target);

    void inject(ResetPasswordByHashFragment target);

    void inject(SummaryCartAdapter target);

    void inject(ListInvoiceFragment target);

    void inject(MyReturnDetailFragment target);

    void inject(MyReturnsActivity target);

    void inject(MyReturnsFragment target);

    void inject(MyReturnsViewModel target);

    void inject(OpeningHoursDropOffFilterFragment target);

    void inject(OpeningHoursRepository target);

    void inject(OpeningHoursViewModel target);

    void inject(PurchaseDetailFragment target);

    void inject(PurchaseDetailViewModel target);

    void inject(SelectReturnDropoffProviderActivity target);

    void inject(SelectReturnProductsViewModel target);

    void inject(SelectReturnTypeFragment target);

    void inject(SelectReturnTypeViewModel target);

    void inject(SelectReturnViewModel target);

    // region AFTERSALES
    void inject(es.braratra.elvatec.ui.book.fragment.BookingConfirmationFragment target);

    // These targets are written with fully qualified types instead of imports; overload choice and
    // injection work exactly as for the imported ones.
    void inject(es.braratra.elvatec.ui.book.fragment.BookingFormFragment target);

    void inject(es.braratra.elvatec.ui.book.fragment.BookingListFragment target);

    void inject(es.braratra.elvatec.ui.book.fragment.SelectPhysicalStoreBookFragment target);

    void inject(es.braratra.elvatec.ui.book.viewmodel.BookingConfirmationAnalyticsViewModel target);

    void inject(es.braratra.elvatec.ui.book.viewmodel.BookingFormAnalyticsViewModel target);

    void inject(es.braratra.elvatec.ui.clickandcollect.viewmodel.ClickAndCollectViewModel target);

    void inject(es.braratra.elvatec.ui.gift.repository.GiftCardRepository target);

    void inject(es.braratra.elvatec.ui.gift.viewmodel.GiftCardMovementViewModel target);

    void inject(es.braratra.elvatec.ui.purchase.repository.DefinedDeliveryDateRepository target);

    void inject(es.braratra.elvatec.ui.purchase.viewmodel.RequestInvoiceViewModel target);

    void inject(es.braratra.elvatec.ui.wallet.repository.WalletUserCardRepository target);

    void inject(es.braratra.elvatec.ui.order.viewmodel.ReturnBankFormViewModel target);
    void inject(es.braratra.elvatec.ui.order.fragment.ReturnBankFormFragment target);
    void inject(es.braratra.elvatec.ui.wallet.fragment.WalletAddPhoneFragment target);

    void inject(es.braratra.elvatec.ui.wallet.fragment.QRPayFragment target);

    void inject(es.braratra.elvatec.ui.wallet.fragment.WalletAddTicketFragment target);

    // endregion AFTERSALES

    void inject(ZHMassimoNewsletterFragment target);

    void inject(ContactFragment target);

    void inject(IndomCartViewModel target);
    void inject(KlarnaSDKPaymentViewModel target);
    void inject(CardWalletPaymentMethodsAdapter target);
    void inject(AddCreditCardViewModel target);
    void inject(MapDetailAnalyticsViewModel target);
    void inject(SelectZipcodeViewModel target);
    void inject(ShippingMethodsAnalyticsViewModel target);
    void inject(SummaryCartItemsViewModel target);
    void inject(SummaryGiftDetailViewModel target);
    void inject(ShippingInfoGenerator target);
    void inject(CreditCardCvvVerificationFormFragment target);
    void inject(WishlistNameInputFragment target);
    void inject(WishlistProductAdapter target);
    void inject(WishlistViewModel target);
    void inject(ClickToCallFragment target);

    void inject(es.braratra.elvatec.ui.order.viewmodel.DefinedDeliveryDateViewModel target);

    void inject(es.braratra.elvatec.ui.order.viewmodel.HazardousProductsViewModel target);

    void inject(es.braratra.elvatec.ui.order.fragment.SelectPhysicalStoreFragment target);

    void inject(es.braratra.elvatec.ui.order.viewmodel.GooglePayViewModel target);
    // endregion

    // region getters
    SessionData getSessionData();

    // Returns the graph's unqualified Gson binding; Dagger rejects the component at compile time
    // if two modules both bind Gson without a qualifier.
    Gson getGson();

    // Provision methods take no arguments, so everything the Retrofit binding needs must itself be
    // resolvable inside the graph.
    Retrofit getRetrofit();

    // A getter returns the same object on every call only when its binding is @Singleton; an
    // unscoped binding builds a new one each time.
    NavigationManager getNavigationManager();

    LaunchListener getLaunchListener();

    StoreManager getStoreManager();

    DeepLinksHandler getDeepLinksHandler();

    DeepLinkManager getDeepLinkManager();

    // AppConfigRepository is also an inject target above: an instance obtained here comes from the
    // graph, while that overload fills an object made outside it.
    AppConfigRepository getAppConfigRepository();

    RecentProductRepository getRecentProductRepository();

    SocialManager getSocialManager();

    AnalyticsClientFactory getAnalyticsClientFactory();

    // Dagger matches getters only by return type and qualifier, so the method name, whose spelling
    // differs from the type's, has no effect on what is returned.
    GetWsXConfUC getWsXconfUC();

    GetWsStoreDetailUC getWsStoreDetailUC();

    MultimediaManager getMultimediaManager();

    FormatManager getFormatManager();

    ReturnManager getReturnManager();

    AnalyticsManager getAnalyticsManager();

    PdfManager getPdfManager();

    MSpotsManager getMSpotsManager();

    WishCartManager getWishCartManager();

    // As with the other getters, the name plays no part for Dagger; callers must use it exactly as
    // spelled.
    ProductRelatedProcessorManager getProductRelatedsProcessorManager();

    PassbookManager getPassbookManager();

    NotificationManager getNotificationManager();

    NewsletterOriginProvider getNewsletterOriginProvider();

    CartManager getCartManager();

    CMSRepository getCmsRepository();

    CategoryRepository getCategoryRepository();

    CartRepository getCartRepository();

    CategoryManager getCategoryManager();

    DefaultConfigKeyFactory getDefaultConfigKeyFactory();

    AddUpdateDeviceUC getAddUpdateDeviceUC();

    CMSMapperFunctions getCMSMapperFunctions();

    CartItemDeliveryInfoManager getCartItemDeliveryInfoManager();

    CronosIntegrationManager getCronosIntegrationManager();

    ModularFilterManager getModularFilterManager();

    FilterColorUrlImageGenerator getFilterColorUrlImageGenerator();

    SubcategoriesCarrouselImagesGenerator getSubcategoriesCarrouselImagesGenerator();

    ProductManager getProductManager();

    SearchManager getSearchManager();

    TranslationsRepository getTranslationsRepository();

    PurchaseTabsTypesFactory getPurchaseTabsTypesFactory();

    RedirectToWorldWideRepository getRedirectToWorldWideRepository();

    WalletManager getWalletManager();

    // Objects returned by a @Provides method are not members-injected by Dagger, so whether the
    // ProductRepository returned here has its @Inject fields set depends on whether its binding is
    // an @Inject constructor or its creator calls inject.
    ProductRepository getProductRepository();

    MyPurchaseRepository getMyPurchaseRepository();

    FragmentProviderManager getFragmentProviderManager();

    ProductActionController getProductActionController();

    PaymentRepository getPaymentRepository();
    ShippingRepository getShippingRepository();
    // endregion

    // region ACCOUNT
    void inject(ChatConversationUserDataFragment target);

    void inject(AddressViewModel target);

    void inject(InAppNotificationViewModel target);

    void inject(VideoWigdetView target);

    // Though placed among the account targets, this is an ordinary provision method; region
    // markers have no meaning for Dagger.
    UseCaseHandler getUseCaseHandler();

    // Like the other getters, returns whatever this graph binds for the type, with that object's
    // own dependencies resolved from the same graph.
    CallWsRequestSmsCodeUC getCallWsRequestSmsCodeUC();

    CallWsUpdatePhoneLogonUC getCallWsUpdatePhoneLogonUC();
    // endregion
}
