package es.braratra.elvatec.ui.wishCart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.wishCart.fragment.GiftWishListFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's lists: the wishlist tab and, where gift lists are on, the gift-list tab
 * (GiftWishListFragment). A gift-list event's edit screen comes back here with CLEAR_TOP.
 */
class MultipleWishlistActivity : QuaravoActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            setFragment(GiftWishListFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, MultipleWishlistActivity::class.java))
            }
        }
    }
}
