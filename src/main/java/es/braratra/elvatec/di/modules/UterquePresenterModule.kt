/*
 * A Dagger module that supplies the screens' presenters and the product detail controller, each
 * bound to its contract interface. Most providers create the object with its no-argument
 * constructor and then run the matching MembersInjector, so the object's injected fields are
 * filled before the caller receives it. None of the providers is scoped, so each injection point
 * gets a fresh instance. The exceptions are Quaravo, which is created with no injection at all,
 * Tabs, which Dagger builds itself, and Launch, which is bound under its concrete class.
 */
package es.braratra.elvatec.di.modules

import dagger.MembersInjector
import es.braratra.elvatec.ui.order.contract.AddCardContract
import es.braratra.elvatec.ui.order.presenter.AddCardPresenter
import es.braratra.elvatec.ui.order.presenter.GiftPresenter
import es.braratra.elvatec.ui.order.contract.GiftContract
import es.braratra.elvatec.ui.product.presenter.NotifyProductStockPresenter
import es.braratra.elvatec.ui.product.contract.NotifyProductStockContract
import es.braratra.elvatec.ui.product.presenter.ProductListPresenter
import es.braratra.elvatec.ui.product.contract.ProductListContract
import es.braratra.elvatec.ui.user.presenter.AddressFormPresenter
import es.braratra.elvatec.ui.user.contract.AddressFormContract
import es.braratra.elvatec.ui.user.presenter.ChangePassPresenter
import es.braratra.elvatec.ui.user.contract.ChangePassContract
import es.braratra.elvatec.ui.user.presenter.ContactQuestionPresenter
import es.braratra.elvatec.ui.user.contract.ContactQuestionContract
import es.braratra.elvatec.ui.user.presenter.EditAddressPresenter
import es.braratra.elvatec.ui.user.contract.EditAddressContract
import es.braratra.elvatec.ui.user.presenter.LoginPresenter
import es.braratra.elvatec.ui.user.contract.LoginContract
import es.braratra.elvatec.ui.user.presenter.LoginHomePresenter
import es.braratra.elvatec.ui.user.contract.LoginHomeContract
import es.braratra.elvatec.ui.user.presenter.MyAccountPresenter
import es.braratra.elvatec.ui.user.contract.MyAccountContract
import es.braratra.elvatec.ui.user.presenter.RegisterPresenter
import es.braratra.elvatec.ui.user.contract.RegisterContract
import es.braratra.elvatec.ui.wishCart.presenter.WishCartPresenter
import es.braratra.elvatec.ui.wishCart.contract.WishCartContract
import es.braratra.elvatec.ui.product.controller.ProductDetailActivityControllerContract
import es.braratra.elvatec.ui.product.controller.UTQProductDetailActivityController
import es.braratra.elvatec.ui.order.contract.SelectReturnTypeContract
import es.braratra.elvatec.ui.order.presenter.SelectReturnTypePresenter
import dagger.Module
import dagger.Provides
import es.braratra.elvatec.ui.base.QuaravoContract
import es.braratra.elvatec.ui.base.QuaravoPresenter
import es.braratra.elvatec.ui.base.TabsContract
import es.braratra.elvatec.ui.base.TabsPresenter
import es.braratra.elvatec.ui.navigation.contract.SelectLanguageContract
import es.braratra.elvatec.ui.navigation.contract.SelectStoreContract
import es.braratra.elvatec.ui.navigation.presenter.SelectLanguagePresenter
import es.braratra.elvatec.ui.navigation.presenter.SelectStorePresenter
import es.braratra.elvatec.ui.splash.presenter.LaunchPresenter

/**
 * The screens' presenters: a new one for each screen, its fields injected. Each part adds the
 * presenters of its screens here.
 */
@Module
class UterquePresenterModule {

    /**
     * No members injection runs here, so this presenter receives nothing from the graph beyond its
     * constructor.
     */
    @Provides
    fun provideQuaravoPresenter(): QuaravoContract.Presenter = QuaravoPresenter()

