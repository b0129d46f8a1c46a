/*
 * Shows the home screen as a tab pager whose tabs come from a CMS tab list held by the view model.
 * Each emission of that list toggles the loading indicator, stores the tabs in mCurrentTabs,
 * rebuilds the pager through the base class (which gets its adapter from
 * createFragmentStatePagerAdapter), and then selects a tab. The selected position is saved in
 * session data on every page change and read back on the next emission, unless a notification path
 * picks the tab. When a resource flag enables it, a collapsing toolbar draws under the status bar
 * and shifts the search container as the app bar scrolls. Bottom bar shortcut clicks and resume
 * events go to a separate analytics view model.
 */
package es.braratra.elvatec.ui.home.fragment

import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import es.braratra.elvatec.inditexextensions.view.setMargins
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.contract.AnalyticsProcedenceInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexcms.repository.CMSBaseRepository.CMSTabItem
import es.braratra.elvatec.inditexextensions.view.applyTranslucentStatusBar
import es.braratra.elvatec.inditexextensions.view.toUpperCaseSafe
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.home.viewmodel.CMSMainHomeAnalyticsViewModel
import es.braratra.elvatec.ui.home.viewmodel.CMSMainHomeViewModel
import es.braratra.elvatec.ui.menu.fragment.TabPaginatorFragment
import es.braratra.elvatec.ui.widget.CustomTabLayout
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView
import es.braratra.elvatec.ui.widget.bottombar.BottomBarViewNoBehaviour
import es.braratra.elvatec.ui.widget.shortcutsPanelView.data.Shortcut
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import java.lang.ref.WeakReference
import kotlin.math.abs

