/*
 * Shows a product's related items and "complete look" items as two horizontal lists, and picks
 * which list sections are visible and in which order. The superclass supplies the product lists
 * and calls the defineBehavior methods; this class builds the adapters for those calls and exposes
 * them through the getters. Whenever a product is loaded or set, the category is fetched
 * asynchronously, and the related block is moved to the top or bottom of rootContainer. A view tag
 * remembers the category already handled. Item clicks open the product detail screen in related
 * mode.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.adapter.ProductRelatedElementAdapter
import es.braratra.elvatec.util.reverseRelatedOrder
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * The JvmOverloads constructor lets the view be inflated from XML (context and attrs) or built in
 * code with the defaults.
 */
class DefaultProductRelatedView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProductRelatedElementView(context, attrs, defStyleAttr) {

    //region Attributes
    private var relatedAdapter: ProductRelatedElementAdapter? = null

    // Both adapters stay null until a defineBehavior method runs, so the adapter getters may
    // return null before that.
    private var lookAdapter: ProductRelatedElementAdapter? = null
    //endregion

    //region Views
    @JvmField
    @BindView(R.id.related_elements__container__root)
    var rootContainer: ViewGroup? = null

    @JvmField
    @BindView(R.id.related_elements__label__complete_look_products)
    var lookProductsLabel: TextView? = null

    @JvmField
    @BindView(R.id.related_elements__label__related_products)
    var relatedProductsLabel: TextView? = null

    @JvmField
    @BindView(R.id.related_elements__list__complete_look)
    var lookRecycler: RecyclerView? = null

    @JvmField
    @BindView(R.id.related_elements__list__related)
    var relatedRecycler: RecyclerView? = null
    //endregion

    //region ViewGroups
    @BindView(R.id.related_elements__container__related)
    lateinit var relatedSelectionContainer: ViewGroup

    @BindView(R.id.related_elements__container__complete_look)
    lateinit var lookSelectionContainer: ViewGroup
    //endregion

    //region TextViews
    @BindView(R.id.related_elements__label__complete_look)
    lateinit var labelLookBlockTitle: TextView

    @BindView(R.id.related_elements__label__related)
    lateinit var labelRelatedProductsTitle: TextView
    //endregion

    override fun getRelatedList(): RecyclerView? = relatedRecycler

    override fun getRelatedAdapter(): ProductRelatedElementAdapter? = relatedAdapter

    override fun getLookList(): RecyclerView? = lookRecycler

    override fun getLookAdapter(): ProductRelatedElementAdapter? = lookAdapter

    // Both lists scroll horizontally in normal order, and the click listeners are created here so
    // the superclass can fetch them afterwards.
    override fun setUpComponentAndViews() {
        relatedRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        lookRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setUpListeners()
    }

    override fun getLookItemClickListener(): RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> = mLookItemClickListener

    override fun getRelatedItemClickListener(): RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> = mRelatedItemClickListener

    // Each adapter is built from the current list contents. Each count label is a plural string
    // whose quantity and format argument are both the list size, so 3 items pick the plural form
    // for 3 and print 3. The titles must be set before the content descriptions are built, because
    // those read the label text.
    override fun defineBehaviorWhenThereAreRelatedAndLookElements(cosmeticBlockTitleValue: String) {
        // CONFIG RELATED BEHAVIOR
        ViewUtils.setVisible(true, relatedSelectionContainer, relatedRecycler, lookSelectionContainer, lookRecycler)
        relatedAdapter = ProductRelatedElementAdapter(mRelatedProducts)
        relatedProductsLabel?.text = ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, mRelatedProducts.size, mRelatedProducts.size)

