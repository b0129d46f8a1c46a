/*
 * Dagger MembersInjector that fills the injected fields of UTQSummaryInvoicePresenter. It keeps
 * one Provider per field. injectMembers pulls a value from each provider and assigns it. The seven
 * inherited fields go through SummaryInvoicePresenter_MembersInjector's static setters, and
 * mNavigationManager, the only field the subclass declares, is set here. Instances come from
 * create or the constructor, which take the providers in the same fixed order.
 */
package es.braratra.elvatec.ui.order.presenter;

import dagger.MembersInjector;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.PdfManager;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.mspots.MspotPdfDownloaderFactory;

import javax.inject.Provider;

public final class UTQSummaryInvoicePresenter_MembersInjector
    implements MembersInjector<UTQSummaryInvoicePresenter> {
  private final Provider<SessionData> sessionDataProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<FormatManager> formatManagerProvider;

  private final Provider<PdfManager> pdfManagerProvider;

  private final Provider<MspotPdfDownloaderFactory> mspotPdfDownloaderFactoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Feeds the superclass's mFormatManager field, separate from formatManagerProvider. Both share
   * the FormatManager type, so swapping the two arguments would still compile but wire the wrong
   * fields.
   */
  private final Provider<FormatManager> mFormatManagerProvider;

  private final Provider<NavigationManager> mNavigationManagerProvider;

  public UTQSummaryInvoicePresenter_MembersInjector(
      Provider<SessionData> sessionDataProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<FormatManager> formatManagerProvider,
      Provider<PdfManager> pdfManagerProvider,
      Provider<MspotPdfDownloaderFactory> mspotPdfDownloaderFactoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FormatManager> mFormatManagerProvider,
      Provider<NavigationManager> mNavigationManagerProvider) {
    this.sessionDataProvider = sessionDataProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.formatManagerProvider = formatManagerProvider;
    this.pdfManagerProvider = pdfManagerProvider;
    this.mspotPdfDownloaderFactoryProvider = mspotPdfDownloaderFactoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mFormatManagerProvider = mFormatManagerProvider;
    this.mNavigationManagerProvider = mNavigationManagerProvider;
  }

  /**
   * Only forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<UTQSummaryInvoicePresenter> create(
      Provider<SessionData> sessionDataProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<FormatManager> formatManagerProvider,
      Provider<PdfManager> pdfManagerProvider,
      Provider<MspotPdfDownloaderFactory> mspotPdfDownloaderFactoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FormatManager> mFormatManagerProvider,
      Provider<NavigationManager> mNavigationManagerProvider) {
    return new UTQSummaryInvoicePresenter_MembersInjector(
        sessionDataProvider,
        cartManagerProvider,
        formatManagerProvider,
        pdfManagerProvider,
        mspotPdfDownloaderFactoryProvider,
        analyticsManagerProvider,
        mFormatManagerProvider,
        mNavigationManagerProvider);
  }

  /**
   * Each get() is called once per field on every injection; whether the same instance comes back
   * depends on the binding's scope.
   */
  @Override
  public void injectMembers(UTQSummaryInvoicePresenter instance) {
    SummaryInvoicePresenter_MembersInjector.injectSessionData(instance, sessionDataProvider.get());
    SummaryInvoicePresenter_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    SummaryInvoicePresenter_MembersInjector.injectFormatManager(
        instance, formatManagerProvider.get());
    SummaryInvoicePresenter_MembersInjector.injectPdfManager(instance, pdfManagerProvider.get());
    SummaryInvoicePresenter_MembersInjector.injectMspotPdfDownloaderFactory(
        instance, mspotPdfDownloaderFactoryProvider.get());
    SummaryInvoicePresenter_MembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
    SummaryInvoicePresenter_MembersInjector.injectMFormatManager(
        instance, mFormatManagerProvider.get());
    // Runs after the inherited fields, so the presenter has all its dependencies once
    // injectMembers returns.
    injectMNavigationManager(instance, mNavigationManagerProvider.get());
  }

  /**
   * Static and taking the instance explicitly, so the field can be set without building an
   * injector.
   */
  public static void injectMNavigationManager(
      UTQSummaryInvoicePresenter instance, NavigationManager mNavigationManager) {
    instance.mNavigationManager = mNavigationManager;
  }
}