open class CMSMainHomeFragment : TabPaginatorFragment(),
    AnalyticsProcedenceInfo,
    BottomBarViewNoBehaviour.OnShortcutClickListener {

    companion object {

        /**
         * Quantity of margin moved of the search bar relative to the offset of the app bar
         */
        private const val SEARCH_BAR_OFFSET = 0.6

        fun newInstance(): CMSMainHomeFragment {
            return CMSMainHomeFragment()
        }
    }

    @JvmField
    @BindView(R.id.fragment_menu__appbar)
    var appBarLayout: AppBarLayout? = null

    @JvmField
    @BindView(R.id.fragment_menu__bottom_bar)
    var bottomBarView: BottomBarView? = null

    @JvmField
    @BindView(R.id.fragment_menu__image__logo)
    var logoImage: ImageView? = null

    var mCurrentTabs: List<CMSTabItem>? = null

    @JvmField
    @BindView(R.id.main_content)
    var mainContent: View? = null

    @JvmField
    @BindView(R.id.fragment_menu__search_container)
    var searchContainer: View? = null

    /**
     * Divider between appbar's search bar and tab bar
     */
    @JvmField
    @BindView(R.id.fragment_menu__divider)
    var tabDivider: View? = null

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var mLoading: View
    @BindView(R.id.fragment_menu__tabs)
    lateinit var tabLayout: CustomTabLayout
    lateinit var mViewModel: CMSMainHomeViewModel

    private val analyticsViewModel by lazy {
        ViewModelProviders.of(this).get(CMSMainHomeAnalyticsViewModel::class.java)
    }

    private val isUrlPreviewMode: Boolean by lazy {
        DIManager.getAppComponent().deepLinksHandler.isUrlPreviewMode
    }
    private val sessionData: SessionData by lazy {
        DIManager.getAppComponent().sessionData
    }

    /**
     * AppBarLayout offsets run from 0 down to minus the scroll range, so abs() turns them into a
     * positive top margin: an offset of -100 gives -60, so the margin is 60 pixels.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { _, offset ->
        searchContainer?.setMargins(0, abs((offset * SEARCH_BAR_OFFSET).toInt()), 0, 0)
    }

    override fun initializeView() {
        super.initializeView()

        // Shown until the first tab list arrives; onTabListReceived then sets it from the resource
        // status.
        ViewUtils.setVisible(true, mLoading)

        setOpenSelectEndpointLongClick(logoImage)

        setUpToolbar()

        // In preview mode the tabs scroll instead of sharing a fixed width, so any number of CMS
        // tabs still fits.
        if (isUrlPreviewMode) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }

        // The badge is shown only for a positive count; a count of 3 shows "3", and 0 hides it.
        bottomBarView?.let {
            val wishCartItemCount = DIManager.getAppComponent().wishCartManager.wishCartItemCount
            it.setTabBadget(
                BottomBarAction.WISHLIST,
                wishCartItemCount > 0,
                wishCartItemCount.toString()
            )
        }
        bottomBarView?.setOnShortcutClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.onResume()
    }

    override fun onPageChanged(position: Int) {
        // The key "selectedGender" is read back in onTabListReceived to restore this position.
        sessionData.setDataPersist("selectedGender", position)
    }

    override fun getMenuOptionSelected(): BottomBarAction {
        return BottomBarAction.HOME
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(CMSMainHomeViewModel::class.java)
        // Bound to the view lifecycle, so emissions stop when the view is destroyed and a
        // recreated view gets a fresh observer.
        mViewModel.tabList.observe(
            this.viewLifecycleOwner,
            Observer { tabList: Resource<List<CMSTabItem>>? ->
                onTabListReceived(tabList)
            })
    }

    private fun setUpToolbar() {
        // Every step below, including the offset listener, applies only when this resource flag is
        // true; otherwise the search bar never moves.
        if (ResourceUtil.getBoolean(R.bool.show_home_full_screen_and_collapsable_toolbar)) {
            mainContent?.apply {
                // The logo gets top padding equal to the status bar inset, and the insets are
                // consumed so no other view applies them again.
                ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                    logoImage?.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                    insets.consumeSystemWindowInsets()
                }
                // The light status bar flag exists only from API 23, so older devices keep the
                // default icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            (activity as? AppCompatActivity)?.applyTranslucentStatusBar()
            appBarLayout?.addOnOffsetChangedListener(appBarOffsetListener)
        }
    }

    /**
     * A null resource gives no data and a status that is not LOADING, so it only hides the
     * indicator. Data that arrives with LOADING status still builds the tabs while the indicator
     * stays visible.
     */
    private fun onTabListReceived(tabList: Resource<List<CMSTabItem>>?) {
        val tabData = tabList?.data
        val loading = tabList?.status == Status.LOADING
        ViewUtils.setVisible(loading, mLoading)
        if (tabData != null) {
            // This must be set before the pager is built, because createFragmentStatePagerAdapter
            // reads mCurrentTabs rather than the titles.
            mCurrentTabs = tabData
            val navigationItemTitles = tabData.map { it.title.orEmpty() }
            initViewPagerStateWithTabLayout(navigationItemTitles)
            // The divider follows the visibility of the tab bar that the base class has just set.
            tabDivider?.visibility = mMenuTabs.visibility
            if (!isUrlPreviewMode) {
                // Restores the position saved under the same key by onPageChanged, falling back to
                // the first tab. Preview mode skips this and keeps the default selection. The CMS
                // path of a notification that opened the app selects the tab of that page, once.
                val deepLinksHandler = DIManager.getAppComponent().deepLinksHandler
                // If the path matches the id of the third tab, notifiedTab is 2; no path or no
                // match gives -1, and in that case the path is kept for a later tab list.
                val notifiedTab = deepLinksHandler.cmsNamePath?.let { path -> tabData.indexOfFirst { it.id == path } } ?: -1
                if (notifiedTab >= 0) {
                    deepLinksHandler.cmsNamePath = null
                }
                val selectedGender = sessionData.getData("selectedGender", Int::class.java, 0)
                selectTab(if (notifiedTab >= 0) notifiedTab else selectedGender)
            }
        }
    }

    /**
     * Does nothing if the current adapter is not a CMSMainPageAdapter.
     */
    fun collapseCategories() {
        (adapter as? CMSMainHomeFragment.CMSMainPageAdapter)?.collapseCategories()
    }

    override fun createFragmentStatePagerAdapter(tabNames: List<String>): FragmentStatePagerAdapter? {
        // The titles passed in are not used; the adapter takes its ids and titles from
        // mCurrentTabs.
        return CMSMainPageAdapter(childFragmentManager, mCurrentTabs)
    }

    override fun getProcedenceInfo(): TabInfo {
        return TabInfo.HOME_TAB
    }

    /**
     * Builds one CMSHomeFragment per CMS tab, passing the tab id. It keeps a weak per-position
     * cache so it can reach the live pages later.
     */
    private class CMSMainPageAdapter(
        fm: FragmentManager,
        tabs: List<CMSTabItem>?
    ) : FragmentStatePagerAdapter(fm) {
        /**
         * A null list becomes an empty one, so getCount returns 0.
         */
        val mTabs = tabs ?: ArrayList<CMSTabItem>()
        /**
         * Weak references keep the cache from holding pages alive; if a page has been collected,
         * getItem creates a new one.
         */
        val fragments = SparseArray<WeakReference<Fragment>>()

        override fun getItem(i: Int): Fragment {
            val cachedFragment: Fragment? = fragments[i]?.get()
            if (cachedFragment != null) {
                return cachedFragment
            } else {
                val tabId = mTabs[i].id
                // A tab without an id gets an empty string.
                val fragment: Fragment = CMSHomeFragment.newInstance(tabId ?: "")
                fragments.put(i, WeakReference(fragment))
                return fragment
            }
        }

        override fun getCount(): Int {
            return mTabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // With no tabs this returns an empty string instead of indexing the list.
            return if (mTabs.isNotEmpty()) {
                mTabs[position].title.toUpperCaseSafe()
            } else {
                ""
            }
        }

        fun collapseCategories() {
            // Reaches only pages that are still referenced and are CMSHomeFragment instances;
            // cleared entries are skipped.
            for (i in 0 until fragments.size()) {
                (fragments.valueAt(i)?.get() as? CMSHomeFragment)?.collapseCategories()
            }
        }
    }

    override fun createFragmentPagerAdapter(tabNames: List<String>): FragmentPagerAdapter? {
        TODO("not implemented")
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_with_tabs
    }

    override fun getPresenter(): BaseContract.Presenter<*>? {
        return null
    }

    override fun onShortcutClick(shortcut: Shortcut) {
        // The procedence info passed here is always HOME_TAB, from getProcedenceInfo.
        analyticsViewModel.onShortcutButtonClicked(shortcut, this.procedenceInfo)
    }
}
