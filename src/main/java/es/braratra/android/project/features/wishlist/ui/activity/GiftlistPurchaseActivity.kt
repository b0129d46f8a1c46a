/*
 * Hosts the purchase screen for a shared gift list: the launcher stores the shared token, pin and
 * a deep-link flag, and onPostCreate passes the pin and token to a GiftlistPurchaseFragment and
 * shows the toolbar subtitle. The deep-link flag is read only in onBackPressed, where it decides
 * between going to home and the normal back behaviour.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.GiftlistPurchaseFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

class GiftlistPurchaseActivity : QuaravoActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, sharedToken: String, pin: String, comesFromDeepLink: Boolean) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, GiftlistPurchaseActivity::class.java)
                intent.putExtra(KEY_PIN, pin)
                intent.putExtra(KEY_SHARED_TOKEN, sharedToken)
                // Stored only for onBackPressed; the fragment never receives it.
                intent.putExtra(KEY_COMES_FROM_DEEP_LINK, comesFromDeepLink)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_from_bottom_enter,
                    R.anim.no_animation_slow
                )
            }
        }

        private const val KEY_PIN = "pin"
        private const val KEY_SHARED_TOKEN = "sharedToken"
        private const val KEY_COMES_FROM_DEEP_LINK = "KEY_COMES_FROM_DEEP_LINK"
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)

        val pin = intent.getStringExtra(KEY_PIN)
        val sharedToken = intent.getStringExtra(KEY_SHARED_TOKEN)

        // Arguments are passed to the fragment as pin first, then token, which is the reverse of
        // the launcher's parameter order.
        setFragment(GiftlistPurchaseFragment.newInstance(pin, sharedToken))
        // Makes the toolbar subtitle visible for this screen.
        ViewUtils.setVisible(true, toolbarSubtitle)
    }

    override fun onBackPressed() {
        // getBoolean returns false when the key is absent, and == true also treats null extras as
        // false. For example, with comesFromDeepLink true the activity opens home and finishes;
        // with false it falls back to super.onBackPressed.
        if (intent.extras?.getBoolean(KEY_COMES_FROM_DEEP_LINK) == true) {
            navigationManager.goToHome(activity)
            finish()
        } else
            super.onBackPressed()

        // Runs after either branch, so both the home path and the normal back path use the same
        // slide-out animation.
        overridePendingTransition(
            R.anim.slide_from_left_enter_slow,
            R.anim.slide_from_right_exit
        )
    }
}
