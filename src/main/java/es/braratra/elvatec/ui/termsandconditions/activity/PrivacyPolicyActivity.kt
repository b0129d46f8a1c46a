/*
 * Shows the privacy policy screen by hosting PrivacyPolicyFragment in a QuaravoActivity whose
 * toolbar back button uses a close icon, and other screens open it through the static
 * startActivity helper.
 */
package es.braratra.elvatec.ui.termsandconditions.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.termsandconditions.fragment.PrivacyPolicyFragment
import es.braratra.elvatec.util.ViewUtils

import kotlin.jvm.JvmStatic

class PrivacyPolicyActivity : QuaravoActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        setFragment(PrivacyPolicyFragment.newInstance())
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        // Keeps the base configuration and only adds the back button with a close icon.
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
                .setToolbarBackIcon(R.drawable.ic_close)
    }

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity) {
            // Nothing is launched when ViewUtils.canUse rejects the caller, so in that case the
            // call does nothing.
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
            }
        }
    }
}
