package es.braratra.elvatec.ui.myreturns.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.ContentInMyReturns
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.dataobject.rma.mapper.ReturnDetailMapper
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetailBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnListItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.myreturns.activity.MyReturnDetailActivity
import es.braratra.elvatec.ui.myreturns.adapter.MyReturnRequestAdapter
import es.braratra.elvatec.ui.myreturns.adapter.MyReturnsAdapter
import es.braratra.elvatec.ui.myreturns.viewmodel.MyReturnsViewModel
import es.braratra.elvatec.ui.widget.VerticalSpaceItemDecoration
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.ResourceObserver

/**
 * Fragment that lists the user's returns
 */
class MyReturnsFragment : BaseFragment() {

    //region UI elements
    @BindView(
            R.id.my_returns__container__returns_list
    )
    lateinit var listContainer: View

    @BindView(
            R.id.my_returns__list__recycler
    )
    lateinit var recyclerView: RecyclerView

    @BindView(
            R.id.my_returns__container__empty_panel
    )
    lateinit var emptyPanel: View

    //endregion

    //region Class variables

    private val myReturnsViewModel by lazy { ViewModelProvider(this).get(MyReturnsViewModel::class.java) }

    //region AdapterS for each type

    private val returnsAdapter: MyReturnsAdapter by lazy { MyReturnsAdapter() }
    /**
     * Lazy, so only the adapter picked by getProperAdapter is ever built.
     */
    private val returnRequestsAdapter: MyReturnRequestAdapter by lazy { MyReturnRequestAdapter() }

    //endregion

    private val onItemClickedListener = object : RecyclerBaseAdapter.OnItemClickListener<Any> {

        override fun onItemClickListener(view: View?, posicion: Int, any: Any?) {

                // Gather data for MyReturnDetail
                    val isShopCart = any is ShopCartBO
                    // For a ShopCartBO the order slot takes orderRmaBO.id, which may be null and
                    // then blocks navigation. For a ReturnListItemBO it takes returnId.
                    val orderId = if (isShopCart) (any as ShopCartBO).orderRmaBO?.id else if(any is ReturnListItemBO) any.returnId else null
                    // For a ShopCartBO the cart's own id fills the rma slot; for a
                    // ReturnListItemBO its orderIdentifier does. Any other item gets 0L, but its
                    // orderId is null, so nothing opens.
                    val rmaId = if(isShopCart) (any as ShopCartBO).id else if(any is ReturnListItemBO) any.orderIdentifier else 0L
                    val requestType = if(isShopCart) MyReturnDetailActivity.ReturnItemType.SHOP_CART_BO else if(any is ReturnListItemBO)
                        // ReturnListItemBO rows split into SOD or RMA by isSod.
                        // NOT_SET_BY_DEVELOPER cannot reach the detail screen, because its orderId
                        // is null.
                        if(any.isSod) MyReturnDetailActivity.ReturnItemType.SOD else MyReturnDetailActivity.ReturnItemType.RMA else MyReturnDetailActivity.ReturnItemType.NOT_SET_BY_DEVELOPER

                // Only items that yield both ids open the detail screen. Clicks on anything else
                // do nothing.
                if(orderId != null && rmaId != null)
                    MyReturnDetailActivity.startActivity(activity, orderId, rmaId, requestType)

        }
    }

    //region Resource Observers

    // For just returns list
    private val rmasOnlyObserver: ResourceObserver<List<ShopCartBO>> = object : ResourceObserver<List<ShopCartBO>>(this) {
        override fun success(shopCartBOs: List<ShopCartBO>?) {
            val hasElements = shopCartBOs.isNotEmpty()

            // With no elements the adapter keeps whatever data it had; only visibility changes.
            if (hasElements) {
                returnsAdapter.setData(shopCartBOs)
            }

            setUpListVisibility(hasElements)
        }
    }

    // For returns and sods
    private val rmasAndSodsObserver: ResourceObserver<List<ReturnDetailBO>> = object : ResourceObserver<List<ReturnDetailBO>>(this) {
        override fun success(returnDetailBO: List<ReturnDetailBO>?) {
            val hasElements = returnDetailBO.isNotEmpty()

            if (hasElements) {
                // Each ReturnDetailBO becomes a ReturnListItemBO, the type the click listener
                // reads for SOD/RMA rows.
                returnRequestsAdapter.setData(returnDetailBO?.map { ReturnDetailMapper.toReturnListItemBO(it) })
            }

            setUpListVisibility(hasElements)
        }
    }

