package es.braratra.elvatec.manager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.task.usecases.GetWsWalletCardsByDeviceUC;
import es.braratra.elvatec.task.usecases.RegisterWsWalletDeviceUC;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;

/**
 * The user's wallet on this installation: registering the device (which gives the purchase token
 * its QR code carries) and the cards it holds, read once per session until asked again.
 */
@Singleton
public class WalletManager {

    /**
     * How a registration or sync is done: one request for this device.
     */
    public enum SyncType {
        SINGLE
    }

    /**
     * Hears the end of a registration or sync: it finished, or it failed with the server's
     * description.
     */
    public interface SyncCallback {

        void onFinish();

        void onError(Boolean isError, String errorDescription);
    }

    private final UseCaseHandler useCaseHandler;
    private final RegisterWsWalletDeviceUC registerWsWalletDeviceUC;
    private final GetWsWalletCardsByDeviceUC getWsWalletCardsByDeviceUC;
    private final SessionData sessionData;

    private boolean cardByDeviceSynchronized;
    private List<WalletCardByDeviceBO> cardsByDevice = new ArrayList<>();

    @Inject
    public WalletManager(UseCaseHandler useCaseHandler, RegisterWsWalletDeviceUC registerWsWalletDeviceUC,
                         GetWsWalletCardsByDeviceUC getWsWalletCardsByDeviceUC, SessionData sessionData) {
        this.useCaseHandler = useCaseHandler;
        this.registerWsWalletDeviceUC = registerWsWalletDeviceUC;
        this.getWsWalletCardsByDeviceUC = getWsWalletCardsByDeviceUC;
        this.sessionData = sessionData;
    }

    /**
     * The wallet section (store purchases, QR payment) shows when the store has a wallet and the
     * configuration turns the section on.
     */
    public boolean isInWalletSectionEnabled() {
        return sessionData.getStore() != null && sessionData.getStore().isWalletEnabled() && AppConfiguration.isWalletSectionEnabled();
    }

    /**
     * Registers this device in the user's wallet (the purchase token is kept).
     */
    public void registerDevice(SyncType syncType, final SyncCallback callback) {
        useCaseHandler.execute(registerWsWalletDeviceUC, new RegisterWsWalletDeviceUC.RequestValues(),
                new UseCase.UseCaseCallback<RegisterWsWalletDeviceUC.ResponseValue>() {
                    @Override
                    public void onSuccess(RegisterWsWalletDeviceUC.ResponseValue response) {
                        callback.onFinish();
                    }

                    @Override
                    public void onError(UseCaseErrorBO error) {
                        callback.onError(true, error != null ? error.getDescription() : "");
                    }
                });
    }

    /**
     * Reads the cards of this device's wallet again, registering the device first.
     */
    public void syncCardsByDevice(SyncType syncType, final SyncCallback callback) {
        registerDevice(syncType, new SyncCallback() {
            @Override
            public void onFinish() {
                useCaseHandler.execute(getWsWalletCardsByDeviceUC, new GetWsWalletCardsByDeviceUC.RequestValues(),
                        new UseCase.UseCaseCallback<GetWsWalletCardsByDeviceUC.ResponseValue>() {
                            @Override
                            public void onSuccess(GetWsWalletCardsByDeviceUC.ResponseValue response) {
                                cardsByDevice = new ArrayList<>(response.getCards());
                                callback.onFinish();
                            }

                            @Override
                            public void onError(UseCaseErrorBO error) {
                                callback.onError(true, error != null ? error.getDescription() : "");
                            }
                        });
            }

            @Override
            public void onError(Boolean isError, String errorDescription) {
                callback.onError(isError, errorDescription);
            }
        });
    }

    /**
     * The cards of the last sync.
     */
    public List<WalletCardByDeviceBO> getCardsByDevice() {
        return cardsByDevice;
    }

    public boolean isCardByDeviceSynchronized() {
        return cardByDeviceSynchronized;
    }

    public void setCardByDeviceSynchronized(boolean cardByDeviceSynchronized) {
        this.cardByDeviceSynchronized = cardByDeviceSynchronized;
    }
}
