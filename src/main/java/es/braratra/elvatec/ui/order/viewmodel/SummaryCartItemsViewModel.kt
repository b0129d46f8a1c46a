/*
 * Builds the rows of an order summary from the shopping cart, optionally split into suborders.
 * getOrderSummaryItems uses boolean resources to pick one of three paths: a flat mapping of cart
 * items, or a merge of the cart LiveData with either the grouped or the non-grouped
 * shipping-method LiveData. In the merged paths, each combined update runs
 * linkDeliveryInfoByGroupCartItems. That method resolves the selected shipping method, has the
 * delivery-info manager group the items, and turns each group into an optional header row followed
 * by item rows or a single carousel row. The repositories are set by injection in the init block.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import es.braratra.android.project.common.android.util.MergedLiveData
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.ShippingRepository
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.manager.CartItemDeliveryInfoManager.GroupedItemsByLocation
import es.braratra.elvatec.ui.cart.util.shouldUnifySuborders
import es.braratra.elvatec.ui.product.adapter.WrapperItemVO
import es.braratra.elvatec.util.CheckoutRequestUtils
import es.braratra.elvatec.util.ResourceUtil

import javax.inject.Inject

class SummaryCartItemsViewModel : ViewModel() {

    init {
        // The lateinit repository fields have no initializers, so this injection is what sets them
        // before any method can use them.
        DIManager.getAppComponent().inject(this)
    }

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var shippingRepository: ShippingRepository

    fun getOrderSummaryItems(): LiveData<Resource<List<WrapperItemVO>>> {
        // Every branch is driven by this cart source, and each call builds a new MergedLiveData or
        // mapped chain rather than reusing an earlier one.
        val shopCartLiveData = cartRepository.getShoppingCart(false)
        return if (ResourceUtil.getBoolean(R.bool.should_show_grouped_cart_items)) {
            // Either of the two brand flags routes to the grouped shipping request; otherwise the
            // non-grouped list is fetched. Both routes feed the same combiner.
            if (shouldCallGroupedShippingMethodsUnique()) {
                val shippingMethodGroupsLiveData = getGroupedShippingMethods()
                getGroupedCartItems(shopCartLiveData, shippingMethodGroupsLiveData)
            } else {
                val nonGroupedShippingMethodsLiveData = getNonGroupedShippingMethods()
                getGroupedCartItemsFromNonGroupedShippings(shopCartLiveData, nonGroupedShippingMethodsLiveData)
            }
        } else {
            // Without grouping, no shipping request is made and the items are listed flat, with no
            // header rows.
            getCartItems(shopCartLiveData)
        }
    }

    private fun shouldCallGroupedShippingMethodsUnique(): Boolean {
        return ResourceUtil.getBoolean(R.bool.this_brand_use_groupped_shipping_methods)
                || ResourceUtil.getBoolean(R.bool.use_new_address_flow_showing_all_shipment_methods)
    }

    private fun getNonGroupedShippingMethods(): LiveData<Resource<List<ShippingMethodBO>>> {
        val selectedAddress = CheckoutRequestUtils.getSelectedAddress()
        return shippingRepository.callGetWsNonGrouppedUniqueShippingMethods(selectedAddress)
    }

    /**
     * Public variant that queries non-grouped methods for a new address carrying only the given
     * zip code, instead of the checkout's selected address.
     */
    fun getNonGroupedShippingMethods(zipCode: String): LiveData<Resource<List<ShippingMethodBO>>> {
        val selectedAddress = AddressBO().setZipCode(zipCode)
        return shippingRepository.callGetWsNonGrouppedUniqueShippingMethods(selectedAddress)
    }

    private fun getGroupedShippingMethods(): LiveData<Resource<List<ShippingMethodGroupBO>>> {
        val selectedAddress = CheckoutRequestUtils.getSelectedAddress()
        return shippingRepository.getShippingMethodGroups(selectedAddress, true)
    }

    private fun getGroupedCartItems(
        shopCartLiveData: LiveData<Resource<ShopCartBO>>,
        shippingGroupedMethodsLiveData: LiveData<Resource<List<ShippingMethodGroupBO>>>
    ): LiveData<Resource<List<WrapperItemVO>>> {
        // The combiner takes nullable values and returns loading until both sources hold a value
        // it can use.
        val liveData = MergedLiveData(
            shopCartLiveData,
            shippingGroupedMethodsLiveData,
            this::linkDeliveryInfoByGroupCartItems
        )
        return liveData.liveData()
    }

    private fun getGroupedCartItemsFromNonGroupedShippings(
        shopCartLiveData: LiveData<Resource<ShopCartBO>>,
        shippingMethodsLiveData: LiveData<Resource<List<ShippingMethodBO>>>
    ): LiveData<Resource<List<WrapperItemVO>>> {
        // Shares the combiner with the grouped path; the combiner tells the two list types apart
        // at runtime, which is why its second parameter is Resource<*>.
        val liveData = MergedLiveData(
            shopCartLiveData,
            shippingMethodsLiveData,
            this::linkDeliveryInfoByGroupCartItems
        )
        return liveData.liveData()
    }

    private fun linkDeliveryInfoByGroupCartItems(
        shopCartResponse: Resource<ShopCartBO>?,
        shippingMethodResponse: Resource<*>?
    ): Resource<List<WrapperItemVO>> {
        // Stays loading unless one of the branches below matches. For example, a SUCCESS cart with
        // a LOADING shipping response, or any non-success cart, returns loading.
        var resource: Resource<List<WrapperItemVO>> = Resource.loading()
        if (shopCartResponse != null && shippingMethodResponse != null) {
            val cartBO = shopCartResponse.data
            // When both responses succeed, the items are grouped against whichever method the
            // manager reports as selected for the received shipping data.
            if (shopCartResponse.status == Status.SUCCESS && shippingMethodResponse.status == Status.SUCCESS) {
                val currentSelectedShippingMethod =
                    getCurrentSelectedShippingMethod(shippingMethodResponse)
                resource = getResultItems(cartBO?.items, currentSelectedShippingMethod)
            } else if (shopCartResponse.status == Status.SUCCESS
                && shippingMethodResponse.status == Status.ERROR
                && ResourceUtil.getBoolean(R.bool.summary_cart_adapter_split_products_allows_empty_delivery_date)
            ) {
                // When shipping fails but the brand allows a missing delivery date, the items are
                // still grouped, with no selected method.
                resource = getResultItems(cartBO?.items, null)
            }
        }
        return resource
    }

    private fun getCurrentSelectedShippingMethod(shippingMethodResponse: Resource<*>?): ShippingMethodBO? {
        // The type of the first element picks the manager call, so an empty shipping list is
        // handled by the non-grouped branch.
        val shippingMethodsData = shippingMethodResponse?.data as? List<*>
        val cartItemDeliveryInfoManager = DIManager.getAppComponent().cartItemDeliveryInfoManager
        val resultShippingMethod = if (shippingMethodsData?.firstOrNull() is ShippingMethodGroupBO) {
            cartItemDeliveryInfoManager.getSelectedShippingMethod(shippingMethodsData as List<ShippingMethodGroupBO>)
        } else {
            cartItemDeliveryInfoManager.getSelectedShippingMethodFromNonGrouppedShippingMethods(
                shippingMethodsData as List<ShippingMethodBO>
            )
        }
        return resultShippingMethod
    }

    private fun getResultItems(
        cartItems: List<CartItemBO>?,
        selectedShippingMethod: ShippingMethodBO?
    ): Resource<List<WrapperItemVO>> {
        val resource: Resource<List<WrapperItemVO>>
        // A null or empty item list still yields success with an empty list, so the observer gets
        // a finished state rather than loading.
        if (cartItems != null && cartItems.isNotEmpty()) {
            val resultItems: MutableList<WrapperItemVO> = ArrayList()
            resultItems.addAll(getWrapperItems(cartItems, selectedShippingMethod))
            resource = Resource.success(resultItems)
        } else {
            resource = Resource.success(emptyList())
        }
        return resource
    }

    private fun getWrapperItems(
        cartItems: List<CartItemBO>,
        selectedShippingMethod: ShippingMethodBO?
    ): List<WrapperItemVO> {
        val finalItems: MutableList<WrapperItemVO> = ArrayList()
        // The manager splits the items into groups, each carrying its items and delivery info. The
        // groups are turned into suborder rows in the order returned.
        val groupedCartItems =
            DIManager.getAppComponent().cartItemDeliveryInfoManager.groupCartItemByStockLocation(
                cartItems,
                selectedShippingMethod
            )
        finalItems.addAll(preparedGroupedItemsWithHeader(groupedCartItems))
        return finalItems
    }

    private fun preparedGroupedItemsWithHeader(groupedItemsByLocations: List<GroupedItemsByLocation>): List<WrapperItemVO> {
        val finalItems = arrayListOf<WrapperItemVO>()
        // An empty group list produces no rows at all.
        if (CollectionExtensions.isNotEmpty(groupedItemsByLocations)) {
            val limit = groupedItemsByLocations.size
            // A single group always gets the generic delivery title, whatever the unify setting.
            if (limit == 1) {
                finalItems.addAll(
                    mapToWrapperItems(
                        groupedItemsByLocations,
                        pos = 0,
                        title = ResourceUtil.getString(R.string.suborder_delivery)
                    )
                )
            } else {
                // Unified suborders get only one header, over the first group. For example, 3
                // groups give a header, then the items of groups 0, 1 and 2 with no further
                // headers.
                if (mustUnifySuborders()) {
                    finalItems.addAll(mapToWrapperItems(groupedItemsByLocations, pos = 0, title = ResourceUtil.getString(R.string.suborder_delivery)))
                    for(i in 1 until limit) {
                        finalItems.addAll(mapToWrapperItems(groupedItemsByLocations, pos = i, title = null))
                    }
                } else {
                    // Otherwise each group gets its own numbered title.
                    for(i in 0 until limit) {
                        val title = getTitleString(groupedItemsByLocations, i)
                        finalItems.addAll(mapToWrapperItems(groupedItemsByLocations, pos = i, title))
                    }
                }
            }
        }
        return finalItems
    }

    private fun getTitleString(groupedItemsByLocations: List<GroupedItemsByLocation>, i: Int): String {
        // Takes the plural string with a 1-based position and the item count. For example, the
        // second of 3 groups holding 4 items passes 2 and 4; the other branch passes 2 and the
        // group total, 3.
        return if (ResourceUtil.getBoolean(R.bool.suborders_should_show_shipping_instead_of_delivery)) {
            val wrappedCartItems = getWrappedCartItems(groupedItemsByLocations[i].items)
            // getWrappedCartItems creates no header rows, so this count equals the number of items
            // in the group.
            val finalProductsQuantity = wrappedCartItems.count { !it.isHeader }
            ResourceUtil.getQuantityString(
                R.plurals.suborder_shipping_with_articles,
                finalProductsQuantity,
                i.plus(1),
                finalProductsQuantity
            )
        } else {
            ResourceUtil.getString(
                R.string.suborder_shipping_number,
                i.plus(1),
                groupedItemsByLocations.size
            )
        }
    }

    private fun mustUnifySuborders(): Boolean {
        // Reads the method stored in Session, not the one resolved from the merged response. With
        // none stored, the kind is null and the employee flag is false.
        val shippingBundle = Session.shippingMethodSelected()
        return shouldUnifySuborders(shippingBundle?.kind, shippingBundle?.isOnlyEmployee ?: false)
    }

    private fun mapToWrapperItems(
        groupedItemsByLocations: List<GroupedItemsByLocation>,
        pos: Int,
        title: String?
    ): List<WrapperItemVO> {
        val wrapperItems: MutableList<WrapperItemVO> = ArrayList()
        val location = groupedItemsByLocations[pos]
        // A null title means the group gets no header row.
        title?.let {
            wrapperItems.add(getWrappedHeader(location, it))
        }
        val cartItems: List<WrapperItemVO> =
            if (ResourceUtil.getBoolean(R.bool.summary_cart_adapter_split_products_into_horizontal_carrousel)) {
                val wrappedCartItems = getWrappedCartItems(location.items)
                listOf(
                    WrapperItemVO(
                        isHeader = false,
                        cartItem = null,
                        title = null,
                        deliveryInfoBO = null,
                        isList = true,
                        wrappedCartItems = wrappedCartItems
                    )
                )
            } else {
                getWrappedCartItems(location.items)
            }
        wrapperItems.addAll(cartItems)
        return wrapperItems
    }

    private fun getWrappedHeader(
        groupedItemsByLocation: GroupedItemsByLocation,
        titleSuborderText: String
    ): WrapperItemVO {
        return WrapperItemVO(
            isHeader = true,
            cartItem = null,
            title = titleSuborderText,
            deliveryInfoBO = groupedItemsByLocation.deliveryInfoBO
        )
    }

    /**
     * Each cart item becomes a non-header row with no title or delivery info, keeping the cart
     * order.
     */
    private fun getWrappedCartItems(cartItems: List<CartItemBO>): List<WrapperItemVO> {
        return cartItems.map { cartItem ->
            WrapperItemVO(
                isHeader = false,
                cartItem = cartItem,
                title = null,
                deliveryInfoBO = null
            )
        }
    }

    private fun getCartItems(shopCartLiveData: LiveData<Resource<ShopCartBO>>): LiveData<Resource<List<WrapperItemVO>>> {
        // Transformations.map runs this again on every cart emission.
        return Transformations.map(shopCartLiveData) {
            val cartBO = it.data
            val cartItems = cartBO?.items
            // LOADING stays loading. An ERROR response and an empty cart both become success with
            // an empty list, so this path never reports an error state.
            if (it.status == Status.LOADING) {
                Resource.loading()
            } else if (it.status == Status.SUCCESS
                && cartItems != null && cartItems.isNotEmpty()) {
                Resource.success(
                    getWrappedCartItems(cartItems)
                )
            } else
                Resource.success(emptyList())
        }
    }
}
