package es.braratra.elvatec.ui.order.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.squareup.otto.Bus;

import butterknife.BindView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.PaymentDataBO;
import es.braratra.elvatec.data.bo.PaymentModeRequestBO;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.order.contract.AddCardContract;
import es.braratra.elvatec.util.ViewUtils;

import javax.inject.Inject;

/**
 * The base of the card forms: the card being replaced or completed (previousPaymentData), the
 * warning shown under the form, and what each form fills and builds (the card's payment data,
 * the request of its payment modes). The card chosen is posted on the bus (PaymentSelectedEvent).
 */
public abstract class AddCardBaseFragment extends QuaravoFragment implements AddCardContract.View {

    @Inject
    protected AddCardContract.Presenter presenter;

    @Inject
    protected Bus bus;

    @Nullable
    @BindView(R.id.add_card__label__warning)
    protected TextView paymentWarningView;

    protected PaymentDataBO previousPaymentData;

    @Override
    protected BaseContract.Presenter getPresenter() {
        return presenter;
    }

    /** Shows or hides the warning under the form. */
    protected void showWarningMessage(boolean show) {
        ViewUtils.setVisible(show, paymentWarningView);
    }

    /** Whether every field is right; the wrong ones are marked. */
    public abstract Boolean checkFieldValidations();

    /** What the server needs to answer the card's payment modes, or null when it has none. */
    public abstract PaymentModeRequestBO buildPaymentModeRequest();

    /** The card's payment data as the form has it. */
    public abstract PaymentDataBO buildPaymentData();

    /** The card becomes the payment chosen. */
    public abstract void updatePaymentMethodSelected();

    public abstract void setCardNumber(String cardNumber);

    public abstract void setNifNie(String identityNumber);

    public abstract void setHolder(String holder);

    public abstract void setExpireDate(Integer expirationMonth, Integer expirationYear);

    public abstract void setCVV(String cvv);

    public abstract void setCardNumberFocusListener(View.OnFocusChangeListener onFocusChangeListener);

    /** Whether the form lets the user choose how the card pays (at once, instalments). */
    public abstract boolean isPaymentModeSelectionEnabled();

    public abstract PaymentDataBO getPreviousPaymentData();

    /** The card number as shown: masked but for its last digits. */
    public abstract String generatePrintablePan(String rawPan);
}
