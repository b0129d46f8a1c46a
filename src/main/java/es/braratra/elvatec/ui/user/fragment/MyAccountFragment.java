/*
 * Shows the signed-in account and turns each row's tap into navigation, mostly through
 * NavigationManager or an activity's own startActivity, and a few into presenter calls.
 * initializeView fills the static labels from SessionData and hides the newsletter action and the
 * loading view; the presenter then drives the rest through the MyAccountContract.View methods,
 * revealing sections and choosing the newsletter action. Any view field may be null, so each use
 * either checks it or passes it to ViewUtils. Every navigation handler goes through usableActivity
 * and does nothing when it returns null.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.book.activity.BookingListActivity;
import es.braratra.elvatec.ui.crm.ClubFeelCmsActivity;
import es.braratra.elvatec.ui.myreturns.activity.MyReturnsActivity;
import es.braratra.elvatec.ui.purchase.activity.RequestInvoiceActivity;
import es.braratra.elvatec.ui.ticket.activity.ElectronicTicketActivity;
import es.braratra.elvatec.ui.user.activity.MyInfoActivity;
import es.braratra.elvatec.ui.user.activity.MyQRFeelActivity;
import es.braratra.elvatec.ui.user.contract.MyAccountContract;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView;
import es.braratra.elvatec.ui.widget.crm.ClubFeelView;
import es.braratra.elvatec.ui.widget.rgpd.RgpdPolicyComponentView;
import es.braratra.elvatec.ui.widget.ticketless.TicketlessView;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The signed-in user's account: the user's name and e-mail, and the rows to the user's data,
 * addresses, purchases, returns, wallet, e-ticket, wishlist, newsletter, club, help, policies,
 * country, rate, share and log out. The layout may
 * leave out any row (every view but the loading one is optional, see the binding).
 */
public class MyAccountFragment extends QuaravoFragment implements MyAccountContract.View {

    // Views bound by MyAccountFragment_ViewBinding
    View paymentDataContainerView;
    /**
     * Only updateWishCartTabBadget touches it, and only to make it visible.
     */
    BottomBarView bottomBarView;
    TextView countryTV;
    View wishlistContainerView;
    View star1;
    View star2;
    View star3;
    View star4;
    ImageView rateIcon;
    TextView rateText;
    View rateButton;
    View shareButton;
    ImageView shareIcon;
    TextView shareText;
    View loading;
    TextView tvNewsletterAction;
    View walletRow;
    View myOrdersSeparator;
    View myOrdersView;
    View accountLogout;
    RgpdPolicyComponentView rgpdLabel;
    View bookingRow;
    View accountWalletOptionContainer;
    View receiveReceiptOptionContainer;
    View customerSupportRow;
    View policiesRow;
    View dividerTeenpay;
    View teenpayRow;
    View dividerMyWallet;
    View myWalletRow;
    View teenpayOrderPendingAlert;
    View teenpayRequestPendingAlert;
    TextView appVersionLabel;
    View ticketToInvoiceBtn;
    ViewGroup electronicTicketDataContainer;
    View accountAwardContainer;
    TextView accountHowUseCardTextView;
    ClubFeelView clubFeelView;
    View clubFeelOption;
    View myReturnsView;
    View pendingReturnCountContainer;
    TextView pendingReturnCountLabel;
    ProgressBar pendingReturnCountLoader;
    TextView clubFeelOptionSubtitle;
    TextView accountEmail;
    TicketlessView ticketlessView;
    TextView ticketlessQrLabel;
    TextView appFeaturesLabel;

    @Inject
    MyAccountContract.Presenter presenter;
    @Inject
    NavigationManager navigationManager;
    @Inject
    SessionData sessionData;

    /**
     * Which newsletter action the label currently offers: false after
     * enableSubscribeNewsletterAction, true after enableUnsubscribeNewsletterAction.
     */
    private boolean newsletterSubscribed;

