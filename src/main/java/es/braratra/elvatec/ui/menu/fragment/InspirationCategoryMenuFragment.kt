/*
 * Lists the filtered subcategories of the category passed in the arguments and routes each tap by
 * menu level. newInstance stores the category as a Parcelable together with a first-level flag.
 * initializeView reads both and gives the adapter the filtered subcategories and a click lambda
 * that captures the flag. A first-level tap on a category that has subcategories opens another
 * inspiration menu activity with the flag set to false. Every other tap goes to the activity's
 * CategoryViewModel, so a second-level menu always opens categories through the view model.
 */
package es.braratra.elvatec.ui.menu.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.menu.adapter.InspirationMenuCategoryAdapter
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel
import es.braratra.elvatec.ui.menu.viewModel.model.filterForMenuAdapterCategories
import es.braratra.elvatec.util.ViewUtils

/**
 * The menu of a buy-by-product (inspiration) category: its subcategories, each with its picture. In
 * the first level a subcategory with subcategories opens their own menu; any other opens as the
 * menu opens a category.
 */
class InspirationCategoryMenuFragment : BaseFragment() {

    companion object {
        private const val KEY_CATEGORY = "KEY_CATEGORY"
        private const val KEY_IS_FIRST_LEVEL = "KEY_IS_FIRST_LEVEL"

        @JvmStatic
        fun newInstance(category: CategoryBO, isFirstLevelCategory: Boolean): InspirationCategoryMenuFragment =
            InspirationCategoryMenuFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CATEGORY, category)
                    putBoolean(KEY_IS_FIRST_LEVEL, isFirstLevelCategory)
                }
            }
    }

    @BindView(R.id.fragment_inspiration_menu__list__categories)
    lateinit var categoryList: RecyclerView

    override fun getLayoutResource(): Int = R.layout.fragment_inspiration_category_menu

    override fun initializeView(savedInstanceState: Bundle?) {
        // Without a category the list gets no adapter and stays empty.
        val category: CategoryBO = arguments?.getParcelable(KEY_CATEGORY) ?: return
        val isFirstLevel = arguments?.getBoolean(KEY_IS_FIRST_LEVEL) ?: true
        categoryList.layoutManager = LinearLayoutManager(context)
        // filterForMenuAdapterCategories drops the subcategories the menu does not show, before
        // the adapter sees them.
        categoryList.adapter = InspirationMenuCategoryAdapter(
            filterForMenuAdapterCategories(category.subcategories), isFirstLevel) { onCategoryClick(it, isFirstLevel) }
    }

    private fun onCategoryClick(category: CategoryBO, isFirstLevel: Boolean) {
        // A tap after the fragment has left its activity, or while the activity cannot be used, is
        // ignored.
        val activity = activity ?: return
        if (!ViewUtils.canUse(activity)) return
        if (isFirstLevel && category.hasSubcategories()) {
            DIManager.getAppComponent().navigationManager.goToInspirationMenuCategoryActivity(activity, category, false)
        } else {
            // ViewModelProvider(activity) returns the activity-scoped view model, the same
            // instance the activity's other fragments get.
            ViewModelProvider(activity).get(CategoryViewModel::class.java).openCategory(category, activity)
        }
    }
}
