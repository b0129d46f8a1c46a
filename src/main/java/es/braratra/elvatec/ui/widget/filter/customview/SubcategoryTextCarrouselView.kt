/*
 * A horizontal carousel of the sibling subcategories of the category shown in the product list,
 * where tapping one loads it. It observes ProductListViewModel's current category. When the parent
 * changes, it hides itself and fetches the parent from the category repository, then fills the
 * adapter. When only the selected child changes, it just moves the highlight. Taps are accepted
 * only after the product list has left its loading state. Subclasses can change the adapter, the
 * visibility rule, the image flag and the clicked category through the open methods.
 */
package es.braratra.elvatec.ui.widget.filter.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.braratra.elvatec.inditexextensions.view.getActivity
import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecoration
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.viewmodel.ProductListAnalyticsViewModel
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel
import es.braratra.elvatec.ui.widget.filter.adapter.SubcategoriesTextCarrouselAdapter
import es.braratra.elvatec.util.filterOutHiddenCategories
import es.braratra.elvatec.util.hasBubbleFilterWithoutImage
import es.braratra.elvatec.util.isSubcategoryFilterEnabled
import es.braratra.elvatec.util.animation.CenterSmoothScroller

open class SubcategoryTextCarrouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val filterList : RecyclerView
    /**
     * Created lazily by initializeAdapter the first time a parent category is loaded, and reused
     * afterwards.
     */
    protected var subcategoriesAdapter : SubcategoriesTextCarrouselAdapter? = null
    private val divider: HorizontalSpaceItemDecoration
    private var currentCategory: CategoryBO? = null
    /**
     * When true, the fetched list is marked with the id passed to loadParentCategory instead of
     * the current field value at callback time.
     */
    protected var shouldChangeCurrentId = false
    private var productListViewModel : ProductListViewModel? = null
    private var analyticsViewModel : ProductListAnalyticsViewModel? = null
    /**
     * Starts false, so taps do nothing until productListChangeLiveData has emitted at least one
     * non-LOADING status.
     */
    private var canDoClick = false

    init {
        inflate(context, R.layout.widget__subcategory_filter_carrousel, this)
        filterList = findViewById(R.id.widget_subcategory_carrousel__list__filter)
        filterList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        divider = HorizontalSpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen.micro))
        filterList.addItemDecoration(divider)

        getActivity()?.let { activity ->
            ViewModelProviders.of(activity).get(ProductListViewModel::class.java)
                .apply{
                    productListViewModel = this
                }.apply {
                    currentCategoryLiveData?.observe(activity, Observer<CategoryBO> { bo ->
                        setCurrentCategory(bo)
                    })
                }

            productListViewModel
                ?.categoryIndexController
                ?.productListChangeLiveData
                ?.observe(activity, Observer {
                    // handle categories clicks
                    canDoClick = it.status != Status.LOADING
                })

            analyticsViewModel = ViewModelProviders.of(activity).get(ProductListAnalyticsViewModel::class.java)
        }
    }

    /**
     * Repeated ids are ignored. For example, going from id 5 to id 6 under the same parent only
     * moves the highlight, while going to id 7 under a different parent refetches the list.
     * Parents are compared with equals, and the first call has a null previous parent, so any
     * category with a parent triggers a load.
     */
    private fun setCurrentCategory(value: CategoryBO?) {
        if(value?.id != currentCategory?.id) {
            val previousParent: CategoryBO? = currentCategory?.parentCategory
            currentCategory = value

            val lastParent: CategoryBO? = value?.parentCategory
            if(previousParent != lastParent){
                loadParentCategory(value)
            } else{
                updateSelectedCategory(currentCategory)
            }
        }
    }

    /**
     * The view is hidden first and stays hidden when the category has no parent or the request
     * does not succeed with data.
     */
    protected open fun loadParentCategory(category: CategoryBO?) {
        val parentCategory = category?.parentCategory
        setVisible(false)

        parentCategory?.let {
            initializeAdapter()
            DIManager.getAppComponent().categoryRepository.requestCategory(parentCategory.id,
                object : RepositoryCallback<CategoryBO> {
                    override fun onChange(resource: Resource<CategoryBO>) {
                        if (resource.status == Status.SUCCESS && resource.data != null) {
                            val showSubcategories = showSubcategories(resource.data)
                            setVisible(showSubcategories)

                            // By the time the callback arrives, currentCategory may already point
                            // to a newer category, and this flag decides which id is highlighted.
                            val currentCategoryId = when (shouldChangeCurrentId) {
                                true -> category?.id
                                else -> currentCategory?.id
                            }

                            // Only show subCategory filter when the parent category has subcategories and its flag shows filter enabled
                            if(showSubcategories) {
                                currentCategoryId?.run {
                                    val subcategories = resource.data.subcategories
                                    val filteredSubcategories = filterOutHiddenCategories(subcategories)
                                    val hideImage = shouldHideImageInBubbleFilter(resource.data)
                                    subcategoriesAdapter?.setData(currentCategoryId, filteredSubcategories, hideImage)

                                    // The list passed here is filtered, so the scroll index
                                    // matches the adapter's rows rather than the raw
                                    // subcategories.
                                    scrollToSelectedCategory(filteredSubcategories)
                                }
                            }
                        }
                    }
                })
        }
    }

    protected fun initializeAdapter() {
        if (subcategoriesAdapter == null) {
            // It starts empty with -1 as the selected id until loadParentCategory supplies real
            // data.
            subcategoriesAdapter = getAdapter(emptyList(), -1L)

            subcategoriesAdapter?.setItemClickListener(object : RecyclerBaseAdapter.OnItemClickListener<CategoryBO> {
                override fun onItemClickListener(view: View?, position: Int, bo: CategoryBO?) {

                    if(!canDoClick)
                        return

                    // Taps on a row whose id is Long.MIN_VALUE and taps on the already current
                    // category are ignored. For any other tap, the listener is told first, then
                    // filters are cleared before the new category is loaded, then analytics are
                    // notified.
                    if(bo?.id != Long.MIN_VALUE && bo?.id != currentCategory?.id) {
                        var selectedCategory = getClickedCategory(bo)

                        carrouselListener?.onSubcategoryClicked(selectedCategory)

                        productListViewModel?.cleanFilters()
                        productListViewModel?.loadCategory(selectedCategory)

                        analyticsViewModel?.onCategoryClicked(selectedCategory)
                    }
                }
            })

            filterList.adapter = subcategoriesAdapter
        }
    }

    /**
     * The carousel is visible only when the parent has subcategories and its subcategory filter
     * flag is on.
     */
    protected open fun showSubcategories(categoryBO: CategoryBO):Boolean{
        return categoryBO.hasSubcategories() && categoryBO.isSubcategoryFilterEnabled()
    }

    protected open fun shouldHideImageInBubbleFilter(categoryBO: CategoryBO):Boolean{
        return categoryBO.hasBubbleFilterWithoutImage()
    }

    protected open fun getAdapter(subcategories: List<CategoryBO>, currentCategoryId: Long): SubcategoriesTextCarrouselAdapter {
        return SubcategoriesTextCarrouselAdapter(subcategories, currentCategoryId)
    }

    protected open fun updateSelectedCategory(currentCategory: CategoryBO?) {
        subcategoriesAdapter?.updateSelectedCategory(currentCategory)
        scrollToSelectedCategory(subcategoriesAdapter?.items)
    }

    /**
     * Deferred with post until the list has laid out its rows. The index is looked up inside the
     * posted block, so it uses currentCategory as it stands when the block runs. A missing
     * category gives -1, which becomes null, so no scroll happens.
     */
    protected open fun scrollToSelectedCategory(categories: List<CategoryBO>?) {
        post {
            val index : Int? = categories?.let{ c ->
                c.indexOfFirst { it.id == currentCategory?.id }.takeIf { it >= 0 }
            }
            // get selected category and scroll to it
            index?.let {
                val scroller = CenterSmoothScroller(context)
                scroller.targetPosition = index

                filterList.layoutManager?.startSmoothScroll(scroller)
            }
        }
    }

    /**
     * A hook that lets subclasses map the tapped row to another category. By default it returns
     * the row's own category.
     */
    protected open fun getClickedCategory(category: CategoryBO?): CategoryBO?{
        return category
    }

    /**
     * Notified before the view model loads a tapped category.
     */
    var carrouselListener : SubCategoryCarrouselListener? = null

    public interface SubCategoryCarrouselListener{
        fun onSubcategoryClicked(category: CategoryBO?)
    }
}
