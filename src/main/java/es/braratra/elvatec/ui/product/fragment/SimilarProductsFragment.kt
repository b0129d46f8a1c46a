/*
 * Shows a two-column grid of products related to one product, loaded through a view model shared
 * with the host activity. newInstance stores the product uid, id and color id in the arguments.
 * initializeView sets up the grid, observes the view model's list and requests related products by
 * uid. Each non-null list becomes a new adapter, and a product tap or its add-to-cart tap opens
 * the product detail screen in related mode.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.view.RelatedProductsView
import es.braratra.elvatec.ui.product.view.adapter.RelatedProductViewAdapter
import es.braratra.elvatec.ui.product.viewmodel.RelatedProductViewModel
import es.braratra.elvatec.util.ResourceUtil
import java.util.Collections

class SimilarProductsFragment : BaseFragment() {

    @BindView(R.id.similar_products__recycler__products)
    lateinit var recyclerView: RecyclerView

    /**
     * Scoped to the activity through the context, so this fragment shares one view model instance
     * with its host; the cast fails unless the fragment is attached to a FragmentActivity.
     */
    private val viewModel: RelatedProductViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RelatedProductViewModel::class.java)
    }

    /**
     * Falls back to 0 without arguments; Bundle.getLong also returns 0 when the key is absent.
     */
    private val productId by lazy { arguments?.getLong(EXTRA_PRODUCT_ID) ?: 0L }
    private val colorId by lazy { arguments?.getString(EXTRA_PRODUCT_COLOR_ID) }

    /**
     * Null emissions are ignored, so the grid keeps showing the previous list.
     */
    private val productListObserver = Observer<List<ProductBundleBO>?> {
        it?.let {
            setupProductList(it)
        }
    }

    private val adapterListener = object : RelatedProductsView.RelatedProductsViewListener {
        // Wishlist taps have no effect on this screen.
        override fun onAddToWishlistClick(productSelected: ProductBundleBO) {
        }

        // Add-to-cart takes the same path as a plain product tap.
        override fun onAddToCartClick(productSelected: ProductBundleBO, position: Int, imageView: ImageView?, imageUrl: String?) {
            onProductClick(productSelected, position, imageView, imageUrl)
        }

        override fun onProductClick(productSelected: ProductBundleBO, position: Int, imageView: ImageView?, imageUrl: String?) {
            val androidArguments = AndroidArguments.StartActivity(context, Collections.singletonList(imageView))
            // The detail screen gets this fragment's productId and colorId plus the clicked
            // position, not an id read from productSelected.
            val productDetailActivityInRelatedModeArguments = ProductDetailActivity.ProductDetailBundleArguments.InRelatedMode(productId, position, colorId, false, false, imageUrl)
            ProductDetailActivity.startInRelatedMode(ProductDetailActivity.ProductDetailActivityStarter(androidArguments, productDetailActivityInRelatedModeArguments))
        }
    }

    override fun getLayoutResource() = R.layout.fragment_similar_products

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(ResourceUtil.getString(R.string.similar_products))
        recyclerView.layoutManager = GridLayoutManager(activity, NUM_COLUMNS)
        viewModel.relatedProductListLiveData.observe(this, productListObserver)
        // Without a uid no request is sent, and the grid shows only a list the shared view model
        // already holds, since LiveData hands its latest value to a new observer.
        arguments?.getString(EXTRA_PRODUCT_UID)?.let {
            viewModel.requestRelatedWideEyesByPost(it)
        }
    }

    private fun setupProductList(list: List<ProductBundleBO>) {
        // A fresh adapter replaces the old one on every emission instead of updating it.
        recyclerView.adapter = RelatedProductViewAdapter(list, false, false, adapterListener)
    }

    companion object {
        private const val NUM_COLUMNS = 2
        private const val EXTRA_PRODUCT_UID = "EXTRA_PRODUCT_UID"
        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_PRODUCT_COLOR_ID = "EXTRA_PRODUCT_COLOR_ID"

        /**
         * The lazy properties read exactly these keys, so instances should be created here for the
         * arguments to be present.
         */
        fun newInstance(uid: String, productId: Long, colorId: String): SimilarProductsFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_PRODUCT_UID, uid)
            bundle.putLong(EXTRA_PRODUCT_ID, productId)
            bundle.putString(EXTRA_PRODUCT_COLOR_ID, colorId)
            return SimilarProductsFragment().apply { arguments = bundle }
        }
    }
}
