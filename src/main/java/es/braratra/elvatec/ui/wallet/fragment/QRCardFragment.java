/*
 * One page of the card pager. newInstance copies the card's payment code name, printable pan and
 * holder name into the arguments bundle, and onCreateView puts each one into its label. Only
 * strings go in the arguments, not the card itself, so the framework can rebuild the page from its
 * saved arguments.
 */
package es.braratra.elvatec.ui.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO;

/**
 * A page of the QR pay screen's pager: one card of the wallet (its kind, masked number and holder).
 */
public class QRCardFragment extends Fragment {

    private static final String ARG_KIND = "QR_CARD_KIND";
    private static final String ARG_PAN = "QR_CARD_PAN";
    private static final String ARG_HOLDER = "QR_CARD_HOLDER";

    public static QRCardFragment newInstance(WalletCardByDeviceBO card) {
        Bundle args = new Bundle();
        args.putString(ARG_KIND, card.getPaymentCodeName());
        args.putString(ARG_PAN, card.getPrintablePan());
        args.putString(ARG_HOLDER, card.getHolderName());
        QRCardFragment fragment = new QRCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_card, container, false);
        // A fragment made without newInstance has no arguments. The empty bundle then yields null
        // strings, which leave the labels blank.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.qr_card__label__kind)).setText(args.getString(ARG_KIND));
        ((TextView) view.findViewById(R.id.qr_card__label__pan)).setText(args.getString(ARG_PAN));
        ((TextView) view.findViewById(R.id.qr_card__label__holder)).setText(args.getString(ARG_HOLDER));
        return view;
    }
}
