/*
 * Fills the adapter's injected fields from three providers: MultimediaManager is set through
 * BookingListAdapter's injector, then SessionData and FormatManager are set directly. Each
 * injectMembers call asks every provider for one value.
 */
package es.braratra.elvatec.ui.book.adapter;

import dagger.MembersInjector;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.util.FormatManager;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UTQBookingListAdapter_MembersInjector implements MembersInjector<UTQBookingListAdapter> {
  private final Provider<MultimediaManager> multimediaManagerProvider;
  private final Provider<es.braratra.elvatec.data.SessionData> mSessionDataProvider;
  private final Provider<FormatManager> formatManagerProvider;

  public UTQBookingListAdapter_MembersInjector(Provider<MultimediaManager> multimediaManagerProvider, Provider<SessionData> mSessionDataProvider, Provider<FormatManager> formatManagerProvider) {
    this.multimediaManagerProvider = multimediaManagerProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.formatManagerProvider = formatManagerProvider;
  }

  public static MembersInjector<UTQBookingListAdapter> create(Provider<MultimediaManager> multimediaManagerProvider, Provider<SessionData> mSessionDataProvider, Provider<FormatManager> formatManagerProvider) {
      return new UTQBookingListAdapter_MembersInjector(multimediaManagerProvider, mSessionDataProvider, formatManagerProvider);
  }

  @Override
  public void injectMembers(UTQBookingListAdapter instance) {
    // MultimediaManager is set through BookingListAdapter_MembersInjector rather than here, so a
    // change to that field's injection belongs in the parent's injector.
    BookingListAdapter_MembersInjector.injectMultimediaManager(instance, multimediaManagerProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectFormatManager(instance, formatManagerProvider.get());
  }

  // Writes the field directly from another class. This needs mSessionData and formatManager in the
  // adapter to stay non-private, and this injector to stay in the same package.
  public static void injectMSessionData(UTQBookingListAdapter instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectFormatManager(UTQBookingListAdapter instance, FormatManager formatManager) {
    instance.formatManager = formatManager;
  }
}
