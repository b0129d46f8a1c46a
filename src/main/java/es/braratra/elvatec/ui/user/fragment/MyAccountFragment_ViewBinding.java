/*
 * Binds the views of an account screen layout to fields of a MyAccountFragment, wires their clicks
 * to fragment methods, and later undoes both. The constructor looks up each id under the given
 * root view and stores the result in the fragment. Most lookups are optional, so a missing view
 * leaves its field null. For clickable ids it attaches a debouncing listener that forwards the tap
 * to a fragment method, and keeps that view in a private field here. unbind() may run once, after
 * the fragment is done with its views: it nulls the fragment's view fields and detaches the
 * listeners this object set. The constructor must run before the fragment reads any bound field.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView;
import es.braratra.elvatec.ui.widget.crm.ClubFeelView;
import es.braratra.elvatec.ui.widget.rgpd.RgpdPolicyComponentView;
import es.braratra.elvatec.ui.widget.ticketless.TicketlessView;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It also serves as the bound/unbound flag: unbind() sets
   * it to null and refuses to run when it already is.
   */
  private MyAccountFragment target;

  // Views with a click listener attached, released in unbind()
  private View viewPaymentData;

  private View viewWishlist;

  private View viewRate;

  private View viewShare;

  private View viewNewsletterAction;

  private View viewWallet;

  private View viewOrders;

  private View viewLogout;

  private View viewAllBookings;

  private View viewWalletContainer;

  private View viewReceiveReceipt;

  private View viewCustomerSupport;

  private View viewPolicies;

  private View viewTeenpay;

  private View viewTicketToInvoice;

  private View viewTicketData;

  private View viewAward;

  private View viewHowUseCard;

  private View viewFeel;

  private View viewReturns;

  private View viewAppFeatures;

  /**
   * From viewNewsletter down to viewPersonalData the views have no matching fragment field, so
   * these references are the only handle unbind() has for removing their listeners.
   */
  private View viewNewsletter;

  private View viewSelectCountry;

  private View viewConfiguration;

  private View viewContact;

  private View viewFavouriteStores;

  private View viewMyInfo;

  private View viewAddressBook;

  private View viewPersonalData;

  /**
   * Each lookup is independent of the others. Only the loading lookup fails when its id is absent,
   * since findRequiredView throws IllegalStateException. Every other id may be missing and leave
   * its fragment field null, so fragment code must null-check those fields before use.
   */
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable id. The view is looked up once, handed to the
    // fragment, then null-checked before a listener goes on, so the fragment field and the
    // listener share the same view object.
    View view;
    view = source.findViewById(R.id.account_payment_data);
    target.paymentDataContainerView = view;
    // findViewById gives null when the id is not in this layout. The check lets binding carry on
    // and leaves viewPaymentData null, so unbind() skips it. Example: with no
    // account_payment_data, paymentDataContainerView is null and no listener is set.
    if (view != null) {
      viewPaymentData = view;
      // The anonymous listener captures the final target parameter, not this.target, so it would
      // keep calling the fragment after unbind() clears the field; that is why unbind() detaches
      // it. ButterKnife's DebouncingOnClickListener ignores taps that arrive before its shared
      // enabled flag is reset by a post to the main thread, so a quick double tap reaches
      // onPaymentData once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPaymentData();
        }
      });
    }
    // Optional typed lookup: a missing id yields null, while a view of another class makes the
    // call throw IllegalStateException quoting the field description string passed here.
    target.bottomBarView = Utils.findOptionalViewAsType(source, R.id.category_list_bottom_bar, "field 'bottomBarView'", BottomBarView.class);
    target.countryTV = Utils.findOptionalViewAsType(source, R.id.account_select_country_text, "field 'countryTV'", TextView.class);
    view = source.findViewById(R.id.account_wishlist);
    target.wishlistContainerView = view;
    if (view != null) {
      viewWishlist = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWishlist();
        }
      });
    }
    // The first four stars are stored as plain Views with no type check; only the fifth, bound as
    // rateIcon, is cast to ImageView.
    target.star1 = source.findViewById(R.id.account_star_1);
    target.star2 = source.findViewById(R.id.account_star_2);
    target.star3 = source.findViewById(R.id.account_star_3);
    target.star4 = source.findViewById(R.id.account_star_4);
    target.rateIcon = Utils.findOptionalViewAsType(source, R.id.account_star_5, "field 'rateIcon'", ImageView.class);
    target.rateText = Utils.findOptionalViewAsType(source, R.id.account_rate_text, "field 'rateText'", TextView.class);
    view = source.findViewById(R.id.account_rate);
    target.rateButton = view;
    if (view != null) {
      viewRate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // onRate and onShare receive the tapped view itself, unlike most handlers here, which
          // take no argument.
          target.onRate(v);
        }
      });
    }
    view = source.findViewById(R.id.account_share);
    target.shareButton = view;
    if (view != null) {
      viewShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShare(v);
        }
      });
    }
    target.shareIcon = Utils.findOptionalViewAsType(source, R.id.account_share_icon, "field 'shareIcon'", ImageView.class);
    target.shareText = Utils.findOptionalViewAsType(source, R.id.account_share_text, "field 'shareText'", TextView.class);
    // The only required lookup: if this view is missing, construction throws and no later binding
    // in this constructor happens, so any layout used with this fragment must contain this id.
    target.loading = Utils.findRequiredView(source, com.quaravo.ecommerce.uterque.R.id.loading, "field 'loading'");
    view = source.findViewById(R.id.account_newsletter_action_view);
    // castView type-checks the view found above. A null view comes back as null, and a view that
    // is not a TextView throws. The listener below goes on the same view, so the label itself is
    // the tap target for goToNewsletter.
    target.tvNewsletterAction = Utils.castView(view, R.id.account_newsletter_action_view, "field 'tvNewsletterAction'", TextView.class);
    if (view != null) {
      viewNewsletterAction = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goToNewsletter();
        }
      });
    }
    view = source.findViewById(R.id.account_wallet);
    target.walletRow = view;
    if (view != null) {
      viewWallet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWallet();
        }
      });
    }
    // Stored for reading only: it gets no listener, so nothing for it appears among the listener
    // fields cleared in unbind().
    target.myOrdersSeparator = source.findViewById(R.id.account_orders_separator);
    view = source.findViewById(R.id.account_orders);
    target.myOrdersView = view;
    if (view != null) {
      viewOrders = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMyOrders();
        }
      });
    }
    view = source.findViewById(R.id.account_logout);
    target.accountLogout = view;
    if (view != null) {
      viewLogout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLogout();
        }
      });
    }
    // Looked up optionally and given no click handling here; any interaction it has lives in the
    // component itself.
    target.rgpdLabel = Utils.findOptionalViewAsType(source, R.id.my_account__label__rgpd, "field 'rgpdLabel'", RgpdPolicyComponentView.class);
    view = source.findViewById(R.id.my_info_all_bookings);
    target.bookingRow = view;
    if (view != null) {
      viewAllBookings = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.allBookingsClicked();
        }
      });
    }
    // A different id from account_wallet above. This container routes to onWalletClick, not
    // onWallet, so the two wallet entries keep separate handlers and separate listener fields.
    view = source.findViewById(R.id.account__container__wallet);
    target.accountWalletOptionContainer = view;
    if (view != null) {
      viewWalletContainer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWalletClick();
        }
      });
    }
    view = source.findViewById(R.id.account__container__receive_receipt);
    target.receiveReceiptOptionContainer = view;
    if (view != null) {
      viewReceiveReceipt = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onReceiveReceipt();
        }
      });
    }
    view = source.findViewById(R.id.my_account_fragment__label__customer_support);
    target.customerSupportRow = view;
    if (view != null) {
      viewCustomerSupport = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCustomerService();
        }
      });
    }
    view = source.findViewById(R.id.my_account_fragment__label__policies);
    target.policiesRow = view;
    if (view != null) {
      viewPolicies = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPolicies();
        }
      });
    }
    target.dividerTeenpay = source.findViewById(R.id.account_info__divider__teenpay);
    view = source.findViewById(R.id.account_info__label__teenpay);
    target.teenpayRow = view;
    if (view != null) {
      viewTeenpay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTeenPayClick();
        }
      });
    }
    // The wallet divider and row, and both teenpay pending alerts, are plain references without
    // listeners; only the teenpay row above is clickable.
    target.dividerMyWallet = source.findViewById(R.id.account_info__divider__my_wallet);
    target.myWalletRow = source.findViewById(R.id.account_info__label__my_wallet);
    target.teenpayOrderPendingAlert = source.findViewById(R.id.account__image__teenpay_order_pending);
    target.teenpayRequestPendingAlert = source.findViewById(R.id.account__image__teenpay_request_pending);
    target.appVersionLabel = Utils.findOptionalViewAsType(source, R.id.my_account__label__app_version, "field 'appVersionLabel'", TextView.class);
    view = source.findViewById(R.id.account__btn__ticket_to_invoice);
    target.ticketToInvoiceBtn = view;
    if (view != null) {
      viewTicketToInvoice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Receives the tapped button as its argument.
          target.onTicketToInvoiceClick(v);
        }
      });
    }
    view = source.findViewById(R.id.account_ticket_data);
    // Cast to ViewGroup rather than TextView; the whole container takes the tap for
    // onElectronicTicketData.
    target.electronicTicketDataContainer = Utils.castView(view, R.id.account_ticket_data, "field 'electronicTicketDataContainer'", ViewGroup.class);
    if (view != null) {
      viewTicketData = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onElectronicTicketData();
        }
      });
    }
    view = source.findViewById(R.id.account__container__award);
    target.accountAwardContainer = view;
    if (view != null) {
      viewAward = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The award container leads to goToClubFeel, while the account_feel option below leads
          // to onAccountFeelOption, so the two club entry points are handled separately.
          target.goToClubFeel();
        }
      });
    }
    view = source.findViewById(R.id.my_account__label__how_use_card);
    target.accountHowUseCardTextView = Utils.castView(view, R.id.my_account__label__how_use_card, "field 'accountHowUseCardTextView'", TextView.class);
    if (view != null) {
      viewHowUseCard = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.howUseCardClicked();
        }
      });
    }
    target.clubFeelView = Utils.findOptionalViewAsType(source, R.id.account__view__club_feel, "field 'clubFeelView'", ClubFeelView.class);
    view = source.findViewById(R.id.account_feel);
    target.clubFeelOption = view;
    if (view != null) {
      viewFeel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAccountFeelOption();
        }
      });
    }
    view = source.findViewById(R.id.my_account__container__returns);
    target.myReturnsView = view;
    if (view != null) {
      viewReturns = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMyReturns();
        }
      });
    }
    // The pending-return container, label and loader get no listeners and are each looked up on
    // their own, so any one can be null while the others are present.
    target.pendingReturnCountContainer = source.findViewById(R.id.my_account__container__pending_return_count);
    target.pendingReturnCountLabel = Utils.findOptionalViewAsType(source, R.id.my_account__label__pending_return_count, "field 'pendingReturnCountLabel'", TextView.class);
    target.pendingReturnCountLoader = Utils.findOptionalViewAsType(source, R.id.my_account__loader__pending_return_count, "field 'pendingReturnCountLoader'", ProgressBar.class);
    target.clubFeelOptionSubtitle = Utils.findOptionalViewAsType(source, R.id.account_feel__label__option_subtitle, "field 'clubFeelOptionSubtitle'", TextView.class);
    target.accountEmail = Utils.findOptionalViewAsType(source, R.id.account_email, "field 'accountEmail'", TextView.class);
    target.ticketlessView = Utils.findOptionalViewAsType(source, R.id.account__view__ticketless, "field 'ticketlessView'", TicketlessView.class);
    target.ticketlessQrLabel = Utils.findOptionalViewAsType(source, R.id.my_account__label__ticketless_qr_message, "field 'ticketlessQrLabel'", TextView.class);
    view = source.findViewById(R.id.wallet_ticket__label__app_features);
    // The last view stored in the fragment; the label both shows text and triggers
    // onAppFeaturesClick.
    target.appFeaturesLabel = Utils.castView(view, R.id.wallet_ticket__label__app_features, "field 'appFeaturesLabel'", TextView.class);
    if (view != null) {
      viewAppFeatures = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAppFeaturesClick();
        }
      });
    }
    // From here on, clicks are wired without storing the view in the fragment, so these rows are
    // reachable afterwards only through this class's listener fields.
    view = source.findViewById(R.id.account_newsletter);
    if (view != null) {
      viewNewsletter = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNewsLetterClick();
        }
      });
    }
    view = source.findViewById(R.id.account_select_country);
    if (view != null) {
      viewSelectCountry = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCountry();
        }
      });
    }
    view = source.findViewById(R.id.account_configuration);
    if (view != null) {
      viewConfiguration = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onConfiguration();
        }
      });
    }
    view = source.findViewById(R.id.account_contact);
    if (view != null) {
      viewContact = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onContact();
        }
      });
    }
    view = source.findViewById(R.id.account_favourite_stores);
    if (view != null) {
      viewFavouriteStores = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFavouriteStores();
        }
      });
    }
    view = source.findViewById(R.id.account_my_info);
    if (view != null) {
      viewMyInfo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMyInfo();
        }
      });
    }
    view = source.findViewById(R.id.account_address_book);
    if (view != null) {
      viewAddressBook = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAddressBookClicked();
        }
      });
    }
    view = source.findViewById(R.id.account_personal_data);
    if (view != null) {
      viewPersonalData = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPersonalData();
        }
      });
    }
  }

  /**
   * Clears fragment references first, then listeners. Once it returns, this object holds neither
   * the fragment nor any view, and the fragment holds no view this binding set.
   */
  @Override
  public void unbind() {
    // Read into a local before clearing the field, so the rest of the method can still write the
    // fragment's fields.
    MyAccountFragment target = this.target;
    // A second call throws rather than silently returning, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above trips on any later call.
    this.target = null;

    // Only fields this binding assigned are nulled. The rows bound solely for clicks have no
    // fragment field to clear.
    target.paymentDataContainerView = null;
    target.bottomBarView = null;
    target.countryTV = null;
    target.wishlistContainerView = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.rateIcon = null;
    target.rateText = null;
    target.rateButton = null;
    target.shareButton = null;
    target.shareIcon = null;
    target.shareText = null;
    target.loading = null;
    target.tvNewsletterAction = null;
    target.walletRow = null;
    target.myOrdersSeparator = null;
    target.myOrdersView = null;
    target.accountLogout = null;
    target.rgpdLabel = null;
    target.bookingRow = null;
    target.accountWalletOptionContainer = null;
    target.receiveReceiptOptionContainer = null;
    target.customerSupportRow = null;
    target.policiesRow = null;
    target.dividerTeenpay = null;
    target.teenpayRow = null;
    target.dividerMyWallet = null;
    target.myWalletRow = null;
    target.teenpayOrderPendingAlert = null;
    target.teenpayRequestPendingAlert = null;
    target.appVersionLabel = null;
    target.ticketToInvoiceBtn = null;
    target.electronicTicketDataContainer = null;
    target.accountAwardContainer = null;
    target.accountHowUseCardTextView = null;
    target.clubFeelView = null;
    target.clubFeelOption = null;
    target.myReturnsView = null;
    target.pendingReturnCountContainer = null;
    target.pendingReturnCountLabel = null;
    target.pendingReturnCountLoader = null;
    target.clubFeelOptionSubtitle = null;
    target.accountEmail = null;
    target.ticketlessView = null;
    target.ticketlessQrLabel = null;
    target.appFeaturesLabel = null;

    // A listener is removed only where one was attached; a view absent at bind time left its field
    // null and is skipped. Clearing the listener drops the anonymous class, and the fragment it
    // captured, from the view, and nulling the field drops this object's own hold on the view.
    if (viewPaymentData != null) {
      viewPaymentData.setOnClickListener(null);
      viewPaymentData = null;
    }
    if (viewWishlist != null) {
      viewWishlist.setOnClickListener(null);
      viewWishlist = null;
    }
    if (viewRate != null) {
      viewRate.setOnClickListener(null);
      viewRate = null;
    }
    if (viewShare != null) {
      viewShare.setOnClickListener(null);
      viewShare = null;
    }
    if (viewNewsletterAction != null) {
      viewNewsletterAction.setOnClickListener(null);
      viewNewsletterAction = null;
    }
    if (viewWallet != null) {
      viewWallet.setOnClickListener(null);
      viewWallet = null;
    }
    if (viewOrders != null) {
      viewOrders.setOnClickListener(null);
      viewOrders = null;
    }
    if (viewLogout != null) {
      viewLogout.setOnClickListener(null);
      viewLogout = null;
    }
    if (viewAllBookings != null) {
      viewAllBookings.setOnClickListener(null);
      viewAllBookings = null;
    }
    if (viewWalletContainer != null) {
      viewWalletContainer.setOnClickListener(null);
      viewWalletContainer = null;
    }
    if (viewReceiveReceipt != null) {
      viewReceiveReceipt.setOnClickListener(null);
      viewReceiveReceipt = null;
    }
    if (viewCustomerSupport != null) {
      viewCustomerSupport.setOnClickListener(null);
      viewCustomerSupport = null;
    }
    if (viewPolicies != null) {
      viewPolicies.setOnClickListener(null);
      viewPolicies = null;
    }
    if (viewTeenpay != null) {
      viewTeenpay.setOnClickListener(null);
      viewTeenpay = null;
    }
    if (viewTicketToInvoice != null) {
      viewTicketToInvoice.setOnClickListener(null);
      viewTicketToInvoice = null;
    }
    if (viewTicketData != null) {
      viewTicketData.setOnClickListener(null);
      viewTicketData = null;
    }
    if (viewAward != null) {
      viewAward.setOnClickListener(null);
      viewAward = null;
    }
    if (viewHowUseCard != null) {
      viewHowUseCard.setOnClickListener(null);
      viewHowUseCard = null;
    }
    if (viewFeel != null) {
      viewFeel.setOnClickListener(null);
      viewFeel = null;
    }
    if (viewReturns != null) {
      viewReturns.setOnClickListener(null);
      viewReturns = null;
    }
    if (viewAppFeatures != null) {
      viewAppFeatures.setOnClickListener(null);
      viewAppFeatures = null;
    }
    // These views were never stored in the fragment, so this is the only place their listeners are
    // detached.
    if (viewNewsletter != null) {
      viewNewsletter.setOnClickListener(null);
      viewNewsletter = null;
    }
    if (viewSelectCountry != null) {
      viewSelectCountry.setOnClickListener(null);
      viewSelectCountry = null;
    }
    if (viewConfiguration != null) {
      viewConfiguration.setOnClickListener(null);
      viewConfiguration = null;
    }
    if (viewContact != null) {
      viewContact.setOnClickListener(null);
      viewContact = null;
    }
    if (viewFavouriteStores != null) {
      viewFavouriteStores.setOnClickListener(null);
      viewFavouriteStores = null;
    }
    if (viewMyInfo != null) {
      viewMyInfo.setOnClickListener(null);
      viewMyInfo = null;
    }
    if (viewAddressBook != null) {
      viewAddressBook.setOnClickListener(null);
      viewAddressBook = null;
    }
    if (viewPersonalData != null) {
      viewPersonalData.setOnClickListener(null);
      viewPersonalData = null;
    }
  }
}
