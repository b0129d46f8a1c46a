/*
 * Supplies an AppConfigRepository with its nine collaborators by field assignment after the object
 * exists. The constructor or create captures nine Providers, and injectMembers calls get on each
 * one in declaration order. Each result goes to a static inject method that writes one field of
 * the repository. The values include repositories such as CMSRepository and ProductRepository, so
 * the config repository receives references to them from the Providers rather than building them.
 */
package es.braratra.elvatec.data.repository.config;

import dagger.MembersInjector;

import es.braratra.elvatec.data.logic.SpecialSalesChecker;
import es.braratra.elvatec.data.repository.ProductRepository;
import es.braratra.elvatec.data.repository.cms.CMSRepository;
import es.braratra.elvatec.task.usecases.CallWsShowPrivateSalesUC;
import es.braratra.elvatec.task.usecases.GetAkamaiTimeUC;
import es.braratra.elvatec.task.usecases.GetWsCmsConfigUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.ui.category.CategoryRepository;

import javax.inject.Provider;

/**
 * Stateless apart from the final Providers, so the same injector can fill any number of
 * AppConfigRepository instances.
 */
public final class AppConfigRepository_MembersInjector implements MembersInjector<AppConfigRepository> {
  private final Provider<UseCaseHandler> useCaseHandlerProvider;

  private final Provider<GetWsCmsConfigUC> getWsCmsConfigUCProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  /**
   * The Provider yields CallWsShowPrivateSalesUC values, but injectMembers stores them in the
   * field updateShowPrivateSales through injectUpdateShowPrivateSales. Both names refer to this
   * one dependency.
   */
  private final Provider<CallWsShowPrivateSalesUC> updateShowPrivateSalesProvider;

  private final Provider<GetAkamaiTimeUC> getAkamaiTimeUCProvider;

  private final Provider<CMSRepository> cmsRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<SpecialSalesChecker> specialSalesCheckerProvider;

  /**
   * Stores the nine Providers without resolving them, so construction cannot fail on a dependency
   * that later turns out to be unavailable.
   */
  public AppConfigRepository_MembersInjector(Provider<UseCaseHandler> useCaseHandlerProvider,
      Provider<GetWsCmsConfigUC> getWsCmsConfigUCProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<CallWsShowPrivateSalesUC> updateShowPrivateSalesProvider,
      Provider<GetAkamaiTimeUC> getAkamaiTimeUCProvider,
      Provider<CMSRepository> cmsRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SpecialSalesChecker> specialSalesCheckerProvider) {
    this.useCaseHandlerProvider = useCaseHandlerProvider;
    this.getWsCmsConfigUCProvider = getWsCmsConfigUCProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.updateShowPrivateSalesProvider = updateShowPrivateSalesProvider;
    this.getAkamaiTimeUCProvider = getAkamaiTimeUCProvider;
    this.cmsRepositoryProvider = cmsRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.specialSalesCheckerProvider = specialSalesCheckerProvider;
  }

  /**
   * Factory taking the Providers in the constructor's order. The types are all distinct, so a
   * misordered call fails to compile instead of mixing up fields.
   */
  public static MembersInjector<AppConfigRepository> create(
      Provider<UseCaseHandler> useCaseHandlerProvider,
      Provider<GetWsCmsConfigUC> getWsCmsConfigUCProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<CallWsShowPrivateSalesUC> updateShowPrivateSalesProvider,
      Provider<GetAkamaiTimeUC> getAkamaiTimeUCProvider,
      Provider<CMSRepository> cmsRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SpecialSalesChecker> specialSalesCheckerProvider) {
    return new AppConfigRepository_MembersInjector(useCaseHandlerProvider, getWsCmsConfigUCProvider, translationsRepositoryProvider, updateShowPrivateSalesProvider, getAkamaiTimeUCProvider, cmsRepositoryProvider, categoryRepositoryProvider, productRepositoryProvider, specialSalesCheckerProvider);
  }

  /**
   * Calls get once on each Provider and assigns the results in declaration order, starting with
   * useCaseHandler and ending with specialSalesChecker. An exception from any get stops the
   * sequence and leaves the remaining fields unassigned. A repeat call overwrites every field with
   * fresh results from the Providers.
   */
  @Override
  public void injectMembers(AppConfigRepository instance) {
    injectUseCaseHandler(instance, useCaseHandlerProvider.get());
    injectGetWsCmsConfigUC(instance, getWsCmsConfigUCProvider.get());
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectUpdateShowPrivateSales(instance, updateShowPrivateSalesProvider.get());
    injectGetAkamaiTimeUC(instance, getAkamaiTimeUCProvider.get());
    injectCmsRepository(instance, cmsRepositoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectProductRepository(instance, productRepositoryProvider.get());
    injectSpecialSalesChecker(instance, specialSalesCheckerProvider.get());
  }

  public static void injectUseCaseHandler(AppConfigRepository instance,
      UseCaseHandler useCaseHandler) {
    // Assigns the field directly, so the field must be accessible from this package. The same
    // holds for each inject method in this class.
    instance.useCaseHandler = useCaseHandler;
  }

  public static void injectGetWsCmsConfigUC(AppConfigRepository instance,
      GetWsCmsConfigUC getWsCmsConfigUC) {
    instance.getWsCmsConfigUC = getWsCmsConfigUC;
  }

  public static void injectTranslationsRepository(AppConfigRepository instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }

  public static void injectUpdateShowPrivateSales(AppConfigRepository instance,
      CallWsShowPrivateSalesUC updateShowPrivateSales) {
    instance.updateShowPrivateSales = updateShowPrivateSales;
  }

  public static void injectGetAkamaiTimeUC(AppConfigRepository instance,
      GetAkamaiTimeUC getAkamaiTimeUC) {
    instance.getAkamaiTimeUC = getAkamaiTimeUC;
  }

  /**
   * Stores whatever reference cmsRepositoryProvider returned. Whether that object is shared with
   * other holders depends on how the Provider is bound, not on this class.
   */
  public static void injectCmsRepository(AppConfigRepository instance,
      CMSRepository cmsRepository) {
    instance.cmsRepository = cmsRepository;
  }

  public static void injectCategoryRepository(AppConfigRepository instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectProductRepository(AppConfigRepository instance,
      ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectSpecialSalesChecker(AppConfigRepository instance,
      SpecialSalesChecker specialSalesChecker) {
    // Final step of injectMembers, so this field is the one left unset if any earlier get throws.
    instance.specialSalesChecker = specialSalesChecker;
  }
}
