/*
 * Fills the dependency fields of a CMSRepository that already exists, instead of passing them
 * through its constructor. The constructor or the static create factory captures eleven Providers
 * once. Each injectMembers call then asks every Provider for a value and hands it to the matching
 * static inject method, which writes it straight into the repository's field. The static inject
 * methods can also be called on their own to set a single field, for example in a test.
 */
package es.braratra.elvatec.data.repository.cms;

import dagger.MembersInjector;

import es.braratra.android.project.repository.FileDownloadRepository;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.logic.CMSTabsProvider;
import es.braratra.elvatec.task.usecases.GetWsCategoryListUC;
import es.braratra.elvatec.task.usecases.GetWsCategoryUC;
import es.braratra.elvatec.task.usecases.GetWsProductDetailListFromIdsUC;
import es.braratra.elvatec.task.usecases.GetWsProductListUC;
import es.braratra.elvatec.task.usecases.GetWsStoreListUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.cms.GetCMSDataUC;
import es.braratra.elvatec.ui.category.CategoryRepository;

import javax.inject.Provider;

/**
 * Its only state is the final Providers, so one injector can be reused for any number of
 * CMSRepository objects.
 */
public final class CMSRepository_MembersInjector implements MembersInjector<CMSRepository> {
  /**
   * Each field keeps a Provider rather than a value, so the dependency is looked up when
   * injectMembers runs, not when the injector is built.
   */
  private final Provider<UseCaseHandler> useCaseHandlerProvider;

  private final Provider<GetCMSDataUC> getCMSDataUCProvider;

  private final Provider<GetWsCategoryListUC> getWsCategoryListUCProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<GetWsProductListUC> getWsProductListUCProvider;

  private final Provider<GetWsCategoryUC> getWsCategoryUCProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<GetWsStoreListUC> getWsStoreListUCProvider;

  private final Provider<GetWsProductDetailListFromIdsUC> getWsProductDetailListFromIdsUCProvider;

  /**
   * Despite its name, this field is a Provider whose values are CMSTabsProvider objects, and
   * injectMembers calls get on it like the others.
   */
  private final Provider<CMSTabsProvider> cmsTabsProvider;

  private final Provider<FileDownloadRepository> fileDownloadRepositoryProvider;

  /**
   * Only stores the Providers without calling them, so nothing is resolved or checked here. A null
   * Provider fails only later, when injectMembers calls get on it.
   */
  public CMSRepository_MembersInjector(Provider<UseCaseHandler> useCaseHandlerProvider,
      Provider<GetCMSDataUC> getCMSDataUCProvider,
      Provider<GetWsCategoryListUC> getWsCategoryListUCProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<GetWsProductListUC> getWsProductListUCProvider,
      Provider<GetWsCategoryUC> getWsCategoryUCProvider,
      Provider<SessionData> sessionDataProvider, Provider<GetWsStoreListUC> getWsStoreListUCProvider,
      Provider<GetWsProductDetailListFromIdsUC> getWsProductDetailListFromIdsUCProvider,
      Provider<CMSTabsProvider> cmsTabsProvider,
      Provider<FileDownloadRepository> fileDownloadRepositoryProvider) {
    this.useCaseHandlerProvider = useCaseHandlerProvider;
    this.getCMSDataUCProvider = getCMSDataUCProvider;
    this.getWsCategoryListUCProvider = getWsCategoryListUCProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.getWsProductListUCProvider = getWsProductListUCProvider;
    this.getWsCategoryUCProvider = getWsCategoryUCProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.getWsStoreListUCProvider = getWsStoreListUCProvider;
    this.getWsProductDetailListFromIdsUCProvider = getWsProductDetailListFromIdsUCProvider;
    this.cmsTabsProvider = cmsTabsProvider;
    this.fileDownloadRepositoryProvider = fileDownloadRepositoryProvider;
  }

