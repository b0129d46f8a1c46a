package es.braratra.elvatec.ui.wallet.contract;

import android.graphics.Bitmap;

import java.util.List;

import es.braratra.elvatec.data.bo.WalletCardByDeviceBO;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * Paying in a store with the wallet: the cards of this device's wallet in a pager, and the QR code
 * of the card shown, which the shop's till reads. The code is asked for again while it shows.
 */
public interface QRPayContract {

    interface View extends BaseContract.LoadingView {

        void onWalletCardReceived(List<WalletCardByDeviceBO> walletCardByDevices);

        /**
         * The QR code of the card at position currentItem of the pager.
         */
        void onQRBitmapReceived(Integer currentItem, Bitmap qrBitmap);
    }

    interface Presenter extends BaseContract.Presenter<View> {

        /**
         * The user swiped to the card at this position: its QR code is asked for.
         */
        void onCardSwiped(int position);

        /**
         * The refresh period ended: the QR code of the card shown is asked for again.
         */
        void onTimer();
    }
}
