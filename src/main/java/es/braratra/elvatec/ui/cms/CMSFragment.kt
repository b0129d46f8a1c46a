/*
 * Loads a CMS page's widgets from CMSRepository and shows them in a RecyclerView, with a loading
 * view and an error label driven by each resource's status. The page is chosen by the arguments
 * setArguments writes: the forced URL, or the gender's home when that URL is null or empty, and
 * only the home case gets the analytics view model. Views are found in onViewCreated and the
 * observers are registered in onActivityCreated against the view lifecycle, so a recreated view
 * subscribes again and an old one stops receiving. Each successful load builds a new adapter that
 * carries the latest recent products; onDestroyView drops it.
 */
package es.braratra.elvatec.ui.cms

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import es.braratra.elvatec.R
import es.braratra.elvatec.data.mapper.cms.CMSMapper
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.repository.CMSResource
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.elvatec.ui.home.viewmodel.CMSHomeAnalyticsViewModel
import es.braratra.elvatec.ui.home.viewmodel.CMSLinkViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * Shows a CMS page: the widgets of the page of its gender (the home of that tab) or of the URL it
 * is forced to (a category, a discover section, an mspot, a preview). Taps on the widgets' links
 * go to CMSLinkViewModel. Subclasses may filter the widgets (processWidgets), take over the
 * category tree's taps and add their own views to the layout.
 */
open class CMSFragment : Fragment(), CMSHomeDataAdapter.CMSHomeDataAdapterListener {

    val cmsRepository: CMSRepository by lazy { DIManager.getAppComponent().cmsRepository }

    protected val cmsLinkViewModel: CMSLinkViewModel by lazy {
        ViewModelProvider(this).get(CMSLinkViewModel::class.java)
    }

    /**
     * Analytics of the home's pages; only the home's fragments (with a gender) have it.
     */
    protected val cmsHomeAnalyticsViewModel: CMSHomeAnalyticsViewModel? by lazy {
        // isNullOrEmpty means an empty forced URL also counts as a home page and gets analytics.
        if (forceCMSUrl.isNullOrEmpty()) ViewModelProvider(this).get(CMSHomeAnalyticsViewModel::class.java) else null
    }

    val forceCMSUrl: String?
        get() = arguments?.getString(KEY_FORCE_URL_CMS, null)

    val isCmsDebugModeEnable: Boolean
        get() = arguments?.getBoolean(KEY_CMS_DEBUG_MODE, false) ?: false

    val gender: String
        get() = arguments?.getString(KEY_GENDER, null) ?: ""

    private var recyclerView: RecyclerView? = null
    private var loadingView: View? = null
    private var errorView: TextView? = null
    private var unbinder: Unbinder? = null
    private var adapter: CMSHomeDataAdapter? = null
    /**
     * Kept here so an adapter built later by onDataReceived starts with the recent products
     * already received; it is empty until the first emission.
     */
    private var recentProducts: List<CMSProductBO> = emptyList()

    /**
     * The loading view is visible only while the status is LOADING, and a null resource hides it.
     * The same view is also driven by showLoadingLiveData, so whichever emits last decides. On
     * SUCCESS, null data becomes an empty list before processWidgets filters it.
     */
    private val widgetsObserver = Observer<CMSResource<List<CMSWidgetBO>>> { resource ->
        ViewUtils.setVisible(resource?.status == CMSResource.Status.LOADING, loadingView)
        when (resource?.status) {
            CMSResource.Status.SUCCESS -> onDataReceived(processWidgets(resource.data ?: emptyList()))
            CMSResource.Status.ERROR -> showErrorMessage(resource.message)
            else -> Unit
        }
    }