    public static MyAccountFragment newInstance() {
        return new MyAccountFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_account;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initializeView() {
        // The user may be null; the labels below handle that, the e-mail becoming empty and the
        // club subtitle falling back to the join text.
        UserBO user = sessionData.getUser();
        View root = getView();
        // The name label is looked up by id in the root view rather than through a field, and is
        // skipped when the view or the id is missing.
        TextView nameLabel = root != null ? root.findViewById(R.id.account_name) : null;
        if (nameLabel != null) {
            nameLabel.setText(sessionData.getUserName());
        }
        if (accountEmail != null) {
            accountEmail.setText(user != null ? user.getEmail() : null);
        }
        // The store is checked first, so a session without one leaves the country label as the
        // layout set it.
        if (countryTV != null && sessionData.getStore() != null) {
            countryTV.setText(sessionData.getStore().getCountryName());
        }
        if (clubFeelOptionSubtitle != null) {
            // For example a user whose getIs360 is true gets club_feel_show_qr, matching
            // goToClubFeel, which opens the QR screen for the same users.
            clubFeelOptionSubtitle.setText(user != null && user.getIs360() ? R.string.club_feel_show_qr : R.string.club_feel_join);
        }
        if (appVersionLabel != null) {
            // The version name is formatted into the app_version string; when the package lookup
            // fails the version part is empty.
            appVersionLabel.setText(getString(R.string.app_version, getAppVersion()));
        }
        // Both stay hidden until the presenter calls one of the newsletter enable methods or
        // setLoading(true).
        ViewUtils.setVisible(false, tvNewsletterAction, loading);
    }

    private String getAppVersion() {
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is a checked exception, so it is caught here and the label
            // gets an empty version instead of failing.
            return "";
        }
    }

    private Activity usableActivity() {
        Activity activity = getActivity();
        // Null when the host is absent or fails ViewUtils.canUse; each navigation handler below
        // stops on null.
        return ViewUtils.canUse(activity) ? activity : null;
    }

    // region MyAccountContract.View

    @Override
    public void showWalletSection(Boolean enabled) {
        // Boolean.TRUE.equals treats null as false, so a missing flag hides both wallet views.
        ViewUtils.setVisible(Boolean.TRUE.equals(enabled), walletRow, accountWalletOptionContainer);
    }

    @Override
    public void refreshAccountOrdersCounter(Integer connectionResult) {
        // A null count leaves the label's previous text; the loader is hidden either way, so a
        // count of 3 shows "3" and stops the spinner.
        if (pendingReturnCountLabel != null && connectionResult != null) {
            pendingReturnCountLabel.setText(String.valueOf(connectionResult));
        }
        ViewUtils.setVisible(false, pendingReturnCountLoader);
    }

    @Override
    public void showPaymentDataContainer(boolean show) {
        ViewUtils.setVisible(show, paymentDataContainerView);
    }

    @Override
    public void enableSubscribeNewsletterAction() {
        // The flag and the label text are set together so they always agree on the offered action.
        newsletterSubscribed = false;
        if (tvNewsletterAction != null) {
            tvNewsletterAction.setText(R.string.newsletter_subscribe);
            ViewUtils.setVisible(true, tvNewsletterAction);
        }
    }

    @Override
    public void enableUnsubscribeNewsletterAction() {
        newsletterSubscribed = true;
        if (tvNewsletterAction != null) {
            tvNewsletterAction.setText(R.string.newsletter_unsubscribe);
            ViewUtils.setVisible(true, tvNewsletterAction);
        }
    }

    @Override
    public void hideNewsletterActionView() {
        ViewUtils.setVisible(false, tvNewsletterAction);
    }

    @Override
    public void updateWishCartTabBadget(boolean showBadget, String badgetNumber) {
        if (bottomBarView != null) {
            // The badge arguments are not used here; the call only shows the bottom bar when the
            // layout has one.
            bottomBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, this.loading);
    }

    @Override
    public void showErrorMessage(String error) {
        Activity activity = usableActivity();
        if (activity != null) {
            // A null error falls back to default_error; without a usable activity no dialog can be
            // built and the message is dropped.
            DialogUtils.createOkDialog(activity, error != null ? error : getString(R.string.default_error), true, null).show();
        }
    }

    // endregion

