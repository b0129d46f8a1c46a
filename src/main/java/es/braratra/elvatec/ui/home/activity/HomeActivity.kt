package es.braratra.elvatec.ui.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.home.fragment.CMSMainHomeFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The home screen: the CMS home with one tab per gender, its app bar (logo, search and tabs) and
 * the bottom bar. The fragment draws its own app bar, so the frame has no toolbar.
 */
class HomeActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableToolbar(false).setContentLayout(R.layout.activity_home)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            setFragment(CMSMainHomeFragment.newInstance())
        }
    }

    /**
     * Back from the home leaves the app, also when the home was opened on top of other screens.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    companion object {
        @JvmStatic
        fun getIntent(activity: Activity): Intent =
                Intent(activity, HomeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        @JvmStatic
        fun startActivity(activity: Activity) {
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(getIntent(activity))
            }
        }
    }
}
