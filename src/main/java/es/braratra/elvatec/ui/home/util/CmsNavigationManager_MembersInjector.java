/*
 * Dagger members injector for CmsNavigationManager. It keeps one provider for each injected field,
 * and injectMembers takes one instance from each and writes it straight into the package-visible
 * field: the navigation manager first, then the category repository. The static inject methods let
 * generated code set a single field.
 */
package es.braratra.elvatec.ui.home.util;

import dagger.MembersInjector;

import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.category.CategoryRepository;

import javax.inject.Provider;

public final class CmsNavigationManager_MembersInjector implements MembersInjector<CmsNavigationManager> {
    private final Provider<NavigationManager> mNavigationManagerProvider;
    private final Provider<CategoryRepository> categoryRepositoryProvider;

    public CmsNavigationManager_MembersInjector(Provider<NavigationManager> mNavigationManagerProvider, Provider<CategoryRepository> categoryRepositoryProvider) {
        this.mNavigationManagerProvider = mNavigationManagerProvider;
        this.categoryRepositoryProvider = categoryRepositoryProvider;
    }

    public static MembersInjector<CmsNavigationManager> create(Provider<NavigationManager> mNavigationManagerProvider, Provider<CategoryRepository> categoryRepositoryProvider) {
        return new CmsNavigationManager_MembersInjector(mNavigationManagerProvider, categoryRepositoryProvider);
    }

    @Override
    public void injectMembers(CmsNavigationManager instance) {
        // get is called on every injection, so whether instances are shared depends on how each
        // provider is scoped.
        injectMNavigationManager(instance, mNavigationManagerProvider.get());
        injectCategoryRepository(instance, categoryRepositoryProvider.get());
    }

    public static void injectMNavigationManager(CmsNavigationManager instance, NavigationManager mNavigationManager) {
        instance.mNavigationManager = mNavigationManager;
    }

    public static void injectCategoryRepository(CmsNavigationManager instance, CategoryRepository categoryRepository) {
        instance.categoryRepository = categoryRepository;
    }
}
