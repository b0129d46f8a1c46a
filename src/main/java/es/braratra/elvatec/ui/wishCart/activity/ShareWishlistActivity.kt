/*
 * Shows no screen of its own: on a fresh start it turns the wish cart held by the wish cart
 * manager into plain text, hands it to the system chooser as a send intent, and then finishes, so
 * only the chooser is seen.
 */
package es.braratra.elvatec.ui.wishCart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * Shares the wishlist: the links of its products, one a line, through the apps the device offers
 * for text; then it closes.
 */
class ShareWishlistActivity : es.braratra.elvatec.ui.base.QuaravoActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val items = wishCartManager.wishCartBO?.wishCartItems.orEmpty()
            // Each item gives one line, with its name and share link joined by ": ". A null name
            // or link is dropped, so two items give "A: link1\nB: link2", and an item without a
            // name gives just its link.
            val text = items.joinToString("\n") { item ->
                listOfNotNull(item.name, item.getProductShareUrl(Session.store())).joinToString(": ")
            }
            val share = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_SUBJECT, ResourceUtil.getString(R.string.wishlist))
                .putExtra(Intent.EXTRA_TEXT, text)
                .setType("text/plain")
            startActivity(Intent.createChooser(share, ResourceUtil.getString(R.string.share)))
        }
        // Also reached when the activity is recreated with saved state, which closes it without
        // offering the share again.
        finish()
    }

    private val wishCartManager
        get() = es.braratra.elvatec.di.DIManager.getAppComponent().wishCartManager

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, ShareWishlistActivity::class.java))
            }
        }
    }
}