  /**
   * Factory with the same parameter order as the constructor. Every parameter has a distinct type,
   * so passing them out of order does not compile.
   */
  public static MembersInjector<CMSRepository> create(
      Provider<UseCaseHandler> useCaseHandlerProvider,
      Provider<GetCMSDataUC> getCMSDataUCProvider,
      Provider<GetWsCategoryListUC> getWsCategoryListUCProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<GetWsProductListUC> getWsProductListUCProvider,
      Provider<GetWsCategoryUC> getWsCategoryUCProvider,
      Provider<SessionData> sessionDataProvider, Provider<GetWsStoreListUC> getWsStoreListUCProvider,
      Provider<GetWsProductDetailListFromIdsUC> getWsProductDetailListFromIdsUCProvider,
      Provider<CMSTabsProvider> cmsTabsProvider,
      Provider<FileDownloadRepository> fileDownloadRepositoryProvider) {
    return new CMSRepository_MembersInjector(useCaseHandlerProvider, getCMSDataUCProvider, getWsCategoryListUCProvider, categoryRepositoryProvider, getWsProductListUCProvider, getWsCategoryUCProvider, sessionDataProvider, getWsStoreListUCProvider, getWsProductDetailListFromIdsUCProvider, cmsTabsProvider, fileDownloadRepositoryProvider);
  }

  /**
   * Resolves and assigns the eleven dependencies in a fixed order, with one get call per Provider
   * on each invocation. If a get throws, the exception propagates: earlier fields keep their new
   * values and later ones stay unset, so a partly injected repository is possible. Calling it a
   * second time reassigns every field with whatever the Providers return then.
   */
  @Override
  public void injectMembers(CMSRepository instance) {
    injectUseCaseHandler(instance, useCaseHandlerProvider.get());
    injectGetCMSDataUC(instance, getCMSDataUCProvider.get());
    injectGetWsCategoryListUC(instance, getWsCategoryListUCProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectGetWsProductListUC(instance, getWsProductListUCProvider.get());
    injectGetWsCategoryUC(instance, getWsCategoryUCProvider.get());
    injectSessionData(instance, sessionDataProvider.get());
    injectGetWsStoreListUC(instance, getWsStoreListUCProvider.get());
    injectGetWsProductDetailListFromIdsUC(instance, getWsProductDetailListFromIdsUCProvider.get());
    injectCmsTabsProvider(instance, cmsTabsProvider.get());
    injectFileDownloadRepository(instance, fileDownloadRepositoryProvider.get());
  }

  /**
   * Writes the field directly, which needs CMSRepository.useCaseHandler to be visible from this
   * package. Every inject method here relies on the same field access, so making any of those
   * fields private breaks the matching method.
   */
  public static void injectUseCaseHandler(CMSRepository instance, UseCaseHandler useCaseHandler) {
    instance.useCaseHandler = useCaseHandler;
  }

  public static void injectGetCMSDataUC(CMSRepository instance, GetCMSDataUC getCMSDataUC) {
    instance.getCMSDataUC = getCMSDataUC;
  }

  public static void injectGetWsCategoryListUC(CMSRepository instance,
      GetWsCategoryListUC getWsCategoryListUC) {
    instance.getWsCategoryListUC = getWsCategoryListUC;
  }

  public static void injectCategoryRepository(CMSRepository instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectGetWsProductListUC(CMSRepository instance,
      GetWsProductListUC getWsProductListUC) {
    instance.getWsProductListUC = getWsProductListUC;
  }

  public static void injectGetWsCategoryUC(CMSRepository instance,
      GetWsCategoryUC getWsCategoryUC) {
    instance.getWsCategoryUC = getWsCategoryUC;
  }

  public static void injectSessionData(CMSRepository instance, SessionData sessionData) {
    instance.sessionData = sessionData;
  }

  public static void injectGetWsStoreListUC(CMSRepository instance,
      GetWsStoreListUC getWsStoreListUC) {
    instance.getWsStoreListUC = getWsStoreListUC;
  }

  public static void injectGetWsProductDetailListFromIdsUC(CMSRepository instance,
      GetWsProductDetailListFromIdsUC getWsProductDetailListFromIdsUC) {
    // Passes the value through unchanged, so whatever get returned, including null, becomes the
    // field's value.
    instance.getWsProductDetailListFromIdsUC = getWsProductDetailListFromIdsUC;
  }

  public static void injectCmsTabsProvider(CMSRepository instance, CMSTabsProvider cmsTabsProvider) {
    instance.cmsTabsProvider = cmsTabsProvider;
  }

  public static void injectFileDownloadRepository(CMSRepository instance,
      FileDownloadRepository fileDownloadRepository) {
    // This is the last assignment in injectMembers, so it is skipped whenever any earlier Provider
    // throws.
    instance.fileDownloadRepository = fileDownloadRepository;
  }
}
