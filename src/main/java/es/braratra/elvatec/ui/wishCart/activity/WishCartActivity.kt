/*
 * Hosts the wish cart fragment under its own toolbar, and can be started so that an open instance
 * comes back to the top of the stack instead of a new one being stacked.
 */
package es.braratra.elvatec.ui.wishCart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.wishCart.fragment.WishCartFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's wishlist (wish cart). Back closes an open size selector first.
 */
class WishCartActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbar(R.layout.toolbar_wish_cart)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.wishlist)
        if (savedInstanceState == null) {
            // Only on a fresh start, because after recreation the fragment manager restores the
            // fragment that was already set.
            setFragment(WishCartFragment.newInstance())
        }
    }

    override fun onBackPressed() {
        // Back gets the default handling when the fragment is not a WishCartFragment or reports
        // that it can go back. Only an explicit false keeps the screen, because the fragment has
        // handled the press itself.
        if ((fragment as? WishCartFragment)?.canGoBack() != false) {
            super.onBackPressed()
        }
    }

    companion object {

        /** With clearTop the screens above an open wishlist close instead of a second one opening. */
        @JvmStatic
        @JvmOverloads
        fun startActivity(activity: Activity?, clearTop: Boolean = false) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, WishCartActivity::class.java)
                if (clearTop) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity?.startActivity(intent)
            }
        }
    }
}
