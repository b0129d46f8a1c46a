/*
 * Shows the other colours of the current product as a four-column grid and passes a tapped colour
 * to the host activity's detail controller. Product data comes from a ProductDetailViewModel
 * scoped to the activity, so changes made by the activity or sibling fragments reach this grid.
 * When that data is null, the injected ProductManager's product at the position from the arguments
 * is used instead. Because of that fallback, productManager must be injected through injection
 * before the observer runs.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.QuaravoFragment
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.adapter.SimpleColorAdapter
import es.braratra.elvatec.ui.product.adapter.SimpleColorAdapter.SimpleColorAdapterLister
import es.braratra.elvatec.ui.product.contract.ColorSelectedContract
import es.braratra.elvatec.ui.product.controller.ProductManager
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel
import es.braratra.elvatec.util.ViewUtils

import javax.inject.Inject

class ProductDetailOtherColorsFragment : QuaravoFragment(), SimpleColorAdapterLister {

    /**
     * Supplies the fallback product list, indexed by the position stored under KEY_POSITION.
     */
    @Inject
    lateinit var productManager: ProductManager

    @BindView(R.id.product_detail__other_colors__recycler)
    lateinit var colorsRecycler: RecyclerView

    /**
     * Assigned only when initializeView's checks pass. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: ProductDetailViewModel

    /**
     * Replaced by a new adapter each time the observer shows a colour list.
     */
    lateinit var colorsAdapter: SimpleColorAdapter

    // Shows the product's colours except the current one; without a current product, the one at the stored position is used
    private val mCurrentProductObserver = Observer<ProductBundleBO?> { productBundle ->
        var safeProductBundle = productBundle
        if (safeProductBundle == null && arguments != null) {
            val pos = arguments!!.getInt(KEY_POSITION)
            // A position at or beyond the list size leaves the bundle null and nothing is shown,
            // e.g. position 3 when there are three products.
            if (pos < productManager.products.size) {
                safeProductBundle = productManager.products[pos]
            }
        }
        if (safeProductBundle != null) {
            val productDetail = safeProductBundle.productDetail
            if (productDetail != null) {
                val colors = productDetail.colors
                if (colors != null) {
                    // A single-colour product would have nothing left after removing its current
                    // colour. With fewer than two colours, the recycler keeps its previous
                    // contents.
                    if (colors.hasAtLeast(2)) {
                        val finalList = ArrayList(colors)
                        // The copy keeps the product's own list unchanged. remove drops only the
                        // first equal entry, e.g. [A, B, C] with current B gives [A, C]. If the
                        // current colour is absent, all colours are shown.
                        finalList.remove(safeProductBundle.currentColor)
                        colorsAdapter = SimpleColorAdapter(finalList, safeProductBundle, this@ProductDetailOtherColorsFragment)
                        colorsRecycler.layoutManager = GridLayoutManager(activity, SPAN_COUNT)
                        colorsRecycler.adapter = colorsAdapter
                    }
                }
            }
        }
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView() {
        // -1 stands for a missing product id; newInstance leaves the key out when productId is
        // null. Without an id or a usable activity, nothing is observed and the grid stays empty.
        if(arguments != null && arguments!!.getLong(KEY_PRODUCT_ID, -1) != -1L &&
                ViewUtils.canUse(activity)) {
            // Using the activity as the scope returns the same instance the activity and its other
            // fragments use.
            val returnedValue = ViewModelProviders.of(activity!!).get(ProductDetailViewModel::class.java)
            mViewModel = returnedValue
            mViewModel.currentProductLiveData.observe(this, mCurrentProductObserver)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_product_detail_other_colors

    override fun getPresenter(): BaseContract.Presenter<*>? = null

    /**
     * Taps are ignored unless the host is a ProductDetailActivity whose detailController
     * implements ColorSelectedContract.
     */
    override fun onColorClick(color: String) {
        if (activity is ProductDetailActivity) {
            val productDetailActivity = activity as ProductDetailActivity
            if (productDetailActivity.detailController is ColorSelectedContract) {
                val colorSelectedContract = productDetailActivity.detailController as ColorSelectedContract
                colorSelectedContract.onSimpleColorSelected(color)
            }
        }
    }

    companion object {

        /**
         * This is a dimension resource id, not a pixel size.
         */
        const val PRODUCT_COLOR_ROW_HEIGHT = R.dimen.extra_mega
        const val SPAN_COUNT = 4

        private var KEY_POSITION = "POSITION"
        private var KEY_PRODUCT_ID = "KEY_PRODUCT_ID"

        @JvmStatic
        fun newInstance(position: Int, productId: Long?): ProductDetailOtherColorsFragment {
            val args = Bundle()
            args.putInt(KEY_POSITION, position)
            // Omitting the key makes initializeView read -1 and skip observing.
            if (productId != null) args.putLong(KEY_PRODUCT_ID, productId)
            val otherColorsFragment = ProductDetailOtherColorsFragment()
            otherColorsFragment.arguments = args
            return otherColorsFragment
        }
    }
}
