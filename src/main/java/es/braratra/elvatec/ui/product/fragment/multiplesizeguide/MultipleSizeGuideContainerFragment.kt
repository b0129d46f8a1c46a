/*
 * Shows two swipeable tabs for a product, a size guide and a fit widget, built from arguments
 * packed by newInstance. initializeView reads those arguments, builds a PagerAdapter on the child
 * fragment manager, attaches it to the ViewPager and links the TabLayout, then selects the
 * requested starting tab. The adapter creates page 0 as a SizeGuideFragment from the family and
 * section, and page 1 as a FitAnalyticsFragment from the reference and sizes.
 */
package es.braratra.elvatec.ui.product.fragment.multiplesizeguide

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import es.braratra.elvatec.R
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ResourceUtil
import kotlin.jvm.JvmStatic

class MultipleSizeGuideContainerFragment : BaseFragment() {

    @BindView(R.id.fragment_multiple_size_guide__container__pager_tabs)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.fragment_multiple_size_guide__container__pager)
    lateinit var viewPager: ViewPager

    override fun initializeView(savedInstanceState: Bundle?) {
        activity?.let { _ ->
            arguments?.let {
                val productFamily = it.getString(KEY_PRODUCT_FAMILY)
                val productSection = it.getString(KEY_PRODUCT_SECTION)
                val productRef = it.getString(KEY_PRODUCT_REF)
                val productSizes = it.getStringArray(KEY_PRODUCT_SIZES)
                // Defaults to the first tab when the key is absent.
                val defaultOpen = it.getInt(KEY_OPEN_IN_TAB, 0)
                val fragmentManager = childFragmentManager

                // The product reference is left out of this check because FitAnalyticsFragment
                // accepts null and then creates no widget. A missing family, section or size array
                // leaves the pager without an adapter and no tabs.
                if (fragmentManager != null &&
                    productFamily != null &&
                    productSection != null &&
                    productSizes != null) {
                    val pagerAdapter = PagerAdapter(
                        fragmentManager,
                        productFamily,
                        productSection,
                        productRef,
                        productSizes)
                    viewPager.adapter = pagerAdapter
                    // Runs after the adapter is set, so the tabs are filled from its two page
                    // titles.
                    tabLayout.setupWithViewPager(viewPager)

                    // An index at or past the page count is ignored. For example, with two pages,
                    // openInTab 1 selects the fit tab, while 2 leaves the pager on page 0.
                    if (defaultOpen < (viewPager.adapter?.count ?: 0)) {
                        viewPager.currentItem = defaultOpen
                    }
                }
            }
        }
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_multiple_size_guide_container
    }

    /**
     * FragmentPagerAdapter calls getItem to create each page's fragment, and the values held here
     * reach those pages through their newInstance factories.
     */
    class PagerAdapter (
        val fm: FragmentManager,
        val productFamily: String,
        val productSection: String,
        val productRef: String?,
        val sizes: Array<String>
    ) : FragmentPagerAdapter(fm) {

        companion object {
            /**
             * Must match the branches in getItem and getPageTitle, which throw for any position
             * other than 0 or 1.
             */
            private const val NUM_ITEMS = 2
        }

        // Returns total number of pages
        override fun getCount(): Int {
            return NUM_ITEMS
        }

        // Returns the fragment to display for that page
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> SizeGuideFragment.newInstance(productFamily, productSection, null)
                1 -> FitAnalyticsFragment.newInstance(productRef, sizes)
                else -> throw IllegalStateException("only two items allowed")
            }
        }

        // Returns the page title for the top indicator
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> ResourceUtil.getString(R.string.size_guide)
                1 -> ResourceUtil.getString(R.string.fit_analytics_find_size)
                else -> throw IllegalStateException("only two items allowed")
            }
        }
    }

    companion object {

        private const val KEY_PRODUCT_FAMILY = "KEY_PRODUCT_FAMILY"
        private const val KEY_PRODUCT_SECTION = "KEY_PRODUCT_SECTION"
        private const val KEY_PRODUCT_REF = "KEY_PRODUCT_REF"
        private const val KEY_PRODUCT_SIZES = "KEY_PRODUCT_SIZES"
        private const val KEY_OPEN_IN_TAB = "KEY_OPEN_IN_TAB"

        /**
         * openInTab is the zero-based page index: 0 for the size guide and 1 for the fit widget.
         */
        @JvmStatic
        fun newInstance(
            productFamily: String,
            productSection: String,
            productRef: String?,
            sizes: Array<String>,
            openInTab: Int): MultipleSizeGuideContainerFragment {
            val fragment = MultipleSizeGuideContainerFragment()
            val args = Bundle().apply {
                putString(KEY_PRODUCT_FAMILY, productFamily)
                putString(KEY_PRODUCT_SECTION, productSection)
                // May be null; it is passed through unchanged to the fit tab.
                putString(KEY_PRODUCT_REF, productRef)
                putStringArray(KEY_PRODUCT_SIZES, sizes)
                putInt(KEY_OPEN_IN_TAB, openInTab)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
