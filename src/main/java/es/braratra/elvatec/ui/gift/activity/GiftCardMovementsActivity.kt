/*
 * Shows the movements of one gift card. A caller uses startActivity, which puts the card guid,
 * printable pan and balance into intent extras and opens this screen with a slide-in animation. In
 * onPostCreate the activity injects its dependencies, sets the title and reads the same extras
 * back to build the movements fragment. Going back plays the reverse slide.
 */
package es.braratra.elvatec.ui.gift.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle


import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.gift.fragment.GiftCardMovementsFragment
import es.braratra.elvatec.util.ViewUtils

class GiftCardMovementsActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragment is only created after the base class has run its own onPostCreate and after
        // injection, so the activity is fully set up before any content is attached.
        DIManager.getAppComponent().inject(this)
        setTitle(R.string.detail_gitf_card)
        initFragment()
    }

    private fun initFragment() {
        // Each extra is read through safe calls. If the intent, its bundle or a key is missing,
        // null reaches the fragment instead of throwing. The balance may already be null when the
        // caller passed none.
        val cardGuid = intent?.extras?.getString(ACTIVITY_GIFT_CARD_MOVEMENTS_CARD_GUID)
        val cardPrintablePan = intent?.extras?.getString(ACTIVITY_GIFT_CARD_MOVEMENTS_PRINTABLE_PAN)
        val giftCardBalance = intent?.extras?.getString(ACTIVITY_GIFT_CARD_MOVEMENTS_GIFT_CARD_BALANCE)
        setFragment(GiftCardMovementsFragment.newInstance(cardGuid, cardPrintablePan, giftCardBalance))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is set after super.onBackPressed so it applies to the closing activity.
        // It plays the reverse of the slide chosen in startActivity.
        overridePendingTransition(R.anim.slide_from_left_enter_slow, R.anim.slide_from_right_exit)
    }

    companion object {

        private const val ACTIVITY_GIFT_CARD_MOVEMENTS_CARD_GUID = "ACTIVITY_GIFT_CARD_MOVEMENTS_CARD_GUID"
        private const val ACTIVITY_GIFT_CARD_MOVEMENTS_PRINTABLE_PAN = "ACTIVITY_GIFT_CARD_MOVEMENTS_PRINTABLE_PAN"
        private const val ACTIVITY_GIFT_CARD_MOVEMENTS_GIFT_CARD_BALANCE = "ACTIVITY_GIFT_CARD_MOVEMENTS_GIFT_CARD_BALANCE"

        @JvmStatic
        fun startActivity(activity: Activity, cardGuid: String, cardPrintablePan: String, giftCardBalance: String?) {
            // When ViewUtils.canUse rejects the activity, the call does nothing: no screen opens
            // and no error is raised.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, GiftCardMovementsActivity::class.java)
                intent.putExtra(ACTIVITY_GIFT_CARD_MOVEMENTS_CARD_GUID, cardGuid)
                intent.putExtra(ACTIVITY_GIFT_CARD_MOVEMENTS_PRINTABLE_PAN, cardPrintablePan)
                intent.putExtra(ACTIVITY_GIFT_CARD_MOVEMENTS_GIFT_CARD_BALANCE, giftCardBalance)
                activity.startActivity(intent)
                // overridePendingTransition has to come right after startActivity to replace the
                // default animation for this launch.
                activity.overridePendingTransition(R.anim.slide_from_right_enter,
                        R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
