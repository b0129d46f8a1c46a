/*
 * Shows the horizontal menu screen in an activity with the toolbar turned off. The screen holds a
 * single HorizontalMenuFragment, which gets an optional category id passed through the launch
 * intent. Callers go through the companion's startActivity, which writes the id only when it is
 * not -1 and plays a fade-in. onPostCreate reads the id back with the same -1 default and installs
 * the fragment. Back presses go to the fragment's own stack first, and the activity finishes with
 * a fade-out only when nothing was popped.
 */
package es.braratra.elvatec.ui.menu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.home.viewmodel.HomeViewModel
import es.braratra.elvatec.ui.menu.fragment.horizontal.HorizontalMenuFragment
import es.braratra.elvatec.util.ViewUtils

class HorizontalMenuActivity : QuaravoActivity() {

    private lateinit var viewModel: HomeViewModel

    companion object {
        const val KEY_CATEGORY_TO_LOAD = "KEY_CATEGORY_TO_LOAD"

        /**
         * Does nothing when ViewUtils.canUse rejects the activity. Because -1 is never written,
         * startActivity(a) and startActivity(a, -1) produce the same intent, and both read back as
         * -1.
         */
        fun startActivity(activity: Activity, categoryToLoad: Long = -1) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, HorizontalMenuActivity::class.java)
                if (categoryToLoad != -1L) {
                    intent.putExtra(KEY_CATEGORY_TO_LOAD, categoryToLoad)
                }
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_transition_in, R.anim.no_animation_slow)
            }
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableToolbar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        DIManager.getAppComponent().inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The -1 default matches the value that startActivity leaves out, so a missing extra and
        // an explicit -1 reach the fragment the same way.
        val categoryToLoadId: Long = intent.getLongExtra(KEY_CATEGORY_TO_LOAD, -1)
        setFragment(HorizontalMenuFragment.newInstance(categoryToLoadId))
    }

    override fun onBackPressed() {
        val fragment = fragment as? HorizontalMenuFragment
        // A null result (the current fragment is not a HorizontalMenuFragment) and a false result
        // both fall through to the normal back behaviour.
        if (fragment?.popBackStack() != true) {
            super.onBackPressed()
            overridePendingTransition(R.anim.no_animation_slow, R.anim.fade_transition_out)
        }
    }
}
