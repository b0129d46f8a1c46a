/*
 * Shows one wishlist by name. The name and product count come in the intent, the products are
 * asked of the WishlistViewModel by that name, and its LiveData fills the RecyclerView once a
 * successful answer arrives.
 */
package es.braratra.elvatec.ui.wishCart.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.wishCart.adapter.WishlistProductAdapter
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistViewModel

/**
 * One named wishlist (opened from the "saved in" snackbar): the list's products (a row opens its
 * product), with the list's name as title and its product count as subtitle.
 */
class WishlistActivity : QuaravoActivity() {

    /**
     * Lazy, so the provider is asked only once the activity exists; the provider returns the same
     * view model across configuration changes.
     */
    private val viewModel: WishlistViewModel by lazy { ViewModelProvider(this).get(WishlistViewModel::class.java) }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbar(R.layout.toolbar_wish_cart).setContentLayout(R.layout.activity_wishlist)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val name = intent.getStringExtra(WISHLIST_NAME)
        title = name ?: getString(R.string.wishlist)
        val size = intent.getIntExtra(WISHLIST_SIZE, 0)
        // The count is the one the caller passed in the intent, and the loaded products never
        // update it.
        supportActionBar?.subtitle = getString(R.string.number_products, size)
        val list = findViewById<RecyclerView>(R.id.wishlist__list__products)
        list.layoutManager = LinearLayoutManager(this)
        viewModel.wishlistProductListDetailMediatorLiveData.observe(this, Observer { resource ->
            if (resource?.status == Status.SUCCESS) {
                list.adapter = WishlistProductAdapter(resource.data.orEmpty()) {}
            }
        })
        // Without a name nothing is requested and the list stays empty.
        name?.let { viewModel.requestWishlistDetail(it, true) }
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
