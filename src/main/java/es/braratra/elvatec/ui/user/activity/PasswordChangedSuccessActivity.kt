/*
 * Hosts ChangePasswordSuccessFragment under a subtitle toolbar with the drawer disabled. Leaving
 * by back always reports RESULT_OK with an empty Intent, so whoever started it with
 * PASSWORD_CHANGED_REQUEST_CODE can react. It can be started from an Activity or a Fragment, but
 * only the Activity form checks ViewUtils.canUse.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.ChangePasswordSuccessFragment
import es.braratra.elvatec.util.ViewUtils

class PasswordChangedSuccessActivity : QuaravoActivity() {

    protected override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbar(R.layout.toolbar_text_subtitle)
                .enableDrawer(false)
                .setToolbarBack(true)
    }

    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.change_pass_title)
        setFragment(ChangePasswordSuccessFragment.newInstance())
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called. Setting the result before finish is what delivers it
        // to the caller.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    companion object {
        @JvmStatic
        fun startActivityForResult(activity: Activity) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, PasswordChangedSuccessActivity::class.java)
                activity.startActivityForResult(intent, PASSWORD_CHANGED_REQUEST_CODE)
            }
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment) {
            val intent = Intent(fragment?.context, PasswordChangedSuccessActivity::class.java)
            // Starting through the fragment delivers the result to this fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, PASSWORD_CHANGED_REQUEST_CODE)
        }

        const val PASSWORD_CHANGED_REQUEST_CODE = 9844

    }
}
