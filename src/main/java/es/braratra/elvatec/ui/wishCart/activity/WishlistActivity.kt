package es.braratra.elvatec.ui.wishCart.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.wishCart.fragment.WishCartFragment

/**
 * One named wishlist (opened from the "saved in" snackbar): its products in the wish cart screen,
 * with the list's name as title and its product count as subtitle.
 */
class WishlistActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbar(R.layout.toolbar_wish_cart)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = intent.getStringExtra(WISHLIST_NAME) ?: getString(R.string.wishlist)
        val size = intent.getIntExtra(WISHLIST_SIZE, 0)
        supportActionBar?.subtitle = getString(R.string.number_products, size)
        if (savedInstanceState == null) {
            setFragment(WishCartFragment.newInstance())
        }
    }

    override fun onBackPressed() {
        if ((fragment as? WishCartFragment)?.canGoBack() != false) {
            super.onBackPressed()
        }
    }

    companion object {
        const val WISHLIST_NAME = "WISHLIST_NAME"
        const val WISHLIST_SIZE = "WISHLIST_SIZE"

        @JvmStatic
        fun startActivity(context: Context, wishlistName: String, wishlistSize: Int) {
            context.startActivity(
                Intent(context, WishlistActivity::class.java)
                    .putExtra(WISHLIST_NAME, wishlistName)
                    .putExtra(WISHLIST_SIZE, wishlistSize)
            )
        }
    }
}
