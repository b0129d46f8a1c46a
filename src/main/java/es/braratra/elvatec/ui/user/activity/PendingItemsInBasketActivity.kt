/*
 * Shows how many items the cart holds, with one button to the cart and one to go on. The layout
 * comes from the builder's setContentLayout. onCreate reads the count from the app component's
 * cartManager, fills the message and wires both buttons, and each button closes the screen.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

/**
 * Tells a user who signs in that items are waiting in the cart, with the way to it (or on).
 */
class PendingItemsInBasketActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setContentLayout(R.layout.activity_pending_items_in_basket)
                .setToolbarBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val count = DIManager.getAppComponent().cartManager.cartItemCount
        findViewById<TextView>(R.id.pending_items__label__message).text =
                resources.getQuantityString(R.plurals.pending_items_in_basket, count, count)
        findViewById<TextView>(R.id.pending_items__btn__go_to_cart).setOnClickListener {
            navigationManager.goToCart(this)
            // Finishing after goToCart takes this screen out of the back stack, so pressing back
            // in the cart doesn't return here.
            finish()
        }
        findViewById<TextView>(R.id.pending_items__btn__continue).setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                // No custom transition is set when this screen opens.
                activity.startActivity(Intent(activity, PendingItemsInBasketActivity::class.java))
            }
        }
    }
}
