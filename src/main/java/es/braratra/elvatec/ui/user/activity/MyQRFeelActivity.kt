/*
 * Shows MyQrFeelFragment under a toolbar with a back control and the ic_log_out_feel drawer icon.
 * The companion offers a plain start, guarded by ViewUtils.canUse, and a for-result start that
 * hands off to ActivityStarter with no extras and the same slide transition. The for-result start
 * can come from either an Activity or a Fragment.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.MyQrFeelFragment
import es.braratra.elvatec.util.ActivityStarter
import es.braratra.elvatec.util.ViewUtils

class MyQRFeelActivity : QuaravoActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setFragment(MyQrFeelFragment.newInstance())
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
                .setToolbarDrawerIcon(R.drawable.ic_log_out_feel)
    }

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, MyQRFeelActivity::class.java)
                // The parameter is nullable and the canUse check does not smart-cast it, so safe
                // calls are still needed.
                activity?.startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(activity: Activity? = null, fragment: Fragment? = null, requestCode: Int) {
            ActivityStarter.startActivityForResult(activity, fragment, requestCode, MyQRFeelActivity::class.java,
                    null, R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
        }
    }
}
