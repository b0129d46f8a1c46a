/*
 * Fills the use-case and handler fields of an AddressRepository through Dagger's MembersInjector
 * contract. The constructor or the create factory stores one Provider per field. injectMembers
 * then calls each provider's get once and writes each result with the matching static inject
 * method, in a fixed order. The static inject methods assign the repository's fields directly, so
 * those fields must be visible from this package. They can also be called on their own to set a
 * single dependency.
 */
package es.braratra.elvatec.data.repository;

import dagger.MembersInjector;

import es.braratra.elvatec.task.usecases.CallWsGetGoogleMapsAddressUC;
import es.braratra.elvatec.task.usecases.GetAddressConfigUC;
import es.braratra.elvatec.task.usecases.GetCountriesByAgrupationUC;
import es.braratra.elvatec.task.usecases.GetWsCitiesListUC;
import es.braratra.elvatec.task.usecases.GetWsDistrictsListUC;
import es.braratra.elvatec.task.usecases.GetWsStatesListUC;
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC;
import es.braratra.elvatec.task.usecases.GetWsValidationsUC;
import es.braratra.elvatec.task.usecases.GetWsXConfUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;

import javax.inject.Provider;

public final class AddressRepository_MembersInjector implements MembersInjector<AddressRepository> {
  /**
   * Each provider is only queried when injectMembers runs, so dependencies are obtained per
   * injection, not when the injector is built.
   */
  private final Provider<UseCaseHandler> useCaseHandlerProvider;

  private final Provider<GetCountriesByAgrupationUC> getCountriesByAgrupationUCProvider;

  private final Provider<GetWsStoreDetailUC> getWsStoreDetailUCProvider;

  private final Provider<GetWsXConfUC> getWsXConfUCProvider;

  private final Provider<GetWsValidationsUC> getWsValidationsUCProvider;

  private final Provider<GetWsStatesListUC> getWsStatesListUCProvider;

  private final Provider<GetWsCitiesListUC> getWsCitiesListUCProvider;

  private final Provider<GetWsDistrictsListUC> getWsDistrictsListUCProvider;

  private final Provider<CallWsGetGoogleMapsAddressUC> callWsGetGoogleMapsAddressUCProvider;

  private final Provider<GetAddressConfigUC> getAddressConfigUCProvider;

  /**
   * Stores the providers without calling them, so building the injector resolves no dependencies.
   */
  public AddressRepository_MembersInjector(Provider<UseCaseHandler> useCaseHandlerProvider,
      Provider<GetCountriesByAgrupationUC> getCountriesByAgrupationUCProvider,
      Provider<GetWsStoreDetailUC> getWsStoreDetailUCProvider,
      Provider<GetWsXConfUC> getWsXConfUCProvider,
      Provider<GetWsValidationsUC> getWsValidationsUCProvider,
      Provider<GetWsStatesListUC> getWsStatesListUCProvider,
      Provider<GetWsCitiesListUC> getWsCitiesListUCProvider,
      Provider<GetWsDistrictsListUC> getWsDistrictsListUCProvider,
      Provider<CallWsGetGoogleMapsAddressUC> callWsGetGoogleMapsAddressUCProvider,
      Provider<GetAddressConfigUC> getAddressConfigUCProvider) {
    this.useCaseHandlerProvider = useCaseHandlerProvider;
    this.getCountriesByAgrupationUCProvider = getCountriesByAgrupationUCProvider;
    this.getWsStoreDetailUCProvider = getWsStoreDetailUCProvider;
    this.getWsXConfUCProvider = getWsXConfUCProvider;
    this.getWsValidationsUCProvider = getWsValidationsUCProvider;
    this.getWsStatesListUCProvider = getWsStatesListUCProvider;
    this.getWsCitiesListUCProvider = getWsCitiesListUCProvider;
    this.getWsDistrictsListUCProvider = getWsDistrictsListUCProvider;
    this.callWsGetGoogleMapsAddressUCProvider = callWsGetGoogleMapsAddressUCProvider;
    this.getAddressConfigUCProvider = getAddressConfigUCProvider;
  }

