/*
 * Builds a legal notice from a template with bracketed placeholders, shows it only when the
 * current store's configuration asks for it, and turns each configured link phrase found in the
 * text into a clickable span. Texts, colours and flags come from XML attributes in init or from
 * the public setters, and drawTextAccordingToConfiguration then picks between the template text, a
 * fallback text, or hiding the view. Each span opens its own document. Most routes build a
 * relative PDF path from the store, the selected language or the default locale and hand it to the
 * app's PDF manager, while others navigate to a screen instead. Accessibility clicks reuse the
 * navigation of the last link that was matched, and the node is reported as a button.
 */
package es.braratra.elvatec.ui.widget.rgpd;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import es.braratra.elvatec.inditexextensions.view.ViewExtensions;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.Session;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.info.activity.InfoSpotActivity;
import es.braratra.elvatec.ui.order.viewmodel.RgpdPolicyViewModel;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.mspots.MspotPdfDownloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RgpdPolicyComponentView extends AppCompatTextView {

    private static final String TAG = RgpdPolicyComponentView.class.getSimpleName();
    /**
     * Combined with the store id and the selected language id in goToCrmConditions to form the
     * conditions PDF path.
     */
    public static final String FEEL_CONDITIONS_PATH_NAME = "/itxwebstandard/pdf/feel_conditions/";
    public static final String FEEL_CONDITIONS_PDF_NAME = "/feel_conditions";
    /**
     * Used for navigation and PDF downloads, and most routes act only when it is an Activity.
     * setContext can replace it, but never with null.
     */
    private Context mContext;
    private String mTermsAndConditionsText;
    private String mGiftCardTermsAndConditionsText;
    /**
     * Template holding placeholders such as [PRIVACYPOLICY], which getTreatedText fills in. When
     * it is null the treated text is empty and drawing sets no text.
     */
    private String mRgpdTextWithKeys;
    private String mRgpdPrivacyPolicyLinkText;
    /**
     * Shown as plain text, without spans, when the notice is not enabled for the current store.
     */
    private String mNonRgpdText;
    private onRgpdClickListener listener;
    /**
     * Read by the spans' updateDrawState on every draw. Its XML default is true, but a view built
     * without attributes keeps false.
     */
    private boolean underlined;
    /**
     * Colour resource id, not a colour value. It stays 0 when no attributes were read, which makes
     * addClickableSpan fall back to gray_dark.
     */
    private int mSpanColor;
    /**
     * Country codes for which the notice shows even when the app-wide flag is off. The list stays
     * empty unless the XML attribute is given.
     */
    private List<String> countriesCodesWithRgpd = new ArrayList<>();
    /**
     * Passed, together with productReference, to the privacy-policy click tracking, and stays null
     * unless set.
     */
    private ProcedenceAnalyticsPolicyPrivacy procedence = null;
    private String productReference = null;
    private String youPayConditionsText;
    private String crmConditionsText;
    /**
     * Set only when initViewModel finds a usable FragmentActivity. The privacy and purchase-terms
     * spans call it on click.
     */
    private RgpdPolicyViewModel rgpdPolicyViewModel;
    private boolean bold;
    /**
     * When false, enableHighlightColor makes the touch highlight transparent. Without attributes
     * it stays false.
     */
    private boolean shouldHaveHighlightColor;
    /**
     * When true, the purchase-terms span opens the gift-list terms screen instead and skips the
     * click tracking.
     */
    private boolean isGiftlistConditions;
    private boolean alwaysShowRGPDText;
    /**
     * Holds the navigation of the last link matched in generateLabelSpanWithActions, and stays
     * null until some link phrase is found.
     */
    private RgpdAccessibilityActions rgpdAccessibilityAction;

    /**
     * Built without attributes, so only field defaults apply. With no template the view ends up
     * visible and empty if the notice is enabled, or GONE otherwise.
     */
    public RgpdPolicyComponentView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public RgpdPolicyComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public RgpdPolicyComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    /**
     * Like the other setters it only stores the value, so drawTextAccordingToConfiguration must be
     * called afterwards for the change to show.
     */
    public void setNonRgpdText(String mNonRgpdText){
        this.mNonRgpdText = mNonRgpdText;
    }

    public void setTermsAndConditionsText(String mTermsAndConditionsText) {
        this.mTermsAndConditionsText = mTermsAndConditionsText;
    }

    public void setGiftCardTermsAndConditionsText(String giftCardTermsAndConditionsText){
        this.mGiftCardTermsAndConditionsText = giftCardTermsAndConditionsText;
    }

    public void setmRgpdTextWithKeys(String mRgpdTextWithKeys) {
        this.mRgpdTextWithKeys = mRgpdTextWithKeys;
    }

    public void setmRgpdPrivacyPolicyLinkText(String mRgpdPrivacyPolicyLinkText) {
        this.mRgpdPrivacyPolicyLinkText = mRgpdPrivacyPolicyLinkText;
    }

    public void setmRgpdYouPayLinkText(String mRgpdYouPayLinkText) {
        this.youPayConditionsText = mRgpdYouPayLinkText;
    }

    /**
     * Ignores null so that the context set by the constructors stays in place.
     */
    public void setContext(Context mContext){
        if(mContext != null)
            this.mContext = mContext;
    }

    /**
     * Notified only after a privacy-policy span click, once navigation and tracking have run.
     */
    public void setListener(onRgpdClickListener listener) {
        this.listener = listener;
    }

    public void setProcedence(ProcedenceAnalyticsPolicyPrivacy procedence) {
        this.procedence = procedence;
    }

    public void setProductReference(String productReference) {
        this.productReference = productReference;
    }

    /**
     * Attributes are copied into fields before drawing, so the TypedArray is no longer needed and
     * can be recycled right after. The view model is looked up last, once the text has been set.
     */
    private void init(AttributeSet attrs) {
        // Load attributes
        TypedArray a = null;

        // In the layout editor a fixed sample text is shown, and no attribute, configuration or
        // view model is touched.
        if (isInEditMode()) {
            setText("This is the RGPD view. It contains some clickable links to Privacy Policy or Terms and Conditions, for instance. These links may be underlinded or bold or both.");
            return;
        } else if (attrs != null) {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.RgpdPolicyComponentView);
            getTextsFromXmlValues(a);
            // The default 0 keeps TEXT_ALIGNMENT_INHERIT when the attribute is absent.
            setTextAlignment(a.getInt(R.styleable.RgpdPolicyComponentView_rgpd_a_textAlignment, 0));
        }

        drawTextAccordingToConfiguration();

        if(a != null){
            a.recycle();
        }

        initViewModel();
    }

    /**
     * Shares one RgpdPolicyViewModel with other users in the same activity scope, and is skipped
     * when the view is not hosted in a usable FragmentActivity.
     */
    private void initViewModel() {
        FragmentActivity fragmentActivity = ViewUtils.getFragmentActivity(this);
        if (ViewUtils.canUse(fragmentActivity)) {
            rgpdPolicyViewModel = ViewModelProviders.of(fragmentActivity)
                    .get(RgpdPolicyViewModel.class);
        }
    }

    /**
     * Chooses among three outcomes: the treated template, the fallback text, or GONE. If the
     * notice is enabled but the treated text is empty, the view becomes visible yet keeps its
     * previous text.
     */
    public void drawTextAccordingToConfiguration(){
        if(isRgpdNewPrivacyTextEnabled()) {
            setVisibility(VISIBLE);
            String textToShow = getTreatedText();
            if(!TextUtils.isEmpty(textToShow)){
                // Spans are added only when this resource flag is true; otherwise the same text is
                // shown without links.
                if(ResourceUtil.getBoolean(R.bool.rgpd_needs_to_be_clicked_on_text)) {
                    setText(generateLabelSpanWithActions(textToShow));
                } else {
                    setText(textToShow);
                }
            }
        } else if(!TextUtils.isEmpty(mNonRgpdText)){
            setVisibility(VISIBLE);
            setText(mNonRgpdText);
        }else {
            setVisibility(GONE);
        }
    }

    /**
     * Marks each configured link phrase that occurs in the text. The checks run in a fixed order
     * and each match overwrites rgpdAccessibilityAction, so when both privacy and purchase-terms
     * phrases are present an accessibility click opens the purchase terms.
     */
    @NonNull
    private CharSequence generateLabelSpanWithActions(String text) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // On click it opens the policy, then tracks the click with procedence and
        // productReference, then notifies the listener.
        ClickableSpan privacyPolicyLink = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(underlined);
            }

            @Override
            public void onClick(@NonNull View v) {
                goToPrivacyPolicy();
                rgpdPolicyViewModel.trackPrivacyPolicyClick(procedence, productReference);

                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }
        };

        ClickableSpan termsAndConditionsLink = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(underlined);
            }

            @Override
            public void onClick(@NonNull View v) {
                // Purchase terms are tracked before navigating, while gift-list terms are not
                // tracked.
                if (!isGiftlistConditions) {
                    rgpdPolicyViewModel.trackPurchasesConditionsClick();
                    goToTermsConditions();
                } else {
                    goToGiftlistTermsConditions();
                }
            }
        };

        ClickableSpan youPayLink = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(underlined);
            }

            @Override
            public void onClick(@NonNull View v) {
                goToYouPayPolicy();
            }
        };

        ClickableSpan crmLink = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                goToCrmConditions();
            }
        };

        ClickableSpan giftCardTermsAndConditionsLink = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(underlined);
            }

            @Override
            public void onClick(@NonNull View v) {
                goToGiftCardConditions();
            }
        };

        // The whole text goes in first so that spans can be placed on its existing characters.
        ssb.append(text);

        // A phrase that is set but absent from the text, for example because the template had no
        // placeholder for it, gets no span and no accessibility action.
        if (!TextUtils.isEmpty(mRgpdPrivacyPolicyLinkText) && text.contains(mRgpdPrivacyPolicyLinkText)) {
            addClickableSpan(ssb, privacyPolicyLink, mRgpdPrivacyPolicyLinkText);
            rgpdAccessibilityAction = new RgpdAccessibilityActions(this::goToPrivacyPolicy);
         }

        if (!TextUtils.isEmpty(mTermsAndConditionsText) && text.contains(mTermsAndConditionsText)) {
            addClickableSpan(ssb, termsAndConditionsLink, mTermsAndConditionsText);
            rgpdAccessibilityAction = new RgpdAccessibilityActions(this::goToTermsConditions);
        }

        if (!TextUtils.isEmpty(mGiftCardTermsAndConditionsText) && text.contains(mGiftCardTermsAndConditionsText)){
            addClickableSpan(ssb, giftCardTermsAndConditionsLink, mGiftCardTermsAndConditionsText);
            rgpdAccessibilityAction = new RgpdAccessibilityActions(this::goToGiftCardConditions);
        }

        if (!TextUtils.isEmpty(youPayConditionsText) && text.contains(youPayConditionsText)) {
            addClickableSpan(ssb, youPayLink, youPayConditionsText);
            rgpdAccessibilityAction = new RgpdAccessibilityActions(this::goToYouPayPolicy);
        }

        if (!TextUtils.isEmpty(crmConditionsText) && text.contains(crmConditionsText)) {
            addClickableSpan(ssb, crmLink, crmConditionsText);
            rgpdAccessibilityAction = new RgpdAccessibilityActions(this::goToCrmConditions);
        }

        // LinkMovementMethod is what dispatches touches to ClickableSpan.onClick; without it the
        // spans would only be styled.
        setMovementMethod(LinkMovementMethod.getInstance());

        enableHighlightColor();

        return ssb;
    }

    /**
     * Builds the path from the default locale, so locale es_ES gives
     * /itxwebstandard/pdfs/ES/you-pay/conditions-youpay-es_ES.pdf. Nothing happens unless mContext
     * is an Activity, because the download call takes it as one.
     */
    public void goToYouPayPolicy() {
        if (mContext instanceof Activity) {
            String downloadUrl = "/itxwebstandard/pdfs/" + Locale.getDefault().getCountry()
                    + "/you-pay/conditions-youpay-" + Locale.getDefault().toString() + ".pdf";
            if (!TextUtils.isEmpty(downloadUrl)) {
                DIManager.getAppComponent()
                        .getPdfManager()
                        .downloadPdf(downloadUrl,
                                MspotPdfDownloader.PDF_FOLDER_PATH,
                                "youpay_conditions.pdf",
                                QuaravoApplication.get().getString(R.string.order_summary_privacy),
                                (Activity) mContext,
                                1);
            }
        }
    }

    /**
     * Uses the session store id and the selected language id, so store 10 with language 5 gives
     * /itxwebstandard/pdf/feel_conditions/10/feel_conditions5.pdf. With no store or no selected
     * language, nothing happens.
     */
    public void goToCrmConditions() {
        StoreBO storeSession = StoreUtils.getStore();
        String downloadUrl;
        if (storeSession != null && storeSession.getSelectedLanguage() != null) {
            downloadUrl = FEEL_CONDITIONS_PATH_NAME + storeSession.getId()
                    + FEEL_CONDITIONS_PDF_NAME + storeSession.getSelectedLanguage().getId() + ".pdf";
            // It should never happen, this condition is necessary just in case
            if (!TextUtils.isEmpty(downloadUrl) && mContext instanceof Activity) {
                DIManager.getAppComponent()
                        .getPdfManager()
                        .downloadPdf(downloadUrl,
                                MspotPdfDownloader.PDF_FOLDER_PATH,
                                "terms_and_conditions.pdf",
                                QuaravoApplication.get().getString(R.string.order_summary_conditions),
                                (Activity) mContext,
                                1);
            }
        }
    }

    /**
     * Starts from an empty path. The URL helpers either return a path to download or, on some
     * branches, navigate to a screen themselves and return the empty path, which skips the
     * download below.
     */
    public void goToPrivacyPolicy() {
        String downloadUrl = "";
        SessionData sessionData = DIManager.getAppComponent().getSessionData();

        // Stores redirected to the worldwide site use one path per language code.
        if (StoreUtils.hasStoreRedirectToWorldWide()) {
            downloadUrl = getPrivacyPolicyWWUrl(downloadUrl);
        } else {
            downloadUrl = getPrivacyPolicyUrl(downloadUrl, sessionData);
        }

        if (!TextUtils.isEmpty(downloadUrl) && mContext instanceof Activity) {
            DIManager.getAppComponent()
                    .getPdfManager()
                    .downloadPdf(downloadUrl,
                            MspotPdfDownloader.PDF_FOLDER_PATH, "privacy_policy.pdf",
                            QuaravoApplication.get().getString(R.string.order_summary_privacy),
                            (Activity) mContext,
                            0);
        }
    }

    /**
     * Returns its argument unchanged when no store, language or language code is available.
     * Language code en gives /itxwebstandard/PP/WW/en.pdf.
     */
    private String getPrivacyPolicyWWUrl(String downloadUrl) {
        StoreBO storeBO = Session.store();

        if (storeBO != null && storeBO.getSelectedLanguage() != null && storeBO.getSelectedLanguage().getCode() != null) {
            downloadUrl = "/itxwebstandard/PP/WW/" + storeBO.getSelectedLanguage().getCode() + ".pdf";

        }
        return downloadUrl;
    }

    /**
     * Has one branch per brand, checked in order, and branches that open a screen return the
     * incoming empty path. The final branch covers every other brand with a locale path, so es_ES
     * gives /itxwebstandard/pdfs/ES/privacy-policy/privacy-policy-es_ES.pdf.
     */
    private String getPrivacyPolicyUrl(String downloadUrl, SessionData sessionData) {
        if (BrandsUtils.isOysho()) {
            if (sessionData.getStore() != null && sessionData.getStore().getSelectedLanguage() != null) {
                downloadUrl = "/legal/PrivacyPolicy/PrivPolicy_OY_" + Locale.getDefault().getCountry()
                        + "_" + sessionData.getStore().getSelectedLanguage().getCode() + ".pdf";
            }
        } else if (BrandsUtils.isMassimo() ||
                BrandsUtils.isUterque()) {

            if (sessionData.getStore() != null && sessionData.getStore().getSelectedLanguage() != null) {
                StoreBO store = sessionData.getStore();
                downloadUrl = "/itxwebstandard/pdf/privacy_policy/" + store.getId()
                        + "/privacy_policy" + store.getSelectedLanguage().getId() + ".pdf";
            }
        } else if (BrandsUtils.isPull()) {
            // This brand uses the store-specific PDF only when the store enables PDF legal
            // documents. Otherwise, including when the store or language is missing, it opens the
            // in-app policy screen.
            if (sessionData.getStore() != null && sessionData.getStore().getSelectedLanguage() != null &&
                    sessionData.getStore().isPdfLegalDocumentsEnabled()) {
                StoreBO store = sessionData.getStore();
                downloadUrl = "/itxwebstandard/pdf/privacy_policy/" + store.getId()
                        + "/privacy_policy" + store.getSelectedLanguage().getId() + ".pdf";
            } else {
                if (mContext instanceof Activity) {
                    DIManager.getAppComponent().getNavigationManager().goToShowOnlyPrivacyPolicy((Activity) mContext);
                }
            }
        } else if (BrandsUtils.isZaraHome() || BrandsUtils.isStradivarius()) {
            if (mContext instanceof Activity) {
                DIManager.getAppComponent().getNavigationManager().goToShowOnlyPrivacyPolicy((Activity) mContext);
            }
        } else if (BrandsUtils.isLefties()) {
            if (mContext instanceof Activity) {
                DIManager.getAppComponent().getNavigationManager().onViewPrivacyPolicyClick((Activity) mContext);
            }
        } else {
            downloadUrl = "/itxwebstandard/pdfs/" + Locale.getDefault().getCountry()
                    + "/privacy-policy/privacy-policy-" + Locale.getDefault().toString()
                    + ".pdf";
        }

        return downloadUrl;
    }

    /**
     * Redirected stores get the worldwide terms screen. The context is passed as it is, without
     * the Activity check used by the PDF routes.
     */
    private void goToTermsConditions() {
        NavigationManager navigationManager = DIManager.getAppComponent().getNavigationManager();

        if(StoreUtils.hasStoreRedirectToWorldWide()) {
            navigationManager.goToTermsAndConditionsWW(mContext, null);
        } else {
            navigationManager.goToTermsAndConditions(mContext, null);
        }
    }

    private void goToGiftlistTermsConditions() {
        DIManager.getAppComponent().getNavigationManager().goToGiftlistTermsAndConditions(mContext, null);
    }

    /**
     * Some brands download a PDF from a locale and language path, others open an info screen keyed
     * by a spot name. A brand matching no branch does nothing, because downloadUrl stays null.
     */
    private void goToGiftCardConditions() {
        String downloadUrl = null;
        SessionData sessionData = DIManager.getAppComponent().getSessionData();

        if (BrandsUtils.isOysho()) {
            if (sessionData.getStore() != null && sessionData.getStore().getSelectedLanguage() != null) {
                String countryCodeUppercase = Locale.getDefault().getCountry();
                downloadUrl = "/legal/TRV/TermsAndConditions_" + countryCodeUppercase
                        + "_" + sessionData.getStore().getSelectedLanguage().getCode() + ".pdf";
            }
        } else if (BrandsUtils.isStradivarius() || BrandsUtils.isPull()) {
            if (mContext instanceof Activity) {
                // Opens the spot screen only from an Activity context, while the next branch
                // starts its screen without that check.
                InfoSpotActivity.startActivity(getContext(),
                        getContext().getString(R.string.giftcard_terms_and_conditions_of_use),
                        "ST3_ESpot_GiftCard_TermsAndConditions",
                        1,
                        true);
            }
        } else if (BrandsUtils.isUterque()) {
            InfoSpotActivity.startActivity(getContext(),
                    getContext().getString(R.string.giftcard_terms_and_conditions_of_use),
                    "UT3_ESpot_GiftCard_TermsAndConditions",
                    1,
                    true);
        } else if (BrandsUtils.isZaraHome()) {
            downloadUrl = "/itxwebstandard/TR/" + Locale.getDefault().getCountry() + "_"
                    + sessionData.getStore().getSelectedLanguage().getCode() + ".pdf";
        }

        // Only the branches that set a path reach the download.
        if (!TextUtils.isEmpty(downloadUrl) && mContext instanceof Activity) {
            DIManager.getAppComponent()
                    .getPdfManager()
                    .downloadPdf(downloadUrl,
                            MspotPdfDownloader.PDF_FOLDER_PATH, "terms_and_conditions.pdf",
                            QuaravoApplication.get().getString(R.string.order_summary_conditions),
                            (Activity) mContext,
                            2);
        }
    }

    /**
     * The colour falls back to gray_dark when mSpanColor is 0, which happens when no attributes
     * were read. Bold is applied over the same phrase only when the bold attribute was true.
     */
    private void addClickableSpan(SpannableStringBuilder ssb, ClickableSpan clickableSpan, String link) {
        ViewExtensions.addClickableSpan(ssb, clickableSpan, link, ResourceUtil.getColor(mSpanColor==0?R.color.gray_dark:mSpanColor));
        if(bold) {
            ViewExtensions.setBoldStyle(ssb, clickableSpan, link);
        }
    }

    /**
     * Copies every attribute into fields. Missing strings become null, and missing booleans and
     * the colour take the defaults given here.
     */
    private void getTextsFromXmlValues(TypedArray a) {
        mRgpdTextWithKeys = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_i_rgpdTextWithKeys);
        mRgpdPrivacyPolicyLinkText = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_j_privacyPolicyLinkText);
        youPayConditionsText = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_l_youPayConditionsText);
        crmConditionsText = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_g_crmConditionsText);
        mTermsAndConditionsText = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_k_termsAndConditionsText);
        mNonRgpdText  = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_f_nonRgpdText);
        mGiftCardTermsAndConditionsText = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_h_giftCardConditionsText);
        mSpanColor = a.getResourceId(R.styleable.RgpdPolicyComponentView_rgpd_n_spanColor, R.color.dirty_purple);
        underlined = a.getBoolean(R.styleable.RgpdPolicyComponentView_rgpd_o_underlined, true);
        shouldHaveHighlightColor = a.getBoolean(R.styleable.RgpdPolicyComponentView_rgpd_m_highlightColor, true);
        isGiftlistConditions = a.getBoolean(R.styleable.RgpdPolicyComponentView_rgpd_e_isGiftlistConditions, false);
        bold = a.getBoolean(R.styleable.RgpdPolicyComponentView_rgpd_c_bold, false);
        alwaysShowRGPDText = a.getBoolean(R.styleable.RgpdPolicyComponentView_rgpd_b_alwaysShowRgpdText, false);
        // Comma-separated, so "ES,PT" becomes [ES, PT]. Entries are kept as split, so any spaces
        // stay part of a code.
        String countryCodes = a.getString(R.styleable.RgpdPolicyComponentView_rgpd_d_countryCodes);
        if(countryCodes != null){
            countriesCodesWithRgpd = Arrays.asList(countryCodes.split(","));
        }
    }

    /**
     * Replaces each placeholder with its link phrase, or with nothing when that phrase is empty,
     * so the span step later finds exactly the phrases that appear. "See [PRIVACYPOLICY]." with
     * phrase "privacy policy" gives "See privacy policy.", and with no phrase it gives "See .".
     * Returns an empty string when no template is set.
     */
    private String getTreatedText(){
        String textToShow = "";
        if(mRgpdTextWithKeys != null){
            textToShow = mRgpdTextWithKeys;

            if (textToShow.contains("[BRANDNAME]")) {
                // [BRANDNAME] and [BRANDWEBURL] become fixed upper-case brand values, not link
                // phrases, so they never get spans.
                textToShow = textToShow.replace("[BRANDNAME]", "Uterq\u00fce".toUpperCase());
            }

            if (textToShow.contains("[BRANDWEBURL]")) {
                textToShow = textToShow.replace("[BRANDWEBURL]", BrandConstants.DL_MAIN_BRAND.toUpperCase());
            }

            if (textToShow.contains("[PRIVACYPOLICY]")) {
                String privacyPolicyLinkEnabled = TextUtils.isEmpty(mRgpdPrivacyPolicyLinkText)? "" : mRgpdPrivacyPolicyLinkText;
                textToShow = textToShow.replace("[PRIVACYPOLICY]", privacyPolicyLinkEnabled );
            }

            if (textToShow.contains("[YOUPAYPOLICY]")) {
                String youPayPolicyLinkEnabled = TextUtils.isEmpty(youPayConditionsText)? "" : youPayConditionsText;
                textToShow = textToShow.replace("[YOUPAYPOLICY]", youPayPolicyLinkEnabled);
            }

            if (textToShow.contains("[CRMCONDITIONS]")) {
                String crmConditionsLinkEnabled = TextUtils.isEmpty(crmConditionsText)? "" : crmConditionsText;
                textToShow = textToShow.replace("[CRMCONDITIONS]", crmConditionsLinkEnabled);
            }

            if (textToShow.contains("[PURCHASETERMS]")) {
                String termsAndConditionsLinkEnabled = TextUtils.isEmpty(mTermsAndConditionsText)? "" : mTermsAndConditionsText;
                textToShow = textToShow.replace("[PURCHASETERMS]", termsAndConditionsLinkEnabled);
            }

            if (textToShow.contains("[GIFTCARDTERMS]")) {

                String termsAndConditionsLinkEnabled = TextUtils.isEmpty(mGiftCardTermsAndConditionsText)? "" : mGiftCardTermsAndConditionsText;
                textToShow = textToShow.replace("[GIFTCARDTERMS]", termsAndConditionsLinkEnabled);
            }

        }

        return textToShow;
    }

    /**
     * True only when there is a session store, and then only if the app configuration enables the
     * text, the view forces it, or the store's country code is in the XML list.
     */
    private boolean isRgpdNewPrivacyTextEnabled() {
        StoreBO storeSession = Session.store();
        return storeSession != null && (AppConfiguration.isRgpdTextEnabled() || alwaysShowRGPDText || countriesCodesWithRgpd.contains(storeSession.getCountryCode()));
    }

    public void setmNonRgpdText(String nonRgpdLinkEnabled) {
        this.mNonRgpdText = nonRgpdLinkEnabled;
    }

    /**
     * Implemented by callers that need to know when the privacy-policy link was tapped.
     */
    public interface onRgpdClickListener {
        void onPrivacyPolicyClick();
    }

    /**
     * Only ever clears the highlight. It never sets a colour, so a true flag leaves the TextView's
     * default highlight.
     */
    private void enableHighlightColor(){
        if(!shouldHaveHighlightColor){
            super.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Announces the whole view as a button, matching the single click action handled below.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Button.class.getName());
    }

    /**
     * A click from an accessibility service runs the stored navigation only, so the span handlers'
     * tracking and listener are not called. Other actions, and clicks before any link matched, go
     * to the default handling.
     */
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (action == AccessibilityNodeInfo.ACTION_CLICK && rgpdAccessibilityAction != null) {
            rgpdAccessibilityAction.execute();
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    /**
     * Wraps a method reference so that performAccessibilityAction can run it, and a null function
     * makes execute do nothing.
     */
    private class RgpdAccessibilityActions {
        private Runnable function;
        RgpdAccessibilityActions(Runnable function){
            this.function = function;
        }
        public void execute(){
            if(function != null){
                function.run();
            }
        }
    }
}