    // region rows (MyAccountFragment_ViewBinding)

    void onPaymentData() {
        // The wallet screen, also reached through onWallet, onWalletClick and onReceiveReceipt.
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToWallet(activity);
        }
    }

    void onWishlist() {
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToWishlist(activity);
        }
    }

    void onRate(View view) {
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToPlayStoreToRateApp(activity);
        }
    }

    void onShare(View view) {
        Activity activity = usableActivity();
        if (activity != null) {
            // The share text is the account_share_text resource formatted with this app's package
            // name.
            navigationManager.share(activity, ResourceUtil.getString(R.string.account_share_text, activity.getPackageName()));
        }
    }

    void goToNewsletter() {
        // goToNewsletter and onNewsLetterClick end in the same presenter call, so either row
        // reaches the same screen.
        presenter.goToNewsletterActivity();
    }

    void onNewsLetterClick() {
        presenter.goToNewsletterActivity();
    }

    void onWallet() {
        // Same target and activity check as onPaymentData.
        onPaymentData();
    }

    void onWalletClick() {
        onPaymentData();
    }

    void onMyOrders() {
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToMyPurchases(activity);
        }
    }

    void onLogout() {
        // Log out is left to the presenter; this fragment does not touch SessionData for it.
        presenter.logout();
    }

    void allBookingsClicked() {
        Activity activity = usableActivity();
        if (activity != null) {
            BookingListActivity.startActivity(activity);
        }
    }

    void onReceiveReceipt() {
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToWallet(activity);
        }
    }

    void onCustomerService() {
        // onCustomerService and onContact both go to the presenter's contact handling.
        presenter.onContactClick();
    }

    void onContact() {
        presenter.onContactClick();
    }

    void onPolicies() {
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToPrivacyPolicy(activity);
        }
    }

    void onTeenPayClick() {
        presenter.onGoToTeenPayClick();
    }

    void onTicketToInvoiceClick(View view) {
        Activity activity = usableActivity();
        if (activity != null) {
            RequestInvoiceActivity.startActivity(activity);
        }
    }

    void onElectronicTicketData() {
        Activity activity = usableActivity();
        if (activity != null) {
            ElectronicTicketActivity.startActivity(activity);
        }
    }

    /**
     * A club member sees the club's QR; the others the club's page, to join it.
     */
    void goToClubFeel() {
        Activity activity = usableActivity();
        // Checked before reading the session, so nothing is looked up without a usable activity.
        if (activity == null) {
            return;
        }
        UserBO user = sessionData.getUser();
        // A null user counts as not a member and gets the club page.
        if (user != null && user.getIs360()) {
            MyQRFeelActivity.startActivity(activity);
        } else {
            ClubFeelCmsActivity.startActivity(activity);
        }
    }

    void onAccountFeelOption() {
        // onAccountFeelOption and howUseCardClicked both follow goToClubFeel's membership choice.
        goToClubFeel();
    }

    void howUseCardClicked() {
        goToClubFeel();
    }

    void onMyReturns() {
        Activity activity = usableActivity();
        if (activity != null) {
            MyReturnsActivity.startActivity(activity);
        }
    }

    void onAppFeaturesClick() {
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToTicketlessAppFeatures(activity, null);
        }
    }

    void onCountry() {
        Activity activity = usableActivity();
        if (activity != null) {
            // onConfiguration also lands here, so the configuration row opens the store selection
            // too.
            navigationManager.goToSelectStore(activity, null, true);
        }
    }

    void onConfiguration() {
        onCountry();
    }

    void onFavouriteStores() {
        Activity activity = usableActivity();
        if (activity != null) {
            navigationManager.goToStores(activity);
        }
    }

    void onMyInfo() {
        Activity activity = usableActivity();
        if (activity != null) {
            MyInfoActivity.startActivity(activity);
        }
    }

    void onAddressBookClicked() {
        // The address book and personal data rows are left to the presenter instead of starting
        // activities here.
        presenter.onAddressBookClicked();
    }

    void onPersonalData() {
        presenter.onPersonalDataClick();
    }

    // endregion
}
