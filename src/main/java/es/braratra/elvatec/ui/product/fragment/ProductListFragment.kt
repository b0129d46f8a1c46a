/*
 * Shows products in a grid whose contents come from a CategoryIndexController held by the
 * activity-scoped ProductListViewModel. The controller emits incremental changes, which the
 * adapter applies, and full product lists, which go to the presenter and the filter manager. In
 * category mode the controller is initialized once for the category, and the scroll listener asks
 * it to load the category below or above when the user reaches an end. In search mode the fragment
 * runs searches through SearchViewModel and hands the products found to the controller. After each
 * change, the applied filters are read back and shown as tags that remove themselves and reapply
 * the filters when tapped.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.SearchResponseBO
import es.braratra.elvatec.data.bo.SuggestionBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.adapter.FilterTagsAdapter
import es.braratra.elvatec.ui.product.adapter.ProductListAdapter
import es.braratra.elvatec.ui.product.adapter.ProductListDataItemVO
import es.braratra.elvatec.ui.product.contract.ProductListContract
import es.braratra.elvatec.ui.product.controller.CategoryIndexController
import es.braratra.elvatec.ui.product.controller.ProductListChange
import es.braratra.elvatec.ui.product.viewmodel.ProductListAnalyticsViewModel
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel
import es.braratra.elvatec.ui.searchproducts.viewmodel.SearchScreenViewModel
import es.braratra.elvatec.ui.widget.filter.customview.ProductFeatureCarouselFilterView
import es.braratra.elvatec.ui.widget.filter.fragment.ModularFilterFragment
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.ui.widget.filter.util.SortType
import es.braratra.elvatec.ui.widget.searchengine.AdvanceSearchEngineView
import es.braratra.elvatec.ui.widget.searchengine.OnSearchListener
import es.braratra.elvatec.ui.widget.searchengine.viewmodel.SearchViewModel
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.hasProductFeatureFilterType
import javax.inject.Inject

/**
 * The product grid. In category mode it shows the products of a category and, as the user
 * scrolls, of its neighbours (CategoryIndexController); in search mode the products found for a
 * term, typed in the search engine view of the screen or given by the screen. The filters chosen
 * in the filter panel narrow and sort the grid; the chosen ones show as tags above it. A product
 * opens its detail.
 */
