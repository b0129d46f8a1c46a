/*
 * Supplies a FileDownloadRepository to Dagger's object graph by calling
 * RepositoryModule.fileDownloadRepositoryProvider with a file data source and the AppDispatchers.
 * get() resolves both providers on every call and hands the values, with the stored module, to the
 * static method. create is a static shorthand for the constructor.
 */
package es.braratra.android.project.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.braratra.android.project.api.filedownload.FileDatasource;
import es.braratra.android.project.repository.AppDispatchers;
import es.braratra.android.project.repository.FileDownloadRepository;

import javax.inject.Provider;

public final class RepositoryModule_FileDownloadRepositoryProviderFactory implements Factory<FileDownloadRepository> {
  private final RepositoryModule module;

  private final Provider<FileDatasource> datasourceProvider;

  private final Provider<AppDispatchers> dispatchersProvider;

  public RepositoryModule_FileDownloadRepositoryProviderFactory(RepositoryModule module,
      Provider<FileDatasource> datasourceProvider,
      Provider<AppDispatchers> dispatchersProvider) {
    this.module = module;
    this.datasourceProvider = datasourceProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public FileDownloadRepository get() {
    return fileDownloadRepositoryProvider(module, datasourceProvider.get(), dispatchersProvider.get());
  }

  public static RepositoryModule_FileDownloadRepositoryProviderFactory create(
      RepositoryModule module, Provider<FileDatasource> datasourceProvider,
      Provider<AppDispatchers> dispatchersProvider) {
    return new RepositoryModule_FileDownloadRepositoryProviderFactory(module, datasourceProvider, dispatchersProvider);
  }

  /**
   * Callers that already hold a datasource and dispatchers can call this directly, without
   * providers. Preconditions.checkNotNull turns a null from the module into a NullPointerException
   * with the message below.
   */
  public static FileDownloadRepository fileDownloadRepositoryProvider(RepositoryModule instance,
      FileDatasource datasource, AppDispatchers dispatchers) {
    return Preconditions.checkNotNull(instance.fileDownloadRepositoryProvider(datasource, dispatchers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
