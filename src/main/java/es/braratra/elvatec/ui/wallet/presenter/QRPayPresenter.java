/*
 * Drives the QR pay screen. initializeView shows loading and syncs the device's cards through
 * WalletManager. When that finishes, it keeps a copy of the cards, hands them to the view and asks
 * for the current card's QR. onCardSwiped and onTimer both go through requestQR, which runs
 * GetWsWalletPayCodeUC for the card's guid and a QR_SIZE bitmap. cards and currentItem are the
 * state shared by the sync, the swipes and the timer ticks. Any answer that arrives once the
 * presenter is finished is dropped.
 */
package es.braratra.elvatec.ui.wallet.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO;
import es.braratra.elvatec.manager.WalletManager;
import es.braratra.elvatec.task.usecases.GetWsWalletPayCodeUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.wallet.contract.QRPayContract;
import es.braratra.elvatec.util.LooperUtils;

/**
 * Reads the cards of this device's wallet (registering the device first) and asks the wallet for
 * the pay code of the card shown, drawn as a QR code: on showing, on each swipe and on each timer
 * tick.
 */
public class QRPayPresenter extends BasePresenter<QRPayContract.View> implements QRPayContract.Presenter {

    /**
     * Side in pixels of the QR code drawn.
     */
    private static final int QR_SIZE = 512;

    @Inject
    WalletManager walletManager;

    @Inject
    UseCaseHandler useCaseHandler;

    @Inject
    GetWsWalletPayCodeUC getWsWalletPayCodeUC;

    /**
     * This stays empty until the sync finishes, so swipes and ticks before then request nothing.
     */
    private List<WalletCardByDeviceBO> cards = new ArrayList<>();
    private int currentItem = 0;

    @Inject
    public QRPayPresenter() {
    }

    @Override
    public void initializeView(QRPayContract.View view) {
        super.initializeView(view);
        view.setLoading(true);
        walletManager.syncCardsByDevice(WalletManager.SyncType.SINGLE, new WalletManager.SyncCallback() {
            @Override
            public void onFinish() {
                // The wallet answers on a worker thread: the view is told on the main thread.
                LooperUtils.runOnUi(() -> {
                    walletManager.setCardByDeviceSynchronized(true);
                    // A copy is taken, so later changes to the manager's list can't shift the
                    // positions the pager shows.
                    cards = new ArrayList<>(walletManager.getCardsByDevice());
                    if (!isFinished()) {
                        QRPayPresenter.this.view.setLoading(false);
                        QRPayPresenter.this.view.onWalletCardReceived(cards);
                        // On a first show currentItem is 0, which is the first card.
                        requestQR(currentItem);
                    }
                });
            }

            @Override
            public void onError(Boolean isError, String errorDescription) {
                LooperUtils.runOnUi(() -> {
                    if (!isFinished()) {
                        QRPayPresenter.this.view.setLoading(false);
                        QRPayPresenter.this.view.showErrorMessage(errorDescription);
                    }
                });
            }
        });
    }

    @Override
    public void onCardSwiped(int position) {
        // Stored so that the next timer tick refreshes the card now shown, not the first one.
        currentItem = position;
        requestQR(position);
    }

    @Override
    public void onTimer() {
        requestQR(currentItem);
    }

    private void requestQR(final int position) {
        // With 3 cards, for example, positions -1 and 3 are ignored. So is every position while no
        // cards have arrived.
        if (position < 0 || position >= cards.size()) {
            return;
        }
        GetWsWalletPayCodeUC.RequestValues requestValues =
                new GetWsWalletPayCodeUC.RequestValues(cards.get(position).getCardGuid(), QR_SIZE);
        useCaseHandler.execute(getWsWalletPayCodeUC, requestValues, new UseCaseUiCallback<GetWsWalletPayCodeUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsWalletPayCodeUC.ResponseValue response) {
                if (!isFinished()) {
                    // The position captured when the request was made goes back with the bitmap.
                    // An answer for a card the user has since swiped past still carries that
                    // card's own position.
                    view.onQRBitmapReceived(position, response.getQrBitmap());
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if (!isFinished()) {
                    // A null error gives the view a null message.
                    view.showErrorMessage(errorBO != null ? errorBO.getDescription() : null);
                }
            }
        });
    }
}
