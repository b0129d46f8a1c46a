package es.braratra.elvatec.inditexanalytics

import android.app.Application
import android.content.Context
import android.net.Uri

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.inditexanalytics.enums.ScreenBookingStore
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock
import es.braratra.elvatec.util.AppUtilsObjects

/**
 * Single entry point for analytics. Each event override forwards its arguments unchanged, in the
 * same order, through executeAnalyticMethod, so adding a method to Trackeable means adding a
 * matching override here.
 */
object AnalyticsHelper : Trackeable {
    const val LOG_TAG = "Indilytics"

    /**
     * These ids are the keys of both registries, so one id can have an entry in clients and
     * another in dynamicClients at the same time.
     */
    const val CLIENT_GOOGLE_TAG_MANAGER = 1000
    const val CLIENT_APPS_FLYER = 1001
    const val CLIENT_FACEBOOK = 1002
    const val CLIENT_SOCIOMANTIC = 1003
    const val CLIENT_CRITEO = 1004
    const val CLIENT_MECCANO = 1006
    const val CLIENT_FIREBASE = 1007
    const val CLIENT_COLBENSON = 1008
    const val CLIENT_NOSTROMO = 1009

    /**
     * Filled by initializeClients. It holds only ids whose client was created and initialized.
     */
    private val clients = HashMap<Int, Trackeable>()
    /**
     * Rebuilt from scratch on every initializeDynamicClients call, unlike clients.
     */
    private val dynamicClients = HashMap<Int, Trackeable>()

    // The static clients are only registered once; later calls are ignored
    fun initializeClients(options: ClientConfig, vararg clientIds: Int) {
        // The guard checks emptiness, not whether a call has happened before. If every client in
        // the first call failed to be created or initialized, clients stays empty and the next
        // call tries again. distinct() drops repeated ids, so (1000, 1007, 1000) becomes [1000,
        // 1007] and each client is created and initialized once.
        if (clients.isEmpty()) initializeIn(clients, clientIds.distinct(), options)
    }

    /**
     * Replaces the whole dynamic set. Passing an empty list leaves no dynamic clients registered.
     */
    fun initializeDynamicClients(options: ClientConfig, clientIds: List<Int>) {
        // Clearing first means ids missing from the new list stop being registered. Ids that fail
        // to initialize this time are not carried over from the earlier set.
        dynamicClients.clear()
        // distinct() keeps a repeated id from creating and initializing a second instance that
        // would overwrite the first in the map.
        initializeIn(dynamicClients, clientIds.distinct(), options)
    }

    /**
     * Stores into destination only the clients that are both created and initialized. Ids are
     * processed in list order. A later entry for the same key would replace an earlier one, which
     * the callers' distinct() prevents.
     */
    private fun initializeIn(destination: HashMap<Int, Trackeable>, types: List<Int>, options: ClientConfig) {
        // An unsupported id, or one for which createClient returns null, is skipped without error,
        // and the remaining ids are still processed.
        types.forEach { type ->
            val client = createClient(type, options)

            // The client is kept only when this call returns a non-null result. A null result here
            // leaves the id unregistered even though the client object was created.
            client?.onInitializeClient(
                options.application,
                options.store,
                options.user,
                options.gender,
                options.flavor
            )
                ?.let { destination[type] = client }
        }

        // Logs the whole destination map after the loop. For dynamicClients, that is the fresh
        // set, because the map was cleared first. HashMap key order is not insertion order, so the
        // logged order can differ from clientIds.
        AppUtilsObjects.logI("Registered Analytics clients: ${destination.keys.joinToString()}")
    }

    /**
     * Carries isPro as well as the shared context fields (application, store, user, gender,
     * flavorName), while onUserChanged carries only the shared fields.
     */
    override fun onStoreChanged(
        application: Application,
        store: StoreBO?,
        user: UserBO?,
        gender: Gender?,
        flavorName: String?,
        isPro: Boolean
    ) = executeAnalyticMethod {
        it.onStoreChanged(
            application,
            store,
            user,
            gender,
            flavorName,
            isPro
        )
    }

    override fun onUserChanged(
        application: Application,
        store: StoreBO?,
        user: UserBO?,
        gender: Gender?,
        flavorName: String?
    ) = executeAnalyticMethod {
        it.onUserChanged(
            application,
            store,
            user,
            gender,
            flavorName
        )
    }

    override fun onLoggedOut() = executeAnalyticMethod { it.onLoggedOut() }

    override fun addItemToCart(
        shopCart: ShopCartBO?,
        context: Context?,
        productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?,
        store: StoreBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?,
        cartItem: CartItemBO?
    ) = executeAnalyticMethod {
        it.addItemToCart(
            shopCart,
            context,
            productListWithSize,
            store,
            procedence,
            categoryFullPath,
            cartItem
        )
    }

