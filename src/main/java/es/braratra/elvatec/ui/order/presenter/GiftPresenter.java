/*
 * Turns the gift screen's choices into one call to the cart repository and reacts to its callback.
 * LOADING updates, and answers after the presenter finished, are ignored. Success closes the
 * activity, and any other status shows the error text. The nested Standalone presenter only binds
 * its view.
 */
package es.braratra.elvatec.ui.order.presenter;

import android.text.TextUtils;

import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.order.contract.GiftContract;
import es.braratra.elvatec.ui.order.contract.MassimoGiftContract;

import java.util.List;

import javax.inject.Inject;

/**
 * Saves the gift options in the cart (CartRepository.updateGiftOptions) and closes the screen
 * once they are kept; a failure is shown on the screen.
 */
public class GiftPresenter extends BasePresenter<GiftContract.ActivityView> implements GiftContract.Presenter {

    @Inject
    CartRepository cartRepository;

    @Override
    public void initializeActivityView(GiftContract.ActivityView view) {
        initializeView(view);
    }

    @Override
    public void onRequestClick(boolean ticket, boolean packing, boolean dedicatory, String message, List<Long> skus) {
        // The message is kept, trimmed, only when a dedication is asked for and text was typed.
        // Otherwise "" is sent; for example, dedicatory=false with "Hi" gives "".
        String giftMessage = dedicatory && !TextUtils.isEmpty(message) ? message.trim() : "";
        // True when no option remains after trimming. For example, no ticket, no packing and a
        // dedication of only spaces gives true.
        boolean nothing = !ticket && !packing && giftMessage.isEmpty();
        view.setLoading(true);
        // The third argument is true when neither ticket nor packing is chosen, and a null or
        // empty sku list is passed as null.
        cartRepository.updateGiftOptions(ticket, giftMessage, !ticket && !packing, nothing, packing, skus == null || skus.isEmpty() ? null : skus, resource -> {
            // Skipping LOADING keeps the loading indicator on until a final status arrives.
            if (isFinished() || resource == null || resource.status == Status.LOADING) {
                return;
            }
            view.setLoading(false);
            if (resource.status == Status.SUCCESS) {
                view.getActivity().finish();
            } else {
                // A missing error passes null to the view.
                view.showErrorMessage(resource.error != null ? resource.error.getDescription() : null);
            }
        });
    }

    /** The presenter of the screens that save the options in their own form. */
    public static class Standalone extends BasePresenter<MassimoGiftContract.ActivityView> implements MassimoGiftContract.Presenter {

        @Override
        public void initializeActivityView(MassimoGiftContract.ActivityView view) {
            initializeView(view);
        }
    }
}
