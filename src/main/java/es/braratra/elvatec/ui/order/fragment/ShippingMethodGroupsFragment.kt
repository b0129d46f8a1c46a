/*
 * Shows the shipping method groups held by an activity-scoped view model in a list and sends the
 * user's pick on to address selection or to the delivery point list. initializeView wires the
 * adapter and observes the groups; the observer toggles loading and passes successful data to
 * setShippingMethodGroups. That method may answer a calling activity at once; otherwise it caches
 * the first pickup, delivery and droppoint methods and fills the adapter. Clicks then resolve a
 * ShippingType, store the chosen methods in sessionData under "SHIPPING_METHOD_SELECTED" or
 * "SHIPPING_METHOD_SELECTED_DROP", and navigate. The pickup branch relies on the cached fields, so
 * it depends on a prior successful load.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import es.braratra.android.project.common.android.util.SharedElementsTransition
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.ShippingType
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AdvanceSpotLinkBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.bo.WaitingRoomErrorResponseBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.CronosIntegrationManager
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.cart.util.ShippingMethodUtils
import es.braratra.elvatec.ui.cart.util.getDroppointType
import es.braratra.elvatec.ui.cart.util.isDroppoint
import es.braratra.elvatec.ui.cart.util.isPickup
import es.braratra.elvatec.ui.home.viewmodel.CMSLinkViewModel
import es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity
import es.braratra.elvatec.ui.order.activity.ShippingMethodGroupsActivity
import es.braratra.elvatec.ui.order.adapter.ShippingMethodGroupsAdapter
import es.braratra.elvatec.ui.order.viewmodel.ShippingMethodGroupsAnalyticsViewModel
import es.braratra.elvatec.ui.order.viewmodel.ShippingMethodGroupsViewModel
import es.braratra.elvatec.util.CollectionUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.canUse
import es.braratra.elvatec.util.common.Predicate
import es.braratra.elvatec.util.mspots.advanced_spot.MSpotPagerView
import es.braratra.elvatec.util.mspots.advanced_spot.SpotListener
import es.braratra.elvatec.util.mspots.advanced_spot.mapToCmsLink
import javax.inject.Inject

class ShippingMethodGroupsFragment : BaseFragment(), RecyclerBaseAdapter.OnItemClickListener<ShippingMethodGroupBO> {

    /**
     * Scoped to the fragment, unlike viewModel, which is shared with the activity and its other
     * fragments.
     */
    private val analyticsViewModel by lazy { ViewModelProvider(this).get(ShippingMethodGroupsAnalyticsViewModel::class.java) }

    @Inject
    lateinit var adapter: ShippingMethodGroupsAdapter
    @Inject
    lateinit var navigationManager: NavigationManager
    @Inject
    lateinit var sessionData: SessionData
    @Inject
    lateinit var cronosManager: CronosIntegrationManager

    @BindView(R.id.recycler)
    lateinit var recyclerView: RecyclerView

    @JvmField
    @BindView(R.id.shipping_method__mspot__top)
    var topSpot: MSpotPagerView? = null

    private var cmsLinkViewModel: CMSLinkViewModel? = null
    /**
     * Stays null when canUse rejects the activity, and every later call through it is then
     * skipped.
     */
    private var viewModel: ShippingMethodGroupsViewModel? = null
    /**
     * These three fields hold the first method of each kind across all groups, in group order.
     * They are reassigned on every successful load that is not answered back to a calling
     * activity.
     */
    private var pickup: ShippingMethodBO? = null
    private var delivery: ShippingMethodBO? = null
    private var droppoint: ShippingMethodBO? = null

    /**
     * Layout
     */
    override fun getLayoutResource(): Int = R.layout.fragment_shipping_method_groups
    override fun injection(appComponent: AppComponent) = appComponent.inject(this)

    /**
     * Lifecycle
     */

    override fun initializeView(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter.setItemClickListener(this)
        recyclerView.adapter = adapter

        val activity = this.activity
        // The view model, its observer and cmsLinkViewModel are created only inside this check.
        if (activity.canUse()) {
            viewModel = ViewModelProviders.of(activity).get(ShippingMethodGroupsViewModel::class.java)
            // Observed with the fragment as lifecycle owner, so updates stop when the fragment is
            // destroyed.
            viewModel?.shippingMethodGroups?.observe(this, shippingMethodGroupsObserver)

            cmsLinkViewModel = ViewModelProvider(activity).get(CMSLinkViewModel::class.java)
        }

        // topSpot is nullable because its binding is optional; without it, no spot listener is
        // set.
        topSpot?.setSpotListener(topSpotListener)
    }

    override fun onResume() {
        super.onResume()
        // A page view is tracked on every resume, not just on the first display.
        viewModel?.trackPageView()

        topSpot?.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        topSpot?.pauseAnimation()
    }

    /**
     * Observers
     */

    private val shippingMethodGroupsObserver = Observer<Resource<List<ShippingMethodGroupBO>>> {
        // A null Resource is ignored. SUCCESS with null data only hides the loading state. Errors
        // of type WaitingRoomErrorResponseBO hide loading but show no message.
        it?.let {
            when (it.status) {
                Status.LOADING -> setLoading(true)
                Status.SUCCESS -> {
                    setLoading(false)
                    it.data?.let { data ->
                        setShippingMethodGroups(data)
                    }
                }
                Status.ERROR -> {
                    setLoading(false)
                    it.error?.let { error ->
                        if (error !is WaitingRoomErrorResponseBO) {
                            showErrorMessage(error.description)
                        }
                    }
                }
            }
        }
    }

    private fun setShippingMethodGroups(groups: List<ShippingMethodGroupBO>) {
        // Runs before both branches, so droppoints are removed even when the result is answered
        // straight back.
        removeDroppointIfEditTeenPay(groups)

        // When opened for a result and there is a delivery group,
        // respond with its first method and finish the activity to continue the process.
        if (activity?.callingActivity != null) {
            // The outer and inner find look for the same group. If that group has no first method,
            // the elvis branch starts ShippingMethodGroupsActivity and finishes this one. In both
            // cases the return skips filling the list.
            groups.find { it.shippingTypeName.equals(TYPE_DELIVERY, true) }?.let {
                groups.find { group -> group.shippingTypeName.equals(TYPE_DELIVERY, true) }?.shippingMethods?.firstOrNull()?.let {
                    autoSelectMethodAndResponseBackToCallingActivity(it)
                } ?: run {
                    ShippingMethodGroupsActivity.startActivity(activity)
                    if (ViewUtils.canUse(activity)) activity?.finish()
                }
                return
            }
        }

        // A group whose method list is null adds nothing.
        val allShippingMethods = groups.flatMap { it.shippingMethods ?: arrayListOf() }

        droppoint = allShippingMethods.find { shippingMethod -> shippingMethod.isDroppoint() }
        pickup = allShippingMethods.find { shippingMethod -> shippingMethod.isPickup() }
        delivery = allShippingMethods.find { shippingMethod -> shippingMethod.isDelivery }

        // When the removal step ran, the adapter receives the lists it already changed in place.
        adapter.setData(groups)
    }

    private fun autoSelectMethodAndResponseBackToCallingActivity(firstMethod: ShippingMethodBO) {
        // The method is saved to the session and also sent in the result under the same key; the
        // bundle is built twice.
        saveSelectedMethod(firstMethod)

        val intent = Intent().apply {
            putExtra("SHIPPING_METHOD_SELECTED", ShippingMethodUtils.getGroupPartialShippingBundle(firstMethod, cronosManager.hasCronosIntegrationActive()))
        }

        if (ViewUtils.canUse(activity)) {
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    private fun removeDroppointIfEditTeenPay(list: List<ShippingMethodGroupBO>?) {
        // Acts only when the intent carries the "FROM_EDIT_TEEN" flag. For each pickup-type group,
        // it clears any stored droppoint choice and removes droppoint methods from that group's
        // own list.
        if (ViewUtils.getBooleanExtraOfIntent(activity, "FROM_EDIT_TEEN") && list != null) {
            for (sg in list.filter { ShippingType.PICKUP == ShippingType.fromName(it.shippingTypeName) }) {
                sessionData.clearData("SHIPPING_METHOD_SELECTED_DROP")
                CollectionUtils.removeIf(sg.shippingMethods, object : Predicate<ShippingMethodBO?> {
                    override fun test(method: ShippingMethodBO?) = method.isDroppoint()
                })
            }
        }
    }

    /**
     * Listeners
     */
    override fun onItemClickListener(rowView: View?, position: Int, item: ShippingMethodGroupBO?) {

        // Each click needs a usable activity, a non-null item and a non-empty method list. If any
        // is missing, the user sees the no-methods message.
        val shippingMethods = item?.shippingMethods

        val activity = this.activity
        if (activity.canUse() && shippingMethods.isNotEmpty() && item != null) {

            viewModel?.trackClickSelectShippingMethod(item.shippingTypeName)

            // Groups without a known type fall back to the kind of their first method
            var type = ShippingType.fromName(item.shippingTypeName)
            if (type == ShippingType.UNKNOWN) {
                type = ShippingType.fromName(shippingMethods.first().kind)
            }

            when (type) {
                // Tracking, saving and navigation run only after a method is chosen. Dismissing
                // the dialog without a choice does nothing.
                ShippingType.DELIVERY -> chooseMethod(activity, shippingMethods) { method ->
                    viewModel?.trackShippingSelected(method.kind)
                    // The delivery method chosen is stored before going to address selection.
                    saveSelectedMethod(method)
                    // When the transition flag resource is false, navigation happens with no
                    // shared elements.
                    if (!ResourceUtil.getBoolean(R.bool.checkout__transition_elements_enabled)) {
                        navigationManager.goToSelectAddress(activity, false, false)
                    } else {
                        // The check image and title are shared only if the row view contains them.
                        val transitionBuilder = SharedElementsTransition().apply {

                            rowView?.findViewById<View>(R.id.shipping_method_group__img__check)?.run {
                                addSharedElement(ResourceUtil.getString(R.string.transition_home_delivery__check), this)
                            }
                            rowView?.findViewById<View>(R.id.shipping_method_group__label__title)?.run {
                                addSharedElement(ResourceUtil.getString(R.string.transition_home_delivery__title), this)
                            }
                        }

                        navigationManager.goToSelectAddress(activity, false, false, transitionBuilder)
                    }
                }

                ShippingType.PICKUP,
                ShippingType.DROPPOINT -> {
                    // The count is based on the cached pickup and droppoint fields, not the
                    // clicked group's methods. When both were found, numOfMethods is 2; when only
                    // pickup was found, it is 1.
                    var numOfMethods = 0
                    pickup?.run {
                        saveSelectedMethod(this)
                        numOfMethods++
                    }
                    droppoint?.run {
                        saveDroppointMethod(this)
                        numOfMethods++
                    }

                    // Tells the next screen whether the group resolved to DROPPOINT rather than
                    // PICKUP.
                    val shippingDroppoint: Boolean = type == ShippingType.DROPPOINT

                    // The transition object is always passed on, but it is empty when the flag
                    // resource is false.
                    val transition = SharedElementsTransition().apply {
                        if (ResourceUtil.getBoolean(R.bool.checkout__transition_elements_enabled)) {
                            rowView?.findViewById<View>(R.id.shipping_method_group__img__check)?.also {
                                addSharedElement(ResourceUtil.getString(R.string.transition_delivery_point__check), it)
                            }

                            rowView?.findViewById<View>(R.id.shipping_method_group__label__title)?.also {
                                addSharedElement(ResourceUtil.getString(R.string.transition_delivery_point__title), it)
                            }
                        }
                    }

                    // A missing pickup or droppoint method is passed as a price of 0.
                    DeliveryPointListActivity.startActivity(
                            activity,
                            getDroppointType(item),
                            pickup?.priceWithDiscounts ?: 0,
                            droppoint?.priceWithDiscounts ?: 0,
                            numOfMethods,
                            shippingDroppoint,
                            transition
                    )

                    // This uses the fragment-scoped analytics model, while the delivery branch
                    // tracks through the shared viewModel.
                    analyticsViewModel.trackShippingSelected()
                }
                else -> onError()
            }
        } else {
            onError()
        }
    }

    /** The method of a group that the user picks, at once when the group has only one. */
    private fun chooseMethod(activity: Activity?, methods: List<ShippingMethodBO>, chosen: (ShippingMethodBO) -> Unit) {
        // With one method, it is picked without a dialog. With three, the dialog lists their
        // names, and the tapped index, 0 to 2, maps back to the same position in methods.
        if (methods.size == 1) return chosen(methods[0])
        AlertDialog.Builder(activity)
            .setTitle(R.string.shipping_method)
            .setItems(methods.map { it.name }.toTypedArray()) { _, which -> chosen(methods[which]) }
            .show()
    }

    /**
     * The same message is shown for an unusable click and for an unhandled ShippingType.
     */
    private fun onError() = showErrorMessage(ResourceUtil.getString(R.string.sorry_theres_no_shipping_methods_available_for_your_address))

    /**
     * Save shipping method
     */
    private fun saveSelectedMethod(data: ShippingMethodBO?) {
        // This overwrites any earlier selection. The key matches the result extra used when
        // answering a calling activity.
        sessionData.setData("SHIPPING_METHOD_SELECTED", ShippingMethodUtils.getGroupPartialShippingBundle(data, cronosManager.hasCronosIntegrationActive()))
    }

    private fun saveDroppointMethod(data: ShippingMethodBO?) {
        // Kept under a separate key so that a pickup and a droppoint choice can be stored
        // together.
        sessionData.setData("SHIPPING_METHOD_SELECTED_DROP", ShippingMethodUtils.getGroupPartialShippingBundle(data, cronosManager.hasCronosIntegrationActive()))
    }

    private val topSpotListener = object : SpotListener {
        override fun onLinkClicked(spotLink: AdvanceSpotLinkBO) {
            // If cmsLinkViewModel was never created, spot link clicks are ignored.
            cmsLinkViewModel?.onItemClick(spotLink.mapToCmsLink(), activity)
        }
    }

    companion object {

        /**
         * Compared with group type names ignoring case, so "Delivery" also matches.
         */
        private const val TYPE_DELIVERY = "delivery"

        @JvmStatic
        fun newInstance(): ShippingMethodGroupsFragment = ShippingMethodGroupsFragment()
    }
}
