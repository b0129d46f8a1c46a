/*
 * Runs a tabbed search screen for choosing where an order is collected: a stores tab and, when the
 * arguments ask for more than one tab, a drop point tab. initializeView builds the pager and
 * connects a Google Play services location client. The first location fix goes to the shared
 * DeliveryPointListViewModel together with the shipping kind and tab count from the arguments; a
 * failed connection or a denied permission sends null instead. Typed searches, page changes and
 * the disabled-store advice all call into that view model. Its LiveData drive the found-total
 * label and, once a point is saved, the move to the drop point form or the payment step.
 * mViewModel is assigned in onActivityCreated, so the callbacks that use it depend on that having
 * run first.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.OnClick

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.quaravo.searchview.SearchView

import es.braratra.elvatec.R
import es.braratra.elvatec.contracts.ISearchViewContract
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.manager.LocationManager
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.menu.fragment.TabPaginatorFragment
import es.braratra.elvatec.ui.order.activity.DroppointFormActivity
import es.braratra.elvatec.ui.order.activity.MapDetailActivity
import es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity
import es.braratra.elvatec.ui.order.adapter.DeliveryListAdapter
import es.braratra.elvatec.ui.order.viewmodel.DeliveryPointListViewModel
import es.braratra.elvatec.ui.order.viewmodel.ListDropPointAnalyticsViewModel
import es.braratra.elvatec.ui.widget.StoreDisabledAdviceView
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView
import es.braratra.elvatec.ui.widget.bottombar.Tab
import es.braratra.elvatec.util.KeyboardUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

import java.lang.ref.WeakReference

/**
 * The fragment registers itself as each of these listeners: the location client's connection
 * callbacks, the search view's editor and cancel listeners, and the bottom bar's tab listener.
 */
