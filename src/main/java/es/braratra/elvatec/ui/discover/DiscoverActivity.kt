/*
 * Hosts the discover screen. After creation it binds views and installs a fresh DiscoverFragment.
 * It shows a toolbar back arrow and sends taps on the search icon to the navigation manager's
 * search screen. The companion's startActivity launches it with a fade-in transition when the
 * caller is an AppCompatActivity.
 */
package es.braratra.elvatec.ui.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoMainActivity

class DiscoverActivity : QuaravoMainActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super
            .configureActivityBuilder(builder)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        setFragment(DiscoverFragment.newInstance())
    }

    @OnClick(R.id.navigation_search_menu_image)
    @Optional
    fun onSearchIconClick() {
        DIManager.getAppComponent().getNavigationManager().goToSearchScreen(activity, false)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            val intent = Intent(context, DiscoverActivity::class.java)
            // A null context builds the intent but starts nothing, and it also skips the
            // transition because null is not an AppCompatActivity.
            context?.startActivity(intent)
            if (context is AppCompatActivity) {
                context.overridePendingTransition(R.anim.fade_transition_in, R.anim.no_animation_slow)
            }
        }
    }
}
