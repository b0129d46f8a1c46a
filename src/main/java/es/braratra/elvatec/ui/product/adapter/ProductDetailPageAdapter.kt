/*
 * Supplies the product detail pager with its pages: an info page, followed by a sizes page when
 * mustShowSizes is set. Each page gets colorSelected.
 */
package es.braratra.elvatec.ui.product.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import es.braratra.elvatec.ui.product.fragment.ProductDetailInfoFragment
import es.braratra.elvatec.ui.product.fragment.ProductSizeDetailFragment

class ProductDetailPageAdapter(
    val fragmentActivity: FragmentActivity,
    private val mustShowSizes: Boolean,
    private val colorSelected: String?,
    private val mustShowComposition: Boolean
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Built once and used only for the page count; the pages themselves come from createFragment.
     */
    private val fragments: Array<Fragment> = getOpenForSaleFragments()

    /**
     * Returns a newly built fragment for the requested page.
     */
    override fun createFragment(position: Int) = getOpenForSaleFragments()[position]

    override fun getItemCount() = fragments.size

    private fun getOpenForSaleFragments(): Array<Fragment> {
        // Page order is fixed: info at position 0, sizes at position 1.
        return if (mustShowSizes){
            arrayOf(
                ProductDetailInfoFragment.newInstance(colorSelected),
                ProductSizeDetailFragment.newInstance(colorSelected)
            )
        } else {
            arrayOf(
                ProductDetailInfoFragment.newInstance(colorSelected)
            )
        }
    }
}