        // CONFIG COMPLETE LOOK BEHAVIOR
        lookAdapter = ProductRelatedElementAdapter(mLookProducts)
        lookProductsLabel?.text = ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, mLookProducts.size, mLookProducts.size)

        // TextUtils.isEmpty is true for an empty string, so a blank title falls back to the
        // default look label resource.
        if (!TextUtils.isEmpty(cosmeticBlockTitleValue)) {
            labelLookBlockTitle.text = cosmeticBlockTitleValue
        } else {
            labelLookBlockTitle.setText(R.string.product_related_look_label)
        }

        setContentDescriptionForLookSection()
        setContentDescriptionForRelatedSection()
    }

    // Only the look section is shown; the related container and list are hidden so that stale
    // content from an earlier product does not remain visible.
    override fun defineBehaviorWhenOnlyThereAreLookElements(cosmeticBlockTitleValue: String) {
        // CONFIG COMPLETE LOOK BEHAVIOR
        ViewUtils.setVisible(true, lookSelectionContainer, lookRecycler)

        lookAdapter = ProductRelatedElementAdapter(mLookProducts)
        lookProductsLabel?.text = ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, mLookProducts.size, mLookProducts.size)
        ViewUtils.setVisible(false, relatedSelectionContainer, relatedRecycler)

        if (!TextUtils.isEmpty(cosmeticBlockTitleValue)) {
            labelLookBlockTitle.text = cosmeticBlockTitleValue
        } else {
            labelLookBlockTitle.setText(R.string.product_related_look_label)
        }

        setContentDescriptionForLookSection()
    }

    // This mirrors the look-only case: the related section is shown, the look section is hidden,
    // and only the related content description is refreshed.
    override fun defineBehaviorWhenOnlyThereAreRelatedElements() {
        // CONFIG RELATED BEHAVIOR
        ViewUtils.setVisible(true, relatedSelectionContainer, relatedRecycler)
        relatedAdapter = ProductRelatedElementAdapter(mRelatedProducts)
        relatedProductsLabel?.text = ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, mRelatedProducts.size, mRelatedProducts.size)
        ViewUtils.setVisible(false, lookSelectionContainer, lookRecycler)
        setContentDescriptionForRelatedSection()
    }

    // After the superclass load, the section order is recomputed only when a product is already
    // present.
    override fun load(shouldHide: Boolean) {
        super.load(shouldHide)
        mProductBundleBO?.let { calculateRelatedPosition(it) }
    }

    override fun setProduct(productBundleBO: ProductBundleBO) {
        super.setProduct(productBundleBO)
        calculateRelatedPosition(productBundleBO)
    }

    // Whatever visibility is requested, the view stays GONE while neither list reports itself as
    // non-empty. With zero look items and zero related items, a call with VISIBLE still results in
    // GONE.
    override fun setVisibility(visibility: Int) {
        if (!mLookProducts.isNotEmpty() && !mRelatedProducts.isNotEmpty()) {
            super.setVisibility(View.GONE)
        } else {
            super.setVisibility(visibility)
        }
    }

    //region PRIVATE METHODS
    private fun setContentDescriptionForLookSection() {
        // Screen readers hear the block title followed by the item count. If the count label is
        // not bound, an empty string is used and only the title plus a space remains.
        lookSelectionContainer.contentDescription = String.format("%s %s", labelLookBlockTitle.text.toString(), lookProductsLabel?.text?.toString() ?: "")
    }

    private fun setContentDescriptionForRelatedSection() {
        relatedSelectionContainer.contentDescription = String.format("%s %s", labelRelatedProductsTitle.text.toString(), relatedProductsLabel?.text?.toString() ?: "")
    }

    // The tag stores the category id that was last used for ordering, so repeated load or
    // setProduct calls for the same category do not request it again.
    private fun calculateRelatedPosition(productBundleBO: ProductBundleBO) {
        val tag = getTag(R.id.current_category_id_tag) as Long?
        val categoryId = productBundleBO.categoryId

        // Only reorder when the category differs from the one already handled
        if (tag == null || ((categoryId == null || categoryId != 0L) && tag != categoryId)) {
            setTag(R.id.current_category_id_tag, categoryId)

            // The configured order value is compared with "RELATED" ignoring case, so "related"
            // also means related first.
            val isRelatedFirst = RELATED_FIRST.equals(AppConfiguration.getOrderForRelatedSectionsValue(), ignoreCase = true)

            val categoryRepository = DIManager.getAppComponent().categoryRepository
            categoryRepository.requestCategory(categoryId, object : RepositoryCallback<CategoryBO> {
                override fun onChange(data: Resource<CategoryBO>) {
                    if (data.status === Status.SUCCESS && data.data != null) {
                        // A category whose reverseRelatedOrder() is true flips the configured
                        // order. With config "RELATED" and a reversing category, the related block
                        // goes last. Failed or empty results leave the layout unchanged.
                        if (if (data.data!!.reverseRelatedOrder()) !isRelatedFirst else isRelatedFirst) {
                            moveRelatedToFirstPosition()
                        } else {
                            moveRelatedToLastPosition()
                        }
                    }
                }
            })
        }
    }

    // Both views are removed and then appended, so the container header lands just before its list
    // at the end of rootContainer.
    private fun moveRelatedToLastPosition() {
        rootContainer?.run {
            removeView(relatedSelectionContainer)
            removeView(relatedRecycler)
            addView(relatedSelectionContainer)
            addView(relatedRecycler)
        }
    }

    // The list is inserted at index 0 first and the container second, which leaves the container
    // header above the list at the very top.
    private fun moveRelatedToFirstPosition() {
        rootContainer?.run {
            removeView(relatedSelectionContainer)
            removeView(relatedRecycler)
            addView(relatedRecycler, 0)
            addView(relatedSelectionContainer, 0)
        }
    }

    // The two listeners differ only in the fourth InRelatedMode argument, which is true for look
    // clicks and false for related clicks. Each passes the clicked position and the color captured
    // at click time.
    private fun setUpListeners() {
        mLookItemClickListener = object : RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> {
            override fun onItemClickListener(view: View?, position: Int, bo: ProductBundleBO?) {
                // Navigation happens only when the current product has colors and the click
                // carries a view whose context can start the activity.
                if (isValidRelatedProductClicked() && view != null) {
                    val relatedColorSelected = mRelatedColorSelected
                    ProductDetailActivity.startInRelatedMode(ProductDetailActivity.ProductDetailActivityStarter(
                        AndroidArguments.StartActivity(view.context),
                        ProductDetailActivity.ProductDetailBundleArguments.InRelatedMode(mProductBundleBO.id, position, relatedColorSelected, true, false, null))
                    )
                }
            }
        }

        mRelatedItemClickListener = object : RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> {
            override fun onItemClickListener(view: View?, position: Int, bo: ProductBundleBO?) {
                if (isValidRelatedProductClicked() && view != null) {
                    val relatedColorSelected = mRelatedColorSelected
                    ProductDetailActivity.startInRelatedMode(ProductDetailActivity.ProductDetailActivityStarter(
                        AndroidArguments.StartActivity(view.context),
                        ProductDetailActivity.ProductDetailBundleArguments.InRelatedMode(mProductBundleBO.id, position, relatedColorSelected, false, false, null))
                    )
                }
            }
        }
    }

    // A click counts as valid only when the current product bundle reports colors.
    private fun isValidRelatedProductClicked(): Boolean {
        return mProductBundleBO.hasColors()
    }
    //endregion

    override fun getLayoutResId(): Int = R.layout.widget_product_related

    companion object {
        private const val RELATED_FIRST = "RELATED"
    }
}