    open fun getLayoutResource(): Int = R.layout.fragment_cms

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutResource(), container, false)
        // The binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.cms__list__widgets)
        loadingView = view.findViewById(R.id.cms__progress__loading)
        errorView = view.findViewById(R.id.cms__label__error)
        recyclerView?.layoutManager = LinearLayoutManager(view.context)
        initializeView(view)
    }

    /**
     * The views are found; subclasses set up their own here.
     */
    open fun initializeView(view: View?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cmsLinkViewModel.showLoadingLiveData.observe(viewLifecycleOwner, Observer { loading ->
            ViewUtils.setVisible(loading == true, loadingView)
        })
        cmsLinkViewModel.recentProducts.observe(viewLifecycleOwner, Observer { recents ->
            recentProducts = CMSMapper.getCmsProductFromRecent(recents ?: emptyList())
            adapter?.setRecentProductList(recentProducts)
        })
        // forceCMSUrl and gender are read from the arguments at this point, so they must be set
        // before the fragment is attached.
        cmsRepository.getActiveWidgetList(forceCMSUrl, gender).observe(viewLifecycleOwner, widgetsObserver)
    }

    /**
     * The widgets to show of those the page has. All of them unless a subclass filters them.
     */
    open fun processWidgets(widgets: List<CMSWidgetBO>): List<CMSWidgetBO>? = widgets

    /**
     * Shows the page's widgets.
     */
    open fun onDataReceived(data: List<CMSWidgetBO>?) {
        // The view is already gone, so the received widgets are dropped.
        val recycler = recyclerView ?: return
        ViewUtils.setVisible(false, errorView)
        // Before the first layout the recycler measures 0, so the screen size is used instead. For
        // example, an unmeasured list on a 1080-pixel-wide screen passes 1080 as the width.
        val width = if (recycler.width > 0) recycler.width else resources.displayMetrics.widthPixels
        val height = if (recycler.height > 0) recycler.height else resources.displayMetrics.heightPixels
        // A new adapter replaces the previous one, so any state that adapter held is not carried
        // over.
        adapter = CMSHomeDataAdapter(data ?: emptyList(), this, width, height, recentProducts)
        recycler.adapter = adapter
    }

    /**
     * Shows the error under the page; null or empty gives the default error text.
     */
    open fun showErrorMessage(message: String?) {
        errorView?.let {
            it.text = if (message.isNullOrEmpty()) getString(R.string.default_error) else message
            ViewUtils.setVisible(true, it)
        }
    }

    fun actionOnCmsItemClicked(link: CMSLinkBO) {
        cmsLinkViewModel.onItemClick(link, activity)
    }

    fun collapseCategories() {
        // Does nothing before the first successful load, while no adapter exists yet.
        adapter?.collapseCategories()
    }

    fun clearWidgetsCache(id: String?) {
        cmsLinkViewModel.clearWidgetsCache(id)
    }

    //region CMSHomeDataAdapterListener

    override fun onItemClick(cmsLinkBO: CMSLinkBO) {
        actionOnCmsItemClicked(cmsLinkBO)
    }

    override fun onEndOfScroll() {
        cmsLinkViewModel.trackEndOfScroll()
    }

    override fun onCarouselChangeVisiblePositions(firstVisiblePosition: Int, lastVisiblePosition: Int, state: Int, dataList: List<*>?, id: String?) {
    }

    override fun onCarouselBound(dataList: List<*>?) {
    }

    override fun onInterceptCategoryTreeHeaderClick(category: CMSCategoryBO): Boolean = false

    override fun onInterceptCategoryTreeItemClick(category: CMSCategoryBO): Boolean = false

    override fun relocateScrollNeeded(position: Int) {
        recyclerView?.smoothScrollToPosition(position)
    }

    //endregion

    override fun onDestroyView() {
        // The fragment can outlive its view (for example on the back stack), so the binding and
        // the adapter are released here; the next load builds a new adapter.
        unbinder?.unbind()
        unbinder = null
        recyclerView?.adapter = null
        adapter = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_FORCE_URL_CMS = "KEY_FORCE_URL_CMS"
        const val KEY_CMS_DEBUG_MODE = "KEY_CMS_DEBUG_MODE"
        const val KEY_GENDER = "KEY_GENDER"

        @JvmStatic
        fun newInstance(forceCMSUrl: String?, isCmsDebugMode: Boolean, gender: String): CMSFragment {
            val fragment = CMSFragment()
            setArguments(forceCMSUrl, isCmsDebugMode, gender, fragment)
            return fragment
        }

        /**
         * The page the fragment shows: forceCMSUrl, or the home of gender when it is null.
         */
        @JvmStatic
        fun setArguments(forceCMSUrl: String?, isCmsDebugMode: Boolean, gender: String, fragment: Fragment) {
            // The existing bundle is reused so that other keys a caller put in it are kept; only
            // these three keys are overwritten.
            val arguments = fragment.arguments ?: Bundle()
            arguments.putString(KEY_FORCE_URL_CMS, forceCMSUrl)
            arguments.putBoolean(KEY_CMS_DEBUG_MODE, isCmsDebugMode)
            arguments.putString(KEY_GENDER, gender)
            fragment.arguments = arguments
        }
    }
}