    override fun addBundleItemToCart(
        shopCart: ShopCartBO?,
        context: Context?,
        addedProduct: ProductBundleBO?,
        size: SizeBO?,
        store: StoreBO?,
        quantity: Int?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) = executeAnalyticMethod {
        it.addBundleItemToCart(
            shopCart,
            context,
            addedProduct,
            size,
            store,
            quantity,
            procedence,
            categoryFullPath
        )
    }


    override fun onRegisterSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isNewsLetterChecked: Boolean?,
        isWalletSetUp: Boolean?,
        isWorldWide: Boolean?
    ) = executeAnalyticMethod {
        it.onRegisterSuccess(
            user,
            gender,
            address,
            isInCheckout,
            isNewsLetterChecked,
            isWalletSetUp,
            isWorldWide
        )
    }

    override fun onScreenWaitingRoomShown() =
        executeAnalyticMethod { it.onScreenWaitingRoomShown() }

    override fun onWaitingRoomStarted() =
        executeAnalyticMethod { it.onWaitingRoomStarted() }

    override fun onWaitingRoomCloseClicked() =
        executeAnalyticMethod { it.onWaitingRoomCloseClicked() }

    override fun onWaitingRoomFinished() =
        executeAnalyticMethod { it.onWaitingRoomFinished() }

    override fun homeWomanClick() =
        executeAnalyticMethod { it.homeWomanClick() }

    override fun homeManClick() =
        executeAnalyticMethod { it.homeManClick() }

    override fun onHomeCategoryClicked(category: CategoryBO?, isImage: Boolean?, gender: Gender?) =
        executeAnalyticMethod {
            it.onHomeCategoryClicked(
                category,
                isImage,
                gender
            )
        }

    override fun onHomeProductClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) = executeAnalyticMethod {
        it.onHomeProductClicked(
            product,
            gender,
            categoryFullPath,
            procedence
        )
    }

    override fun onHomeBundleClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) = executeAnalyticMethod {
        it.onHomeBundleClicked(
            product,
            gender,
            categoryFullPath,
            procedence
        )
    }

    override fun onChatOpened(product: ProductBundleBO?, from: ChatOpenedFrom?) =
        executeAnalyticMethod { it.onChatOpened(product, from) }

    override fun onCartColorSelected(
        oldCartItem: CartItemBO?,
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?,
        isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) = executeAnalyticMethod {
        it.onCartColorSelected(
            oldCartItem,
            cartItem,
            shopCart,
            isFromSummary,
            checkoutStep
        )
    }

    override fun onCartSizeSelected(
        oldCartItem: CartItemBO?,
        cartItem: CartItemBO?,
        shopCart: ShopCartBO?,
        isFromSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) = executeAnalyticMethod {
        it.onCartSizeSelected(
            oldCartItem,
            cartItem,
            shopCart,
            isFromSummary,
            checkoutStep
        )
    }

    override fun stockSearchMapViewCreated(reference: String) =
        executeAnalyticMethod { it.stockSearchMapViewCreated(reference) }

    override fun onToolbarCartClicked(
        genderType: Gender?,
        screen: ScreenInfo?,
        category: CategoryBO?,
        searchTerm: String?,
        product: ProductBundleBO?
    ) = executeAnalyticMethod {
        it.onToolbarCartClicked(
            genderType,
            screen,
            category,
            searchTerm,
            product
        )
    }

    override fun onHomeScanEventClick(genderType: Gender?) =
        executeAnalyticMethod { it.onHomeScanEventClick(genderType) }

    override fun showContactClick() {
        executeAnalyticMethod { it.showContactClick() }
    }

    override fun onProductListCategoryClicked(category: CategoryBO?) = executeAnalyticMethod {
        it.onProductListCategoryClicked(category)
    }

    override fun onProductListCategoryFilterClicked(category: CategoryBO?) = executeAnalyticMethod {
        it.onProductListCategoryFilterClicked(category)
    }

    override fun onProductListNextCategoryLoaded(category: CategoryBO?) = executeAnalyticMethod {
        it.onProductListNextCategoryLoaded(category)
    }

    override fun onProductListPreviousCategoryLoaded(category: CategoryBO?) = executeAnalyticMethod {
        it.onProductListPreviousCategoryLoaded(category)
    }

    /**
     * All parameters are nullable and passed through as-is. maxPositionToTrack is not checked
     * against the size of products here.
     */
    override fun onProductListViewCreated(
        products: List<ProductBundleBO>?,
        isSearchMode: Boolean?,
        gridProducts: Int?,
        category: CategoryBO?,
        searchTerm: String?,
        isFourColumns: Boolean?,
        shouldTrackHowScreenView: Boolean?,
        maxPositionToTrack: Int?
    ) = executeAnalyticMethod {
        it.onProductListViewCreated(
            products,
            isSearchMode,
            gridProducts,
            category,
            searchTerm,
            isFourColumns,
            shouldTrackHowScreenView,
            maxPositionToTrack
        )
    }

    override fun onProductListChangeGrid(
        gridProducts: Int?,
        isFourColumns: Boolean?,
        category: CategoryBO?
    ) = executeAnalyticMethod {
        it.onProductListChangeGrid(
            gridProducts,
            isFourColumns,
            category
        )
    }

    override fun onScreenProductListShown(
        category: CategoryBO?,
        size: Int?,
        isFourColumns: Boolean?,
        products: List<ProductBundleBO>?,
        maxPositionToTrack: Int?
    ) = executeAnalyticMethod {
        it.onScreenProductListShown(
            category,
            size,
            isFourColumns,
            products,
            maxPositionToTrack
        )
    }

    override fun onScreenProductListShopByProductShown(
        category: CategoryBO?,
        products: List<ProductBundleBO>?,
        maxPositionToTrack: Int?
    ) = executeAnalyticMethod {
        it.onScreenProductListShopByProductShown(
            category,
            products,
            maxPositionToTrack
        )
    }

    override fun onProductListImpressionsShown(
        category: CategoryBO?,
        size: Int?,
        fourColumns: Boolean?,
        products: List<ProductBundleBO>?,
        maxPositionToTrack: Int?
    ) = executeAnalyticMethod {
        it.onProductListImpressionsShown(
            category,
            size,
            fourColumns,
            products,
            maxPositionToTrack
        )
    }

    override fun onProductListShopByProductImpressionsShown(
        category: CategoryBO?,
        products: List<ProductBundleBO>?,
        maxPositionToTrack: Int?
    ) = executeAnalyticMethod {
        it.onProductListShopByProductImpressionsShown(
            category,
            products,
            maxPositionToTrack
        )
    }

    override fun onChangedGridVisualization(
        changeScaleGrid: Int?,
        categoryBO: CategoryBO?
    ) = executeAnalyticMethod {
        it.onChangedGridVisualization(
            changeScaleGrid,
            categoryBO
        )
    }

    override fun onCategoryViewCreated(pageTitle: String) =
        executeAnalyticMethod { it.onCategoryViewCreated(pageTitle) }

    override fun onDeepLinkMode(uriData: Uri?, uriReferrer: Uri?, isSearchBox: Boolean) =
        executeAnalyticMethod {
            it.onDeepLinkMode(
                uriData,
                uriReferrer,
                isSearchBox
            )
        }

    /**
     * product and the two Booleans are non-null. Callers must supply them, while address, price
     * and procedenceAnalyticList may be null.
     */
    override fun onProductView(
        product: ProductBundleBO,
        address: AddressBO?,
        isWalletSetUp: Boolean,
        mustTrackListContext: Boolean,
        price: Float?,
        procedenceAnalyticList: ProcedenceAnalyticList?
    ) = executeAnalyticMethod {
        it.onProductView(
            product,
            address,
            isWalletSetUp,
            mustTrackListContext,
            price,
            procedenceAnalyticList
        )
    }

    /**
     * category is non-null here, unlike most category parameters in this object.
     */
    override fun homeTrendingCategoryClick(category: CategoryBO) = executeAnalyticMethod {
        it.homeTrendingCategoryClick(category)
    }

    override fun onMenuPageExpandIconsClicked(category: CategoryBO?) = executeAnalyticMethod {
        it.onMenuPageExpandIconsClicked(category)
    }

    /**
     * The order data arrives bundled in one OrderConfirmationParams object instead of separate
     * arguments.
     */
    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) =
        executeAnalyticMethod { it.trackScreenOrderConfirmation(params) }

    // region Page View - Page Payment
    override fun onScreenSavePaymentShown() =
        executeAnalyticMethod { it.onScreenSavePaymentShown() }


    override fun onSavePaymentSuccess(user: UserBO?, paymentType: String?) =
        executeAnalyticMethod {
            it.onSavePaymentSuccess(
                user,
                paymentType
            )
        }

    override fun onSaveConfirmationClicked(orderId: String?) =
        executeAnalyticMethod {
            it.onSaveConfirmationClicked(
                orderId
            )
        }
    // endregion

    // region Page View - Page Rate
    override fun onSendRatedSuccess() =
        executeAnalyticMethod { it.onSendRatedSuccess() }

    override fun onSendSuggestionSuccess() =
        executeAnalyticMethod { it.onSendSuggestionSuccess() }
    // endregion

    override fun onScreenCartWithItemsShown(
        cartItemCount: Int?,
        shopCart: ShopCartBO?,
        wishCart: WishCartBO?,
        isLogged: Boolean?,
        isSummary: Boolean?,
        checkoutStep: ProcedenceAnalyticsCheckoutStep?
    ) = executeAnalyticMethod {
        it.onScreenCartWithItemsShown(
            cartItemCount,
            shopCart,
            wishCart,
            isLogged,
            isSummary,
            checkoutStep
        )
    }

    override fun onBuyLaterImpressionsScrolled(
        buyLaterList: List<CartItemBO>?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        lastPositionTrack: Int?
    ) = executeAnalyticMethod {
        it.onBuyLaterImpressionsScrolled(
            buyLaterList,
            procedenceAnalyticList,
            lastPositionTrack
        )
    }

    /**
     * Block body with no return value, unlike the expression-bodied forwarders. The call made is
     * the same.
     */
    override fun onHomeProductListScrolled(
        list: List<ProductBundleBO>?,
        lastPositionTrack: Int?,
        gender: Gender?
    ) {
        executeAnalyticMethod {
            it.onHomeProductListScrolled(
                list,
                lastPositionTrack,
                gender
            )
        }
    }

    override fun onHomeProductListImpressionsShown(
        dataList: List<ProductBundleBO>?,
        gender: Gender?
    ) = executeAnalyticMethod {
        it.onHomeProductListImpressionsShown(
            dataList,
            gender
        )
    }

    override fun onWishCartImpressionsScrolled(
        buyLaterList: List<CartItemBO>?,
        procedenceAnalyticList: ProcedenceAnalyticList?,
        lastPositionTrack: Int?
    ) = executeAnalyticMethod {
        it.onWishCartImpressionsScrolled(
            buyLaterList,
            procedenceAnalyticList,
            lastPositionTrack
        )
    }

    override fun onCartShowBackSoonClicked(cartItem: CartItemBO?) = executeAnalyticMethod {
        it.onCartShowBackSoonClicked(
            cartItem
        )
    }

    override fun trackScreenSearchStoreStock(address: AddressBO?) = executeAnalyticMethod {
        it.trackScreenSearchStoreStock(address)
    }

    override fun trackScreenShopByProduct(address: AddressBO?) = executeAnalyticMethod {
        it.trackScreenShopByProduct(
            address
        )
    }

    /**
     * path is non-null and passed as-is, with no emptiness check here.
     */
    override fun onShopByProductClicked(path: String) = executeAnalyticMethod {
        it.onShopByProductClicked(
            path
        )
    }

    /**
     * isPaymentUsedForWallet and mustTrackListContext are non-null, while the product, location
     * and screen arguments may be null.
     */
    override fun onScreenProductStock(
        product: ProductBundleBO?,
        category: CategoryBO?,
        selectedSize: String?,
        address: AddressBO?,
        screen: ScreenStoreStock?,
        isPaymentUsedForWallet: Boolean,
        mustTrackListContext: Boolean
    ) {
        executeAnalyticMethod {
            it.onScreenProductStock(
                product,
                category,
                selectedSize,
                address,
                screen,
                isPaymentUsedForWallet,
                mustTrackListContext
            )
        }
    }

    override fun onScreenBookingStoreShown(
        product: ProductBundleBO?,
        category: String?,
        screen: ScreenBookingStore?
    ) = executeAnalyticMethod {
        it.onScreenBookingStoreShown(
            product,
            category,
            screen
        )
    }

    override fun onCancelOrderClicked(order: WalletOrderBO?, procedence: ProcedenceAnalyticsPurchase?) =
        executeAnalyticMethod {
            it.onCancelOrderClicked(
                order,
                procedence
            )
        }

    override fun onReturnOrderClicked(orderId: String?, procedence: ProcedenceAnalyticsPurchase?) =
        executeAnalyticMethod {
            it.onReturnOrderClicked(
                orderId,
                procedence
            )
        }

    override fun onShowInvoiceFromOrderClicked(
        orderId: String?,
        procedence: ProcedenceAnalyticsPurchase?
    ) = executeAnalyticMethod {
        it.onShowInvoiceFromOrderClicked(
            orderId,
            procedence
        )
    }

    override fun onScreenPurchaseDetailShown() =
        executeAnalyticMethod { it.onScreenPurchaseDetailShown() }

    override fun onPurchaseDetailShowInvoiceClicked(orderId: String?) =
        executeAnalyticMethod { it.onPurchaseDetailShowInvoiceClicked(orderId) }

    override fun onPurchaseDetailCancelOrderClicked(orderId: String?, orderStatus: String?) =
        executeAnalyticMethod { it.onPurchaseDetailCancelOrderClicked(orderId, orderStatus) }

    override fun onPurchaseDetailReturnOrderClicked(orderId: String?) =
        executeAnalyticMethod { it.onPurchaseDetailReturnOrderClicked(orderId) }

}
