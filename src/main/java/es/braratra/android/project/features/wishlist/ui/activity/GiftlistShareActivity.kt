/*
 * Opens a share screen for one wishlist by reading the wishlist name passed in the launching
 * intent and handing it to a ShareGiftlistFragment. Callers go through startActivity in the
 * companion, which pairs the launch with a slide-up enter animation, and onBackPressed plays the
 * matching exit so the screen slides back down.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.ShareGiftlistFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

import kotlin.jvm.JvmStatic

class GiftlistShareActivity : QuaravoActivity() {

    /**
     * Set in onPostCreate before the fragment is built; reading it any earlier throws because it
     * is lateinit.
     */
    private lateinit var wishlistName: String

    // CONFIGURATION
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .enableToolbar(false)
            .setContentLayout(R.layout.activity_gift_list_share)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        // A missing extra becomes the text "null"
        wishlistName = intent?.extras?.getString(KEY_WISHLIST_NAME).toString()

        setFragment(ShareGiftlistFragment.newInstance(wishlistName))

        ViewUtils.setVisible(true, toolbarSubtitle)
    }


    override fun onBackPressed() {
        finish()
        // Finishes the screen here rather than through default back handling, so the exit pair, a
        // slow still animation for the screen below and a slide-out to the bottom, mirrors the
        // enter pair set in startActivity.
        overridePendingTransition(R.anim.no_animation_slow, R.anim.slide_from_bottom_exit)
    }

    companion object {
        const val KEY_WISHLIST_NAME = "KEY_WISHLIST_NAME"

        @JvmStatic
        fun startActivity(activity: Activity, wishlistName: String) {
            // When ViewUtils.canUse rejects the activity, nothing is launched and no animation is
            // applied.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, GiftlistShareActivity::class.java)
                intent.putExtra(KEY_WISHLIST_NAME, wishlistName)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }

        const val TEXT_SPACE = " "
    }
}
