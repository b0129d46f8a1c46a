package es.braratra.elvatec.ui.menu.fragment.horizontal

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel
import es.braratra.elvatec.ui.menu.viewModel.model.getUsableCategories

/**
 * The horizontal category menu: one level of categories at a time. It starts at the category to
 * load (or the first top category) and goes one level down when a category with subcategories is
 * chosen; back goes one level up.
 */
class HorizontalMenuFragment : BaseFragment() {

    companion object {
        private const val KEY_CATEGORY_TO_LOAD = "KEY_CATEGORY_TO_LOAD"

        @JvmStatic
        fun newInstance(categoryToLoad: Long): HorizontalMenuFragment = HorizontalMenuFragment().apply {
            arguments = Bundle().apply { putLong(KEY_CATEGORY_TO_LOAD, categoryToLoad) }
        }
    }

    private val categoryViewModel: CategoryViewModel? by lazy {
        activity?.let { ViewModelProvider(it).get(CategoryViewModel::class.java) }
    }

    /**
     * The category of the level on top.
     */
    private var currentCategoryId: Long = -1

    override fun getLayoutResource(): Int = R.layout.fragment_horizontal_menu

    override fun initializeView(savedInstanceState: Bundle?) {
        val viewModel = categoryViewModel ?: return
        if (childFragmentManager.findFragmentById(R.id.fragment_horizontal_menu__container) == null) {
            val categoryToLoad = arguments?.getLong(KEY_CATEGORY_TO_LOAD, -1) ?: -1
            if (categoryToLoad > 0) {
                showLevel(categoryToLoad, false)
            } else {
                viewModel.categoriesLiveData.observe(viewLifecycleOwner, firstCategoryObserver)
            }
        }
        val retainedId = viewModel.selectedCategoryIdLiveData.value
        var pendingRetained = retainedId != null
        viewModel.selectedCategoryIdLiveData.observe(viewLifecycleOwner, Observer { categoryId ->
            if (pendingRetained) {
                pendingRetained = false
                if (categoryId == retainedId) return@Observer
            }
            if (categoryId != null && categoryId > 0 && categoryId != currentCategoryId) {
                showLevel(categoryId, true)
            }
        })
    }

    /**
     * Without a category to load, the menu starts at the first top category once they load.
     */
    private val firstCategoryObserver = object : Observer<Resource<List<CategoryBO>>> {
        override fun onChanged(resource: Resource<List<CategoryBO>>?) {
            if (resource?.status == Status.SUCCESS) {
                getUsableCategories(resource.data).firstOrNull()?.id?.let {
                    categoryViewModel?.categoriesLiveData?.removeObserver(this)
                    showLevel(it, false)
                }
            }
        }
    }

    private fun showLevel(categoryId: Long, hasParentCategory: Boolean) {
        currentCategoryId = categoryId
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.fragment_horizontal_menu__container,
                CategoryHorizontalMenuFragment.newInstance(categoryId, hasParentCategory))
        if (hasParentCategory) {
            transaction.addToBackStack(categoryId.toString())
        }
        transaction.commit()
    }

    /**
     * Goes one level up; false on the first level (the screen closes).
     */
    fun popBackStack(): Boolean {
        val manager: FragmentManager = childFragmentManager
        if (manager.backStackEntryCount == 0) return false
        manager.popBackStackImmediate()
        val top = manager.backStackEntryCount
        currentCategoryId = if (top > 0) manager.getBackStackEntryAt(top - 1).name?.toLongOrNull() ?: -1 else -1
        return true
    }
}
