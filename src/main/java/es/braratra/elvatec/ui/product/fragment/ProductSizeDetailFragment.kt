/*
 * Shows size measurements for the product held by a ProductDetailInfoActivity host. A horizontal
 * selector lists each size name once, and the lower list shows the measurement rows of the chosen
 * size. Selector taps come back through onItemClickListener, which swaps the lower list's data in
 * place. If the product has an id, an AlternativeSizeGuideFragment is embedded as a child. The
 * guide link opens the full guide and closes the host, but only when a color was passed in.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeDimensionBO
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.activity.AlternativeSizeGuideActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailInfoActivity
import es.braratra.elvatec.ui.product.adapter.SizeDetailAdapter
import es.braratra.elvatec.ui.product.adapter.SizeDetailSelectorAdapter

/**
 * The fragment listens to its own selector adapter, so a size tap comes back to
 * onItemClickListener.
 */
class ProductSizeDetailFragment : BaseFragment(), RecyclerBaseAdapter.OnItemClickListener<SizeDimensionBO> {

    @BindView(R.id.product_sizes__list__sizes_title)
    lateinit var sizesTitleRecycler: RecyclerView
    @BindView(R.id.product_sizes__list__sizes)
    lateinit var sizesRecycler: RecyclerView

    var sizeDetailAdapter: SizeDetailAdapter? = null
    var sizeDetailSelectorAdapter: SizeDetailSelectorAdapter? = null
    private var sizeSelected: SizeDimensionBO? = null
    var product: ProductBundleBO? = null
    var colorSelected = 0

    companion object {
        private const val KEY_COLOR = "COLOR"
        fun newInstance(): ProductSizeDetailFragment {
            return ProductSizeDetailFragment()
        }

        /**
         * A null color leaves KEY_COLOR out of the bundle, so later getString calls return null
         * for it.
         */
        fun newInstance(colorSelected: String?): ProductSizeDetailFragment {
            val bundle = Bundle()
            if (colorSelected != null) {
                bundle.putString(KEY_COLOR, colorSelected)
            }

            val fragment = ProductSizeDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_product_sizes
    }

    override fun initializeView(savedInstanceState: Bundle?) {

        // With any other host, product stays null, both adapters stay null and the child guide is
        // never added.
        if (activity is ProductDetailInfoActivity) {
            product = (activity as ProductDetailInfoActivity).productDetail
        }
        // The first dimension entry is the initial selection: with entries S(a), S(b) and M, the
        // rows of S(a) are shown.
        sizeSelected = product?.productDetail?.dimensions?.firstOrNull()
        sizeSelected?.dimensions?.let { sizeDetailAdapter = SizeDetailAdapter(it) }
        sizesRecycler.layoutManager = LinearLayoutManager(activity)
        sizesRecycler.adapter = sizeDetailAdapter
        product?.let { product ->
            product.productDetail?.dimensions?.let { list ->
                sizeDetailSelectorAdapter = SizeDetailSelectorAdapter(list.distinctBy { it.sizeName })
            }
        }
        // This runs only after the selector adapter has been created; with no dimensions the safe
        // call does nothing.
        sizeDetailSelectorAdapter?.setItemClickListener(this)
        sizeSelected?.sizeName?.let {
            sizeDetailSelectorAdapter?.sizeSelected = it
        }
        sizesTitleRecycler.adapter = sizeDetailSelectorAdapter

        // replace puts the guide child in the container in place of anything already there, and it
        // only happens when the product has an id.
        product?.id?.let {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.product_sizes__container__fragment,
                    AlternativeSizeGuideFragment.newInstance(arguments?.getString(KEY_COLOR, null), it, true)
                )
                .commit()
        }
    }

    /**
     * The detail adapter is only created when the first selection has dimensions; without it, a
     * tap updates the selector highlight but the lower list stays unchanged.
     */
    override fun onItemClickListener(rowView: View?, position: Int, item: SizeDimensionBO?) {
        item?.let {
            sizeSelected = it
            sizeDetailAdapter?.setData(it.dimensions)
            sizeSelected?.sizeName?.let {
                sizeDetailSelectorAdapter?.sizeSelected = it
            }
        }
    }

    @OnClick(R.id.product_sizes__region__go_to_size_guide)
    fun goToSizeGuide() {
        // A product or section that is null gives an empty section code.
        val sectionCode = product?.section ?: ""
        arguments?.let {
            // With no color argument, the tap does nothing and the host stays open.
            it.getString(KEY_COLOR, null)?.let { colorSelected ->
                AlternativeSizeGuideActivity.startActivity(activity, product?.id, sectionCode, colorSelected)
                activity?.finish()
            }
        }
    }

}
