/*
 * Shows a category's subcategories in a horizontal list, optionally under a tappable header naming
 * the category itself. The fragment observes the activity-scoped CategoryViewModel's selected
 * category and, when given an id, asks the view model to select it. Each successful, non-null
 * emission is cloned, its subcategories are filtered into the adapter, and the header is filled in
 * if the fragment was created with a parent flag. Tapping a list item forwards to the view model,
 * and tapping the header goes back.
 */
package es.braratra.elvatec.ui.menu.fragment.horizontal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexextensions.view.addComma
import es.braratra.elvatec.inditexextensions.view.addContent
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.menu.adapter.CategoryHorizontalAdapter
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel
import es.braratra.elvatec.ui.menu.viewModel.model.filterForMenuAdapterCategories
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class CategoryHorizontalMenuFragment : BaseFragment(), BaseContract.View {
    companion object {
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_HAS_PARENT_CATEGORY = "EXTRA_HAS_PARENT_CATEGORY"

        /**
         * A missing categoryId is simply not stored, so requestCategoryData later reads 0 for it
         * and selects nothing.
         */
        fun newInstance(
            categoryId: Long? = null,
            hasParentCategory: Boolean = false
        ): CategoryHorizontalMenuFragment {
            val args = Bundle()
            categoryId?.let { args.putLong(EXTRA_CATEGORY_ID, it) }
            args.putBoolean(EXTRA_HAS_PARENT_CATEGORY, hasParentCategory)
            return CategoryHorizontalMenuFragment().apply {
                arguments = args
            }
        }

        /**
         * A single shared, stateless delegate that replaces the header label's spoken description
         * with its text, a comma, and the return_to_list string; for a label reading "Shoes", that
         * is "Shoes", a comma, then that string.
         */
        val parentCategoryAccessibilityDelegate: View.AccessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View?,
                    info: AccessibilityNodeInfo?
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    info?.apply {
                        val contentDescriptionBuilder = StringBuilder()
                        addContentEndingWithComma(contentDescriptionBuilder, this)
                        contentDescriptionBuilder.addContent(ResourceUtil.getString(R.string.return_to_list))
                        contentDescription = contentDescriptionBuilder
                    }
                }

                // When the node has no text, nothing is appended, and the description is only the
                // return_to_list string.
                private fun addContentEndingWithComma(
                    contentDescriptionBuilder: StringBuilder,
                    accessibilityNodeInfo: AccessibilityNodeInfo
                ) {
                    accessibilityNodeInfo.text?.let {
                        contentDescriptionBuilder.addContent(it.toString())
                        contentDescriptionBuilder.addComma()
                    }
                }
            }
    }

    @BindView(R.id.category_horizontal__container__parent)
    lateinit var parentCategoryContainer: View
    @BindView(R.id.category_horizontal__recyclerview__categories)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.row_category__label__name)
    lateinit var parentCategoryLabel: TextView

    private var hasParentCategory = false

    /**
     * Obtained from the activity, so the selected category is shared with other fragments of the
     * same activity; it is null when no activity is attached.
     */
    private val categoryViewModel: CategoryViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it).get(CategoryViewModel::class.java)
        }
    }

    /**
     * Loading and error emissions are ignored; only SUCCESS with data rebuilds the list and
     * header, using a clone rather than the emitted object.
     */
    private val categoryObserver: Observer<Resource<CategoryBO>> = object :
        Observer<Resource<CategoryBO>> {
        override fun onChanged(resource: Resource<CategoryBO>?) {
            resource?.apply {
                if (status == Status.SUCCESS && data != null) {
                    (data.clone() as CategoryBO).apply {
                        this@CategoryHorizontalMenuFragment.buildCategoryList(subcategories)
                        this@CategoryHorizontalMenuFragment.setParentHeader(this)
                    }
                }
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_category_horizontal_menu

    /**
     * Observation is tied to the view lifecycle, so emissions stop reaching this fragment once its
     * view is destroyed.
     */
    override fun initializeView(savedInstanceState: Bundle?) {
        categoryViewModel?.selectedCategory?.observe(viewLifecycleOwner, categoryObserver)
        requestCategoryData()
    }

    /**
     * Bundle.getLong returns 0 for an absent key, so the > 0 check means a fragment created
     * without an id only shows whatever is already selected in the shared view model.
     */
    private fun requestCategoryData() {
        arguments?.let {
            hasParentCategory = it.getBoolean(EXTRA_HAS_PARENT_CATEGORY)

            val categoryId = it.getLong(EXTRA_CATEGORY_ID)
            if (categoryId > 0) {
                categoryViewModel?.selectCategoryById(categoryId)
            }
        }
    }

    /**
     * Without the parent flag, the header container's visibility is left unchanged.
     */
    private fun setParentHeader(category: CategoryBO) {
        if (hasParentCategory) {
            ViewUtils.setVisible(true, parentCategoryContainer)
            parentCategoryLabel.text = category.name
            setParentLabelColor(category)
            parentCategoryLabel.accessibilityDelegate = parentCategoryAccessibilityDelegate
        }
    }

    /**
     * Uses the name of the first attachment of type COLOR as a colour string; with no such
     * attachment, the label keeps its current colour.
     */
    private fun setParentLabelColor(category: CategoryBO) {
        val color = category.attachments.firstOrNull { it.type == "COLOR" }?.name
        color?.apply { parentCategoryLabel.setTextColor(Color.parseColor(this)) }
    }

    /**
     * The adapter is created on the first emission only; later emissions reuse it and just swap in
     * the newly filtered data.
     */
    private fun buildCategoryList(categories: MutableList<CategoryBO>) {
        val groupedCategoriesForMenuAdapter = filterForMenuAdapterCategories(categories)
        adjustVisualDetails(categories)
        if (recyclerView.adapter == null) {
            CategoryHorizontalAdapter(buildInteraction()).also {
                recyclerView.adapter = it
            }
        }
        (recyclerView.adapter as? CategoryHorizontalAdapter)?.swapData(
            groupedCategoriesForMenuAdapter
        )
    }

    // Removes the list padding when some category has no SHOW_IMG attachment
    private fun adjustVisualDetails(categories: MutableList<CategoryBO>) {
        // For an empty list, any returns false, so the padding is kept.
        val hideImages = categories.any { it.attachments.none { it.type == "SHOW_IMG" } }
        if (hideImages){
            recyclerView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Clicks are passed on only while an activity is attached and ViewUtils.canUse accepts it.
     */
    private fun buildInteraction(): CategoryHorizontalAdapter.Interaction {
        return object : CategoryHorizontalAdapter.Interaction {
            override fun onItemClickListener(category: CategoryBO) {
                activity?.let {
                    if (ViewUtils.canUse(it)) {
                        categoryViewModel?.onMenuCategoryClick(category, it)
                    }
                }
            }
        }
    }

    /**
     * This matches the "return to list" wording announced for the header label.
     */
    @OnClick(R.id.category_horizontal__container__parent)
    fun onParentCategoryClick() {
        activity?.onBackPressed()
    }
}
