/*
 * Pages sideways through the product list held by the activity-scoped ProductDetailViewModel, one
 * child page per product. Each page selected by the user is written back to the view model as its
 * current position, and the view model's list feeds the adapter. When the list arrives, the pager
 * jumps without animation to the stored position. A child page can block swiping through
 * onLockSwipe.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.product.adapter.ProductDetailCarrouselAdapter
import es.braratra.elvatec.ui.product.view.ProductDetailViewPager
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel

/**
 * Pages sideways through the products of the detail (the list of ProductDetailViewModel), one
 * page each, starting at the position the detail was opened on.
 */
class ProductDetailCarrouselFragment : BaseFragment() {

    private var pager: ProductDetailViewPager? = null
    private var adapter: ProductDetailCarrouselAdapter? = null
    private lateinit var viewModel: ProductDetailViewModel

    override fun getLayoutResource(): Int = R.layout.fragment_product_detail_carrousel

    override fun isTransparent(): Boolean = true

    override fun initializeView(savedInstanceState: Bundle?) {
        val activity = activity ?: return
        // The view model is scoped to the activity, so the child product pages that ask the
        // activity for it get the same instance and the same current position.
        viewModel = ViewModelProvider(activity).get(ProductDetailViewModel::class.java)
        pager = view?.findViewById(R.id.product_detail_carrousel__pager)
        adapter = ProductDetailCarrouselAdapter(childFragmentManager, null)
        pager?.adapter = adapter
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.setCurrentPosition(position)
            }
        })
        viewModel.productListLiveData.observe(viewLifecycleOwner, productListObserver)
    }

    private val productListObserver = Observer<Resource<List<ProductBundleBO>>> { resource ->
        if (resource == null) return@Observer
        setLoading(resource.status == Status.LOADING)
        when (resource.status) {
            Status.SUCCESS -> {
                val products = resource.data.orEmpty()
                // The adapter is refilled only when the number of products changes. A reload of
                // the same size keeps the user's page. For example, 12 products followed by 12
                // again leaves the pager alone, while 12 followed by 20 refills the adapter and
                // jumps to currentPosition.
                if (adapter?.count != products.size) {
                    adapter?.setData(products)
                    pager?.setCurrentItem(viewModel.currentPosition, false)
                }
            }
            Status.ERROR -> showErrorMessage(resource.error?.description)
            else -> Unit
        }
    }

    /**
     * While locked, a swipe does not move to another product.
     */
    fun onLockSwipe(locked: Boolean) {
        pager?.isSwipeLocked = locked
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProductDetailCarrouselFragment = ProductDetailCarrouselFragment()
    }
}
