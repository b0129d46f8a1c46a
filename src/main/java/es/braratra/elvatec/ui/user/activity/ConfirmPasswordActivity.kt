/*
 * Hosts a ConfirmPasswordFragment on a screen whose toolbar shows a back icon. The companion
 * launches it for a result with the caller's request code and a slide-in transition, so the
 * outcome comes back to that caller's onActivityResult under the same code.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.ConfirmPasswordFragment
import es.braratra.elvatec.util.ViewUtils

class ConfirmPasswordActivity : QuaravoActivity() {

    protected override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder? {
        // If the parent builder returns null, the safe calls stop the chain and null is returned
        // with no toolbar options applied.
        return super.configureActivityBuilder(builder)?.setToolbarBackIcon(R.drawable.toolbar_back)?.setToolbarBack(true)
    }

    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setFragment(ConfirmPasswordFragment.newInstance())
    }

    companion object {
        @JvmStatic
        fun startActivityForResult(activity: Activity, code: Int) {
            if (ViewUtils.canUse(activity)) {
                activity.startActivityForResult(Intent(activity, ConfirmPasswordActivity::class.java), code)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
