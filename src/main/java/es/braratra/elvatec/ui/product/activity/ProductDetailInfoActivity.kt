/*
 * Shows a product's information screen from the product and the page number in its intent.
 * onCreate reads the product before the base class's creation. onPostCreate then sets the title,
 * builds the pager's adapter from what the product has, ties the tabs to the pager and turns to
 * the page asked for. The shipping and returns page hides the pager and tabs and fills a label
 * with the HTML text fetched through the product repository, showing a loading state until the
 * answer comes.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.adapter.ProductDetailPageAdapter
import es.braratra.elvatec.util.CompatWrapper
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * The product's information in tabs: composition, care and details, then its sizes (when it has
 * sizes). It opens on the page asked for; the shipping and returns page shows the store's shipping
 * and returns texts instead of the tabs.
 */
class ProductDetailInfoActivity : QuaravoActivity() {

    /**
     * The product the pages show.
     */
    var productDetail: ProductBundleBO? = null
        /**
         * Only this activity sets it, in onCreate; other code can read it.
         */
        private set

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_product_detail_info)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so it is already set when the base class's creation steps
        // run.
        productDetail = intent.getParcelableExtra(EXTRA_PRODUCT)
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val product = productDetail
        title = product?.name ?: ResourceUtil.getString(R.string.product_info)
        // If the layout has no pager, nothing more is set up, the shipping and returns page
        // included.
        val pager = findViewById<ViewPager2>(R.id.product_detail_info__pager) ?: return
        val tabs = findViewById<TabLayout>(R.id.product_detail_info__tabs)
        // A null product counts as having no sizes and no care and composition.
        val showSizes = product?.hasSize() == true
        val adapter = ProductDetailPageAdapter(this, showSizes, product?.currentColorId, product?.hasCareAndComposition() == true)
        pager.adapter = adapter
        if (tabs != null) {
            // Tab 0 is labelled as the product information and every other tab as the sizes.
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.text = ResourceUtil.getString(if (position == 0) R.string.product_info else R.string.sizes)
            }.attach()
            // With a single page the tab strip is hidden.
            ViewUtils.setVisible(adapter.itemCount > 1, tabs)
        }
        val page = intent.getIntExtra(EXTRA_PAGE, 0)
        // The measures page opens tab 1 only when the product has sizes. Any other page, or
        // measures without sizes, opens tab 0; e.g. page 1 with no sizes opens 0. The false
        // argument skips the scroll animation.
        pager.setCurrentItem(if (page == PAGE_MEASURES && showSizes) 1 else 0, false)
        // The shipping page still sets page 0 first, then hides the pager and the tabs.
        if (page == PAGE_SHIPPING_RETURNS) {
            showShippingReturns(pager, tabs)
        }
    }

    private fun showShippingReturns(pager: ViewPager2, tabs: TabLayout?) {
        setTitle(R.string.shipping_and_returns)
        ViewUtils.setVisible(false, pager, tabs)
        ViewUtils.setVisible(true, findViewById(R.id.product_detail_info__container__shipping_returns))
        val label = findViewById<TextView>(R.id.product_detail_info__label__shipping_returns)
        setLoading(true)
        // The answer is applied only while ViewUtils.canUse still accepts this activity. The
        // loading state is then cleared whatever the status, and a failure shows the error's
        // description.
        DIManager.getAppComponent().productRepository.requestShippingReturnsSpot { resource ->
            if (ViewUtils.canUse(this)) {
                setLoading(false)
                if (resource.status == Status.SUCCESS) {
                    // The repository's text is HTML and is shown as styled text.
                    label.text = CompatWrapper.fromHtml(resource.data)
                } else {
                    showErrorMessage(resource.error?.description)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val EXTRA_PAGE = "EXTRA_PAGE"

        /**
         * The page of the measures (the sizes tab); the others but [PAGE_SHIPPING_RETURNS] open on
         * the product's information.
         */
        const val PAGE_MEASURES = 1

        /**
         * The page of the shipping and returns texts.
         */
        const val PAGE_SHIPPING_RETURNS = 2

        @JvmStatic
        fun startActivity(activity: Activity?, product: ProductBundleBO, page: Int) {
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = Intent(activity, ProductDetailInfoActivity::class.java)
                intent.putExtra(EXTRA_PRODUCT, product)
                intent.putExtra(EXTRA_PAGE, page)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
