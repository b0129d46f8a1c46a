/*
 * Opens a plain screen with the gift card conditions text. The builder gives it the conditions
 * layout, no drawer and a back arrow, and onPostCreate runs after that layout is in place, so it
 * can set the title and fill the label.
 */
package es.braratra.elvatec.ui.gift.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

/**
 * The conditions of gift cards (use, validity and returns of what was paid with them).
 */
class GiftCardReturnsConditionsActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .enableDrawer(false)
            .setContentLayout(R.layout.activity_gift_card_conditions)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.gift_card_conditions)
        // The safe call means a layout without this label leaves the screen blank instead of
        // failing.
        findViewById<TextView>(R.id.gift_card_conditions__label__text)?.setText(R.string.gift_card_conditions_text)
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // Nothing opens when the activity is null or ViewUtils.canUse rejects it. No
            // transition animation is set here, unlike the detail screen.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, GiftCardReturnsConditionsActivity::class.java))
            }
        }
    }
}
