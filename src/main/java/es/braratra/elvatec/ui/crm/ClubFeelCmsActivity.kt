/*
 * Hosts a ClubFeelCMSFragment inside the base activity and swaps the toolbar back icon for a close
 * icon. The companion holds two request-code constants and a static launcher that Java callers can
 * use.
 */
package es.braratra.elvatec.ui.crm

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity

class ClubFeelCmsActivity : QuaravoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragment(ClubFeelCMSFragment.newInstance())
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).apply {
            setToolbarBackIcon(R.drawable.toolbar_close).setToolbarBack(true)
        }
    }

    companion object {

        const val REQUEST_CODE_ACTIVATE_CLUB_FEEL_ACTIVITY = 10001
        const val REQUEST_CODE_WELCOME_FEEL_ACTIVITY = 10006

        /**
         * Starts the activity with a plain intent that has no extras and no request code, so
         * neither constant above is used here.
         */
        @JvmStatic
        fun startActivity(activity: Activity) = activity.run {
            startActivity(Intent(this, ClubFeelCmsActivity::class.java))
        }
    }
}
