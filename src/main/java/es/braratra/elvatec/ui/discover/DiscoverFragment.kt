/*
 * Shows discover tabs in a paged tab layout under the discover bottom-bar item, tagged for
 * analytics as the discover tab and using no presenter. It observes DiscoverViewModel's tab list.
 * Each emission toggles the loading view and stores the tabs in currentTabs. When the emission has
 * data, it rebuilds the pager from the tab titles. Pages come from a state pager adapter that
 * reads currentTabs, so the list must be stored before the pager is rebuilt.
 */
package es.braratra.elvatec.ui.discover

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexanalytics.contract.AnalyticsProcedenceInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.ui.menu.fragment.TabPaginatorFragment
import es.braratra.elvatec.ui.widget.CustomTabLayout
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView
import es.braratra.elvatec.util.ResourceUtil

class DiscoverFragment : TabPaginatorFragment(), AnalyticsProcedenceInfo {

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loading: View
    @BindView(R.id.fragment_menu__bottom_bar)
    lateinit var bottomBarView: BottomBarView
    @BindView(R.id.fragment_menu__tabs)
    lateinit var tabLayout: CustomTabLayout
    private lateinit var discoverViewModel: DiscoverViewModel
    /**
     * Holds the latest tabs from the view model. It is null before the first emission and whenever
     * an emission carries no data.
     */
    private var currentTabs: List<DiscoverTab>? = null

    override fun getMenuOptionSelected(): BottomBarAction {
        return BottomBarAction.DISCOVER
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_with_tabs
    }

    override fun onPageChanged(position: Int) {

    }

    // Only the state pager adapter is used by this screen
    override fun createFragmentPagerAdapter(tabNames: List<String?>): FragmentPagerAdapter =
        TODO("not implemented")

    /**
     * Takes the tabs as they are when it is called. A null list gives an adapter with zero pages.
     */
    override fun createFragmentStatePagerAdapter(tabNames: List<String?>): FragmentStatePagerAdapter =
        DiscoverPagerAdapter(childFragmentManager, currentTabs)

    override fun getPresenter(): es.braratra.elvatec.ui.base.BaseContract.Presenter<*>? {
        return null
    }

    override fun getProcedenceInfo(): TabInfo {
        return TabInfo.DISCOVER_TAB
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        discoverViewModel = ViewModelProviders.of(this).get(DiscoverViewModel::class.java)
        discoverViewModel.tabList.observe(this, Observer {
            // The spinner is visible only while the status is LOADING and hidden for every other
            // status.
            loading.setVisible(it.status == Status.LOADING)
            // This is assigned before initViewPagerStateWithTabLayout so that an adapter created
            // during the rebuild sees the same tabs as the titles.
            currentTabs = it.data
            it?.data?.let { tabs ->
                val listTitle: List<String> = tabs.map { tab -> tab.title ?: "" }
                initViewPagerStateWithTabLayout(listTitle)
            }
        })
        setToolbarTitle(getToolbarTitle())

    }

    private fun getToolbarTitle(): String {
        // Lowercases the whole string, then uppercases its first letter. For example, "DISCOVER"
        // becomes "Discover".
        return ResourceUtil.getString(R.string.discover).toLowerCase().capitalize()
    }

    companion object {
        fun newInstance() = DiscoverFragment()
    }
}
