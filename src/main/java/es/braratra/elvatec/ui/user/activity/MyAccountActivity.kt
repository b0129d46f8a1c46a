/*
 * Hosts MyAccountFragment under the my account title, on a first creation only. getIntent builds
 * the one intent that both start methods use. startActivity opens the screen, and
 * startActivityForResult opens the same screen so that the caller gets its result with
 * requestCode. Each does nothing for a null activity or one ViewUtils.canUse turns down, and each
 * sets the slide transition right after starting.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.MyAccountFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The signed-in user's account (MyAccountFragment).
 */
class MyAccountActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.my_account)
        if (savedInstanceState == null) {
            setFragment(MyAccountFragment.newInstance())
        }
    }

    companion object {

        /**
         * The intent carries no extras, so the screen opens the same way from every caller.
         */
        @JvmStatic
        fun getIntent(activity: Activity): Intent = Intent(activity, MyAccountActivity::class.java)

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(getIntent(activity))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivityForResult(getIntent(activity), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