    //endregion
    //endregion


    //region Fragment lifecicle
    companion object {
        /**
         * Builds a new instance of [MyReturnsFragment].
         * @return The fragment.
         */
        fun newInstance() = MyReturnsFragment()
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutResource() = R.layout.fragment_my_returns

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(ResourceUtil.getString(R.string.my_returns))

        // Set up
        setUpRecycler()
        // The adapter and the data request both switch on contentInReturns, so the attached
        // adapter is always the one its observer fills.
        setUpAdapter()

        // Get our data and set it in the adapter
        requestProperData()

    }
    //endregion

    //region Private Functions

    private fun setUpRecycler() {
        val shouldHaveItemDecoration = ResourceUtil.getBoolean(R.bool.should_have_item_decoration_in_my_returns)

        // Spacing is added only when the brand flag is set. The values are 10 above the first item
        // and 20 between items.
        if (shouldHaveItemDecoration) {
            recyclerView.addItemDecoration(VerticalSpaceItemDecoration(10 /*verticalSpaceTop*/,
                    20 /*verticalSpaceMiddle*/))
        }
    }

    /**
     * Sets the corresponding adapter to be used in recyclerview
     * and sets the click listener to it
     */
    private fun setUpAdapter() {
        getProperAdapter()?.let {
            recyclerView.adapter = it
            // Clicks are forwarded to onItemClickedListener, so both adapters share one handler.
            @Suppress("UNCHECKED_CAST")
            (it as RecyclerBaseAdapter<Any, *>).itemClickListener = RecyclerBaseAdapter.OnItemClickListener { view: View?, posicion: Int, any: Any? ->
                onItemClickedListener.onItemClickListener(view, posicion, any)
            }
        }
    }

    /**
     * Shows the list or the empty panel
     *
     * @param hasElements
     */
    private fun setUpListVisibility(hasElements: Boolean) {
        (
                // Decides if show our list or our empty panel
                if (hasElements) recyclerView else emptyPanel
        ).setVisible(true)
        (if (hasElements) emptyPanel else recyclerView).setVisible(false)
    }

    /**
     * Returns null when the content type is unset, so the recycler is left with no adapter.
     */
    private fun getProperAdapter() =

            // Gets which screen content do I have to build
            when (myReturnsViewModel.getContentInReturns()) {
                ContentInMyReturns.RETURNS_AND_REQUESTS ->
                    returnRequestsAdapter
                ContentInMyReturns.RETURNS ->
                    returnsAdapter
                ContentInMyReturns.NOT_SET_BY_DEVELOPER -> {
                    AppUtils.log(ContentInReturnsNotSet())
                    null
                }
            }

    private fun requestProperData() {
        // Gets which screen content do I have to build...
        when (myReturnsViewModel.getContentInReturns()) {
            ContentInMyReturns.RETURNS_AND_REQUESTS ->

                // ...and call the corresponding webservice
                myReturnsViewModel.getMyReturnRequests().observe (
                        viewLifecycleOwner , rmasAndSodsObserver
                )

            // Observers are tied to viewLifecycleOwner, so they stop with the view, not the
            // fragment.
            ContentInMyReturns.RETURNS -> myReturnsViewModel.getMyReturnList().observe (
                    viewLifecycleOwner , rmasOnlyObserver
            )

            // With the content type unset, nothing is requested and neither the list nor the empty
            // panel is ever shown.
            ContentInMyReturns.NOT_SET_BY_DEVELOPER -> AppUtils.log(ContentInReturnsNotSet())
        }

    }

    /**
     * Goes to my purchases.
     */
    @Optional
    @OnClick(R.id.empty_panel_cta_button)
    fun goToMyPurchases() {
        DIManager.getAppComponent().getNavigationManager().goToMyPurchases(activity, 2)
    }

    //endregion

    //region Error class for when brand var "content_to_be_displayed_in_my_returns" is not set

    class ContentInReturnsNotSet : Exception("Section \"My Returns\" has no elements because you forgot to set the value for ContentInMyReturns. You must provide a value for brand var \"content_to_be_displayed_in_my_returns\".")

    //endregion

}
