/*
 * Drives the contact screen, which offers a support phone, a chat row with its schedule, a
 * WhatsApp button, an email entry and a FAQ link. initializeView reads the store from SessionData
 * and the phone from the presenter, then fills texts and sets each entry's visibility from
 * country, store and configuration checks. The presenter later calls setupChatRow, and the click
 * handlers open the dialer, WhatsApp, the contact question screen or the FAQ. The analytics view
 * model is created only at the end of initializeView, so onResume and the click handlers depend on
 * that method having run first. Most bound views are optional and may be null in some layouts,
 * which is why so many null checks appear.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.WhatsappConfigurationBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper;
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom;
import es.braratra.elvatec.inditexextensions.view.StringExtensions;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.chat.presentation_utils.ChatScheduleFormatterFactory;
import es.braratra.elvatec.ui.user.contract.ContactContract;
import es.braratra.elvatec.ui.user.presenter.ContactPresenter;
import es.braratra.elvatec.ui.user.viewmodel.ContactAnalyticsViewModel;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarViewNoBehaviour;
import es.braratra.elvatec.ui.widget.chat.ChatButtonView;
import es.braratra.elvatec.ui.widget.chat.actions.OpenChatBotAction;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.IntentUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.WhatsappUtil;
import es.braratra.elvatec.util.mspots.BaseMspotView;

import javax.inject.Inject;

public class ContactFragment extends QuaravoFragment implements ContactContract.View {


    /** VIEWS */
    @BindView(R.id.contact__view__legal_spot) BaseMspotView legalSpotView;
    /**
     * The legal spot container and topInfoText are swapped by MySpotListener: one is shown and the
     * other hidden, depending on whether the spot loads.
     */
    @BindView(R.id.contact_legal_spot) View legalView;
    @BindView(R.id.contact__label__top_info) View topInfoText;
    @BindView(R.id.contact_phone_text) TextView phoneText;
    @BindView(R.id.contact__label__phone_subtitle) TextView phoneSubtitleText;
    @BindView(R.id.contact__container__chat) ViewGroup mChatContainer;
    @BindView(R.id.contact__label__chat_title) ChatButtonView mChatButtonView;
    /**
     * This is the only required binding here; all the other views may be null when the layout
     * lacks them.
     */
    @BindView(R.id.contact_email) View contactEmailView;
    @BindView(R.id.contact__btn__phone) View contactPhoneBtn;
    @BindView(R.id.contact__container__bottom_bar) BottomBarViewNoBehaviour bottomBarView;
    @BindView(R.id.contact__button__whatsapp) View contactWhatsappButton;
    @BindView(R.id.contact__label__faq) TextView contactLabelFaq;
    /**
     * phoneBtn is hidden for Egypt, while contactPhoneBtn is hidden by the store setting in
     * setUpPhoneButtonVisibility.
     */
    @BindView(R.id.contact_phone) View phoneBtn;

    /** VARIABLES */
    private String supportPhone; // Phone value provided by the presenter.
    private String whatsappPhoneNumber; // Whatsapp number without the "+" prefix.
    /**
     * Stays null until the end of initializeView, so onResume and every click handler that logs
     * analytics rely on initializeView having run.
     */
    private ContactAnalyticsViewModel analyticsViewModel;

    /** DEPENDENCY INJECTION */
    @Inject SessionData sessionData;
    @Inject ContactPresenter presenter;
    @Inject NavigationManager mNavigationManager;

    /**
     * Injects dependencies right away, so presenter and sessionData are already set before the
     * fragment is attached.
     */
    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(new Bundle());

        DIManager.getAppComponent().inject(fragment);

        return fragment;
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_contact;
    }

    @Override protected void injection(AppComponent component) {
        component.inject(this);
    }

    @Override protected BaseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override protected void initializeView() {
        // For Egypt, we don't display the phone button at all.
        ViewUtils.setVisible(!CountryUtils.isEgypt(), phoneBtn);

        // With no store in the session, the phone text, the legal spot listener and the chat
        // schedule are all skipped.
        if (sessionData.getStore() != null) {
            supportPhone = presenter.getSupportPhone();

            // The label and number are joined with one space; for example a label of "Phone" and
            // the number "900 000 000" give "Phone 900 000 000". The result is applied only when
            // supportPhone is not empty.
            String supportPhoneText = String.format("%s %s", getString(R.string.contact_phone), supportPhone);

            // Layouts provide either a phoneText label or a contactPhoneBtn; the first one present
            // decides which branch sets the number.
            if (phoneText != null) {

                if (StringExtensions.isNotEmpty(supportPhone)) {
                    phoneText.setText(supportPhoneText);
                }
                setLegalSpotVisibility();

            } else if (contactPhoneBtn != null) {

                if (StringExtensions.isNotEmpty(supportPhone) && contactPhoneBtn instanceof Button) {
                    ((Button) contactPhoneBtn).setText(supportPhoneText);
                } else {
                    // When there is no number, or the view isn't a Button, the view keeps its
                    // layout text and is only announced as a button by accessibility services.
                    AccessibilityHelper.simulateElementAsButtonForAccessibility(contactPhoneBtn, getString(R.string.whatsapp));
                }
                setLegalSpotVisibility();
            }
            drawChatScheduleBelowPhone();
        }

        WhatsappConfigurationBO mWhatsappConfiguration = AppConfiguration.getWhatsappContactValue();
        if (mWhatsappConfiguration != null) {
            setWhatsappPhoneNumber(mWhatsappConfiguration);
            // Without a WhatsApp configuration, the button keeps whatever visibility the layout
            // gave it.
            ViewUtils.setVisible(WhatsappUtil.shouldShowWhatsappButton(mWhatsappConfiguration, whatsappPhoneNumber), contactWhatsappButton);
        }

        // Email is shown only when chat is disabled and the out-of-schedule chatbot is also
        // disabled.
        ViewUtils.setVisible(shouldShowEmailButton() && !StoreUtils.isChatBotEnabledOutOfSchedule(), contactEmailView);

        setupFaqText();
        setupBottomBar();

        setUpPhoneButtonVisibility();

        setChatOpenedFrom();

        // Obtained through ViewModelProviders with this fragment as owner, so the same instance
        // survives configuration changes for this fragment.
        analyticsViewModel = ViewModelProviders.of(this).get(ContactAnalyticsViewModel.class);
    }

    @Override public void onResume() {
        super.onResume();

        analyticsViewModel.onResume();
    }

    /**
     * Este metodo coloca el Time range del chat
     * por debajo del número de telefono del cliente.
     *
     */
    private void drawChatScheduleBelowPhone() {
        // When the chat schedule is not empty, it is written under the phone and the phone label's
        // bottom padding is cut to R.dimen.min so the two lines sit close together. An empty
        // schedule hides the subtitle and leaves the padding as it was.
        if (phoneSubtitleText != null) {
            String chatSchedule = getChatSchedule();
            if (StringExtensions.isNotEmpty(chatSchedule)) {
                phoneSubtitleText.setText(chatSchedule);

                if (phoneText != null) {
                    phoneText.setPadding(phoneText.getPaddingStart(),
                            phoneText.getPaddingTop(),
                            phoneText.getPaddingEnd(),
                            ResourceUtil.getDimensionPixelOffset(R.dimen.min));
                }
            }

            ViewUtils.setVisible(StringExtensions.isNotEmpty(chatSchedule), phoneSubtitleText);
        }
    }

    /**
     * Removes every "+" from the configured number, so "+34600111222" becomes "34600111222". A
     * null number stays null.
     */
    private void setWhatsappPhoneNumber(WhatsappConfigurationBO mWhatsappConfiguration) {
        whatsappPhoneNumber = mWhatsappConfiguration.getPhoneNumber();

        if (whatsappPhoneNumber != null) {
            whatsappPhoneNumber = whatsappPhoneNumber.replace("+", "");
        }
    }

    /**
     * Devuelve el horario del chat, o vacío si el chat no está activo
     *
     * @return horario
     */
    private String getChatSchedule() {
        // Returns the empty string when chat is disabled, which makes drawChatScheduleBelowPhone
        // hide the subtitle.
        if (StoreUtils.isChatEnabled()) {
            return ChatScheduleFormatterFactory.create(sessionData.getWorkgroupConfiguration()).getScheduleText();
        }

        return "";
    }

    /**
     * @return true si debe mostrar el correo de soporte.
     */
    private boolean shouldShowEmailButton() {
        // The email entry and the chat depend on the same flag, so they never show together.
        return !StoreUtils.isChatEnabled();
    }

    private void setLegalSpotVisibility() {
        if (legalSpotView != null) {
            // A new listener replaces any earlier one each time this runs. It holds only the two
            // views, not the fragment.
            legalSpotView.setSpotLoadListener(new MySpotListener(legalView, topInfoText));
        }
    }

    /**
     * Required by the contract; this screen shows no loading state.
     */
    @Override
    public void setLoading(boolean active) {
        // Nothing to do.
    }

    @Override public void setSchedule(String schedule) {
        // Nothing to do.
    }

    private void setChatOpenedFrom() {
        if (mChatButtonView != null) {
            mChatButtonView.setChatOpenedFrom(ChatOpenedFrom.CONTACT);
        }
    }

    @Override public void setupChatRow(String schedule) {
        // Stops when the chat views are missing or the schedule is null. An empty schedule still
        // shows the row, with an empty subtitle.
        if (mChatContainer == null || mChatButtonView == null || schedule == null) {
            return;
        }

        ViewUtils.setVisible(true, mChatContainer);

        mChatButtonView.setSubtitle(schedule);
        mChatButtonView.setAction(new OpenChatBotAction());

        final String chatSchedule = schedule;
        // The delegate makes the whole chat container focusable and reads "<chat label>
        // <schedule>" as one phrase, using the schedule captured when this ran.
        mChatContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setFocusable(true);
                info.setContentDescription(ResourceUtil.getString(R.string.chat) + " " + chatSchedule);
            }
        });
    }

    @OnClick({R.id.contact__btn__phone, R.id.contact_phone})
    @Optional
    public void callToSupport() {
        // ACTION_DIAL with a "tel" URI opens the dialer prefilled with supportPhone and places no
        // call. The presenter and analytics are told only when some activity can handle the
        // intent; otherwise an error dialog is shown.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", supportPhone, null));

        if (IntentUtils.canLaunchActivity(getActivity(), intent)) {
            startActivity(intent);
            presenter.onCallToSupportClick(supportPhone);
            analyticsViewModel.onCallClicked(supportPhone);
        } else {
            showErrorMessage(ResourceUtil.getString(R.string.app_not_found));
        }
    }

    @OnClick({R.id.contact_email})
    public void sendEmailToSupport() {
        // Navigation happens only while the activity can be used; otherwise the tap is ignored.
        if (ViewUtils.canUse(getActivity())) {
            mNavigationManager.goToContactQuestion(getActivity());
        }
    }

    @OnClick({R.id.contact__button__whatsapp})
    @Optional
    public void contactWhatsappOnClick() {
        goToWhatsapp();
    }

    @OnClick({R.id.contact__container__chat})
    @Optional
    public void chatContainerOnClick() {
        // Logs the chat click and then forwards it to the chat button, whose action was set in
        // setupChatRow.
        if (mChatButtonView != null) {
            analyticsViewModel.onChatClicked();
            mChatButtonView.performClick();
        }
    }

    private void goToWhatsapp() {
        if (!ViewUtils.canUse(this)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra("jid", String.format("%s@s.whatsapp.net",
                    whatsappPhoneNumber)); //phone number without "+" prefix
            intent.setPackage("com.whatsapp");

            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showErrorMessage(getString(R.string.app_not_found));
        }
    }

    @OnClick({R.id.account_contact, R.id.contact__btn__faq})
    @Optional
    public void showFaqs() {
        FragmentActivity activity = getActivity();
        if (!ViewUtils.canUse(activity)) {
            return;
        }

        // The FAQ click is logged before navigating. The navigation manager comes from the app
        // component here rather than the injected field, and the URL comes from the store's help
        // URL.
        analyticsViewModel.onFaqClicked();

        DIManager.getAppComponent().getNavigationManager().goToFaqs(activity, StoreUtils.getHelpUrl());
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Skips the dialog when the fragment can't be used, so no dialog is built for a detached
        // fragment.
        if (!ViewUtils.canUse(this)) {
            return;
        }


        DialogUtils.createOkDialog(
                getActivity(),
                errorMessage,
                false,
                null).show();
    }

    private void setupBottomBar() {
        if (bottomBarView == null) {
            return;
        }

        // Button visibility is set up before the listener, and My Account is marked as the
        // selected tab because this screen belongs to that section.
        bottomBarView.setupButtonsVisibility();

        bottomBarView.setOnTabClickListener(getOnTabClickListener())
                .setTabSelected(BottomBarAction.MY_ACCOUNT);
    }

    private void setUpPhoneButtonVisibility() {
        // Uses the store setting only and ignores the Egypt check that applies to phoneBtn.
        ViewUtils.setVisible(!StoreUtils.hideSupportPhone(), contactPhoneBtn);

    }

    private void setupFaqText() {
        // Lowercases the layout's FAQ label and passes it through capitalizeWords. Nothing happens
        // when the label view is absent.
        String faqText = contactLabelFaq != null ? contactLabelFaq.getText().toString().toLowerCase() : "";
        if (contactLabelFaq != null) {
            contactLabelFaq.setText(StringExtensions.capitalizeWords(faqText));
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. It always shows exactly one of the two
     * views: the legal spot after a successful load, the top info text after a failed one.
     */
    private static class MySpotListener implements BaseMspotView.OnSpotLoadListener {
        private final View legalView;
        private final View topIntoTextView;

        MySpotListener(View legalView, View topIntoTextView) {
            this.legalView = legalView;
            this.topIntoTextView = topIntoTextView;
        }

        @Override
        public void onLoadSuccess() {
            ViewUtils.setVisible(true, legalView);
            ViewUtils.setVisible(false, topIntoTextView);
        }

        @Override
        public void onLoadFailed() {
            ViewUtils.setVisible(false, legalView);
            ViewUtils.setVisible(true, topIntoTextView);
        }
    }
}