  /**
   * Forwards its ten providers to the constructor in the same order; passing them in another order
   * fails to compile, as each parameter has a distinct type.
   */
  public static MembersInjector<AddressRepository> create(
      Provider<UseCaseHandler> useCaseHandlerProvider,
      Provider<GetCountriesByAgrupationUC> getCountriesByAgrupationUCProvider,
      Provider<GetWsStoreDetailUC> getWsStoreDetailUCProvider,
      Provider<GetWsXConfUC> getWsXConfUCProvider,
      Provider<GetWsValidationsUC> getWsValidationsUCProvider,
      Provider<GetWsStatesListUC> getWsStatesListUCProvider,
      Provider<GetWsCitiesListUC> getWsCitiesListUCProvider,
      Provider<GetWsDistrictsListUC> getWsDistrictsListUCProvider,
      Provider<CallWsGetGoogleMapsAddressUC> callWsGetGoogleMapsAddressUCProvider,
      Provider<GetAddressConfigUC> getAddressConfigUCProvider) {
    return new AddressRepository_MembersInjector(useCaseHandlerProvider, getCountriesByAgrupationUCProvider, getWsStoreDetailUCProvider, getWsXConfUCProvider, getWsValidationsUCProvider, getWsStatesListUCProvider, getWsCitiesListUCProvider, getWsDistrictsListUCProvider, callWsGetGoogleMapsAddressUCProvider, getAddressConfigUCProvider);
  }

  /**
   * Each provider's get is called exactly once per call, so injecting the same instance twice
   * replaces every field with what the providers return the second time. Fields are set in the
   * listed order; if a provider throws, fields before it stay set and later ones keep their
   * previous values.
   */
  public void injectMembers(AddressRepository instance) {
    injectUseCaseHandler(instance, useCaseHandlerProvider.get());
    injectGetCountriesByAgrupationUC(instance, getCountriesByAgrupationUCProvider.get());
    injectGetWsStoreDetailUC(instance, getWsStoreDetailUCProvider.get());
    injectGetWsXConfUC(instance, getWsXConfUCProvider.get());
    injectGetWsValidationsUC(instance, getWsValidationsUCProvider.get());
    injectGetWsStatesListUC(instance, getWsStatesListUCProvider.get());
    injectGetWsCitiesListUC(instance, getWsCitiesListUCProvider.get());
    injectGetWsDistrictsListUC(instance, getWsDistrictsListUCProvider.get());
    injectCallWsGetGoogleMapsAddressUC(instance, callWsGetGoogleMapsAddressUCProvider.get());
    injectGetAddressConfigUC(instance, getAddressConfigUCProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null argument replaces an existing handler with
   * null.
   */
  public static void injectUseCaseHandler(AddressRepository instance,
      UseCaseHandler useCaseHandler) {
    instance.useCaseHandler = useCaseHandler;
  }

  public static void injectGetCountriesByAgrupationUC(AddressRepository instance,
      GetCountriesByAgrupationUC getCountriesByAgrupationUC) {
    instance.getCountriesByAgrupationUC = getCountriesByAgrupationUC;
  }

  public static void injectGetWsStoreDetailUC(AddressRepository instance,
      GetWsStoreDetailUC getWsStoreDetailUC) {
    instance.getWsStoreDetailUC = getWsStoreDetailUC;
  }

  /**
   * Follows the same pattern as the other inject methods: a plain field write with no check and no
   * return value.
   */
  public static void injectGetWsXConfUC(AddressRepository instance, GetWsXConfUC getWsXConfUC) {
    instance.getWsXConfUC = getWsXConfUC;
  }

  public static void injectGetWsValidationsUC(AddressRepository instance,
      GetWsValidationsUC getWsValidationsUC) {
    instance.getWsValidationsUC = getWsValidationsUC;
  }

  public static void injectGetWsStatesListUC(AddressRepository instance,
      GetWsStatesListUC getWsStatesListUC) {
    instance.getWsStatesListUC = getWsStatesListUC;
  }

  public static void injectGetWsCitiesListUC(AddressRepository instance,
      GetWsCitiesListUC getWsCitiesListUC) {
    instance.getWsCitiesListUC = getWsCitiesListUC;
  }

  public static void injectGetWsDistrictsListUC(AddressRepository instance,
      GetWsDistrictsListUC getWsDistrictsListUC) {
    instance.getWsDistrictsListUC = getWsDistrictsListUC;
  }

  public static void injectCallWsGetGoogleMapsAddressUC(AddressRepository instance,
      CallWsGetGoogleMapsAddressUC callWsGetGoogleMapsAddressUC) {
    instance.callWsGetGoogleMapsAddressUC = callWsGetGoogleMapsAddressUC;
  }

  /**
   * This is the last field written by injectMembers, so it is set only after every earlier
   * provider has returned.
   */
  public static void injectGetAddressConfigUC(AddressRepository instance,
      GetAddressConfigUC getAddressConfigUC) {
    instance.getAddressConfigUC = getAddressConfigUC;
  }
}
