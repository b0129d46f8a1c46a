package es.braratra.elvatec.ui.gift.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.gift.fragment.GiftCardDetailFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * One gift card action, by the key of the gift card category (or the panel row) that opened it:
 * see a card's balance, activate a card, or the buying options.
 */
class GiftCardDetailActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .enableDrawer(false)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.detail_gitf_card)
        if (savedInstanceState == null) {
            setFragment(GiftCardDetailFragment.newInstance(intent.getStringExtra(KEY_CARD_ID)))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_from_left_enter_slow, R.anim.slide_from_right_exit)
    }

    companion object {
        private const val KEY_CARD_ID = "KEY_CARD_ID"

        /** cardId: the gift card category's key or a GiftCardCategoryKeySuffixEnum name. */
        @JvmStatic
        fun startActivity(activity: Activity?, cardId: String?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, GiftCardDetailActivity::class.java).putExtra(KEY_CARD_ID, cardId))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
