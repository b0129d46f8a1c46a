/*
 * Hosts SocialLoginPolicyFragment for the given social login type and hands its answer back to the
 * fragment that opened it. startActivityForResult puts the type under the fragment's
 * SOCIAL_POLICY_TYPE key, and onPostCreate reads it back on a first creation to build the
 * fragment.
 */
package es.braratra.elvatec.ui.user.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.SocialLoginPolicyFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Asks the user to accept the policy of a social login (SocialLoginPolicyFragment); RESULT_OK when
 * accepted.
 */
class SocialLoginPolicyActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A missing type extra reaches the fragment as an empty string rather than null.
            setFragment(SocialLoginPolicyFragment.newInstance(intent.getStringExtra(SocialLoginPolicyFragment.SOCIAL_POLICY_TYPE) ?: ""))
        }
    }

    companion object {
        @JvmStatic
        fun startActivityForResult(fragment: Fragment, requestCode: Int, socialType: String) {
            val activity = fragment.activity
            if (activity != null && ViewUtils.canUse(activity)) {
                // The result with requestCode goes to the calling fragment's onActivityResult. An
                // unattached fragment, or an activity that ViewUtils.canUse turns down, starts
                // nothing.
                fragment.startActivityForResult(Intent(activity, SocialLoginPolicyActivity::class.java)
                        .putExtra(SocialLoginPolicyFragment.SOCIAL_POLICY_TYPE, socialType), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
