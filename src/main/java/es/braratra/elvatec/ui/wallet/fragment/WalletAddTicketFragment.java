/*
 * Receipt screen that shows a QR code with the signed-in user's name and email. It sets the screen
 * to full brightness and keeps it on. onActivityCreated creates a ReceiptViewModel scoped to the
 * fragment and observes its QR stream. A tap on the download label observes a second stream of
 * passbook bytes, which go to the passbook manager. Both observers drive setLoading from the
 * resource status, so the loader and the QR content take turns being visible.
 */
package es.braratra.elvatec.ui.wallet.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.android.project.common.android.widget.IndiTextView;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.Session;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexextensions.view.KotlinCompat;
import es.braratra.elvatec.inditexextensions.view.TextViewExtensions;
import es.braratra.elvatec.manager.Managers;
import es.braratra.elvatec.manager.PassbookManager;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.wallet.viewmodel.ReceiptViewModel;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ScreenUtils;
import es.braratra.elvatec.util.ViewUtils;

public class WalletAddTicketFragment extends BaseFragment {

    @BindView(R.id.text_user_name) TextView name;
    @BindView(R.id.text_user_mail) TextView mail;
    @BindView(R.id.text_title_show) TextView info;
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading) View loader;
    @BindView(R.id.imageView_qr) ImageView qr;
    @BindView(R.id.wallet_ticket__label__legal_advice) TextView qrLegalAdviceLabel;
    @BindView(R.id.wallet_ticket__label__app_features) TextView appFeaturesLabel;
    @BindView(R.id.wallet_ticket__label__download_passbook) IndiTextView downloadPassbookLabel;

    private ReceiptViewModel receiptViewModel;

    public static WalletAddTicketFragment newInstance() {
        WalletAddTicketFragment walletAddTicketFragment = new WalletAddTicketFragment();
        walletAddTicketFragment.setArguments(new Bundle());
        return walletAddTicketFragment;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wallet_add_ticket;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Both settings apply to the hosting activity's window, not only to this fragment's view.
        ScreenUtils.setScreenFullBrightness(getActivity());
        ScreenUtils.addFlagKeepScreenOn(getActivity());
        // The passbook download label is shown only when ticketless mode is enabled in the app
        // configuration.
        ViewUtils.setVisible(AppConfiguration.isTicketLessEnabled(), downloadPassbookLabel);
        setLegalAdvices();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment. The observer is tied to the view lifecycle, so it stops
        // receiving updates when the view is destroyed.
        receiptViewModel = new ViewModelProvider(this).get(ReceiptViewModel.class);
        receiptViewModel.generateQrCode().observe(getViewLifecycleOwner(), qrObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.INSTANCE.onScreenReceiveTicketShown();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The loader and the content views (qr, mail, info) are shown in turn: one group is
        // visible while the other is hidden.
        if (ViewUtils.canUse(getActivity())) {
            ViewUtils.setVisible(isLoading, loader);
            ViewUtils.setVisible(!isLoading, qr, mail, info);
        }
    }

    /**
     * Any status other than LOADING hides the loader and shows the QR views. On SUCCESS, the Uri
     * and the session user are applied; on other statuses the previous image stays.
     */
    private Observer<Resource<Uri>> qrObserver = resource -> {
        setLoading(resource.status == Status.LOADING);
        if (resource.status == Status.SUCCESS) {
            setData(resource.data, Session.user());
        }
    };

    /**
     * On SUCCESS, the bytes are handed to the passbook manager as passbook.pkpass under
     * PKPASS_FOLDER_PATH, together with the activity.
     */
    private Observer<Resource<byte[]>> qrPassbookObserver = resource -> {
        setLoading(resource.status == Status.LOADING);
        if (resource.status == Status.SUCCESS) {
            Managers.passbook().downloadToShowPassbook(PassbookManager.PKPASS_FOLDER_PATH, "passbook.pkpass", resource.data, getActivity());
        }
    };

    @Override
    public void showErrorMessage(String string) {
        // Nothing to do
    }

    // region Data
    public void setData(Uri qrUri, UserBO user) {
        // A null user leaves name and mail as they were, and a null Uri leaves the current image.
        // name and mail come from optional bindings and go through setTextSafely.
        if (user != null) {
            KotlinCompat.setTextSafely(name, user.getFirstName());
            KotlinCompat.setTextSafely(mail, user.getEmail());
        }
        if (qrUri != null) {
            qr.setImageURI(qrUri);
        }
    }
    // endregion

    // region Advices legals
    private void setLegalAdvices() {
        // The app-features label and the legal advice label are shown or hidden together by the
        // same resource flag.
        ViewUtils.setVisible(ResourceUtil.getBoolean(R.bool.ticketless_show_legal_advices_in_qr_screens), appFeaturesLabel, qrLegalAdviceLabel);
        // This label is also a click target (onAppFeaturesClick), and the underline marks it as
        // one.
        TextViewExtensions.underlineText(appFeaturesLabel, true);
    }
    // endregion

    // region OnClickListeners
    @Optional @OnClick(R.id.add_ticket__btn__close)
    public void onCloseClick() {
        // Closing goes through the activity's back handling, and only while ViewUtils.canUse
        // accepts the activity.
        if (ViewUtils.canUse(getActivity())) {
            getActivity().onBackPressed();
        }
    }

    @Optional @OnClick(R.id.wallet_ticket__label__app_features)
    public void onAppFeaturesClick() {
        DIManager.getAppComponent().getNavigationManager().goToTicketlessAppFeatures(getActivity(), null);
    }

    @Optional @OnClick(R.id.wallet_ticket__label__download_passbook)
    public void onDownloadPassbookClick() {
        // Each tap starts a new observation tied to the view lifecycle.
        receiptViewModel.downloadQrPassbook().observe(getViewLifecycleOwner(), qrPassbookObserver);
    }
    // endregion
}
