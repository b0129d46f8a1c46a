/*
 * Opens a gift list reached through a shared token, on top of QuaravoLoggedActivity. The launcher
 * stores the token under SHARED_TOKEN, and onPostCreate passes it to an
 * EnterGiftlistFromSharedTokenFragment and sets the toolbar title. Back does not return to the
 * previous screen: it goes to home and closes this one. getNavigationFrom also writes the token
 * into session data under the same key.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.quaravo.ecommerce.uterque.R
import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.EnterGiftlistFromSharedTokenFragment
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoLoggedActivity
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class EnterGiftlistFromSharedTokenActivity : QuaravoLoggedActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, sharedToken: String) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, EnterGiftlistFromSharedTokenActivity::class.java)
                intent.putExtra(SHARED_TOKEN, sharedToken)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    es.braratra.elvatec.R.anim.slide_from_bottom_enter,
                    es.braratra.elvatec.R.anim.no_animation_slow
                )
            }
        }

        /**
         * Public, and used both as the intent extra key and as the session data key in
         * getNavigationFrom.
         */
        const val SHARED_TOKEN = "shared_token"
    }

    /**
     * Bound by ButterKnife in onPostCreate; as a lateinit property it throws if read before that.
     */
    @BindView(R.id.toolbar_title)
    lateinit var title: TextView

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbarBackIcon(es.braratra.elvatec.R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Binding must come before the title is set below, and it looks up views with the uterque
        // R ids while the strings and animations come from the elvatec R class.
        ButterKnife.bind(this)

        val sharedToken = intent.getStringExtra(SHARED_TOKEN)

        setFragment(EnterGiftlistFromSharedTokenFragment.newInstance(sharedToken))

        title.text = ResourceUtil.getString(es.braratra.elvatec.R.string.giftlist_list)
    }

    /**
     * super is not called, so the normal back behaviour is replaced: home is opened, this activity
     * finishes, and the reverse slide animation runs.
     */
    override fun onBackPressed() {
        navigationManager.goToHome(activity)
        finish()
        overridePendingTransition(
            es.braratra.elvatec.R.anim.slide_from_left_enter_slow,
            es.braratra.elvatec.R.anim.slide_from_right_exit
        )
    }

    /**
     * also returns GIFTLIST_FROM_SHARED_TOKEN unchanged; each call stores the intent's token in
     * session data again, and stores null if the extra is missing.
     */
    override fun getNavigationFrom(): NavigationFrom = NavigationFrom.GIFTLIST_FROM_SHARED_TOKEN.also {
        DIManager.getAppComponent().sessionData.setData(SHARED_TOKEN, intent.getStringExtra(SHARED_TOKEN))
    }
}