    /**
     * Dagger creates and injects the TabsPresenter passed in, so TabsPresenter must be buildable
     * by Dagger on its own; this method only exposes it under the contract type.
     */
    @Provides
    fun provideTabsPresenter(presenter: TabsPresenter): TabsContract.Presenter = presenter

    /**
     * This is bound as the concrete LaunchPresenter rather than as a contract, so consumers must
     * ask for LaunchPresenter itself.
     */
    @Provides
    fun provideLaunchPresenter(injector: MembersInjector<LaunchPresenter>): LaunchPresenter =
        LaunchPresenter().also { injector.injectMembers(it) }

    /**
     * Injection happens inside also, before the value is returned, so the presenter never reaches
     * a screen with unset injected fields.
     */
    @Provides
    fun provideSelectStorePresenter(injector: MembersInjector<SelectStorePresenter>): SelectStoreContract.Presenter =
        SelectStorePresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideSelectLanguagePresenter(injector: MembersInjector<SelectLanguagePresenter>): SelectLanguageContract.Presenter =
        SelectLanguagePresenter().also { injector.injectMembers(it) }

    /**
     * The same create-then-inject pattern is used here; the MembersInjector type argument must
     * name the concrete class, or the fields declared on that class would not be filled.
     */
    @Provides
    fun provideAddCardPresenter(injector: MembersInjector<AddCardPresenter>): AddCardContract.Presenter =
        AddCardPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideGiftPresenter(injector: MembersInjector<GiftPresenter>): GiftContract.Presenter =
        GiftPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideNotifyProductStockPresenter(injector: MembersInjector<NotifyProductStockPresenter>): NotifyProductStockContract.Presenter =
        NotifyProductStockPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideProductListPresenter(injector: MembersInjector<ProductListPresenter>): ProductListContract.Presenter =
        ProductListPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideAddressFormPresenter(injector: MembersInjector<AddressFormPresenter>): AddressFormContract.Presenter =
        AddressFormPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideChangePassPresenter(injector: MembersInjector<ChangePassPresenter>): ChangePassContract.Presenter =
        ChangePassPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideContactQuestionPresenter(injector: MembersInjector<ContactQuestionPresenter>): ContactQuestionContract.Presenter =
        ContactQuestionPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideEditAddressPresenter(injector: MembersInjector<EditAddressPresenter>): EditAddressContract.Presenter =
        EditAddressPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideLoginPresenter(injector: MembersInjector<LoginPresenter>): LoginContract.Presenter =
        LoginPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideLoginHomePresenter(injector: MembersInjector<LoginHomePresenter>): LoginHomeContract.Presenter =
        LoginHomePresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideMyAccountPresenter(injector: MembersInjector<MyAccountPresenter>): MyAccountContract.Presenter =
        MyAccountPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideRegisterPresenter(injector: MembersInjector<RegisterPresenter>): RegisterContract.Presenter =
        RegisterPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideWishCartPresenter(injector: MembersInjector<WishCartPresenter>): WishCartContract.Presenter =
        WishCartPresenter().also { injector.injectMembers(it) }

    /**
     * This provides a controller rather than a presenter, and it binds the UTQ implementation to
     * the shared ProductDetailActivityControllerContract.
     */
    @Provides
    fun provideProductDetailActivityController(injector: MembersInjector<UTQProductDetailActivityController>): ProductDetailActivityControllerContract =
        UTQProductDetailActivityController().also { injector.injectMembers(it) }

    /**
     * Each call returns a new SelectReturnTypePresenter, so two screens never share state through
     * it.
     */
    @Provides
    fun provideSelectReturnTypePresenter(injector: MembersInjector<SelectReturnTypePresenter>): SelectReturnTypeContract.Presenter =
        SelectReturnTypePresenter().also { injector.injectMembers(it) }
}
