/*
 * Contract for the logged-in account screen. The presenter counts orders, checks newsletter state,
 * logs out, loads the background image and routes to personal data, contact, address book and
 * TeenPay. The view toggles the wallet, payment and newsletter sections and updates counters.
 */
package es.braratra.elvatec.ui.user.contract;

import com.facebook.drawee.view.SimpleDraweeView;

import es.braratra.elvatec.ui.base.BaseContract;

public interface MyAccountContract {

    interface View extends BaseContract.LoadingView{
        /**
         * Boxed flag, so a null value can be passed.
         */
        void showWalletSection(Boolean enabled);
        void refreshAccountOrdersCounter(Integer connectionResult);

        void showPaymentDataContainer(boolean show);

        /**
         * Exactly one of these three is expected after checkNewsletterState.
         */
        void enableSubscribeNewsletterAction();
        void enableUnsubscribeNewsletterAction();
        void hideNewsletterActionView();

        void updateWishCartTabBadget(boolean showBadget, String badgetNumber);

    }

    interface Presenter extends BaseContract.Presenter<View> {
        void countLocalOrdersPurchases();

        void onAddressBookClicked();

        void checkNewsletterState();
        void goToNewsletterActivity();

        void logout();

        void onWishCartReceivedEvent();

        void onPersonalDataClick();

        void onContactClick();

        /**
         * Receives several URLs for one image so the presenter can choose which to load into the
         * view.
         */
        void loadBackgroundImage(SimpleDraweeView imageView, String iconUrl, String url300, String url400, String url1000);

        void onGoToTeenPayClick();
    }
}