class DeliveryPointTabSearchFragment : TabPaginatorFragment(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ISearchViewContract.OnCancelButtonClickListener, BottomBarView.OnTabClickListener, BaseContract.View, TextView.OnEditorActionListener {
    /**
     * Obtained through ViewModelProvider(activity), so it is scoped to the host activity and
     * outlives this fragment's view.
     */
    lateinit var mViewModel: DeliveryPointListViewModel
    private lateinit var analyticsViewModel: ListDropPointAnalyticsViewModel
    /**
     * Index of the pager page now shown, 0 for STORES and 1 for DROP; it is passed along with each
     * search and its tracking.
     */
    private var mCurrentPage = 0
    /**
     * Set after the first fix is delivered, so later location updates are ignored; nothing in this
     * class resets it.
     */
    private var alreadyGotLocation = false

    @BindView(R.id.fragment_tab_delivery_point__search_view)
    lateinit var searchView: SearchView
    @JvmField
    @BindView(R.id.fragment_tab_delivery_point__container__total_result)
    var totalFoundContainer: View? = null
    @JvmField
    @BindView(R.id.fragment_tab_delivery_point__label__total_result)
    var totalFoundsLabel: TextView? = null
    @JvmField
    @BindView(R.id.fragment_tab_delivery_point__divider)
    var bottomDivider: View? = null
    @BindView(R.id.fragment_tab_delivery_point__label__view_map)
    lateinit var viewMap: TextView

    @JvmField
    @BindView(R.id.fragment_tab_delivery_point__view__store_disable_advice)
    var storeDisabledAdviceView: StoreDisabledAdviceView? = null
    /**
     * Created together with googleApiClient in initializeView and null until then; the location
     * calls receive it as it is.
     */
    private var locationListener: MyLocationLister? = null

    var googleApiClient: GoogleApiClient? = null
    /**
     * A positive count shows the label, its container and the divider, with the count formatted
     * into total_picksups_found; for example 7 fills the string with "7". Zero or a negative count
     * hides all three, and a null value changes nothing.
     */
    private val showTotalFoundObserver = object  :  Observer<Int> {
        override fun onChanged(integer: Int?) {
            integer?.let {
                if (it > 0) {
                    ViewUtils.setVisible(
                        true,
                        totalFoundsLabel,
                        totalFoundContainer,
                        bottomDivider
                    )
                    totalFoundsLabel?.text = ResourceUtil.getString(
                        R.string.total_picksups_found,
                        it.toString()
                    )
                } else {
                    ViewUtils.setVisible(
                        false,
                        totalFoundsLabel,
                        totalFoundContainer,
                        bottomDivider
                    )
                }
            }
        }
    }

    /**
     * The location request starts only here, because the client built in initializeView connects
     * asynchronously and cannot serve requests before this callback.
     */
    override fun onConnected(bundle: Bundle?) {
        LocationManager.requestLocation(
            activity,
            googleApiClient,
            locationListener
        )
    }

    /** Without the location service the points load as with the permission denied: without a position. */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        onLocationReceived(null)
    }

    /**
     * Reconnects right after a suspension, so onConnected runs again and repeats the location
     * request.
     */
    override fun onConnectionSuspended(i: Int) {
        googleApiClient?.connect()
    }

    /**
     * Only request code 1 is handled. A grant starts the location request; a denial or an empty
     * result, which Android delivers when the request is interrupted, loads the points without a
     * position.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationManager.createLocationRequest(googleApiClient, locationListener)
            } else {
                onLocationReceived(null)
            }
        }
    }

    /**
     * Hands the position, which may be null, to the view model with the shipping kind and tab
     * count, then hides the totals until a new count arrives. Without both arguments, as for a
     * fragment built with a null shipping kind, nothing happens.
     */
    fun onLocationReceived(location: Location?) {
        arguments?.let {
            if (it.containsKey(KEY_SHIPPING_KIND) && it.containsKey(KEY_TABS)) {
                val shippingKind  = it[KEY_SHIPPING_KIND] as String
                val tabs  = it[KEY_TABS] as Int
                mViewModel.notifyFirstLocationReceived(location, shippingKind, tabs)
                ViewUtils.setVisible(false, totalFoundContainer, totalFoundsLabel, bottomDivider)
            }
        }
    }

    /**
     * Wires the search view so that the IME search action, the cancel button and text changes
     * switch between the pager and the search input.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView.setOnEditorActionListener(this)
        searchView.setOnCancelButtonClickListener(this)
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // The cancel button shows only while the change inserted characters.
                searchView.setCancelViewVisibility(count > 0)
                ViewUtils.setVisible(count == 0, mMenuViewPager)
                // count is the number of characters inserted by this change, so a pure deletion gives
                // 0. The totals come back only if the label already holds text from an earlier
                // result.
                ViewUtils.setVisible(count == 0 && StringExtensions.isNotEmpty(totalFoundsLabel?.text), totalFoundsLabel, totalFoundContainer, bottomDivider)
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
         // Hides the pager and the totals as soon as the input is tapped, before any text has
         // changed.
         searchView.getInputSearchView().setOnClickListener {  ViewUtils.setVisible(false, mMenuViewPager, totalFoundsLabel, totalFoundContainer, bottomDivider) }
        // Announces the map label to accessibility services with a click action whose label is the
        // accessibility_actionable_element text.
        viewMap.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(
                    AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        ResourceUtil.getString(R.string.accessibility_actionable_element)
                    )
                )
            }
        }
        AccessibilityHelper.simulateElementAsButtonForAccessibility(viewMap)
        // The advice's select button runs the same choice as an OK result from the map screen.
        storeDisabledAdviceView?.setSelectClickListener { storeDisabledAdviceClicked() }

    }

    /**
     * Takes the first case that holds. If any store is enabled, the stores list is filtered by the
     * current search text with the flag true. Otherwise, if the drop point tab exists, the pager
     * moves to page 1, DROP. Otherwise the activity is finished. For example, with no enabled
     * store and tabs = 2 the drop tab is shown.
     */
    private fun storeDisabledAdviceClicked() {
        when{
            mViewModel.isAnyStoreEnabled() -> mViewModel.filterByStores(searchView.getSearchText(), true)
            isDropPointTabEnabled() -> {
                if(mMenuTabs.tabCount > 0){
                    mMenuViewPager.currentItem = 1
                }
            }
            else -> {
               if(ViewUtils.canUse(activity)){ activity?.finish() }
            }
        }
    }

    /**
     * Only the IME search action is consumed and returns true; other actions return false so the
     * default handling runs. The text is read before the keyboard is hidden and the search starts.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchText = textView?.text
            ViewUtils.setVisible(false, totalFoundsLabel, totalFoundContainer, bottomDivider)
            KeyboardUtils.hideSoftKeyboard(textView)
            searchText(searchText.toString())
            true
        } else false
    }

    /**
     * Brings the pager back when the search is cancelled; the totals stay hidden until the next
     * count or text change.
     */
    override fun onCancelButtonClick() {
        ViewUtils.setVisible(true, mMenuViewPager)
    }

    /**
     * Shows the pager, then asks the view model for points matching the term on the current page
     * and records the search. Both argument keys must be present, so a fragment without arguments
     * sends nothing.
     */
    private fun searchText(searchTerm: String) {
        ViewUtils.setVisible(true, mMenuViewPager)
        arguments?.let {
            if (it.containsKey(KEY_SHIPPING_KIND) && it.containsKey(KEY_TABS)) {
                val shippingKind  = it.getString(KEY_SHIPPING_KIND)
                val tabs  = it.getInt(KEY_TABS)
                mViewModel.getDPListSearchTerm(searchTerm, shippingKind, mCurrentPage, tabs)
                mViewModel.trackSearch(searchTerm, mCurrentPage)
            }
        }

    }

    /**
     * Forwards only the first location fix to onLocationReceived. The client is held through a
     * WeakReference, so this listener does not keep it alive, and a fix arriving after the client
     * is collected is dropped.
     */
    private inner class MyLocationLister
    (googleApiClient: GoogleApiClient) : LocationListener {
        private val googleApiClientWeakRef: WeakReference<GoogleApiClient>

        init {
            this.googleApiClientWeakRef = WeakReference(googleApiClient)
        }

        override fun onLocationChanged(location: Location?) {
            val client = this.googleApiClientWeakRef.get()

            // The flag is set after the call, so onLocationReceived runs at most once for each
            // fragment instance.
            if (client != null && !alreadyGotLocation) {
                onLocationReceived(location)
                alreadyGotLocation = true
            }
        }
    }

    /**
     * Resumes an enter transition postponed by the host; a context that is not an Activity is
     * skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? Activity)?.startPostponedEnterTransition()
    }
    /**
     * Both view models come from the activity's provider, while the observers are tied to
     * viewLifecycleOwner and are removed along with the view. A selected point is saved into the
     * order, and the saved resource drives onPointSaved.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            mViewModel = ViewModelProvider(it).get(DeliveryPointListViewModel::class.java)
            analyticsViewModel = ViewModelProvider(it).get(ListDropPointAnalyticsViewModel::class.java)
            analyticsViewModel.initViewModel(ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE)
            mViewModel.getTotalFounds().observe(viewLifecycleOwner, showTotalFoundObserver)
            mViewModel.getSelected().observe(viewLifecycleOwner, Observer { point -> point?.let { mViewModel.saveInOrder(it) } })
            mViewModel.getSaved().observe(viewLifecycleOwner, Observer { onPointSaved(it) })
            // Title for page 0, STORES, which the pager shows first.
            mViewModel.changeToolbarTitle(0)

            arguments?.let {
                // Opens on the DROP page only when the flag is set and a second tab exists, for
                // example tabs = 2 with KEY_IS_DROPPOINT_SELECTED true.
                if (it.containsKey(KEY_IS_DROPPOINT_SELECTED) && it.getBoolean(KEY_IS_DROPPOINT_SELECTED) && mMenuTabs.tabCount > 1) {
                   mMenuViewPager.currentItem = 1
                }
            }
        }
    }

    /** Once the order goes to the point: the payment step, or first the contact for a drop point. */
    private fun onPointSaved(resource: Resource<DeliveryPointBO>?) {
        // Only a QuaravoActivity can show the loading state and errors, so the update is skipped
        // for any other host.
        val activity = activity as? QuaravoActivity ?: return
        // Loading turns off for every status other than LOADING, including a null resource.
        activity.setLoading(resource?.status == Status.LOADING)
        val point = resource?.data
        // Cases are checked in order, so an error wins over any data; a null point without an
        // error does nothing.
        when {
            resource?.status == Status.ERROR -> activity.showErrorMessage(resource.error?.description)
            point?.dropPointBO != null -> DroppointFormActivity.startActivity(activity, point)
            point != null -> PaymentMethodsActivity.startActivityFromWizard(activity)
        }
    }

    /**
     * Keeps mCurrentPage in step with the pager, sets the tab icon alphas and refilters the list
     * for the new page with the current search text. The store filter passes false here, where
     * storeDisabledAdviceClicked passes true. The selection is reset last, so a point chosen on
     * the previous page is not carried over.
     */
    override fun onPageChanged(position: Int) {
        mCurrentPage = position
        mViewModel.setTabSelected(mCurrentPage)
        mViewModel.trackPageChanged(position)
        mViewModel.changeToolbarTitle(position)
        setAlphaToTab(position)
        when (position) {
            STORES -> mViewModel.filterByStores(searchView.getSearchText(), false)
            DROP -> mViewModel.filterByDrop(searchView.getSearchText())
            else -> {

            }
        }
        mViewModel.resetSelected()
    }

    /**
     * Marks the search action as current in the bottom bar.
     */
    override fun getMenuOptionSelected(): BottomBarAction {
        return BottomBarAction.SEARCH
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Does anything only while the activity is usable. With KEY_TABS present the pager always gets
     * both titles, stores then drop point, but the custom tab views and the tab strip appear only
     * for tabs > 1; for example, tabs = 1 keeps the strip hidden. The location client is created
     * and connected once, guarded by the null check.
     */
    override fun initializeView() {
        super.initializeView()
        if(ViewUtils.canUse(activity)){

            arguments?.let {
                if (it.containsKey(KEY_TABS)) {
                    val tabs  = it[KEY_TABS] as Int
                    val titles = ArrayList<String>()
                    titles.apply {
                        add(resources.getString(R.string.cronos_stores))
                        add(resources.getString(R.string.cronos_droptype))
                    }
                    initViewPagerStateWithTabLayout(titles)
                    if(tabs>1) { createCustomTabLayout() }
                    ViewUtils.setVisible(tabs>1,mMenuTabs)
                }
            }

            val context = context
            if (googleApiClient == null && context != null) {
                googleApiClient = GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build()

                // The listener needs the client that was just built, hence the non-null assertion
                // right after build.
                locationListener = MyLocationLister(googleApiClient!!)
                googleApiClient?.connect()
            }
        }
    }

    /**
     * Bottom bar taps go to the tabs presenter together with this fragment and the tapped tab.
     */
    override fun onTabClick(position: Int, tab: Tab) {
        mTabsPresenter.onTabClick(this, tab)
    }

    /**
     * The adapter receives both prices from the arguments: both are null when there are no
     * arguments, and a missing key reads as 0.
     */
    override fun createFragmentStatePagerAdapter(tabNames: MutableList<String>): FragmentStatePagerAdapter? {
        return  DeliveryListAdapter(childFragmentManager, tabNames, arguments?.getInt(
            KEY_STORE_PRICE), arguments?.getInt(
            KEY_DROPPOINT_PRICE))
    }

    override fun createFragmentPagerAdapter(tabNames: MutableList<String>): FragmentPagerAdapter {
        TODO("not implemented")
    }

    /**
     * Disconnects a client that is connected or still connecting; an idle client is left as is.
     */
    override fun onDestroy() {
        super.onDestroy()
        googleApiClient?.let {
            if (it.isConnected || it.isConnecting) {
                it.disconnect()
            }
        }
    }

    /**
     * Bound by ButterKnife to the map label. When should_show_disabled_stores is true, the map
     * screen opens for a result under RESULT_SELECT_STORE_DISABLED_IN_MAP, with flags for whether
     * any store is enabled and whether the drop tab exists. Otherwise the navigation manager opens
     * the store map. The click is recorded in analytics in both cases.
     */
    @OnClick(R.id.fragment_tab_delivery_point__label__view_map)
    fun goToMap() {
        if (ViewUtils.canUse(activity)) {
            if (ResourceUtil.getBoolean(R.bool.should_show_disabled_stores)) {
                val showDisabledTab = mViewModel.isAnyStoreEnabled()
                MapDetailActivity.startActivityForResultWithStoreAndDropPointParams(
                    this,
                    true,
                    "TYPE_DELIVERY_POINT",
                    true,
                    showDisabledTab,
                    isDropPointTabEnabled(),
                    RESULT_SELECT_STORE_DISABLED_IN_MAP
                )
            } else {
                DIManager.getAppComponent().navigationManager.goToPhysicalStoreMapDelivery(activity, null, true, null, true, false)
            }
            analyticsViewModel.onShowMapMenuClicked()
        }
    }

    /**
     * The icon at the given position gets full alpha 255 and the others 100, so the selected tab
     * stands out.
     */
    private fun setAlphaToTab(position : Int){
        for (index in 0..mMenuTabs.childCount){
            if(position == index){
                mMenuTabs.getTabAt(index)?.icon?.alpha = 255
                continue
            }
            mMenuTabs.getTabAt(index)?.icon?.alpha = 100
        }
    }

    /**
     * Replaces the tabs that setupWithViewPager creates with custom views and icons. The drop tab
     * starts dimmed to 100 because the stores page is shown first. The pager's adapter must
     * already be set, because setupWithViewPager builds its tabs from that adapter.
     */
    fun createCustomTabLayout() {
        val tabDropStores = LayoutInflater.from(activity).inflate(R.layout.custom_tab_delivery_drop, mMenuViewPager, false)
        val tabDelivery = LayoutInflater.from(activity).inflate(R.layout.custom_tab_delivery, mMenuViewPager, false)
        mMenuTabs.run {
            setupWithViewPager(mMenuViewPager)
            getTabAt(STORES)?.let {
                it.customView  = tabDelivery
                it.setIcon(R.drawable.ic_store_tab)
            }
            getTabAt(DROP)?.let {
                it.customView  = tabDropStores
                it.setIcon(R.drawable.ic_pin_pick_up)
                it.icon?.alpha = 100
            }
        }
    }

    /**
     * Shows the disabled-store advice with the same two flags the map screen receives; its button
     * then runs storeDisabledAdviceClicked.
     */
    fun showStoreDisabledAdvice() {
        val showDisabledTab = mViewModel.isAnyStoreEnabled()
        storeDisabledAdviceView?.show(showDisabledTab, isDropPointTabEnabled())
    }

    override fun getPresenter(): BaseContract.Presenter<*>? {
        return null
    }

    /**
     * An OK result for the map request code runs the same choice as the advice button; every other
     * result goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SELECT_STORE_DISABLED_IN_MAP) {
            storeDisabledAdviceClicked()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A drop point tab exists only when tabs is above 1; missing arguments or a missing key count
     * as 0.
     */
    private fun isDropPointTabEnabled(): Boolean {
        return (arguments?.getInt(KEY_TABS) ?: 0) > 1
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_with_tabs_delivery_points
    }

    companion object {
        //region ==================== Tabs configuration  ====================
        const val  STORES = 0
        const val  DROP = 1
        //endregion

        const val KEY_TABS = "es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity.KEY_TABS"
        const val KEY_SHIPPING_KIND = "es.braratra.elvatec.ui.order.fragment.DeliveryPointTabSearchFragment.KEY_SHIPPING_KIND"
        const val KEY_STORE_PRICE = "es.braratra.elvatec.ui.order.fragment.DeliveryPointTabSearchFragment.KEY_STORE_PRICE"
        const val KEY_DROPPOINT_PRICE = "es.braratra.elvatec.ui.order.fragment.DeliveryPointTabSearchFragment.KEY_DROPPOINT_PRICE"
        const val KEY_IS_DROPPOINT_SELECTED = "es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity.KEY_IS_DROPPOINT_SELECTED"

        /**
         * Request code for the map screen, matched in onActivityResult.
         */
        const val RESULT_SELECT_STORE_DISABLED_IN_MAP = 111

        /**
         * With a null shipping kind the fragment gets no arguments at all, so the prices, tab
         * count and drop point flag are dropped. The tab setup, the location hand-off and searches
         * then do nothing, and isDropPointTabEnabled returns false.
         */
        @JvmStatic
        fun newInstance(
            shippingKindSelected: String?,
            storeDeliveryPrice: Int,
            droppointPrice: Int,
            tabs : Int,
            isDroppointSelected : Boolean) : DeliveryPointTabSearchFragment {
            val fragment  = DeliveryPointTabSearchFragment()
            when (shippingKindSelected) {
                null -> return fragment
                else -> {
                    val arguments = Bundle()
                    arguments.putString(KEY_SHIPPING_KIND, shippingKindSelected)
                    arguments.putInt(KEY_STORE_PRICE, storeDeliveryPrice)
                    arguments.putInt(KEY_DROPPOINT_PRICE, droppointPrice)
                    arguments.putInt(KEY_TABS, tabs)
                    arguments.putBoolean(KEY_IS_DROPPOINT_SELECTED, isDroppointSelected)
                    fragment.arguments = arguments
                    return fragment
                }
            }
        }
    }
}
