/*
 * Hosts MyReturnsFragment as its only content and takes no intent extras. Its toolbar layout is
 * chosen from a boolean resource while the activity builder is configured, and that same step also
 * runs dependency injection for the activity before any toolbar setting is applied.
 */
package es.braratra.elvatec.ui.myreturns.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.myreturns.fragment.MyReturnsFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class MyReturnsActivity : QuaravoActivity() {

    //region =========================================== LIFECYCLE =====================================

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Binds views before the fragment is set and the title is written to mTitleTV.
        ButterKnife.bind(this)
        setFragment(MyReturnsFragment.newInstance())
        setupTitle()
    }

    //endregion =================================================================================

    //region =========================================== METHODS =======================================

    private fun setupTitle() {
        mTitleTV?.text = ResourceUtil.getString(R.string.my_returns)
        title = ""
    }

    //endregion =================================================================================

    //region =========================================== CONFIGURATION =================================

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        // Injects this activity's dependencies as part of building it; the remaining lines only
        // choose toolbar settings.
        DIManager.getAppComponent().inject(this)
        // The resource flag picks a centered title layout when true, and otherwise the
        // start-aligned one that the return detail screen also uses.
        if (ResourceUtil.getBoolean(R.bool.my_returns_screen_has_toolbar_center)) {
            builder.setToolbar(R.layout.toolbar_text_subtitle)
        } else {
            builder.setToolbar(R.layout.toolbar_text_subtitle_align_start)
        }
        builder.setToolbarBack(true)
        builder.setToolbarBackIcon(R.drawable.toolbar_back)
        return builder
    }

    //endregion =================================================================================

    companion object {

        //region =================================== PUBLIC METHODS ================================

        @JvmStatic
        fun startActivity(activity: Activity) {
            // Nothing is started when ViewUtils.canUse rejects the activity, and no transition is
            // applied either.
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, MyReturnsActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        //endregion =================================================================================

    }
}
