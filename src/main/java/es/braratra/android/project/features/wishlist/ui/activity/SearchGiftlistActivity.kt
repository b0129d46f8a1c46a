/*
 * Hosts the giftlist search screen, with a close icon in the toolbar as its back button. The
 * companion launches it with a slide-up animation, and once created it only attaches a new
 * SearchGiftlistFragment, which holds the screen's content.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.SearchGiftlistFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

import kotlin.jvm.JvmStatic

class SearchGiftlistActivity : QuaravoActivity() {

    // CONFIGURATION
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // A new fragment is set on every onPostCreate, including after recreation, because
        // savedInstanceState is not checked.
        setFragment(SearchGiftlistFragment.newInstance())
    }

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity) {

            // Both the launch and the animation override happen only when ViewUtils.canUse accepts
            // the activity.
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, SearchGiftlistActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
