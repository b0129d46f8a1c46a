package es.braratra.elvatec.di.modules

import dagger.MembersInjector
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
import es.braratra.elvatec.ui.product.contract.ProductListContract
import es.braratra.elvatec.ui.product.presenter.ProductListPresenter
import es.braratra.elvatec.ui.splash.presenter.LaunchPresenter

/**
 * The screens' presenters: a new one for each screen, its fields injected. Each part adds the
 * presenters of its screens here.
 */
@Module
class UterquePresenterModule {

    @Provides
    fun provideQuaravoPresenter(): QuaravoContract.Presenter = QuaravoPresenter()

    @Provides
    fun provideTabsPresenter(presenter: TabsPresenter): TabsContract.Presenter = presenter

    @Provides
    fun provideLaunchPresenter(injector: MembersInjector<LaunchPresenter>): LaunchPresenter =
        LaunchPresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideSelectStorePresenter(injector: MembersInjector<SelectStorePresenter>): SelectStoreContract.Presenter =
        SelectStorePresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideSelectLanguagePresenter(injector: MembersInjector<SelectLanguagePresenter>): SelectLanguageContract.Presenter =
        SelectLanguagePresenter().also { injector.injectMembers(it) }

    @Provides
    fun provideProductListPresenter(injector: MembersInjector<ProductListPresenter>): ProductListContract.Presenter =
        ProductListPresenter().also { injector.injectMembers(it) }
}