open class ProductListFragment : BaseFragment(), ProductListContract.View, OnSearchListener,
    ProductListAdapter.ProductListAdapterListener, FilterTagsAdapter.FilterTagsAdapterListener {

    /**
     * What the screen does for the grid's filter panel.
     */
    interface ProductFilterListener {
        /**
         * Implemented by the host screen. onFilterButtonClick forwards to it only when
         * getFilterFragment returns a fragment.
         */
        fun onFilterButtonClicked()
        fun onCloseFiltersButtonClicked()
        fun onApplyFiltersButtonClicked()
        fun getFilterFragment(): ModularFilterFragment?
    }

    companion object {
        /**
         * KEY_ON_SEARCH_MODE is only read in this class: isSearchMode is true when that flag is
         * set or when search terms are present.
         */
        const val KEY_CATEGORY = "data_category"
        const val KEY_ORIGINAL_CATEGORY = "data_original_category"
        const val KEY_SHOW_ONLY_SALES = "show_only_sales"
        const val KEY_SHOW_ONLY_NEW_COLLECTION = "show_only_new_collection"
        const val KEY_SEARCH_TERMS = "KEY_SEARCH_TERMS"
        const val KEY_ON_SEARCH_MODE = "KEY_ON_SEARCH_MODE"
        const val KEY_FILTER = "KEY_FILTER"

        /**
         * Category mode: no search terms are stored, so isSearchMode stays false unless
         * KEY_ON_SEARCH_MODE is set.
         */
        @JvmStatic
        fun newInstance(category: CategoryBO?, originalCategory: CategoryBO?, onlySales: Boolean, onlyNewCollection: Boolean): ProductListFragment =
            ProductListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CATEGORY, category)
                    putParcelable(KEY_ORIGINAL_CATEGORY, originalCategory)
                    putBoolean(KEY_SHOW_ONLY_SALES, onlySales)
                    putBoolean(KEY_SHOW_ONLY_NEW_COLLECTION, onlyNewCollection)
                }
            }

        /**
         * Search mode: a non-empty term list makes isSearchMode true, and only the first term is
         * searched on start. The sales and new collection flags are forced to false.
         */
        @JvmStatic
        fun newInstance(searchTerms: ArrayList<String>, filter: String?): ProductListFragment =
            ProductListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SHOW_ONLY_SALES, false)
                    putBoolean(KEY_SHOW_ONLY_NEW_COLLECTION, false)
                    putStringArrayList(KEY_SEARCH_TERMS, searchTerms)
                    putString(KEY_FILTER, filter)
                }
            }
    }

    @JvmField
    @BindView(R.id.product_list__list__products)
    var productList: RecyclerView? = null

    @JvmField
    @BindView(R.id.product_list__list__filter_tags)
    var filterTagsList: RecyclerView? = null

    @JvmField
    @BindView(R.id.product_list__container__empty)
    var emptyView: View? = null

    @JvmField
    @BindView(R.id.product_list__list__related_search)
    var relatedSearchList: RecyclerView? = null

    @JvmField
    @BindView(R.id.product_list__view__feature_filter)
    var featureFilterView: ProductFeatureCarouselFilterView? = null

    @JvmField
    @BindView(R.id.product_list__view__search_engine)
    var advanceSearchEngineView: AdvanceSearchEngineView? = null

    /**
     * Injected through injection(). initializeView uses the presenter first, so injection must
     * have run by then or lateinit access throws.
     */
    @Inject
    lateinit var presenter: ProductListContract.Presenter

    @Inject
    lateinit var filterManager: ModularFilterManager

    /**
     * Both view models are obtained from the activity, so their state, such as the open filter
     * panel flag, is shared with the activity and outlives this fragment's view.
     */
    protected lateinit var analyticsViewModel: ProductListAnalyticsViewModel
    protected lateinit var viewModel: ProductListViewModel
    private var searchViewModel: SearchViewModel? = null
    /**
     * Holds the search currently observed. It is replaced on each requestSearch, so only the
     * latest search can reach onSearchFinished.
     */
    private var searchLiveData: LiveData<*>? = null
    private var searchScreenViewModel: SearchScreenViewModel? = null
    /**
     * The controller itself lives in the activity-scoped view model; this field is only a
     * reference, refreshed in initializeView.
     */
    private var categoryIndexController: CategoryIndexController? = null
    private lateinit var adapter: ProductListAdapter
    private var productFilterListener: ProductFilterListener? = null

    /**
     * Whether the last search found nothing.
     */
    var isEmptyListWhenSearch: Boolean = false
        /**
         * Only onSearchFinished and onCancelSearch assign it in this class: true when a search
         * returned no products, false after a cancel.
         */
        protected set

    /**
     * These getters reread the arguments on every access and do not cache anything.
     */
    private val category: CategoryBO?
        get() = arguments?.getParcelable(KEY_CATEGORY)

    private val showOnlySales: Boolean
        get() = arguments?.getBoolean(KEY_SHOW_ONLY_SALES) ?: false

    private val showOnlyNewCollection: Boolean
        get() = arguments?.getBoolean(KEY_SHOW_ONLY_NEW_COLLECTION) ?: false

    private val searchTerms: List<String>?
        get() = arguments?.getStringArrayList(KEY_SEARCH_TERMS)

    private val searchFilter: String?
        get() = arguments?.getString(KEY_FILTER)

    /**
     * For example, terms ["shirt"] without the flag still count as search mode, while an empty
     * list without the flag does not.
     */
    private val isSearchMode: Boolean
        get() = arguments?.getBoolean(KEY_ON_SEARCH_MODE) == true || !searchTerms.isNullOrEmpty()

    override fun getLayoutResource(): Int = R.layout.fragment_product_list

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    open fun isInSearchFragment(): Boolean = false

    fun setProductFilterListener(listener: ProductFilterListener?) {
        productFilterListener = listener
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        val activity = activity ?: return
        presenter.initializeView(this)
        // Both view models are taken from the activity scope, not the fragment scope.
        viewModel = ViewModelProviders.of(activity).get(ProductListViewModel::class.java)
        analyticsViewModel = ViewModelProviders.of(activity).get(ProductListAnalyticsViewModel::class.java)

        adapter = ProductListAdapter(this)
        productList?.let {
            val columns = ResourceUtil.getInteger(R.integer.product_list_columns)
            // Falls back to 2 columns when the resource gives 0 or a negative number.
            it.layoutManager = GridLayoutManager(activity, if (columns > 0) columns else 2)
            it.adapter = adapter
            it.addOnScrollListener(scrollListener)
        }
        filterTagsList?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        relatedSearchList?.layoutManager = LinearLayoutManager(activity)

        // getOrCreate reuses the controller when the view is recreated. Observers are tied to
        // viewLifecycleOwner, so the new view subscribes again and the old subscriptions end with
        // the old view.
        val controller = viewModel.getOrCreateCategoryIndexController()
        categoryIndexController = controller
        controller.productListChangeLiveData.observe(viewLifecycleOwner, productListChangeObserver)
        controller.productListLiveData.observe(viewLifecycleOwner, productListObserver)
        viewModel.getCurrentVoiceSearchLiveData().observe(viewLifecycleOwner, Observer { text ->
            if (!text.isNullOrEmpty()) setSearchText(text)
        })

        // In search mode only the first term is searched at start, and only if it is non-empty;
        // otherwise the grid waits for input from the search engine view or onSearchChange.
        if (isSearchMode) {
            controller.setSearchOn(true)
            searchViewModel = ViewModelProviders.of(activity).get(SearchViewModel::class.java)
            advanceSearchEngineView?.searchListener = this
            searchTerms?.firstOrNull()?.takeIf { it.isNotEmpty() }?.let { requestSearch(it, searchFilter) }
        } else {
            category?.let { category ->
                viewModel.setCurrentCategory(category)
                // A category with product features offers them in a carousel above the grid.
                if (hasProductFeatureFilterType(category)) featureFilterView?.show()
                presenter.onCategoryShown(category)
                // The controller is initialized only while it is empty, so a recreated view keeps
                // the categories already loaded, including neighbours added by scrolling.
                if (controller.isEmpty) {
                    controller.initializeCategoryMode(category, showOnlySales, showOnlyNewCollection)
                }
            }
        }
    }

    //region grid
    private val productListChangeObserver = Observer<Resource<ProductListChange>> { resource ->
        if (resource == null) return@Observer
        // Loading is shown on LOADING. Any change data is applied to the adapter incrementally,
        // and the filter tags are redrawn from the manager each time.
        setLoading(resource.status == Status.LOADING)
        resource.data?.let { change ->
            adapter.applyChange(change)
            showFilterTags()
        }
        // Whether the empty view shows is decided only once loading stops. For example, SUCCESS
        // with 0 items shows it, while LOADING leaves its visibility as it was.
        if (resource.status != Status.LOADING) {
            ViewUtils.setVisible(adapter.itemCount == 0, emptyView)
        }
    }

    /**
     * The products of the grid: the list the detail pages through, and the values the filters
     * offer.
     */
    private val productListObserver = Observer<List<ProductBundleBO>> { products ->
        if (products == null) return@Observer
        // Filters are loaded for the controller's current category, falling back to the argument
        // category when the controller returns null.
        presenter.onProductsShown(products)
        filterManager.loadFilters(products, categoryIndexController?.getCurrentCategory() ?: category)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // GridLayoutManager extends LinearLayoutManager, so the cast succeeds for this grid.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val controller = categoryIndexController ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // NO_POSITION means nothing is laid out yet, so the controller is not given any
            // positions.
            if (first == RecyclerView.NO_POSITION) return
            controller.firstItemVisible(first)
            controller.lastItemVisible(last)
            // Only a scroll of the user (not the layout) loads a neighbouring category.
            if (dy > 0 && last == adapter.itemCount - 1 && isReady(controller.bottomCategoryLiveData.value)) {
                // Reached when scrolling down with the adapter's last item visible and a bottom
                // category ready. For example, with 40 items, a last visible position of 39 and dy
                // of 12, the next category below is loaded.
                controller.loadBottomCategory()
            } else if (first == 0 && dy < 0 && isReady(controller.topCategoryLiveData.value)) {
                // The mirror case: scrolling up with item 0 visible and a top category ready.
                controller.loadTopCategory()
            }
        }
    }

    /**
     * A neighbouring category is there to load and none is loading.
     */
    private fun isReady(resource: Resource<CategoryBO>?): Boolean =
        resource != null && resource.status == Status.SUCCESS && resource.data != null

    /**
     * Builds a new tags adapter from the applied filters on every call, and a tap on a tag removes
     * that filter. Both the tag list and the activity's filter icon show only when at least one
     * filter is applied.
     */
    private fun showFilterTags() {
        val applied = filterManager.getAppliedFilters()
        filterTagsList?.let { list ->
            val tagsAdapter = FilterTagsAdapter(applied, this)
            tagsAdapter.setItemClickListener(object : RecyclerBaseAdapter.OnItemClickListener<AttributeBO> {
                override fun onItemClickListener(view: View?, position: Int, item: AttributeBO?) {
                    item?.let { removeFilter(it) }
                }
            })
            list.adapter = tagsAdapter
        }
        ViewUtils.setVisible(applied.isNotEmpty(), filterTagsList)
        (activity as? es.braratra.elvatec.ui.product.activity.ProductListActivity)?.setFilterIcon(applied.isNotEmpty())
    }

    /**
     * Only the manager is updated here; the grid follows from the view model's applyFilters.
     */
    private fun removeFilter(attribute: AttributeBO) {
        filterManager.removeSelectedFilter(attribute)
        viewModel.applyFilters()
    }

    /**
     * Removes every filter the manager reports as selected, then reapplies the filters.
     */
    override fun onCloseAll() {
        filterManager.removeAllSelectedFilter(filterManager.getSelectedFilters())
        viewModel.applyFilters()
    }

    /**
     * Grid items are unwrapped to their source product. The detail then opens in search or
     * category mode, carrying the applied filters and the sort type, which defaults to
     * SortType.NONE when none is applied.
     */
    override fun onProductClick(product: ProductBundleBO, position: Int, imageView: ImageView?) {
        val context = context ?: return
        val product = (product as? ProductListDataItemVO)?.source ?: product
        val controller = categoryIndexController
        val appliedFilters = filterManager.getAppliedFilters()
        val sortType = filterManager.appliedSortType ?: SortType.NONE
        if (isSearchMode) {
            val term = controller?.searchTerm.orEmpty()
            analyticsViewModel.onProductClicked(product, term)
            ProductDetailActivity.startInSearchMode(context, term, controller?.searchFilter, position,
                appliedFilters, sortType, product.defaultColorId)
        } else {
            // The category id comes from the product first, then from the controller's current
            // category, then from the argument; with none of them, the click is ignored. The grid
            // position is converted by the controller to a position within the category, or passed
            // unchanged when there is no controller.
            val categoryId = product.categoryId ?: controller?.getCurrentCategory()?.id ?: category?.id ?: return
            ProductDetailActivity.startInCategoryMode(context, categoryId,
                controller?.getPositionInCategory(position) ?: position, appliedFilters, sortType,
                showOnlySales, showOnlyNewCollection, product.defaultColorId, imageView,
                product.validImage?.url, false)
        }
    }

    /**
     * A suggestion with a facet value is searched the same way as typed text.
     */
    override fun onSuggestionClick(suggestion: SuggestionBO) {
        suggestion.facet?.value?.let { setSearchText(it) }
    }
    //endregion

    //region search
    /**
     * Searches the term as the search engine view would (search engine V3, search engine, or the
     * store's own search).
     */
    private fun requestSearch(term: String, filter: String?) {
        // Reuses the SearchViewModel or creates it from the activity, so a search also works when
        // initializeView did not set one, as in category mode.
        val activity = activity ?: return
        val searchViewModel = searchViewModel ?: ViewModelProviders.of(activity).get(SearchViewModel::class.java).also { searchViewModel = it }
        val searchTerm = SearchTerm().apply { termSearch = term }
        setLoading(true)
        // The engine is chosen from configuration: the V3 flag first, then the store's search
        // config, and otherwise a simple search.
        val liveData = when {
            ResourceUtil.getBoolean(R.bool.is_searchV3_active) -> searchViewModel.requestSearchV3(searchTerm, filter)
            StoreUtils.isColbensonSearchConfigEnabled() -> searchViewModel.requestColbensonSearchWithLinks(searchTerm, filter)
            else -> searchViewModel.requestSimpleSearch(searchTerm, filter)
        }
        // Stops observing the previous search before observing the new one, so the result of an
        // older search cannot replace that of a newer one.
        searchLiveData?.removeObservers(viewLifecycleOwner)
        searchLiveData = liveData
        liveData.observe(viewLifecycleOwner, Observer { resource ->
            if (resource == null || resource.status == Status.LOADING) return@Observer
            setLoading(false)
            resource.data?.let { onSearchFinished(it) }
        })
    }

    /**
     * The listener callback for the search engine view registered in initializeView, and the end
     * point of requestSearch. It records whether the result is empty, replaces the grid through
     * the controller, and reports the term and products to analytics and the result count to the
     * activity.
     */
    override fun onSearchFinished(searchResponse: SearchResponseBO) {
        val products = productsOf(searchResponse)
        val term = searchResponse.searchTerm.termSearch.orEmpty()
        isEmptyListWhenSearch = products.isEmpty()
        categoryIndexController?.applyProductSearch(products.toMutableList(), term, searchResponse.filter)
        analyticsViewModel.onSearchFinished(term, products, category)
        (activity as? es.braratra.elvatec.ui.product.activity.ProductListActivity)?.setResultCount(products.size)
    }

    /**
     * The products of the whole search: as the engine gives them, or those of its "all" facet.
     */
    private fun productsOf(searchResponse: SearchResponseBO): List<ProductBundleBO> =
        searchResponse.products?.takeIf { it.isNotEmpty() }
            ?: searchResponse.facetProductsMaps[ProductUtils.buildFacetAll()]
            ?: searchResponse.facetProductsMaps.values.flatten().distinctBy { it.id }

    /**
     * Cancelling gives the controller an empty list, an empty term and no filter.
     */
    override fun onCancelSearch() {
        isEmptyListWhenSearch = false
        categoryIndexController?.applyProductSearch(mutableListOf(), "", null)
    }

    /**
     * The text of the screen's search input changed.
     */
    fun onSearchChange(text: String?) {
        // Ignored outside search mode and for null or blank text; a new filter is not passed
        // along.
        if (!text.isNullOrBlank() && isSearchMode) {
            requestSearch(text, null)
        }
    }

    /**
     * Searches the text (typed and confirmed, or spoken).
     */
    fun setSearchText(text: String) {
        // With a search engine view, the text goes through that view; without one, the search runs
        // directly here.
        if (advanceSearchEngineView != null) {
            advanceSearchEngineView?.search(text)
        } else {
            requestSearch(text, null)
        }
    }

    /**
     * Shows (and asks for) or hides the searches related to the term searched.
     */
    fun showRelatedSearch(show: Boolean) {
        // Suggestions are requested only when showing the list and a term exists. The list is
        // shown or hidden in every case.
        val term = categoryIndexController?.searchTerm
        if (show && !term.isNullOrEmpty()) {
            val activity = activity ?: return
            val screenViewModel = searchScreenViewModel
                ?: ViewModelProviders.of(activity).get(SearchScreenViewModel::class.java).also { searchScreenViewModel = it }
            // The suggestions are handed to the grid adapter, not to relatedSearchList.
            screenViewModel.nextQueriesLiveData.observe(viewLifecycleOwner, Observer { resource ->
                adapter.setSuggestions(resource?.data)
            })
            screenViewModel.requestNextQueries(term)
        }
        ViewUtils.setVisible(show, relatedSearchList)
    }

    fun isRelatedSearchVisible(): Boolean = relatedSearchList?.visibility == View.VISIBLE
    //endregion

    //region filters
    fun onFilterButtonClick() {
        // Without a listener or a filter fragment, the panel flag stays as it was and nothing
        // opens.
        val listener = productFilterListener ?: return
        if (listener.getFilterFragment() != null) {
            viewModel.isFilterPanelOpen = true
            listener.onFilterButtonClicked()
        }
    }

    /**
     * Returns false until initializeView has set viewModel, which avoids the lateinit exception.
     */
    fun isFilterViewVisible(): Boolean = ::viewModel.isInitialized && viewModel.isFilterPanelOpen

    /**
     * The flag is cleared even when no listener is set.
     */
    fun closeFilterView() {
        viewModel.isFilterPanelOpen = false
        productFilterListener?.onCloseFiltersButtonClicked()
    }
    //endregion

    override fun onDestroyView() {
        // Detaches the listeners that point back at this fragment and tells the presenter before
        // the view is destroyed.
        productList?.removeOnScrollListener(scrollListener)
        advanceSearchEngineView?.searchListener = null
        featureFilterView?.let { filterManager.removeOnLoadedFiltersListener(it) }
        presenter.onDestroy()
        super.onDestroyView()
    }
}
