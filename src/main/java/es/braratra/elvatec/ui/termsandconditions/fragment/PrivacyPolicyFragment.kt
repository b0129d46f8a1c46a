/*
 * Shows the privacy policy screen as five underlined buttons, each of which downloads the same
 * privacy policy PDF for the current store. The activity title is set and the buttons are styled
 * in initializeView. Every click goes to goToPrivacyPolicy, which builds the URL from the Session
 * store and hands it to the app component's PDF manager.
 */
package es.braratra.elvatec.ui.termsandconditions.fragment

import android.os.Bundle
import android.widget.Button

import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.TextViewExtensions
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.mspots.MspotPdfDownloader

import kotlin.jvm.JvmStatic

class PrivacyPolicyFragment : BaseFragment() {

    @BindView(R.id.privacy_policy__btn__info_responsible)
    lateinit var responsibleInfoBtn: Button

    @BindView(R.id.privacy_policy__btn__info_purpose)
    lateinit var purposeInfoBtn: Button

    @BindView(R.id.privacy_policy__btn__info_receiver)
    lateinit var receiverInfoBtn: Button

    @BindView(R.id.privacy_policy__btn__info_rights)
    lateinit var rightsInfoBtn: Button

    @BindView(R.id.privacy_policy__btn__info_more_info)
    lateinit var additionalInfoBtn: Button

    override fun getLayoutResource(): Int {
        return R.layout.fragment_privacy_policy
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.privacy_policy_rgpd)

        // Underline the button text
        TextViewExtensions.underlineText(responsibleInfoBtn, true)
        TextViewExtensions.underlineText(purposeInfoBtn, true)
        TextViewExtensions.underlineText(receiverInfoBtn, true)
        TextViewExtensions.underlineText(rightsInfoBtn, true)
        TextViewExtensions.underlineText(additionalInfoBtn, true)
    }

    @Optional
    @OnClick(R.id.privacy_policy__btn__info_responsible, R.id.privacy_policy__btn__info_purpose, R.id.privacy_policy__btn__info_receiver, R.id.privacy_policy__btn__info_rights, R.id.privacy_policy__btn__info_more_info)
    fun goToPrivacyPolicy() {
        if (ViewUtils.canUse(activity)) {
            val storeBO = Session.store()
            // With no store in the session there is no country or language to build the URL from,
            // so the click does nothing.
            if (storeBO != null) {
                val url = BrandConstants.URL_PRIVACY_POLICY(storeBO.countryCode, storeBO.selectedLanguage.localCode)
                // The file is saved as privacy_policy.pdf under MspotPdfDownloader.PDF_FOLDER_PATH
                // and titled with the order summary privacy string.
                DIManager.getAppComponent().getPdfManager().downloadPdf(url, MspotPdfDownloader.PDF_FOLDER_PATH, "privacy_policy.pdf", ResourceUtil.getString(R.string.order_summary_privacy), activity, 0)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }
}
