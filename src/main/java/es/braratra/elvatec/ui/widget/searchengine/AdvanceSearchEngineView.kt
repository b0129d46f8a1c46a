/*
 * Implements a search widget that turns typed text, voice input, recent searches, trending topics,
 * suggestions and facet taps into search requests, and shows the results, an empty state or
 * recommended products. Typed text is debounced by a Timer before AfterTextChangedTask runs, while
 * the IME search action, recent-search and suggestion taps go straight to requestSearch.
 * requestSearch picks one of three SearchViewModel endpoints from configuration flags and observes
 * the result with searchColbensonObserver, which shows the empty state or builds the facet list
 * and forwards the response to searchListener. Facet taps replay or re-filter the last response
 * through facetsObserver. The ViewModels are scoped to the host FragmentActivity, so the view has
 * to be placed inside one.
 */
package es.braratra.elvatec.ui.widget.searchengine

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.inditexextensions.view.showKeyboard
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.bo.SearchResponseBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan
import es.braratra.elvatec.inditexcms.ui.widget.CMSStartPagerSnapHelper
import es.braratra.elvatec.inditexextensions.view.addContent
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.inditexextensions.view.underlineText
import es.braratra.elvatec.manager.AnalyticsManager
import es.braratra.elvatec.modelbinder.product_bundle_bo.ProductBundleBOAdapter
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.base.ResultAuxiliarFragment
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.contract.ProductActionsListener
import es.braratra.elvatec.ui.widget.FixedHintEditText
import es.braratra.elvatec.ui.widget.searchengine.adapter.FacetsAdapter
import es.braratra.elvatec.ui.widget.searchengine.adapter.RecentSearchsAdapter
import es.braratra.elvatec.ui.widget.searchengine.adapter.SuggestionsAdapter
import es.braratra.elvatec.ui.widget.searchengine.adapter.TrendingTopicsAdapter
import es.braratra.elvatec.ui.widget.searchengine.viewmodel.AdvanceSearchEngineAnalyticsViewModel
import es.braratra.elvatec.ui.widget.searchengine.viewmodel.SearchViewModel
import es.braratra.elvatec.util.gender
import es.braratra.elvatec.util.KeyboardUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.ResourceObserver

import java.util.Timer

import kotlin.math.roundToInt

/**
 * Layout attributes are read from the AdvanceSearchEngineView styleable in the constructor, so the
 * optional buttons, paddings and the embedded result layout are fixed at inflation time.
 */
class AdvanceSearchEngineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr),
    View.OnFocusChangeListener,
    TextWatcher,
    TextView.OnEditorActionListener,
    BaseContract.LoadingView,
    RecentSearchsAdapter.OnDeleteRecentSearchListener,
    RecyclerBaseAdapter.OnItemClickListener<SearchTerm> {

    //region BINDERS

    @BindView(R.id.search_engine__container__actions)
    lateinit var actionsContainer: View

    @JvmField
    @BindView(R.id.search_engine__btn__add_product)
    var addProductBtn: TextView? = null

    @JvmField
    @BindView(R.id.search_engine__appbar)
    var appBarView: AppBarLayout? = null

    @JvmField
    @BindView(R.id.search_engine__button__back)
    var backButton: View? = null

    @BindView(R.id.search_engine__button__cancel)
    lateinit var cancelButton: View

    @BindView(R.id.search_engine__container__empty)
    lateinit var emptyContainer: View

    @BindView(R.id.search_engine__label__empty_title)
    lateinit var emptyTitleLabel: TextView

    @JvmField
    @BindView(R.id.search_engine__label__results_text)
    var searchTotalLabel: TextView? = null

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    @BindView(R.id.search_engine__container__search_bar)
    lateinit var searchBarContainer: View

    @BindView(R.id.search_engine__input__search)
    lateinit var searchInput: FixedHintEditText

    @BindView(R.id.search_engine__label__recent_searches)
    lateinit var recentSearchsLabel: View

    @BindView(R.id.search_engine__list__recent_searches)
    lateinit var recentSearchsRecycler: RecyclerView

    @BindView(R.id.search_engine__button__clear_recent_searches)
    lateinit var recentSearchsClearButton: TextView

    @JvmField
    @BindView(R.id.search_engine__label__trending_topics)
    var trendingTopicsLabel: View? = null

    @JvmField
    @BindView(R.id.search_engine__list__trending_topics)
    var trendingTopicsRecycler: RecyclerView? = null

    @BindView(R.id.search_engine__list__top_clicked)
    lateinit var topClickedRecycler: RecyclerView

    @BindView(R.id.search_engine__button__scan_product)
    lateinit var scanProductButton: View

    @JvmField
    @BindView(R.id.search_engine__button__search)
    var searchButton: View? = null

    @JvmField
    @BindView(R.id.search_engine__list__top_clicked_grid_image)
    var topClickedGridImageRecycler: RecyclerView? = null

    @BindView(R.id.search_engine__button__voice_capture)
    lateinit var voiceCaptureButton: View

    @JvmField
    @BindView(R.id.search_engine__conainer__content)
    var contentContainer: View? = null

    @JvmField
    @BindView(R.id.search_engine__label__top_clicked)
    var topClickedLabel: TextView? = null

    @BindView(R.id.search_engine__container__result_data)
    lateinit var containerResultData: ViewGroup

    @BindView(R.id.search_engine__list__facets)
    lateinit var facetsRecycler: RecyclerView

    @BindView(R.id.search_engine__list__suggestions)
    lateinit var suggestionsRecycler: RecyclerView

    @JvmField
    @BindView(R.id.search_engine__label__results_number)
    var searchTotalNumber: TextView? = null

    //endregion

    private lateinit var facetsAdapter: FacetsAdapter
    /**
     * Set in initViewModels only when the view sits in a FragmentActivity; every search path and
     * the focus, scan and clear handlers read it afterwards.
     */
    internal lateinit var viewModel: SearchViewModel
    internal lateinit var analyticsViewModel: AdvanceSearchEngineAnalyticsViewModel
    /**
     * Holds the last non-empty search response, which facet filtering and the top-clicked
     * analytics use; cleanFacets resets it to null when a new search starts, so a facet tap made
     * before the new response arrives does nothing.
     */
    private var lastSearch: SearchResponseBO? = null
    var searchListener: OnSearchListener? = null
    /**
     * Debounce timer for typed text; it is swapped for a new instance on every edit because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private var timer = Timer()
    /**
     * Emptiness of the latest search or facet response, passed to analytics so impressions can
     * tell a zero-result screen from a normal one.
     */
    private var isEmptyList: Boolean = false
    /**
     * Comes from styleable index 6 (default true) and decides whether the actions container
     * appears when the input gains focus.
     */
    private var showSearchActions: Boolean = true
    /**
     * Last non-empty top-clicked list, handed to recentProductsListener when a search comes back
     * empty.
     */
    private var listTopProducts: List<ProductBundleBO>? = null
    private var productActionController: ProductActionController? = null
    var recentProductsListener: OnRecentProductsListener? = null
    var searchActionListener: SearchActionsListener? = null
    private var analyticsManager: AnalyticsManager = DIManager.getAppComponent().analyticsManager

    private val trendingTopicsObserver = object : ResourceObserver<List<SearchTerm>?>() {
        override fun success(data: List<SearchTerm>?) {
            showTrendingTopics(data)
        }
    }

    private val searchSuggestionsObserver = object : ResourceObserver<List<SearchTerm>?>() {
        override fun success(data: List<SearchTerm>?) {
            showSuggestions(data)
        }
    }

    private val topClickedObserver = object : ResourceObserver<List<ProductBundleBO>?>() {
        override fun success(data: List<ProductBundleBO>?) {
            showTopClicked(data)
            // Only non-empty lists are stored, so an empty refresh keeps the previous
            // recommendations available for the empty-search callback.
            if (data.isNotEmpty()) {
                listTopProducts = data
            }
        }
    }

    /**
     * Receives this view, which implements BaseContract.LoadingView; it observes the result of
     * every search that requestSearch starts, whichever of the three endpoints was used.
     */
    private val searchColbensonObserver = object : ResourceObserver<SearchResponseBO?>(this) {
        override fun success(data: SearchResponseBO?) {
            data?.let {
                isEmptyList = it.isEmpty()
                // Empty responses show the empty state and, when recommendations are known, report
                // the searched term with them; non-empty ones build facets first and only then
                // notify searchListener.
                if (isEmptyList) {
                    showEmpty(true, data)
                    listTopProducts?.let {
                        recentProductsListener?.onEmptySearchFinished(data.searchTerm.termSearch, it)
                    }
                } else {
                    searchFinished(data)
                    searchListener?.onSearchFinished(data)
                }
            }
        }
    }

    /**
     * Handles facet-filtered responses; unlike the main search observer, it does not rebuild the
     * facet list, so the facet row and its selection survive the filtered result.
     */
    private val facetsObserver = object : ResourceObserver<SearchResponseBO?>(this) {
        override fun success(data: SearchResponseBO?) {
            data?.let {
                isEmptyList = it.isEmpty()
                if (isEmptyList) {
                    showEmpty(true, data)
                } else {
                    searchListener?.onSearchFinished(data)
                }
            }
        }
    }

    /**
     * Forwards add-to-cart and add-to-wishlist actions from the top-clicked rows; they are dropped
     * when no ProductActionController was created.
     */
    private val productActionListener = object : ProductActionsListener {
        override fun addProductToCart(targetProduct: ProductBundleBO) {
            productActionController?.addRelatedToCart(targetProduct)
        }

        override fun addProductToWishlist(targetProduct: ProductBundleBO) {
            productActionController?.addRelatedToWishlist(targetProduct)
        }
    }

    /**
     * Inflating and binding must come before the attribute setup, because setupSearchEngineView
     * writes into the bound views; with no attrs, the XML defaults of the layout stay in place.
     */
    init {
        FrameLayout.inflate(context, R.layout.widget__advance_search_engine, this)
        ButterKnife.bind(this)
        attrs?.let {
            setupSearchEngineView(it)
        }

        if (!StoreUtils.isColbensonSearchConfigEnabled()) {
            ViewUtils.setVisible(false, trendingTopicsLabel, trendingTopicsRecycler, facetsRecycler)
        }

        // With the related add-to-cart button enabled, the snap helper keeps an item aligned at
        // the start of the carousel, which is the item that onAddProduct picks via
        // findFirstVisibleItemPosition.
        if (AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled()) {
            val cmsPagerSnapHelper = CMSStartPagerSnapHelper()
            cmsPagerSnapHelper.attachToRecyclerView(topClickedRecycler)
        }
        ViewUtils.setVisible(AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled(), addProductBtn)
        initViewModels()
        initRecyclers(context)
        initListeners()
        setupFacetAdapter()
        setupAccessibility()
    }

    /**
     * ViewModelProviders.of(activity) scopes both ViewModels to the host activity, so other
     * components of the same activity asking for the same classes get the same instances, and the
     * observers stay registered for the activity lifecycle.
     */
    private fun initViewModels() {
        ViewUtils.getFragmentActivity(this)?.run {
            viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
            if (ResourceUtil.getBoolean(R.bool.search_should_show_trending_topics)) {
                viewModel.getTrendingTopics().observe(this, trendingTopicsObserver)
            }
            viewModel.getSearchSuggestions().observe(this, searchSuggestionsObserver)
            viewModel.getRecentSearchs().observe(this) { showRecentSearchs(it) }
            viewModel.getTopClickedProducts().observe(this, topClickedObserver)
            analyticsViewModel = ViewModelProviders.of(this).get(AdvanceSearchEngineAnalyticsViewModel::class.java)

            // Product Action Controller
            if (ResourceUtil.getBoolean(R.bool.use_product_action_controller_to_add_to_cart_and_wishlist)) {
                productActionController = DIManager.getAppComponent().getProductActionController()
                productActionController?.onInitializeView(this, this@AdvanceSearchEngineView)
            }
        }
    }

    /**
     * Trending topics and recent searches wrap as chips through FlexboxLayoutManager, and facets
     * scroll in one horizontal row.
     */
    private fun initRecyclers(context: Context) {
        trendingTopicsRecycler?.layoutManager = FlexboxLayoutManager(context)
        recentSearchsRecycler.layoutManager = FlexboxLayoutManager(context)
        setUpTopClickedRecycler()
        facetsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private fun initListeners() {
        searchInput.onFocusChangeListener = this
        searchInput.addTextChangedListener(this)
        searchInput.setOnEditorActionListener(this)
        cancelButton.setOnClickListener { cancel() }
        voiceCaptureButton.setOnClickListener { voiceCapture() }
        // Navigation starts before the analytics call; the event carries the last search term and
        // whether it was empty, both null when no search has completed yet.
        scanProductButton.setOnClickListener {
            DIManager.getAppComponent()
                .navigationManager.goToProductScanActivity(activity)
            analyticsViewModel.onScanButtonClicked(lastSearch?.searchTerm?.termSearch, lastSearch?.isEmpty(), gender)
        }

        recentSearchsClearButton.underlineText(true)
        // Expanding the app bar with animation brings the header back into view once the
        // recent-search section is cleared.
        recentSearchsClearButton.setOnClickListener {
            viewModel.clearRecentSearchs()
            appBarView?.setExpanded(true, true)
        }
    }

    /**
     * Starts with an empty list; searchFinished fills it and cleanFacets empties it again.
     */
    private fun setupFacetAdapter() {
        facetsAdapter = FacetsAdapter(emptyList())
        facetsRecycler.adapter = facetsAdapter
        facetsAdapter.setItemClickListener(
            object : RecyclerBaseAdapter.OnItemClickListener<FacetBO> {
                override fun onItemClickListener(view: View?, position: Int, bo: FacetBO?) {
                    // A tap on the facet that is already selected is ignored; otherwise the old
                    // and new rows are both redrawn and the filter is applied. For example, with
                    // facet 0 selected, tapping facet 2 refreshes rows 0 and 2, calls
                    // filterFacet(2, facet), reports "(count)" as the item total and the facet
                    // value as the applied filter.
                    val oldPosition = facetsAdapter.selectedFacetPosition
                    bo?.let {
                        if (oldPosition != position) {
                            facetsAdapter.selectedFacetPosition = position
                            facetsAdapter.notifyItemChanged(oldPosition)
                            facetsAdapter.notifyItemChanged(position)
                            filterFacet(position, it)
                            notifyEventItemsFilter("(" + it.count + ")")
                            notifyEventPutFilter(it.value)
                        }
                    }
                }
            }
        )
    }

    /**
     * Each setup helper reads its own index from the same TypedArray, so every read has to happen
     * before recycle. Padding is read as a float and rounded: a start padding of 12.6 px becomes
     * 13.
     */
    private fun setupSearchEngineView(attrs: AttributeSet) {
        // Indices refer to the AdvanceSearchEngineView styleable
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdvanceSearchEngineView)
        val endPadding = typedArray.getDimension(2, 0f)
        val startPadding = typedArray.getDimension(3, 0f)
        setupScanButton(typedArray)
        setupVoiceCaptureButton(typedArray)
        setupSearchButton(typedArray)
        setupSearchContainerActions(typedArray)
        setupBackButton(typedArray)
        setupSearchInput(typedArray)
        setupContainerResultData(typedArray, containerResultData)
        typedArray.recycle()
        searchBarContainer.setPaddingRelative(startPadding.roundToInt(), 0, endPadding.roundToInt(), 0)
    }

    /**
     * Without the grid flag, the layout manager comes from the inflated XML.
     */
    private fun setUpTopClickedRecycler() {
        if (ResourceUtil.getBoolean(R.bool.search_carrousel_view_uses_grid_layout_for_top_clicked_products)) {
            val amountOfColumns = ResourceUtil.getInteger(R.integer.top_clicked_columns_in_search)
            topClickedRecycler.layoutManager = GridLayoutManager(context, amountOfColumns)
        }
    }

    /**
     * Only gaining focus does anything here. Suggestions reappear only when the input already has
     * text, and the most-searched impression is sent only when the carousel adapter holds items.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            actionsContainer.setVisible(showSearchActions)
            (topClickedRecycler.adapter as? ProductBundleBOAdapter)?.items?.takeIf {
                it.isNotEmpty()
            }?.let {
                analyticsViewModel.onMostSearchedProductListImpressionsShown(it, searchInput.text.toString(), isEmptyList)
            }
            cancelButton.setVisible(true)
            searchActionListener?.onSearchFocusReceived()
            setSuggestionVisible(searchInput.text.isNotEmpty() && suggestionsRecycler.adapter?.itemCount != null)
            analyticsViewModel.onSearchFocused()
        }
    }

    /**
     * Icon-only buttons get localized content descriptions so screen readers can name them.
     */
    private fun setupAccessibility() {
        scanProductButton.contentDescription = ResourceUtil.getString(R.string.scan)
        voiceCaptureButton.contentDescription = ResourceUtil.getString(R.string.voice_search)
    }

    //region PUBLIC METHODS
    fun search(text: String) {
        setSearchTerm(text)
        requestUserSearch(text)
    }

    /**
     * setText("") fires afterTextChanged and schedules a debounced task; cleanFacets runs after it
     * and cancels that timer, so clearing the field does not start a new query. The actions
     * container is hidden first and is shown again only when the resource flag asks for it.
     */
    fun cancel() {
        ViewUtils.setVisible(false, actionsContainer, cancelButton, suggestionsRecycler)
        showEmpty(false)
        searchInput.setText("")
        clearInputFocus()
        cleanFacets()
        searchListener?.onCancelSearch()
        if (ResourceUtil.getBoolean(R.bool.show_actions_container_on_cancel_search)) {
            ViewUtils.setVisible(true, actionsContainer)
        }
        appBarView?.setExpanded(true, false)
    }

    @JvmOverloads
    fun requestInputFocus(forceShowKeyboard: Boolean = false) {
        searchInput.requestFocus()
        if (forceShowKeyboard) {
            searchInput.showKeyboard()
        }
    }

    /**
     * Lets hosts reserve room for the facet row: the facet dimension while at least one facet is
     * loaded, otherwise 0.
     */
    fun getFacetsHeight(): Int {
        if (facetsAdapter.itemCount > 0) {
            return ResourceUtil.getDimen(R.dimen.search_engine__facets_height)
        }
        return 0
    }

    fun setProcedence(procedence: ProcedenceAnalyticsScan) {
        analyticsViewModel.procedence = procedence
    }

    //endregion

    override fun afterTextChanged(text: Editable?) {
        timer.cancel()
        timer = Timer()
        timer.schedule(AfterTextChangedTask(this, text), DELAY_MS)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Only the search action with non-blank text is consumed. Blank input returns false so the IME
     * keeps its default behaviour.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The trim only checks that the input is not blank; the term actually searched is the
            // untrimmed text without the fixed hint part.
            val text = textView?.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(text)) {
                val searchTerm = if (textView is FixedHintEditText) {
                    textView.getTextWithoutFixed()
                } else {
                    textView?.text
                }.toString()
                viewModel.trackHomeSearchClicked(searchTerm)
                requestUserSearch(searchTerm)
                return true
            }
        }
        return false
    }

    /**
     * Throws NullPointerException when the view is not hosted in a FragmentActivity.
     */
    override fun getActivity(): Activity {
        return (ViewUtils.getFragmentActivity(this) ?: throw NullPointerException()) as Activity
    }

    override fun setLoading(loading: Boolean) {
        loadingView.setVisible(loading)
    }

    override fun showErrorMessage(errorMessage: String?) {
    }

    /**
     * Called by RecentSearchsAdapter's delete action; the ViewModel updates the recent list, which
     * then reaches showRecentSearchs through its observer.
     */
    override fun onDeleteRecentSearch(searchTerm: SearchTerm) {
        viewModel.deleteRecentSearch(searchTerm)
    }

    /**
     * Serves both the recent-search and the suggestion adapters, so suggestion taps are also
     * reported as recent-search clicks.
     */
    override fun onItemClickListener(rowView: View?, position: Int, item: SearchTerm?) {
        analyticsViewModel.onRecentSearchClicked(item?.termSearch)
        item?.let {
            onSearch(it)
        }
    }

    /**
     * Unlike requestUserSearch, this path does not log the term as a recent search.
     */
    private fun onSearch(item: SearchTerm) {
        setSearchTerm(item.termSearch)
        requestSearch(item, null)
    }

    /**
     * Opens the detail page with the product's id and default color, credited to the SEARCHER
     * origin; openProductDetail instead uses the real product id and the SEARCHER__WIDE_EYES
     * origin.
     */
    fun onProductClick(product: ProductBundleBO) {
        ProductDetailActivity.startInSingleProductMode(
            ProductDetailActivity.ProductDetailActivityStarter(
                AndroidArguments.StartActivity(context),
                ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(
                    product.id, product.defaultColorId,
                    ProcedenceAnalyticList.SEARCHER
                )
            )
        )
    }

    fun onFacetClick(facet: FacetBO) {
        onSearch(SearchTerm().apply { termSearch = facet.value })
    }

    /**
     * The input is rewritten only when the text differs ignoring case, which avoids a setText that
     * would fire afterTextChanged and start the debounce again. "Shirt" over "shirt" leaves the
     * field alone; nothing happens when either value is null.
     */
    internal fun setSearchTerm(text: String?) {
        val textWithoutFixed = searchInput.getTextWithoutFixed()?.toString()
        if (text != null && textWithoutFixed != null && !text.equals(textWithoutFixed, ignoreCase = true)) {
            searchInput.setText(text)
        }
    }

    /**
     * Facets whose identifier contains "NOCB" are dropped; those with a null identifier are kept.
     * The rest are sorted by the natural ordering of FacetBO before they reach the adapter.
     */
    private fun searchFinished(data: SearchResponseBO) {
        ViewUtils.setVisible(false, actionsContainer, suggestionsRecycler)
        showEmpty(false)
        lastSearch = data

        val facetsList = data.facetProductsMaps.keys.filter {
            !(it.identifier?.contains("NOCB") ?: false)
        }.toMutableList()

        facetsList.sort()
        facetsAdapter.setData(facetsList)
        data.products?.let {
            // The result count is updated only for a non-empty product list, so a response with no
            // products keeps the previous label state.
            if (it.size > 0) {
                showTotalResults(it.size)
            }
        }
    }

    /**
     * Needs the count label to be present; the label, its caption and the facet row are shown only
     * for a positive count.
     */
    private fun showTotalResults(totalResults: Int) {
        searchTotalNumber?.run {
            text = context.getString(R.string.search_results_count, totalResults)
            val isVisible = totalResults > 0
            ViewUtils.setVisible(isVisible, searchTotalNumber, searchTotalLabel, facetsRecycler)
        }
    }

    /**
     * Position 0 re-sends the stored response unchanged without a new request; any other position
     * asks the same endpoint as the main search, picked by the same flags, for the stored term
     * plus the facet's filter.
     */
    private fun filterFacet(position: Int, facetBO: FacetBO) {
        lastSearch?.let {
            if (position == 0) {
                searchListener?.onSearchFinished(it)
            } else {
                ViewUtils.getFragmentActivity(this)?.run {
                    if (ResourceUtil.getBoolean(R.bool.is_searchV3_active)) {
                        viewModel.requestSearchV3(it.searchTerm, facetBO.filter).observe(this, facetsObserver)
                    } else if (StoreUtils.isColbensonSearchConfigEnabled()) {
                        viewModel.requestColbensonSearchWithLinks(it.searchTerm, facetBO.filter).observe(this, facetsObserver)
                    } else {
                        viewModel.requestSimpleSearch(it.searchTerm, facetBO.filter).observe(this, facetsObserver)
                    }
                }
            }
        }
    }

    /**
     * A headless ResultAuxiliarFragment is added and committed at once with
     * executePendingTransactions, because a fragment can only start an activity for result once it
     * is attached. If no speech recognizer is installed, the fragment is removed again and only a
     * log line is written.
     */
    private fun voiceCapture() {
        ViewUtils.getFragmentActivity(this)?.run {
            val fragmentManager = supportFragmentManager
            val fragmentVoice = ResultAuxiliarFragment.newInstance().apply {
                setListener(VoiceCaptureResultListener(fragmentManager, this, this@AdvanceSearchEngineView))
            }

            fragmentManager.beginTransaction().apply {
                add(fragmentVoice, VOICE_FRAGMENT_TAG)
                commit()
            }
            fragmentManager.executePendingTransactions()
            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                }
                fragmentVoice.startActivityForResult(intent, VOICE_CAPTURE_REQUEST_CODE)
            } catch (exception: ActivityNotFoundException) {
                Log.e("AdvanceSearchEngineView", "RecognizerIntent: error opening")
                fragmentManager.beginTransaction().remove(fragmentVoice).commit()
            }
        }
    }

    /**
     * Clears focus and hides the soft keyboard so the results are not covered after a search.
     */
    private fun clearInputFocus() {
        searchInput.clearFocus()
        KeyboardUtils.hideSoftKeyboard(searchInput)
    }

    /**
     * A fresh adapter is built on each emission; for an empty or null list, the old adapter stays
     * but the label and list are hidden.
     */
    private fun showTrendingTopics(trendingTopics: List<SearchTerm>?) {
        if (trendingTopics.isNotEmpty()) {
            val trendingTopicsAdapter = TrendingTopicsAdapter(trendingTopics)
            trendingTopicsAdapter.setItemClickListener(object : RecyclerBaseAdapter.OnItemClickListener<SearchTerm> {
                override fun onItemClickListener(view: View?, position: Int, term: SearchTerm?) {
                    term?.let {
                        onSearch(it)
                    }
                    analyticsViewModel.onTrendingTopicClicked(term?.termSearch)
                }
            })
            trendingTopicsRecycler?.adapter = trendingTopicsAdapter
        }
        ViewUtils.setVisible(trendingTopics.isNotEmpty(), trendingTopicsLabel, trendingTopicsRecycler)
    }

    /**
     * The adapter gets the current text without the fixed part. With the search_by_sku flag, the
     * first suggestion becomes the input's fixed text.
     */
    private fun showSuggestions(suggestions: List<SearchTerm>?) {
        if (suggestions.isNotEmpty()) {
            val suggestionsAdapter = SuggestionsAdapter(suggestions, searchInput.getTextWithoutFixed().toString())
            suggestionsAdapter.setItemClickListener(this)
            suggestionsRecycler.adapter = suggestionsAdapter

            if (ResourceUtil.getBoolean(R.bool.search_by_sku)) {
                searchInput.setFixedText(suggestions[0].termSearch)
            }
        }
        setSuggestionVisible(suggestions.isNotEmpty())
    }

    /**
     * Fills both the carousel and the grid from the same list, then sends impressions even when
     * the list is empty or null.
     */
    private fun showTopClicked(products: List<ProductBundleBO>?) {
        if (products.isNotEmpty()) {
            setUpTopClickedList(products)
            setUpTopClickedGridList(products)
        }
        ViewUtils.setVisible(products.isNotEmpty(), topClickedLabel)
        analyticsViewModel.onMostSearchedProductListImpressionsShown(products, searchInput.text.toString(), isEmptyList)
    }

    private fun setUpTopClickedList(products: List<ProductBundleBO>) {
        val adapter = ProductBundleBOAdapter(
            products,
            ResourceUtil.getBoolean(R.bool.search_view_use_simple_image_row),
            productActionListener
        )
        adapter.setItemClickListener(object : RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> {
            override fun onItemClickListener(view: View?, position: Int, bo: ProductBundleBO?) {
                bo?.let {
                    analyticsViewModel.onMostSearchedProductClicked(searchInput.text?.toString(), it)
                    openProductDetail(it)
                }
            }
        })
        topClickedRecycler.adapter = adapter
    }

    /**
     * Both grid and carousel taps open the same detail page, but grid taps are reported as clicks
     * after a zero-result search.
     */
    private fun setUpTopClickedGridList(products: List<ProductBundleBO>) {
        topClickedGridImageRecycler?.run {
            adapter = ProductBundleBOAdapter(products, true).also {
                it.setItemClickListener(object : RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> {
                    override fun onItemClickListener(view: View?, position: Int, bo: ProductBundleBO?) {
                        bo?.let {
                            analyticsViewModel.onMostSearchedProductClickedAfterZeroResultSearch(searchInput.text?.toString(), it)
                            openProductDetail(it)
                        }
                    }
                })
            }
        }
    }

    private fun openProductDetail(item: ProductBundleBO) {
        ProductDetailActivity.startInSingleProductMode(
            ProductDetailActivity.ProductDetailActivityStarter(
                AndroidArguments.StartActivity(context),
                ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(
                    item.getRealProductId(), item.getDefaultColorId(),
                    ProcedenceAnalyticList.SEARCHER__WIDE_EYES, false, null, false
                )
            )
        )
    }

    /**
     * Hiding the clear button, label and list together keeps the section from showing a header
     * with nothing under it.
     */
    private fun showRecentSearchs(suggestions: List<SearchTerm>?) {
        if (suggestions.isNotEmpty()) {
            val recentSearchsAdapter = RecentSearchsAdapter(suggestions, this)
            recentSearchsAdapter.setItemClickListener(this)
            recentSearchsRecycler.adapter = recentSearchsAdapter
        }
        val positive = suggestions.isNotEmpty()
        ViewUtils.setVisible(positive, recentSearchsClearButton, recentSearchsLabel, recentSearchsRecycler)
    }

    /**
     * The default null response lets callers hide the panel or show it with their own title. With
     * a response, the grid's items are preferred over the carousel's for the zero-results
     * impression, and the title is filled with the searched term.
     */
    internal fun showEmpty(show: Boolean, searchResponseBO: SearchResponseBO? = null) {
        emptyContainer.setVisible(show)

        if (show && searchResponseBO != null) {
            val recommendedList = (topClickedGridImageRecycler?.adapter as? ProductBundleBOAdapter)?.items
                ?: (topClickedRecycler.adapter as? ProductBundleBOAdapter)?.items

            recommendedList?.let {
                if (it.isNotEmpty()) {
                    analyticsViewModel.onMostSearchedProductListImpressionsShown(recommendedList, searchResponseBO.searchTerm.termSearch, true)
                }
            }

            AnalyticsHelper.onProductSearchZeroResultsScreenShown(searchResponseBO.searchTerm.termSearch)

            emptyTitleLabel.text = ResourceUtil.getString(R.string.search__no_results_for, searchResponseBO.searchTerm.termSearch)
        }
    }

    @OnClick(R.id.search_engine__label__top_clicked)
    @Optional
    fun topClickedSearch() {
        val topClickedSearchTerm = lastSearch?.searchTerm?.termSearch
        val recommendedList = (topClickedRecycler.adapter as? ProductBundleBOAdapter)?.items
        analyticsViewModel.onTopSearchClicked(topClickedSearchTerm)
        showTopClickedInList(recommendedList)
    }

    /**
     * Adds the first visible carousel item to the cart, scrolling it into place first;
     * findFirstVisibleItemPosition returns -1 when no item is visible, in which case nothing is
     * added. The cast also accepts GridLayoutManager, which extends LinearLayoutManager.
     */
    @OnClick(R.id.search_engine__btn__add_product)
    @Optional
    fun onAddProduct() {
        if (isValidTopClickedAdapter()) {
            val adapter = (topClickedRecycler.adapter as ProductBundleBOAdapter)
            val layoutManager = (topClickedRecycler.layoutManager as LinearLayoutManager)
            val position = layoutManager.findFirstVisibleItemPosition()
            if (position != -1) {
                adapter.getItem(position)?.let {
                    topClickedRecycler.smoothScrollToPosition(position)
                    productActionController?.addRelatedToCart(it)
                }
            }
        }
    }

    /**
     * The title is set before showEmpty(true) is called without a response, because showEmpty only
     * rewrites the title when it gets a response.
     */
    internal fun showVoiceError() {
        emptyTitleLabel.text = getVoiceErrorText()
        ViewUtils.setVisible(true, emptyTitleLabel)
        showEmpty(true)
    }

    private fun getVoiceErrorText(): String {
        val textBuilder = StringBuilder()
        textBuilder.addContent(ResourceUtil.getString(R.string.search__voice_text_empty))

        if (ResourceUtil.getBoolean(R.bool.show_extended_voice_search_text)) {
            textBuilder.addPreparedContent(ResourceUtil.getString(R.string.search__voice_text_try_again))
        }

        return textBuilder.toString()
    }

    /**
     * Typed and programmatic searches are logged as recent searches before the request; tapped
     * recent searches and suggestions go through onSearch and are not.
     */
    internal fun requestUserSearch(searchText: String?) {
        val searchTerm = SearchTerm()
        searchTerm.termSearch = searchText

        viewModel.logRecentSearch(searchTerm)
        requestSearch(searchTerm, null)

        clearInputFocus()
    }

    /**
     * cleanFacets runs first, which cancels any pending debounced text task and drops the previous
     * response and facets before the new request is observed. The searchV3 flag takes priority
     * over the StoreUtils search-config flag, and the simple search is used when neither is set.
     */
    private fun requestSearch(searchTerm: SearchTerm, filter: String?) {
        cleanFacets()

        ViewUtils.getFragmentActivity(this)?.run {
            if (ResourceUtil.getBoolean(R.bool.is_searchV3_active)) {
                viewModel.requestSearchV3(searchTerm, filter).observe(this, searchColbensonObserver)
            } else {
                if (StoreUtils.isColbensonSearchConfigEnabled()) {
                    viewModel.requestColbensonSearchWithLinks(searchTerm, filter).observe(this, searchColbensonObserver)
                } else {
                    viewModel.requestSimpleSearch(searchTerm, filter).observe(this, searchColbensonObserver)
                }
            }
            setSuggestionVisible(false)
            clearInputFocus()
        }
    }

    /**
     * Showing suggestions always hides the empty-state panel so the two never overlap; hiding them
     * leaves that panel as it is.
     */
    internal fun setSuggestionVisible(visible: Boolean) {
        suggestionsRecycler.setVisible(visible)
        if (visible) {
            showEmpty(false)
        }
    }

    /**
     * Cancelling here leaves the timer unusable until the next afterTextChanged replaces it.
     */
    private fun cleanFacets() {
        timer.cancel()
        lastSearch = null
        facetsAdapter.setData(emptyList())
    }

    /**
     * Styleable index 5 controls the scan button and index 9 the voice button; both default to
     * visible.
     */
    private fun setupScanButton(typedArray: TypedArray) {
        val showScanButton = typedArray.getBoolean(5, true)
        scanProductButton.setVisible(showScanButton)
    }

    private fun setupVoiceCaptureButton(typedArray: TypedArray) {
        val showScanButton = typedArray.getBoolean(9, true)
        voiceCaptureButton.setVisible(showScanButton)
    }

    /**
     * Index 7 controls the search button, hidden by default.
     */
    private fun setupSearchButton(typedArray: TypedArray) {
        val showSearchButton = typedArray.getBoolean(7, false)
        searchButton.setVisible(showSearchButton)
    }

    /**
     * Index 4 controls the back button, hidden by default; its click is forwarded to
     * searchActionListener.
     */
    private fun setupBackButton(typedArray: TypedArray) {
        val showBackButton = typedArray.getBoolean(4, false)
        backButton?.run {
            setVisible(showBackButton)
        }

        backButton?.setOnClickListener {
            searchActionListener?.onBackButtonPressed()
        }
    }

    private fun setupSearchContainerActions(typedArray: TypedArray) {
        showSearchActions = typedArray.getBoolean(6, true)
    }

    /**
     * Index 8 keeps the input background unless set to false; index 1 sets the text size in
     * pixels. The default of -1 keeps the layout's size, and 48 px becomes setTextSize(PX, 48f).
     */
    private fun setupSearchInput(typedArray: TypedArray) {
        val showInputBackground = typedArray.getBoolean(8, true)
        val textSize = typedArray.getDimensionPixelSize(1, -1)

        if (textSize > 0) {
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        if (!showInputBackground) {
            searchInput.background = null
        }
    }

    /**
     * Index 0 names an optional layout inflated into the result container; resource id 0 means
     * none was given.
     */
    private fun setupContainerResultData(typedArray: TypedArray, container: ViewGroup) {
        val resultLayoutId = typedArray.getResourceId(0, 0)
        if (resultLayoutId > 0) {
            val inflater = LayoutInflater.from(container.context)
            inflater.inflate(resultLayoutId, container, true)
        }
    }

    /**
     * Wraps a copy of the carousel's items in a response with the TOP_CLICKED_SEARCH term and no
     * facets, and hands it to searchListener as if a search had finished; a null or empty list
     * does nothing.
     */
    private fun showTopClickedInList(list: List<ProductBundleBO>?) {
        val data = list?.toList()
        if (data.isNotEmpty()) {
            val searchTerm = SearchTerm().apply {
                termSearch = TOP_CLICKED_SEARCH
            }
            val searchResponseBO = SearchResponseBO(emptyMap(), searchTerm, null, data)

            ViewUtils.setVisible(false, actionsContainer, suggestionsRecycler)
            showEmpty(false)

            searchListener?.onSearchFinished(searchResponseBO)
        }
    }

    /**
     * Guards onAddProduct's casts: it checks only that a layout manager exists and that the
     * adapter is a ProductBundleBOAdapter.
     */
    private fun isValidTopClickedAdapter(): Boolean {
        return topClickedRecycler.layoutManager != null && topClickedRecycler.adapter is ProductBundleBOAdapter
    }

    /**
     * Sends a filter event with fixed category and action strings plus the chosen facet value.
     */
    fun notifyEventPutFilter(filter: String) {
        analyticsManager.trackEventFilter("catalogo", "buscador", "aplicar_filtro", filter)
    }

    fun notifyEventItemsFilter(itemsFilterCount: String) {
        analyticsManager.setTotalFilterCount(itemsFilterCount)
    }

    /**
     * VOICE_CAPTURE_REQUEST_CODE is internal so the voice result handling can match the same code;
     * DELAY_MS is the debounce quiet time for typed text.
     */
    companion object {
        const val TOP_CLICKED_SEARCH = "E36-%89*J7_B#pXY"
        private const val VOICE_FRAGMENT_TAG = "VOICE_FRAGMENT"
        internal const val VOICE_CAPTURE_REQUEST_CODE = 749
        private const val DELAY_MS = 750L
    }
}
