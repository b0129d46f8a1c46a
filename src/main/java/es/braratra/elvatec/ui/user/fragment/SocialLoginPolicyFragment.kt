/*
 * Shows a policy-acceptance screen for one social login provider, chosen by a type string passed
 * through the fragment arguments. Only the logo that matches that type is shown. The start button
 * is enabled only while the policy checkbox is ticked. On click, the host activity finishes with
 * RESULT_OK, so the caller can go on with that provider's login.
 */
package es.braratra.elvatec.ui.user.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class SocialLoginPolicyFragment : BaseFragment() {

    companion object {
        const val SOCIAL_POLICY_TYPE = "SOCIAL_POLICY_TYPE"
        const val TYPE_FACEBOOK = "TYPE_FACEBOOK"
        const val TYPE_GOOGLE = "TYPE_GOOGLE"
        const val TYPE_INSTAGRAM = "TYPE_INSTAGRAM"

        /**
         * Stores the type under SOCIAL_POLICY_TYPE, where socialType reads it back. Pass one of
         * the TYPE_* constants, or no logo will be shown.
         */
        fun newInstance(type: String): SocialLoginPolicyFragment {
            val fragment = SocialLoginPolicyFragment()
            Bundle().apply {
                putString(SOCIAL_POLICY_TYPE, type)
                fragment.arguments = this
            }
            return fragment
        }
    }

    @BindView(R.id.social_policy__check__policy)
    lateinit var policyCheck: CompoundButton

    @BindView(R.id.social_policy__btn__start_session)
    lateinit var startBtn: Button

    @BindView(R.id.social_policy__img__facebook)
    lateinit var facebookLogo: View

    @BindView(R.id.social_policy__img__google)
    lateinit var googleLogo: View

    @BindView(R.id.social_policy__img__instagram)
    lateinit var instagramLogo: View

    /**
     * Lazy, so the arguments are read on first use in initializeView rather than at construction.
     * A missing argument becomes an empty string, which matches no TYPE_* constant and hides all
     * three logos.
     */
    private val socialType: String by lazy {
        arguments?.getString(SOCIAL_POLICY_TYPE) ?: ""
    }

    override fun getLayoutResource() = R.layout.fragment_social_login_policy

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(ResourceUtil.getString(R.string.start_session_toolbar))

        // Enabled state only changes when the checkbox changes, so it stays in step with later
        // taps.
        policyCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                startBtn.setEnabled(isChecked)
            }
        })

        // At most one logo is visible: for example, TYPE_GOOGLE gives googleLogo VISIBLE and the
        // Facebook and Instagram logos GONE.
        facebookLogo.visibility = if (socialType == TYPE_FACEBOOK) View.VISIBLE else View.GONE
        googleLogo.visibility = if (socialType == TYPE_GOOGLE) View.VISIBLE else View.GONE
        instagramLogo.visibility = if (socialType == TYPE_INSTAGRAM) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.social_policy__btn__start_session)
    fun onStartSessionClick() {
        // Rechecks the checkbox and ViewUtils.canUse(activity) before touching the activity, so a
        // click alone never finishes the screen.
        if (policyCheck.isChecked && ViewUtils.canUse(activity)) {
            activity?.apply {
                // The result carries an empty Intent; the caller gets only RESULT_OK, with no
                // extras.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }

        }
    }
}
