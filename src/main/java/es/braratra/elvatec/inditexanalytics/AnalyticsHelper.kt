/*
 * Fans app analytics events out to a set of tracking clients that all implement Trackeable. The
 * object is itself a Trackeable, so callers report an event once and executeAnalyticMethod repeats
 * the same call on every registered client. Clients live in two maps keyed by integer id: a static
 * map filled once by initializeClients or piecemeal by registerAnalyticClient, and a dynamic map
 * that initializeDynamicClients replaces in full. createClient maps each id to a factory on the
 * supplied ClientConfig, and createInitializedClient initializes the client before it is stored.
 * Events are not queued, so anything reported before registration reaches no client.
 */
package es.braratra.elvatec.inditexanalytics

import android.app.Application
import android.content.Context
import android.net.Uri

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.NewsletterScreenState
import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan
import es.braratra.elvatec.inditexanalytics.enums.ScreenBookingStore
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexanalytics.enums.ShortcutInfo
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent
import es.braratra.elvatec.util.AppUtilsObjects
import java.util.LinkedList

/**
 * Implementing Trackeable lets this single object stand wherever one Trackeable is expected. Its
 * event overrides hold no state of their own: the only state is the two client maps below, and
 * each event reads them at the moment it is reported.
 */
object AnalyticsHelper : Trackeable {
    /**
     * The tag text used when executeAnalyticMethod logs a client failure is the same string as
     * this value, written out there rather than taken from this constant.
     */
    const val LOG_TAG = "Indilytics"

    /**
     * Numeric ids accepted by initializeClients, initializeDynamicClients and
     * registerAnalyticClient. createClient matches the same numbers as literals, so a new id needs
     * both a constant here and a branch there. 1005 has no constant, so createClient rejects it
     * like any unknown id.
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
     * Static clients, at most one instance per id because the id is the key. initializeClients and
     * registerAnalyticClient fill it, and unregisterAnalyticClient is the only method that removes
     * entries. This object takes no lock around this map or the dynamic one.
     */
    private val clients = HashMap<Int, Trackeable>()
    /**
     * Dynamic clients, kept apart from the static ones so that initializeDynamicClients can swap
     * the whole set without touching static registrations. Both maps may hold the same id; the two
     * instances are then separate objects, and each one receives every event.
     */
    private val dynamicClients = HashMap<Int, Trackeable>()

    // The static clients are only registered once; later calls are ignored
    fun initializeClients(options: ClientConfig, vararg clientIds: Int) {
        // The guard checks whether the map is empty, not whether this method has run before. If
        // every id yields a null client, the map stays empty and a later call can still register.
        // If registerAnalyticClient adds a client first, this call does nothing. Example: (1000,
        // 1007, 1000) becomes [1000, 1007] after distinct, so two clients are created; a second
        // call with (1008) is then ignored.
        if (clients.isEmpty()) initializeIn(clients, clientIds.distinct(), options)
    }

    /**
     * Unlike initializeClients, this can be called repeatedly. Each call replaces the dynamic set
     * with the clients built from the new list. An empty list leaves no dynamic clients.
     */
    fun initializeDynamicClients(options: ClientConfig, clientIds: List<Int>) {
        // Clearing first means ids missing from the new list stop receiving events. If
        // createClient throws partway through, the map keeps only the clients built before the
        // failing id. Example: with [1008, 9999], 1008 is stored, 9999 throws
        // IllegalArgumentException out of this method, and the registration log line is never
        // written.
        dynamicClients.clear()
        initializeIn(dynamicClients, clientIds.distinct(), options)
    }

    /**
     * Shared by both initialization paths. Ids are handled in list order, and each one is created
     * and initialized before the next is tried. An id already present in the destination is
     * overwritten by a new instance, which cannot happen for the static map because
     * initializeClients only runs this when that map is empty.
     */
    private fun initializeIn(destination: HashMap<Int, Trackeable>, types: List<Int>, options: ClientConfig) {
        // An id for which createClient returns null is skipped without error, and the remaining ids
        // are still processed. An unsupported id throws (see createClient).
        types.forEach { type ->
            // A null client leaves the id unregistered.
            createInitializedClient(type, options)?.let { destination[type] = it }
        }

        // joinToString uses its default ", " separator, and the ids follow HashMap iteration
        // order, not the order requested. The line lists the whole destination map, so for the
        // static map it also shows clients added earlier by registerAnalyticClient.
        AppUtilsObjects.logI("Registered Analytics clients: ${destination.keys.joinToString()}")
    }

    /**
     * The client of the id, created and then initialized with the options' context; null when
     * createClient gives none. It is kept only once this call has run.
     */
    private fun createInitializedClient(type: Int, options: ClientConfig): Trackeable? =
        createClient(type, options)?.also {
            // Initialization runs before the caller stores the client, so no event can reach it
            // while onInitializeClient is still running. If onInitializeClient throws, the
            // exception leaves createInitializedClient, the following let never runs, and the
            // client is not registered.
            it.onInitializeClient(options.application, options.store, options.user, options.gender, options.flavor)
        }

    /**
     * Every client receives the same Application, store, user, gender, flavor and isPro values.
     * Nulls are passed through unchanged, so each client decides for itself what a null store or
     * user means. isPro appears only in this store-change event, not in onUserChanged.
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

    /**
     * Differs from onStoreChanged only by the missing isPro flag. The two are separate events, and
     * one does not trigger the other through this helper.
     */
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

    /**
     * onLoggedOut, onLogOut and onMyAccountLogout are distinct Trackeable methods, each forwarded
     * on its own. Reporting one does not report the others, so a caller that needs several must
     * call each one.
     */
    override fun onLoggedOut() = executeAnalyticMethod { it.onLoggedOut() }

    /**
     * The map pairs each product bundle with its chosen size and a Long quantity. The same map
     * instance goes to every client, and this helper neither copies nor validates it, so a null or
     * empty map reaches the clients as is.
     */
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

    /**
     * Single-bundle version of addItemToCart, with the quantity given as Int? rather than as the
     * Long inside the map. Neither event calls the other.
     */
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


    /**
     * The four trailing Boolean? flags have the same type, so swapping two of them in a call would
     * still compile and would send wrong values to every client. Keep the order in step with
     * Trackeable.
     */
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

    /**
     * This and the three waiting-room events after it take no arguments. They fire only when
     * called, and nothing here enforces shown, started, close and finished order, so each client
     * sees whatever sequence the caller produces.
     */
    override fun onScreenWaitingRoomShown() =
        executeAnalyticMethod { it.onScreenWaitingRoomShown() }

    override fun onWaitingRoomStarted() =
        executeAnalyticMethod { it.onWaitingRoomStarted() }

    override fun onWaitingRoomCloseClicked() =
        executeAnalyticMethod { it.onWaitingRoomCloseClicked() }

    override fun onWaitingRoomFinished() =
        executeAnalyticMethod { it.onWaitingRoomFinished() }

    /**
     * The woman and man clicks are two separate events with no gender argument. Contrast
     * onHomeCategoryClicked, which takes the gender as a parameter.
     */
    override fun homeWomanClick() =
        executeAnalyticMethod { it.homeWomanClick() }

    override fun homeManClick() =
        executeAnalyticMethod { it.homeManClick() }

    /**
     * isImage is a nullable Boolean. A null reaches each client as null, not as false.
     */
    override fun onHomeCategoryClicked(category: CategoryBO?, isImage: Boolean?, gender: Gender?) =
        executeAnalyticMethod {
            it.onHomeCategoryClicked(
                category,
                isImage,
                gender
            )
        }

    /**
     * Product and bundle clicks share a signature but are different Trackeable methods. Calling
     * the wrong one compiles fine and reports the wrong event.
     */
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

    /**
     * Forwards the product and the opening source as given. Both may be null.
     */
    override fun onChatOpened(product: ProductBundleBO?, from: ChatOpenedFrom?) =
        executeAnalyticMethod { it.onChatOpened(product, from) }

    /**
     * The old and new cart items have the same type, so their order in the call decides which one
     * each client treats as the previous state. onCartSizeSelected below takes the same arguments
     * in the same order.
     */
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

    /**
     * The reference is non-null String, so Kotlin callers cannot send null here, but an empty
     * string still passes.
     */
    override fun stockSearchMapViewCreated(reference: String) =
        executeAnalyticMethod { it.stockSearchMapViewCreated(reference) }

    /**
     * Any argument may be null. For example, searchTerm is null when the cart was opened from a
     * category screen, and the clients receive exactly that.
     */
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

    /**
     * Written with a block body rather than an expression body. Both forms return Unit, because
     * executeAnalyticMethod returns Unit.
     */
    override fun showContactClick() {
        executeAnalyticMethod { it.showContactClick() }
    }

    /**
     * These four category events have the same single CategoryBO? argument. Each one maps only to
     * its own Trackeable method, so the method chosen by the caller is the only thing that
     * separates them.
     */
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
     * gridProducts and maxPositionToTrack are both Int?, and three of the flags are Boolean?.
     * Positional mix-ups between same-typed parameters would compile silently, so keep the
     * argument order in step with Trackeable.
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

    /**
     * The column count is sent twice, once as gridProducts and once as the isFourColumns flag.
     * This helper does not check that the two agree.
     */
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

    /**
     * maxPositionToTrack is forwarded without bounds checking against the products list. A value
     * larger than the list size reaches the clients unchanged.
     */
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

    /**
     * Same argument shape as onScreenProductListShown, but a separate event. Screen and impression
     * tracking are reported independently of each other.
     */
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

    /**
     * changeScaleGrid is forwarded as an Int? without range checks.
     */
    override fun onChangedGridVisualization(
        changeScaleGrid: Int?,
        categoryBO: CategoryBO?
    ) = executeAnalyticMethod {
        it.onChangedGridVisualization(
            changeScaleGrid,
            categoryBO
        )
    }

    /**
     * pageTitle is non-null, so the type system rules out null, but an empty title still passes
     * through.
     */
    override fun onCategoryViewCreated(pageTitle: String) =
        executeAnalyticMethod { it.onCategoryViewCreated(pageTitle) }

    /**
     * isSearchBox is non-null while both URIs may be null, so a deep-link event can reach clients
     * with no URI data at all.
     */
    override fun onDeepLinkMode(uriData: Uri?, uriReferrer: Uri?, isSearchBox: Boolean) =
        executeAnalyticMethod {
            it.onDeepLinkMode(
                uriData,
                uriReferrer,
                isSearchBox
            )
        }

    /**
     * The product and both flags are non-null, while the address, price and list source may be
     * null. price is a Float? sent separately from the product, and clients get it as given even
     * if it differs from the product's own price.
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
     * Requires a non-null category, unlike most category events here.
     */
    override fun homeTrendingCategoryClick(category: CategoryBO) = executeAnalyticMethod {
        it.homeTrendingCategoryClick(category)
    }

    override fun onMenuPageExpandIconsClicked(category: CategoryBO?) = executeAnalyticMethod {
        it.onMenuPageExpandIconsClicked(category)
    }

    /**
     * The order-confirmation data comes as one params object, so adding fields to
     * OrderConfirmationParams does not change this method's signature.
     */
    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) =
        executeAnalyticMethod { it.trackScreenOrderConfirmation(params) }

    // region Page View - Page Payment
    override fun onScreenSavePaymentShown() =
        executeAnalyticMethod { it.onScreenSavePaymentShown() }


    /**
     * paymentType is a plain String?, not an enum, so any text the caller passes reaches the
     * clients.
     */
    override fun onSavePaymentSuccess(user: UserBO?, paymentType: String?) =
        executeAnalyticMethod {
            it.onSavePaymentSuccess(
                user,
                paymentType
            )
        }

    /**
     * orderId may be null. No lookup or validation happens before forwarding.
     */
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

    /**
     * Takes no arguments, like onSendRatedSuccess above. The two are separate events.
     */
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
        // The count and both carts are forwarded side by side. This helper does not derive
        // cartItemCount from shopCart, so the two can disagree.
        it.onScreenCartWithItemsShown(
            cartItemCount,
            shopCart,
            wishCart,
            isLogged,
            isSummary,
            checkoutStep
        )
    }

    /**
     * lastPositionTrack is forwarded as given. Any de-duplication of impressions already sent is
     * up to the clients or the caller.
     */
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
     * Block-bodied like showContactClick. The result is still Unit.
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

    /**
     * Forwards the home list and gender without the last-position bound that the scrolled variant
     * carries.
     */
    override fun onHomeProductListImpressionsShown(
        dataList: List<ProductBundleBO>?,
        gender: Gender?
    ) = executeAnalyticMethod {
        it.onHomeProductListImpressionsShown(
            dataList,
            gender
        )
    }

    /**
     * The parameter is named buyLaterList although this is the wish-cart event. Only the
     * Trackeable method called tells the events apart.
     */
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

    /**
     * One cart item, possibly null, forwarded to every client.
     */
    override fun onCartShowBackSoonClicked(cartItem: CartItemBO?) = executeAnalyticMethod {
        it.onCartShowBackSoonClicked(
            cartItem
        )
    }

    /**
     * The stock-search screen and the shop-by-product screen both take only an optional address,
     * but they are separate Trackeable methods.
     */
    override fun trackScreenSearchStoreStock(address: AddressBO?) = executeAnalyticMethod {
        it.trackScreenSearchStoreStock(address)
    }

    override fun trackScreenShopByProduct(address: AddressBO?) = executeAnalyticMethod {
        it.trackScreenShopByProduct(
            address
        )
    }

    /**
     * path is non-null String and is forwarded without parsing.
     */
    override fun onShopByProductClicked(path: String) = executeAnalyticMethod {
        it.onShopByProductClicked(
            path
        )
    }

    /**
     * The two trailing flags are non-null Boolean, so callers must choose a value, while every
     * object argument may be null.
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

    /**
     * Here the category is a String?, not the CategoryBO? used by most other events, so a caller
     * must pass the path text.
     */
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

    /**
     * Cancel carries the whole WalletOrderBO, while the return and invoice events below carry only
     * an orderId String?. Callers need the order object for this one.
     */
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

    /**
     * Both arguments may be null. procedence separates this purchase-list event from
     * onPurchaseDetailShowInvoiceClicked, which takes only the id.
     */
    override fun onShowInvoiceFromOrderClicked(
        orderId: String?,
        procedence: ProcedenceAnalyticsPurchase?
    ) = executeAnalyticMethod {
        it.onShowInvoiceFromOrderClicked(
            orderId,
            procedence
        )
    }

    /**
     * This detail-screen group takes order ids and statuses as raw String? values. Nothing is
     * looked up or checked before forwarding.
     */
    override fun onScreenPurchaseDetailShown() =
        executeAnalyticMethod { it.onScreenPurchaseDetailShown() }

    override fun onPurchaseDetailShowInvoiceClicked(orderId: String?) =
        executeAnalyticMethod { it.onPurchaseDetailShowInvoiceClicked(orderId) }

    override fun onPurchaseDetailCancelOrderClicked(orderId: String?, orderStatus: String?) =
        executeAnalyticMethod { it.onPurchaseDetailCancelOrderClicked(orderId, orderStatus) }

    override fun onPurchaseDetailReturnOrderClicked(orderId: String?) =
        executeAnalyticMethod { it.onPurchaseDetailReturnOrderClicked(orderId) }

    /**
     * Both arguments are non-null here, unlike onProductStockSizeSelectedSize below, where both
     * may be null.
     */
    override fun trackEventProductStockColor(product: ProductBundleBO, sizeBO: SizeBO) {
        executeAnalyticMethod { it.trackEventProductStockColor(product, sizeBO) }
    }

    override fun onScreenQuickPurchaseShown() {
        executeAnalyticMethod { it.onScreenQuickPurchaseShown() }
    }

    override fun onScreenOrdersPlacedContactShown() {
        executeAnalyticMethod { it.onScreenOrdersPlacedContactShown() }
    }

    /**
     * Same parameters as onWishCartImpressionsScrolled, forwarded to a differently named client
     * method.
     */
    override fun onWishListImpressionsScrolled(buyLaterList: List<CartItemBO>?, procedenceAnalyticList: ProcedenceAnalyticList?, lastPositionTrack: Int?) {
        executeAnalyticMethod { it.onWishListImpressionsScrolled(buyLaterList, procedenceAnalyticList, lastPositionTrack) }
    }

    override fun onScreenContactShown() {
        executeAnalyticMethod { it.onScreenContactShown() }
    }

    override fun onProductStockSizeSelectedSize(product: ProductBundleBO?, sizeBO: SizeBO?) {
        executeAnalyticMethod { it.onProductStockSizeSelectedSize(product, sizeBO) }
    }

    /**
     * Takes a ProductBO rather than a ProductBundleBO, so callers holding a bundle must pass its
     * product.
     */
    override fun onProductSearchProductClicked(product: ProductBO?, searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchProductClicked(product, searchTerm) }
    }

    override fun onProductSearchOpenListStoreClicked(searchTerm: String?, hasZeroResult: Boolean?) {
        executeAnalyticMethod { it.onProductSearchOpenListStoreClicked(searchTerm, hasZeroResult) }
    }

    /**
     * searchTerm may be null while hasZeroResult is a separate flag. The helper does not infer one
     * from the other.
     */
    override fun onProductSearchOpenScanClicked(procedenceAnalyticsScan: ProcedenceAnalyticsScan?, searchTerm: String?, hasZeroResult: Boolean?, gender: Gender?) {
        executeAnalyticMethod { it.onProductSearchOpenScanClicked(procedenceAnalyticsScan, searchTerm, hasZeroResult, gender) }
    }

    override fun onProductSearchByVoice(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchByVoice(searchTerm) }
    }

    override fun onSearchBundleClicked(product: ProductBundleBO?, searchTerm: String?) {
        executeAnalyticMethod { it.onSearchBundleClicked(product, searchTerm) }
    }

    /**
     * The six parameters, including storeNumber as Int? and two String? values, are passed through
     * by position. Keep the order in step with Trackeable.
     */
    override fun onScreenLocateStoreDropShown(shippingScreen: ShippingScreen?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        executeAnalyticMethod { it.onScreenLocateStoreDropShown(shippingScreen, procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber) }
    }

    override fun onLocateDropPointOpenMapClicked(dropPoint: DropPointBO?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?) {
        executeAnalyticMethod { it.onLocateDropPointOpenMapClicked(dropPoint, procedenceAnalyticsLocateStoreDropPoint, isEmpty) }
    }

    /**
     * state, zipCode, city and searchTerm are all String?. Swapping any two would compile and send
     * mislabeled location data to every client.
     */
    override fun onLocateDropPointSearched(state: String?, zipCode: String?, city: String?, searchTerm: String?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?) {
        executeAnalyticMethod { it.onLocateDropPointSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty) }
    }

    override fun onLocateStoreOpenMapClicked(physicalStore: PhysicalStoreBO?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        executeAnalyticMethod { it.onLocateStoreOpenMapClicked(physicalStore, procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber) }
    }

    /**
     * Store version of the drop-point search, with an extra trailing partNumber. The first four
     * strings carry the same swap risk.
     */
    override fun onLocateStoreSearched(state: String?, zipCode: String?, city: String?, searchTerm: String?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        executeAnalyticMethod { it.onLocateStoreSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber) }
    }

    override fun onLocateStoreShowMapClicked(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        executeAnalyticMethod { it.onLocateStoreShowMapClicked(procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber) }
    }

    override fun onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        executeAnalyticMethod { it.onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint) }
    }

    override fun onScreenEmptyListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        executeAnalyticMethod { it.onScreenEmptyListStoreShown(procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber) }
    }

    override fun onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        executeAnalyticMethod { it.onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint) }
    }

    override fun onScreenListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        executeAnalyticMethod { it.onScreenListStoreShown(procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber) }
    }

    /**
     * id and partNumber are both String?. The three map-selection events differ only in the client
     * method called and in the extra shippingScreen argument of this first one.
     */
    override fun onMapSelectedStoreDropPoint(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, shippingScreen: ShippingScreen?, id: String?, partNumber: String?) {
        executeAnalyticMethod { it.onMapSelectedStoreDropPoint(procedence, shippingScreen, id, partNumber) }
    }

    override fun onMapSelectedDropPoint(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, id: String?, partNumber: String?) {
        executeAnalyticMethod { it.onMapSelectedDropPoint(procedence, id, partNumber) }
    }

    override fun onMapSelectedStore(procedence: ProcedenceAnalyticsLocateStoreDropPoint?, id: String?, partNumber: String?) {
        executeAnalyticMethod { it.onMapSelectedStore(procedence, id, partNumber) }
    }

    /**
     * hasEcommerce is forwarded alongside the carts. The helper does not compute it from the
     * checkout request.
     */
    override fun onScreenCheckoutShippingShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?, checkoutRequest: CheckoutRequestBO?, hasEcommerce: Boolean?) {
        executeAnalyticMethod { it.onScreenCheckoutShippingShown(cartItemCount, shopCart, wishCart, checkoutRequest, hasEcommerce) }
    }

    override fun onScreenCheckoutPaymentShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?) {
        executeAnalyticMethod { it.onScreenCheckoutPaymentShown(cartItemCount, shopCart, wishCart) }
    }

    /**
     * Both carts are non-null, so Kotlin callers cannot report this screen before the carts are
     * loaded.
     */
    override fun trackScreenWishlist(shopCart: ShopCartBO, wishCart: WishCartBO) {
        executeAnalyticMethod { it.trackScreenWishlist(shopCart, wishCart) }
    }

    /**
     * isWalletSetUp is nullable here but non-null in onProductView, so the same flag has different
     * null rules across events.
     */
    override fun onScreenBundleDetailShown(product: ProductBundleBO?, categoryFullPath: String?, isWalletSetUp: Boolean?, procedenceAnalyticList: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onScreenBundleDetailShown(product, categoryFullPath, isWalletSetUp, procedenceAnalyticList) }
    }

    /**
     * hasStock is sent as given. No stock is computed from the product here.
     */
    override fun onScreenProductDetailShown(product: ProductBundleBO?, categoryFullPath: String?, hasStock: Boolean?, searchTerm: String?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onScreenProductDetailShown(product, categoryFullPath, hasStock, searchTerm, procedence) }
    }

    override fun onProductDetailFitAnalyticsClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onProductDetailFitAnalyticsClicked(product) }
    }

    override fun onScreenBundleSetShown(product: ProductBundleBO?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onScreenBundleSetShown(product, categoryFullPath, procedence) }
    }

    override fun onBundleSetSizeSelected(product: ProductBundleBO?, selectedSize: SizeBO?, bundleReference: String?) {
        executeAnalyticMethod { it.onBundleSetSizeSelected(product, selectedSize, bundleReference) }
    }

    /**
     * firstVisible, lastPositionToTrack and maxPositionToTrack are all Int?, so their order must
     * match Trackeable. A swap would compile without warning.
     */
    override fun onSearchProductListScrolled(firstVisible: Int?, itemList: List<ProductBundleBO>?, lastPositionToTrack: Int?, searchTerm: String?, maxPositionToTrack: Int?) {
        executeAnalyticMethod { it.onSearchProductListScrolled(firstVisible, itemList, lastPositionToTrack, searchTerm, maxPositionToTrack) }
    }

    override fun trackScreenProductMoreInfo(product: ProductBO?) {
        executeAnalyticMethod { it.trackScreenProductMoreInfo(product) }
    }

    override fun trackScreenProductComposition(product: ProductBO?) {
        executeAnalyticMethod { it.trackScreenProductComposition(product) }
    }

    /**
     * isEmptyList is forwarded as given and is not derived from items. A null or empty items list
     * and the flag may disagree.
     */
    override fun onMostSearchedProductListImpressionsShown(items: List<ProductBundleBO>?, procedence: ProcedenceAnalyticList?, searchTerm: String?, isEmptyList: Boolean?) {
        executeAnalyticMethod { it.onMostSearchedProductListImpressionsShown(items, procedence, searchTerm, isEmptyList) }
    }

    /**
     * isComingSoon is non-null, so this screen reports coming-soon and back-soon states through
     * one method, chosen by the flag.
     */
    override fun onScreenComingSoonProductShown(product: ProductBundleBO?, category: CategoryBO?, size: SizeBO?, isComingSoon: Boolean) {
        executeAnalyticMethod { it.onScreenComingSoonProductShown(product, category, size, isComingSoon) }
    }

    override fun onProductSearchScreenShown(searchTerm: String?, searchedProducts: List<ProductBundleBO>?, category: CategoryBO?, maxPositionToTrack: Int?) {
        executeAnalyticMethod { it.onProductSearchScreenShown(searchTerm, searchedProducts, category, maxPositionToTrack) }
    }

    override fun onProductSearchZeroResultsScreenShown(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchZeroResultsScreenShown(searchTerm) }
    }

    override fun onProductSearchShowTopSearchClicked(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchShowTopSearchClicked(searchTerm) }
    }

    override fun onProductSearchTrendingTopicClicked(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchTrendingTopicClicked(searchTerm) }
    }

    override fun onProductSearchRecentSearchClicked(searchTerm: String?) {
        executeAnalyticMethod { it.onProductSearchRecentSearchClicked(searchTerm) }
    }

    /**
     * sku, reference, color id and size are String? values given positionally, so keep their order
     * in step with Trackeable.
     */
    override fun onComingSoonAndBackSoonNotification(sku: String?, productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {
        executeAnalyticMethod { it.onComingSoonAndBackSoonNotification(sku, productReference, productColorId, productSize, isComingSoon) }
    }

    override fun onComingSoonAndBackSoonNewsLetterOk(productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {
        executeAnalyticMethod { it.onComingSoonAndBackSoonNewsLetterOk(productReference, productColorId, productSize, isComingSoon) }
    }

    override fun onScreenLookBookShown(category: CategoryBO?) {
        executeAnalyticMethod { it.onScreenLookBookShown(category) }
    }

    /**
     * scrolledPercentage is an Int? forwarded without range checks. For example, -5 or 150 would
     * reach the clients unchanged.
     */
    override fun onLookbookScrolled(category: CategoryBO?, scrolledPercentage: Int?) {
        executeAnalyticMethod { it.onLookbookScrolled(category, scrolledPercentage) }
    }

    override fun onScreenProductStockSizeShown(categoryFullPath: String?, product: ProductBO?, sizes: List<SizeBO>?) {
        executeAnalyticMethod { it.onScreenProductStockSizeShown(categoryFullPath, product, sizes) }
    }

    override fun onProductStoreStockSelectedSize(categoryFullPath: String?, product: ProductBundleBO?, size: SizeBO?) {
        executeAnalyticMethod { it.onProductStoreStockSelectedSize(categoryFullPath, product, size) }
    }

    /**
     * categoryFullPath, categoryName and categoryKeySafe are all String?. Same-type positional
     * arguments must keep their order.
     */
    override fun onScreenMicrositeShown(procedenceAnalyticsMicrosite: ProcedenceAnalyticsMicrosite?, categoryFullPath: String?, categoryName: String?, categoryKeySafe: String?) {
        executeAnalyticMethod { it.onScreenMicrositeShown(procedenceAnalyticsMicrosite, categoryFullPath, categoryName, categoryKeySafe) }
    }

    override fun onScreenCampaignShown(category: CategoryBO?) {
        executeAnalyticMethod { it.onScreenCampaignShown(category) }
    }

    /**
     * isPaymentUsedForWallet is the only non-null argument. A null paymentData or checkoutRequest
     * still produces the event.
     */
    override fun onPaymentAccepted(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentData: PaymentDataBO?, checkoutRequest: CheckoutRequestBO?, isPaymentUsedForWallet: Boolean, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onPaymentAccepted(procedenceAnalyticsPayment, paymentData, checkoutRequest, isPaymentUsedForWallet, shopCart) }
    }

    override fun onScreenGiftCardShown() {
        executeAnalyticMethod { it.onScreenGiftCardShown() }
    }

    override fun onGiftCardCheckBalanceClicked() {
        executeAnalyticMethod { it.onGiftCardCheckBalanceClicked() }
    }

    override fun onGiftCardActivateCardClicked() {
        executeAnalyticMethod { it.onGiftCardActivateCardClicked() }
    }

    /**
     * The gift-card type is non-null across this group, so each gift-card purchase event names its
     * card type.
     */
    override fun onGiftCardBuyCardClicked(cardType: GiftCardType) {
        executeAnalyticMethod { it.onGiftCardBuyCardClicked(cardType) }
    }

    override fun onScreenGiftCardBuyShown(cardType: GiftCardType, giftCard: ProductBundleBO?) {
        executeAnalyticMethod { it.onScreenGiftCardBuyShown(cardType, giftCard) }
    }

    override fun onGiftCardBuyFieldError(cardType: GiftCardType, error: ErrorField?) {
        executeAnalyticMethod { it.onGiftCardBuyFieldError(cardType, error) }
    }

    /**
     * Field errors use ErrorField? and server errors use ServerError?. These are separate events,
     * not one event with a kind flag.
     */
    override fun onGiftCardBuyServerError(cardType: GiftCardType, error: ServerError?) {
        executeAnalyticMethod { it.onGiftCardBuyServerError(cardType, error) }
    }

    override fun onGiftCardBuyShowGiftCardTerms(cardType: GiftCardType) {
        executeAnalyticMethod { it.onGiftCardBuyShowGiftCardTerms(cardType) }
    }

    override fun onGiftCardBuyShowPurchaseTerms(cardType: GiftCardType) {
        executeAnalyticMethod { it.onGiftCardBuyShowPurchaseTerms(cardType) }
    }

    /**
     * screenMode is non-null. Activation and balance-check screens share one method and are told
     * apart only by this value.
     */
    override fun onScreenGiftCardActivationBalanceShown(screenMode: GiftCardScreenMode) {
        executeAnalyticMethod { it.onScreenGiftCardActivationBalanceShown(screenMode) }
    }

    override fun onGiftCardActivationBalanceActivateCardSuccess(balance: String?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceActivateCardSuccess(balance) }
    }

    override fun onGiftCardActivationBalanceShowBalanceSuccess(balance: String?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceShowBalanceSuccess(balance) }
    }

    override fun onGiftCardActivationBalanceFieldError(screenMode: GiftCardScreenMode, error: ErrorField?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceFieldError(screenMode, error) }
    }

    override fun onGiftCardActivationBalanceServerError(screenMode: GiftCardScreenMode, error: ServerError?) {
        executeAnalyticMethod { it.onGiftCardActivationBalanceServerError(screenMode, error) }
    }

    /**
     * Same as onPaymentAccepted minus paymentData, but reported as its own event. A payment with a
     * gift ticket does not also report onPaymentAccepted through this method.
     */
    override fun onPaymentAcceptedAddingGiftTicket(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, checkoutRequest: CheckoutRequestBO?, isPaymentUsedForWallet: Boolean, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onPaymentAcceptedAddingGiftTicket(procedenceAnalyticsPayment, checkoutRequest, isPaymentUsedForWallet, shopCart) }
    }

    /**
     * isSaved and cartItemCount are forwarded independently of the user. A null user still
     * produces the event.
     */
    override fun onScreenRepayShown(
        user: UserBO?,
        isSaved: Boolean?,
        cartItemCount: Int?
    ) {
        executeAnalyticMethod { it.onScreenRepayShown(user, isSaved, cartItemCount) }
    }

    override fun onSummaryCodeAddedSuccess(code: String?, discountType: String?) {
        executeAnalyticMethod { it.onSummaryCodeAddedSuccess(code, discountType) }
    }

    /**
     * paymentType and shippingType are both String?. Swapping them compiles and mislabels the
     * event for every client.
     */
    override fun onSummaryAuthorizePaymentClicked(
        hasGiftTicket: Boolean?,
        paymentType: String?,
        shippingType: String?,
        isRepay: Boolean?
    ) {
        executeAnalyticMethod { it.onSummaryAuthorizePaymentClicked(hasGiftTicket, paymentType, shippingType, isRepay) }
    }

    /**
     * isRepay is nullable, so clients see null, true or false as the caller provides.
     */
    override fun onSummaryErrorField(
        errorField: ErrorField?,
        discountType: String?,
        isRepay: Boolean?
    ) {
        executeAnalyticMethod { it.onSummaryErrorField(errorField, discountType, isRepay) }
    }

    /**
     * code, key and discountType are three String? values in fixed order.
     */
    override fun onSummaryFormServerError(code: String?,
                                          key: String?,
                                          discountType: String?) {
        executeAnalyticMethod { it.onSummaryFormServerError(code, key, discountType) }
    }

    override fun onSummaryModifyPaymentClicked() {
        executeAnalyticMethod { it.onSummaryModifyPaymentClicked() }
    }

    override fun onSummaryModifyShippingClicked() {
        executeAnalyticMethod { it.onSummaryModifyShippingClicked() }
    }

    override fun onSummaryModifyShippingDataClicked() {
        executeAnalyticMethod { it.onSummaryModifyShippingDataClicked() }
    }

    override fun onSummaryRequestInvoiceSuccess() {
        executeAnalyticMethod { it.onSummaryRequestInvoiceSuccess() }
    }

    /**
     * Seven arguments, every one nullable. cartItemCount is sent separately from shopCart and is
     * not derived from it here.
     */
    override fun onScreenSummaryShown(
        user: UserBO?,
        isPaymentUsedForWallet: Boolean?,
        isSaved: Boolean?,
        shippingBundleBO: ShippingBundleBO?,
        cartItemCount: Int?,
        shopCart: ShopCartBO?,
        wishCart: WishCartBO?
    ) {
        executeAnalyticMethod { it.onScreenSummaryShown(user, isPaymentUsedForWallet, isSaved, shippingBundleBO, cartItemCount, shopCart, wishCart) }
    }

    override fun onSummarySelectedPaymentMethod(paymentType: String?) {
        executeAnalyticMethod { it.onSummarySelectedPaymentMethod(paymentType) }
    }

    override fun onSummarySelectedShipping(shippingType: String?) {
        executeAnalyticMethod { it.onSummarySelectedShipping(shippingType) }
    }

    /**
     * Unlike onSummaryFormServerError, this takes a ServerError object plus payment and delivery
     * types.
     */
    override fun onSummaryServerError(isRepay: Boolean?,
                                      serverError: ServerError?,
                                      paymentType: String?,
                                      deliveryType: String?) {
        executeAnalyticMethod { it.onSummaryServerError(isRepay, serverError, paymentType, deliveryType) }
    }

    override fun onSummaryShowGiftOptionsClicked() {
        executeAnalyticMethod { it.onSummaryShowGiftOptionsClicked() }
    }

    /**
     * productReference may be null when the policy link is not opened from a product.
     */
    override fun onShowPrivacyPolicyClicked(
        procedence: ProcedenceAnalyticsPolicyPrivacy?,
        productReference: String?
    ) {
        executeAnalyticMethod { it.onShowPrivacyPolicyClicked(procedence, productReference) }
    }

    override fun onSummaryShowPurchaseConditionsClicked() {
        executeAnalyticMethod { it.onSummaryShowPurchaseConditionsClicked() }
    }

    override fun onConfirmationContinueShoppingClicked() {
        executeAnalyticMethod { it.onConfirmationContinueShoppingClicked() }
    }

    override fun onConfirmationMyPurchasesClicked() {
        executeAnalyticMethod { it.onConfirmationMyPurchasesClicked() }
    }

    override fun onConfirmationCancelOrderClicked(orderId: String?, orderStatus: String?) {
        executeAnalyticMethod { it.onConfirmationCancelOrderClicked(orderId, orderStatus) }
    }

    /**
     * Same argument shape as onHomeProductClicked, but reported as the confirmation-screen event.
     */
    override fun onConfirmationProductClicked(product: ProductBundleBO?, gender: Gender?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onConfirmationProductClicked(product, gender, categoryFullPath, procedence) }
    }

    override fun onShippingMethodSelected(selectedMethod: String?) {
        executeAnalyticMethod { it.onShippingMethodSelected(selectedMethod) }
    }

    /**
     * These four most-searched events pair a search term with a bundle. The zero-result variants
     * are separate methods, so the caller decides which applies.
     */
    override fun onMostSearchedBundleClicked(searchTerm: String?, productBundle: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedBundleClicked(searchTerm, productBundle) }
    }

    override fun onMostSearchedProductClicked(searchTerm: String?, product: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedProductClicked(searchTerm, product) }
    }

    override fun onMostSearchedProductClickedAfterZeroResultSearch(searchTerm: String?, product: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedProductClickedAfterZeroResultSearch(searchTerm, product) }
    }

    override fun onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm: String?, productBundle: ProductBundleBO?) {
        executeAnalyticMethod { it.onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm, productBundle) }
    }

    /**
     * App-start event with no arguments. If no client is registered yet, it reaches nobody and is
     * not replayed later.
     */
    override fun onAppStart() {
        executeAnalyticMethod { it.onAppStart() }
    }

    /**
     * All three arguments are non-null here, unlike onScreenCartWithItemsShown, where each may be
     * null.
     */
    override fun onCartViewShown(cartItemCount: Int, shopCart: ShopCartBO, wishCart: WishCartBO) {
        executeAnalyticMethod { it.onCartViewShown(cartItemCount, shopCart, wishCart) }
    }

    override fun onProductListFilterClicked(category: CategoryBO?) {
        executeAnalyticMethod { it.onProductListFilterClicked(category) }
    }

    /**
     * Add and clean share the same filters, category and sort arguments. The selected list is
     * passed by reference to each client.
     */
    override fun onProductListAddFilterClicked(
        selectedFilters: List<AttributeBO>?,
        category: CategoryBO?,
        selectedSort: String?
    ) {
        executeAnalyticMethod { it.onProductListAddFilterClicked(selectedFilters, category, selectedSort) }
    }

    override fun onProductListCleanFilterClicked(
        selectedFilters: List<AttributeBO>?,
        category: CategoryBO?,
        selectedSort: String?
    ) {
        executeAnalyticMethod { it.onProductListCleanFilterClicked(selectedFilters, category, selectedSort) }
    }

    /**
     * The product bundle is non-null for scan clicks.
     */
    override fun onProductScanClicked(productBundle: ProductBundleBO) {
        executeAnalyticMethod{ it.onProductScanClicked(productBundle) }
    }

    /**
     * The social-login events carry isInCheckout and loginType, both nullable, so clients receive
     * null when the caller does not know the login provider.
     */
    override fun onSocialLoginFieldError(
        isInCheckout: Boolean?,
        errorField: ErrorField?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginFieldError(isInCheckout, errorField, loginType) }
    }

    override fun onSocialLoginPrivacyPolicyClicked(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginPrivacyPolicyClicked(isInCheckout, loginType) }
    }

    override fun onScreenSocialLoginShown(isInCheckout: Boolean?, loginType: LoginType?) {
        executeAnalyticMethod { it.onScreenSocialLoginShown(isInCheckout, loginType) }
    }

    override fun onSocialLoginServerError(
        isInCheckout: Boolean?,
        serverError: ServerError?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginServerError(isInCheckout, serverError, loginType) }
    }

    /**
     * First of two onSocialLoginSuccess overloads. This one has the trailing
     * isSubscribedNewsletter, and Kotlin picks the overload by argument count.
     */
    override fun onSocialLoginSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isWorldWide: Boolean?,
        loginType: LoginType?,
        isSubscribedNewsletter: Boolean?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginSuccess(
                user,
                gender,
                address,
                isInCheckout,
                isWorldWide,
                loginType,
                isSubscribedNewsletter
            )
        }
    }

    override fun onSocialLoginSubscribeNewsletter(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginSubscribeNewsletter(isInCheckout, loginType) }
    }

    override fun onSocialLoginAccountBindingClicked(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginAccountBindingClicked(isInCheckout, loginType) }
    }

    override fun onSocialLoginRegisterFieldError(
        isInCheckout: Boolean?,
        errorField: ErrorField?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginRegisterFieldError(isInCheckout, errorField, loginType) }
    }

    override fun onSocialLoginRegisterPrivacyPolicyClicked(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginRegisterPrivacyPolicyClicked(
                isInCheckout,
                loginType
            )
        }
    }

    override fun onScreenSocialLoginRegisterShown(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onScreenSocialLoginRegisterShown(isInCheckout, loginType) }
    }

    /**
     * Six-argument overload without the newsletter flag. It forwards to the matching six-argument
     * client method, not to the seven-argument one with a default value.
     */
    override fun onSocialLoginSuccess(
        userBO: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        inCheckout: Boolean?,
        worldWide: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginSuccess(
                userBO,
                gender,
                address,
                inCheckout,
                worldWide,
                loginType
            )
        }
    }

    override fun onSocialLoginRegisterServerError(
        isInCheckout: Boolean?,
        serverError: ServerError?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginRegisterServerError(
                isInCheckout,
                serverError,
                loginType
            )
        }
    }

    /**
     * Register-success counterpart of the seven-argument social login success event, with the same
     * parameter order.
     */
    override fun onSocialLoginRegisterSuccess(
        user: UserBO?,
        gender: Gender?,
        address: AddressBO?,
        isInCheckout: Boolean?,
        isWorldWide: Boolean?,
        loginType: LoginType?,
        isSubscribedNewsletter: Boolean?
    ) {
        executeAnalyticMethod {
            it.onSocialLoginRegisterSuccess(
                user,
                gender,
                address,
                isInCheckout,
                isWorldWide,
                loginType,
                isSubscribedNewsletter
            )
        }
    }

    override fun onSocialLoginRegisterSubscribeNewsletter(
        isInCheckout: Boolean?,
        loginType: LoginType?
    ) {
        executeAnalyticMethod { it.onSocialLoginRegisterSubscribeNewsletter(isInCheckout, loginType) }
    }

    /**
     * isFromChangeCountry is nullable for both store and language screens.
     */
    override fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onScreenSelectStoreShown(store, isFromChangeCountry) }
    }

    override fun onScreenSelectLanguageShown(store: StoreBO?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onScreenSelectLanguageShown(store, isFromChangeCountry) }
    }

    /**
     * Marks checkout start with only the shop cart. Steps reported later do not depend on this
     * being called first.
     */
    override fun onCheckOutFlowStarted(shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onCheckOutFlowStarted(shopCart) }
    }

    override fun onShowRecentScansClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onShowRecentScansClicked(product) }
    }

    override fun onCleanRecentScansClicked() {
        executeAnalyticMethod { it.onCleanRecentScansClicked() }
    }

    override fun onScreenRecentScans(productList: List<ProductBundleBO>?) {
        executeAnalyticMethod { it.onScreenRecentScans(productList) }
    }

    override fun onShowWishlistClicked(list: List<CartItemBO>?) {
        executeAnalyticMethod { it.onShowWishlistClicked(list) }
    }

    /**
     * recentProduct is non-null, while the product, search term, category and cart context are
     * optional.
     */
    override fun onRecentProductClicked(
        recentProduct: RecentProductBO,
        currencyCode: String?,
        gender: Gender?,
        procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
        product: ProductBundleBO?,
        searchTerm: String?,
        category: CategoryBO?,
        shopCart: ShopCartBO?
    ) {
        executeAnalyticMethod { it.onRecentProductClicked(recentProduct, currencyCode, gender, procedenceAnalyticsRecentProduct, product, searchTerm, category, shopCart) }
    }

    override fun onSearchPhysicalStoreListed() {
        executeAnalyticMethod { it.onSearchPhysicalStoreListed() }
    }

    /**
     * socialNetwork is an enum value, so only the defined networks can be reported.
     */
    override fun onSocialNetworkLinkClicked(
        gender: Gender?,
        socialNetwork: SocialNetworkField?
    ) {
        executeAnalyticMethod { it.onSocialNetworkLinkClicked(gender, socialNetwork) }
    }

    override fun onCompanyLinkClicked(gender: Gender?) {
        executeAnalyticMethod { it.onCompanyLinkClicked(gender) }
    }

    override fun onHelpedLinkClicked(gender: Gender?) {
        executeAnalyticMethod { it.onHelpedLinkClicked(gender) }
    }

    /**
     * cardType is a free String?, while procedence is an enum.
     */
    override fun onGenericSelectPaymentClicked(
        cardType: String?,
        isSaved: Boolean?,
        procedence: ProcedenceAnalyticsPayment?
    ) {
        executeAnalyticMethod { it.onGenericSelectPaymentClicked(cardType, isSaved, procedence) }
    }

    /**
     * Generic product click. The home, search and bundle click events elsewhere are separate
     * methods and are not triggered by this one.
     */
    override fun onProductClicked(
        product: ProductBundleBO?,
        gender: Gender?,
        procedence: ProcedenceAnalyticList?,
        category: CategoryBO?
    ) {
        executeAnalyticMethod { it.onProductClicked(product, gender, procedence, category) }
    }

    override fun onProductWishListClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onProductWishListClicked(product) }
    }

    /**
     * selectedProduct and currentProduct have the same type, so their order decides which one
     * clients treat as the clicked item.
     */
    override fun onBundleBuySetProductClicked(
        selectedProduct: ProductBundleBO?,
        currentProduct: ProductBundleBO?,
        procedence: ProcedenceAnalyticList?,
        categoryFullPath: String?
    ) {
        executeAnalyticMethod { it.onBundleBuySetProductClicked(selectedProduct, currentProduct, procedence, categoryFullPath) }
    }

    override fun onSearchPhysicalStoreZeroResults() {
        executeAnalyticMethod { it.onSearchPhysicalStoreZeroResults() }
    }

    override fun onScreenSearchDropPointShown(
        shippingScreen: ShippingScreen?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onScreenSearchDropPointShown(shippingScreen, procedenceAnalyticsLocateStoreDropPoint, partNumber) }
    }

    /**
     * storeId, partNumber and categoryFullPath are String? in fixed positions.
     */
    override fun onScreenMapShown(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        storeId: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?
    ) {
        executeAnalyticMethod { it.onScreenMapShown(procedence, shippingScreen, storeId, partNumber, stockManager, categoryFullPath) }
    }

    override fun onScreenDropPointMapDetail(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?
    ) {
        executeAnalyticMethod { it.onScreenDropPointMapDetail(procedence) }
    }

    /**
     * Store detail takes an id and stock context, while drop-point detail above takes only the
     * procedence.
     */
    override fun onScreenStoreMapDetail(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?
    ) {
        executeAnalyticMethod { it.onScreenStoreMapDetail(procedence, id, partNumber, stockManager, categoryFullPath) }
    }

    /**
     * The five map-action events take the same storeId, procedence and partNumber triple and
     * differ only in which client method is invoked.
     */
    override fun onMapCallToStoreClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ){
        executeAnalyticMethod { it.onMapCallToStoreClicked(storeId, procedence, partNumber) }
    }

    override fun onMapAddFavouriteClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapAddFavouriteClicked(storeId, procedence, partNumber) }
    }

    override fun onMapDropFavouriteClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapDropFavouriteClicked(storeId, procedence, partNumber) }
    }

    override fun onMapHowToGoClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapHowToGoClicked(storeId, procedence, partNumber) }
    }

    override fun onMapOpenMapClicked(
        storeId: String?,
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        partNumber: String?
    ) {
        executeAnalyticMethod { it.onMapOpenMapClicked(storeId, procedence, partNumber) }
    }

    /**
     * End-of-page events for search and catalog are separate. One takes a term, the other a
     * category.
     */
    override fun onSearchedScrollEndOfPage(searchTerm: String?) {
        executeAnalyticMethod { it.onSearchedScrollEndOfPage(searchTerm) }
    }

    override fun onCatalogGridScrollEndOfPage(category: CategoryBO?) {
        executeAnalyticMethod { it.onCatalogGridScrollEndOfPage(category) }
    }

    /**
     * Newsletter policy view and newsletter screen shown are independent, argument-free events.
     */
    override fun onNewsletterPolicyView() {
        executeAnalyticMethod { it.onNewsletterPolicyView() }
    }

    override fun onNewsletterScreenShown() {
        executeAnalyticMethod { it.onNewsletterScreenShown() }
    }

    /**
     * The club events below take an optional procedence, except the argument-free account, my-info
     * and electronic-ticket clicks.
     */
    override fun onClubFeelMyAccountClicked() {
        executeAnalyticMethod { it.onClubFeelMyAccountClicked() }
    }

    override fun onClubFeelHowToUseClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        executeAnalyticMethod { it.onClubFeelHowToUseClicked(procedence) }
    }

    override fun onElectronicTicketClicked() {
        executeAnalyticMethod { it.onElectronicTicketClicked() }
    }

    override fun onLogoutClicked() =
        executeAnalyticMethod { it.onLogoutClicked() }


    override fun onScreenFeelSettingsShown(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onScreenFeelSettingsShown(procedence) }


    override fun onClubFeelMyInfoClicked() =
        executeAnalyticMethod { it.onClubFeelMyInfoClicked() }


    override fun onClubFeelUnsuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelUnsuscribeClicked(procedence) }


    override fun onClubFeelGoToHomeFeelClicked(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelGoToHomeFeelClicked(procedence) }


    override fun onClubFeelGoToSuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelGoToSuscribeClicked(procedence) }


    /**
     * Forwards both the ServerError and the procedence. Either may be null.
     */
    override fun onClubFeelServerError(serverError: ServerError?, procedence: ProcedenceAnalyticsClubFeel?) =
        executeAnalyticMethod { it.onClubFeelServerError(serverError, procedence) }


    /**
     * phone is forwarded as plain text with no formatting applied.
     */
    override fun onContactCallClicked(phone: String?) =
        executeAnalyticMethod { it.onContactCallClicked(phone) }


    override fun onContactChatClicked() =
        executeAnalyticMethod { it.onContactChatClicked() }


    override fun onContactFaqClicked() =
        executeAnalyticMethod { it.onContactFaqClicked() }


    override fun onAddCardClicked() =
        executeAnalyticMethod { it.onAddCardClicked() }


    /**
     * Card activation reports form errors, success and server errors as three separate events.
     */
    override fun onActivateCardErrorForm(error: ErrorField?) =
        executeAnalyticMethod { it.onActivateCardErrorForm(error) }


    override fun onActivateCardSuccess(cardType: String?) =
        executeAnalyticMethod { it.onActivateCardSuccess(cardType) }


    override fun onActivateCardServerError(serverError: ServerError?) =
        executeAnalyticMethod { it.onActivateCardServerError(serverError) }


    override fun onGoToProductSearchClicked() =
        executeAnalyticMethod { it.onGoToProductSearchClicked() }


    /**
     * The general product click and the shop-by-product click share a signature but call different
     * client methods.
     */
    override fun trackProductClicked(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) =
        executeAnalyticMethod { it.trackProductClicked(product, category, procedence) }


    override fun onScreenCheckoutPayment(totalItemCart: Int?) =
        executeAnalyticMethod { it.onScreenCheckoutPayment(totalItemCart) }


    override fun trackProductClickedOnShopByProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) =
        executeAnalyticMethod { it.trackProductClickedOnShopByProduct(product, category, procedence) }


    override fun onCartProductClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onCartProductClicked(product) }


    override fun onBundleClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?) =
        executeAnalyticMethod { it.onBundleClicked(product, procedence, categoryFullPath) }


    override fun onBundleSetProcessOrderClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onBundleSetProcessOrderClicked(product) }


    override fun onBundleLookBookClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onBundleLookBookClicked(product) }


    override fun onBundleDetailProductClicked(product: ProductBundleBO?, categoryFullPath: String?, procedence: ProcedenceAnalyticList?) =
        executeAnalyticMethod { it.onBundleDetailProductClicked(product, categoryFullPath, procedence) }


    override fun onRelatedProductClicked(product: ProductBundleBO?, categoryCrossType: String?) =
        executeAnalyticMethod { it.onRelatedProductClicked(product, categoryCrossType) }


    override fun onBundleRelatedProductClicked(productBundle: ProductBundleBO?) =
        executeAnalyticMethod { it.onBundleRelatedProductClicked(productBundle) }


    override fun onCompleteYourLookProductClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onCompleteYourLookProductClicked(product) }


    /**
     * The user session, endpoint and language are given to every registered client. This helper
     * does no per-client routing, so each client must ignore values it does not use.
     */
    override fun onSearchProductClicked(product: ProductBundleBO?, searchTerm: String?, userSession: ColbensonUserSessionDTO?, colbensonEndpoint: String?, lang: String?) =
        executeAnalyticMethod { it.onSearchProductClicked(product, searchTerm, userSession, colbensonEndpoint, lang) }


    /**
     * Eleven arguments. firstVisible, lastPositionToTrack and lastPositionTrackWithBundle are all
     * Int?, and isWalletSetUp, isDownScroll and isFourColumns are all Boolean?. A positional slip
     * among them compiles silently, so keep this call in step with the parameter list.
     */
    override fun onProductListScrolled(firstVisible: Int?, items: List<ProductBundleBO>?,
                                       currentCategoryProductList: List<ProductBundleBO>?, category: CategoryBO?, address: AddressBO?, isWalletSetUp: Boolean?,
                                       lastPositionToTrack: Int?, isDownScroll: Boolean?, searchTerm: String?, isFourColumns: Boolean?, lastPositionTrackWithBundle: Int?) =
        executeAnalyticMethod { it.onProductListScrolled(firstVisible, items, currentCategoryProductList, category, address, isWalletSetUp,
            lastPositionToTrack, isDownScroll, searchTerm, isFourColumns, lastPositionTrackWithBundle) }


    /**
     * hasStock and isLogged are both Boolean? at the end. Keep their order matched to Trackeable.
     */
    override fun onRecentProductImpressionsShown(productList: List<RecentProductBO>?, procedenceAnalyticList: ProcedenceAnalyticList?,
                                                 procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?, product: ProductBundleBO?, searchTerm: String?, category: CategoryBO?,
                                                 shopCart: ShopCartBO?, hasStock: Boolean?, isLogged: Boolean?) =
        executeAnalyticMethod { it.onRecentProductImpressionsShown(productList, procedenceAnalyticList, procedenceAnalyticsRecentProduct,
            product, searchTerm, category, shopCart, hasStock, isLogged) }


    /**
     * Two different procedence enums are passed. Their types keep them from being swapped.
     */
    override fun onEmptySearchedImpressionsShown(productList: List<ProductBundleBO>?, procedence: ProcedenceAnalyticList?, procedenceRecent: ProcedenceAnalyticsRecentProduct?, searchTerm: String?) =
        executeAnalyticMethod { it.onEmptySearchedImpressionsShown(productList, procedence, procedenceRecent, searchTerm) }


    /**
     * partNumber is a separate String? from the product object, and the helper does not derive it
     * from the product.
     */
    override fun onRelatedProductListImpressionsShown(productList: List<ProductBundleBO>?, category: CategoryBO?, procedenceAnalyticList: ProcedenceAnalyticList?,
                                                      searchTerm: String?, product: ProductBundleBO?, partNumber: String?, procedenceAnalyticsRelated: ProcedenceAnalyticsRelatedList?) =
        executeAnalyticMethod { it.onRelatedProductListImpressionsShown(productList, category, procedenceAnalyticList, searchTerm, product, partNumber, procedenceAnalyticsRelated) }


    /**
     * Every argument is nullable here, unlike onWishListScrolled below, which requires its list,
     * position and wallet flag.
     */
    override fun onRelatedProductListScrolled(relatedProducts: List<ProductBundleBO>?, address: AddressBO?, isWalletSetUp: Boolean?, lastPositionTrack: Int?,
                                              procedence: ProcedenceAnalyticList?, category: CategoryBO?, product: ProductBundleBO?, hasStock: Boolean?) =
        executeAnalyticMethod { it.onRelatedProductListScrolled(relatedProducts, address, isWalletSetUp, lastPositionTrack, procedence, category, product, hasStock) }


    /**
     * position is a non-null Int with no range check against cartItems.
     */
    override fun onWishListScrolled(cartItems: List<CartItemBO>, position: Int, address: AddressBO?, isWalletSetUp: Boolean) =
        executeAnalyticMethod { it.onWishListScrolled(cartItems, position, address, isWalletSetUp) }


    /**
     * The product list and wallet flag are non-null, while the address may be null.
     */
    override fun trackProductListImpressions(products: List<ProductBundleBO>, address: AddressBO?, isWalletSetUp: Boolean) =
        executeAnalyticMethod { it.trackProductListImpressions(products, address, isWalletSetUp) }


    override fun onProductDetailShowBuyGuideClicked(product: ProductBundleBO?) =
        executeAnalyticMethod { it.onProductDetailShowBuyGuideClicked(product) }


    /**
     * The CartEditionHelper is forwarded as a whole, so clients can read whatever edit details it
     * carries.
     */
    override fun trackChangesInCart(helper: CartEditionHelper?, shopCart: ShopCartBO?, cartItemCount: Int?, wishCart: WishCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        executeAnalyticMethod { it.trackChangesInCart(helper, shopCart, cartItemCount, wishCart, isFromSummary, checkoutStep) }
    }

    /**
     * The teen-pay events use non-null Strings except for the server error code and description.
     */
    override fun trackTeenPayLinkedUserPage(teenProfileType: String) {
        executeAnalyticMethod { it.trackTeenPayLinkedUserPage(teenProfileType) }
    }

    override fun trackTeenPayFormValidationError(formName: String, fieldName: String) {
        executeAnalyticMethod { it.trackTeenPayFormValidationError(formName, fieldName) }
    }

    /**
     * Removal with context. The swipe removal below is a separate, smaller event, and one does not
     * call the other.
     */
    override fun onProductRemovedFromCart(cartItem: CartItemBO?, cartItemCount: Int?, shopCart: ShopCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        executeAnalyticMethod { it.onProductRemovedFromCart(cartItem, cartItemCount, shopCart, isFromSummary, checkoutStep) }
    }

    override fun onProductRemovedFromCartFromSwipe(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onProductRemovedFromCartFromSwipe(cartItem, shopCart) }
    }

    override fun onRecentScans(isAutomatic: Boolean?) {
        executeAnalyticMethod { it.onRecentScans(isAutomatic) }
    }

    /**
     * Nullable four-argument overload. The overload after it takes a non-null item, an Int count
     * and a cart, and Kotlin picks between them by argument types.
     */
    override fun onCartItemMovedToWishList(cartItem: CartItemBO?, shopCart: ShopCartBO?, isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        executeAnalyticMethod { it.onCartItemMovedToWishList(cartItem, shopCart, isSummary, checkoutStep) }
    }

    /**
     * Non-null overload with a count. Choosing it or the nullable one changes which client method
     * runs.
     */
    override fun onCartItemMovedToWishList(cartItem: CartItemBO, cartItemCount: Int, shopCart: ShopCartBO) =
        executeAnalyticMethod { it.onCartItemMovedToWishList(cartItem, cartItemCount, shopCart) }


    override fun onCartWishListItemMovedToCart(cartItem: CartItemBO?, hasItems: Boolean?) {
        executeAnalyticMethod { it.onCartWishListItemMovedToCart(cartItem, hasItems) }
    }

    override fun onCartItemClicked(cartItem: CartItemBO?, isBuyLater: Boolean?) {
        executeAnalyticMethod { it.onCartItemClicked(cartItem, isBuyLater) }
    }

    override fun onCartItemAddedToBuyLater(cartItem: CartItemBO?) {
        executeAnalyticMethod { it.onCartItemAddedToBuyLater(cartItem) }
    }

    /**
     * Destination and origin tabs have the same type. Their order decides which one clients record
     * as the target.
     */
    override fun onWalletClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?) {
        executeAnalyticMethod { it.onWalletClicked(destinationTabInfo, originTabInfo) }
    }

    override fun onWishListItemMovedToCart(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        executeAnalyticMethod { it.onWishListItemMovedToCart(cartItem, shopCart) }
    }

    override fun onWishListAddAllToCart(cartItemList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onWishListAddAllToCart(cartItemList, procedence) }
    }

    /**
     * Both strings are non-null. enabledNotificationTypes is one String, so any list must be
     * joined before calling.
     */
    override fun onTeenPayLinkResultOk(profileType: String, enabledNotificationTypes: String) {
        executeAnalyticMethod { it.onTeenPayLinkResultOk(profileType, enabledNotificationTypes) }
    }

    override fun trackTeenPayServerError(errorCode: String?, errorDescription: String?, formName: String) {
        executeAnalyticMethod { it.trackTeenPayServerError(errorCode, errorDescription, formName) }
    }

    /**
     * The three push methods forward page section and page type strings. The combined method is
     * its own call, not two calls to the single ones.
     */
    override fun pushSection(section: String) {
        executeAnalyticMethod { it.pushSection(section) }
    }

    override fun pushPageType(pageType: String) {
        executeAnalyticMethod { it.pushPageType(pageType) }
    }

    override fun pushPageTypeAndSection(pageType: String, section: String) {
        executeAnalyticMethod { it.pushPageTypeAndSection(pageType, section) }
    }

    override fun onNewsLetter() =
        executeAnalyticMethod { it.onNewsLetter() }

    override fun onRegisterNewsletterSubscription(isInCheckout: Boolean?) =
        executeAnalyticMethod { it.onRegisterNewsletterSubscription(isInCheckout) }

    /**
     * Plain login success, distinct from both social login success overloads.
     */
    override fun onLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?) =
        executeAnalyticMethod { it.onLoginSuccess(user, gender, address, isInCheckout, isWorldWide, loginType) }

    override fun onContactView() =
        executeAnalyticMethod { it.onContactView() }

    override fun onCheckoutShipping() =
        executeAnalyticMethod { it.onCheckoutShipping() }

    override fun onCheckoutSummary() =
        executeAnalyticMethod { it.onCheckoutSummary() }

    /**
     * The payment events take paymentAnalyticsType and procedence, both nullable, so null reaches
     * every client when the screen context is unknown.
     */
    override fun onPaymentAddSuccess(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentName: String?, isSaved: Boolean?) =
        executeAnalyticMethod { it.onPaymentAddSuccess(paymentAnalyticsType, procedenceAnalyticsPayment, paymentName, isSaved) }

    override fun onPaymentErrorField(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, errorField: ErrorField?, isRepay: Boolean?) =
        executeAnalyticMethod { it.onPaymentErrorField(paymentAnalyticsType, procedenceAnalyticsPayment, errorField, isRepay) }

    override fun onPaymentFormCvvClicked(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?) =
        executeAnalyticMethod { it.onPaymentFormCvvClicked(paymentAnalyticsType, procedenceAnalyticsPayment) }

    /**
     * paymentType and shippingType are both String? after the ServerError. Keep their order.
     */
    override fun onPaymentMethodServerError(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, serverError: ServerError?,
                                            paymentType: String?, shippingType: String?, isRepay: Boolean?) =
        executeAnalyticMethod { it.onPaymentMethodServerError(paymentAnalyticsType, procedenceAnalyticsPayment, serverError, paymentType, shippingType, isRepay) }

    override fun onScreenPaymentFormShown(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?) =
        executeAnalyticMethod { it.onScreenPaymentFormShown(paymentAnalyticsType, procedenceAnalyticsPayment) }

    override fun onScanPaymentSuccess(paymentAnalyticsType: PaymentAnalyticsType?, procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentName: String?) =
        executeAnalyticMethod { it.onScanPaymentSuccess(paymentAnalyticsType, procedenceAnalyticsPayment, paymentName) }

    override fun onSelectPaymentSuccess(procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?, paymentAnalyticsType: PaymentAnalyticsType?, paymentName: String?, isSaved: Boolean?) =
        executeAnalyticMethod { it.onSelectPaymentSuccess(procedenceAnalyticsPayment, paymentAnalyticsType, paymentName, isSaved) }

    /**
     * These address-selection events carry no arguments, so clients get no address details from
     * them.
     */
    override fun onScreenSelectAddressShown() =
        executeAnalyticMethod { it.onScreenSelectAddressShown() }

    override fun onAddNewAddressClicked() =
        executeAnalyticMethod { it.onAddNewAddressClicked() }

    override fun onModifyAddressClicked() =
        executeAnalyticMethod { it.onModifyAddressClicked() }

    override fun onSelectedAddress() =
        executeAnalyticMethod { it.onSelectedAddress() }

    override fun onMyInfoScreenShown() =
        executeAnalyticMethod { it.onMyInfoScreenShown() }

    override fun onMyInfoEditPrimaryAddressClicked() =
        executeAnalyticMethod { it.onMyInfoEditPrimaryAddressClicked() }

    override fun onMyInfoEditMailClicked() =
        executeAnalyticMethod { it.onMyInfoEditMailClicked() }

    //region Address

    override fun onEditAddressScreenShown(address: AddressBO?, gender: Gender?, isFromCheckout: Boolean?, isFullAddressMask: Boolean?) {
        // isFullAddressMask is forwarded without being computed from the address.
        executeAnalyticMethod { it.onEditAddressScreenShown(address, gender, isFromCheckout, isFullAddressMask) }
    }

    override fun onEditAddressFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) {
        executeAnalyticMethod { it.onEditAddressFieldError(addressProcedence, errorField) }
    }

    override fun onEditAddressSuccess(address: AddressBO?, gender: Gender?, isNewAddress: Boolean?, isFromCheckout: Boolean?) {
        executeAnalyticMethod { it.onEditAddressSuccess(address, gender, isNewAddress, isFromCheckout) }
    }

    /**
     * code and desc are raw strings. Any ServerError the caller held must be unpacked before
     * calling.
     */
    override fun onEditAddressServerError(code: String?, desc: String?, isNewAddress: Boolean?, isFromCheckout: Boolean?) {
        executeAnalyticMethod { it.onEditAddressServerError(code, desc, isNewAddress, isFromCheckout) }
    }

    //endregion


    //region Purchases

    override fun onMyAccount() {
        // The my-account events below take no arguments apart from the my-info click.
        executeAnalyticMethod { it.onMyAccount() }
    }

    override fun onMyInfoClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        executeAnalyticMethod { it.onMyInfoClicked(procedence) }
    }

    override fun onMyAccountPurchasesClicked() {
        executeAnalyticMethod { it.onMyAccountPurchasesClicked() }
    }

    override fun onMyAccountNewsletter() {
        executeAnalyticMethod { it.onMyAccountNewsletter() }
    }

    override fun onMyAccountReturnsClicked() {
        executeAnalyticMethod { it.onMyAccountReturnsClicked() }
    }

    override fun onMyAccountWallet() {
        executeAnalyticMethod { it.onMyAccountWallet() }
    }

    override fun onMyAccountRateAppClicked() {
        executeAnalyticMethod { it.onMyAccountRateAppClicked() }
    }

    override fun onMyAccountShareAppClicked() {
        executeAnalyticMethod { it.onMyAccountShareAppClicked() }
    }


    override fun onMyAccountConfiguration() {
        executeAnalyticMethod { it.onMyAccountConfiguration() }
    }

    override fun onMyAccountLogout() {
        executeAnalyticMethod { it.onMyAccountLogout() }
    }


    override fun onMyInfoAddAddressClicked() {
        executeAnalyticMethod { it.onMyInfoAddAddressClicked() }
    }

    override fun onMyInfoEditPasswordClicked() {
        executeAnalyticMethod { it.onMyInfoEditPasswordClicked() }
    }

    /**
     * code and desc are forwarded unchanged. Either may be null.
     */
    override fun onMyInfoServerErrorThrown(code: String?, desc: String?) {
        executeAnalyticMethod { it.onMyInfoServerErrorThrown(code, desc) }
    }

    override fun onMyPurchasesShowStatusClicked() {
        executeAnalyticMethod { it.onMyPurchasesShowStatusClicked() }
    }

    override fun onMyPurchasesScanTicketClicked() {
        executeAnalyticMethod { it.onMyPurchasesScanTicketClicked() }
    }

    /**
     * purchaseNumber may be null.
     */
    override fun onMyPurchasesTicketClicked(purchaseNumber: String?) {
        executeAnalyticMethod { it.onMyPurchasesTicketClicked(purchaseNumber) }
    }

    override fun onScreenMyPurchasesStatusShown() {
        executeAnalyticMethod { it.onScreenMyPurchasesStatusShown() }
    }

    override fun onMyPurchasesScreenShown() {
        executeAnalyticMethod { it.onMyPurchasesScreenShown() }
    }

    override fun onMyPurchasesStatusShowDetailClicked(item: MyPurchaseItem?) {
        executeAnalyticMethod { it.onMyPurchasesStatusShowDetailClicked(item) }
    }

    override fun onMyPurchasesShowDetailClicked(order: MyPurchaseItem?) {
        executeAnalyticMethod { it.onMyPurchasesShowDetailClicked(order) }
    }

    override fun onMyInfoAllBookingsClicked() {
        executeAnalyticMethod { it.onMyInfoAllBookingsClicked() }
    }

    /**
     * Both the booking and its procedence may be null.
     */
    override fun onBookingDetailClicked(booking: BookingBO?, procedence: ProcedenceAnalyticsBookings?) {
        executeAnalyticMethod { it.onBookingDetailClicked(booking, procedence) }
    }

    override fun onScreenGenericPurchasesShown(procedence: ProcedenceAnalyticsPurchase?) {
        executeAnalyticMethod { it.onScreenGenericPurchasesShown(procedence) }
    }

    override fun onPurchasesGenericShowDetailClicked(item: MyPurchaseItem?, procedence: ProcedenceAnalyticsPurchase?) {
        executeAnalyticMethod { it.onPurchasesGenericShowDetailClicked(item, procedence) }
    }

    override fun onScreenGenericPurchaseDetailShown(procedence: ProcedenceAnalyticsPurchase?) {
        executeAnalyticMethod { it.onScreenGenericPurchaseDetailShown(procedence) }
    }

    //endregion

    //region Configuration
    override fun onScreenModifyPasswordShown() {
        // Password-change screen, success, field error and server error are reported through four
        // separate methods.
        executeAnalyticMethod { it.onScreenModifyPasswordShown() }
    }

    override fun onModifyPasswordSuccess() {
        executeAnalyticMethod { it.onModifyPasswordSuccess() }
    }

    override fun onModifyPasswordError(errorField: ErrorField?) {
        executeAnalyticMethod { it.onModifyPasswordError(errorField) }
    }

    /**
     * Server errors here take code and description strings, not a ServerError object.
     */
    override fun onModifyPasswordServerError(code: String?, desc: String?) {
        executeAnalyticMethod { it.onModifyPasswordServerError(code, desc) }

    }

    override fun onScreenModifyMailShown() {
        executeAnalyticMethod { it.onScreenModifyMailShown() }
    }

    override fun onModifyMailSuccess() {
        executeAnalyticMethod { it.onModifyMailSuccess() }
    }

    override fun onModifyMailError(errorField: ErrorField?) {
        executeAnalyticMethod { it.onModifyMailError(errorField) }
    }

    override fun onModifyMailServerError(code: String?, desc: String?) {
        executeAnalyticMethod { it.onModifyMailServerError(code, desc) }
    }

    /**
     * Argument-free. Unlike onModifyMailServerError above, clients receive no code or description.
     */
    override fun onModifyMailServerErrorType() {
        executeAnalyticMethod { it.onModifyMailServerErrorType() }
    }

    override fun onSearchFocused() {
        executeAnalyticMethod { it.onSearchFocused() }
    }

    override fun onResetPassword() {
        executeAnalyticMethod { it.onResetPassword() }
    }

    //endregion

    //region Shipping

    override fun onPurchaseConfirmation() {
        // The shipping-region events below mostly take no arguments, so the method name alone
        // identifies each one.
        executeAnalyticMethod { it.onPurchaseConfirmation() }
    }

    override fun onRepaySelected() {
        executeAnalyticMethod { it.onRepaySelected() }
    }

    override fun onReturnPurchase() {
        executeAnalyticMethod { it.onReturnPurchase() }
    }

    override fun onSfiReturn() {
        executeAnalyticMethod { it.onSfiReturn() }
    }

    override fun onStoreSearch() {
        executeAnalyticMethod { it.onStoreSearch() }
    }

    override fun onDroppointSearch() {
        executeAnalyticMethod { it.onDroppointSearch() }
    }

    override fun onPhysicalGiftCard() {
        executeAnalyticMethod { it.onPhysicalGiftCard() }
    }

    /**
     * shippingType is a free String?.
     */
    override fun onShippingMethodsClicked(shippingType: String?) {
        executeAnalyticMethod { it.onShippingMethodsClicked(shippingType) }
    }

    override fun onStorePickupShippingSelected() {
        executeAnalyticMethod { it.onStorePickupShippingSelected() }
    }

    override fun onVirtualGiftCard() {
        executeAnalyticMethod { it.onVirtualGiftCard() }
    }

    override fun onBalanceGiftCard() {
        executeAnalyticMethod { it.onBalanceGiftCard() }
    }

    override fun onActivateGiftCard() {
        executeAnalyticMethod { it.onActivateGiftCard() }
    }

    override fun onWorldWide() {
        executeAnalyticMethod { it.onWorldWide() }
    }

    //endregion

    //region Products


    override fun onServerError(cf: String?, category: String?, errorCode: String?, errorDescription: String?) {
        // cf, category, errorCode and errorDescription are four String? values in fixed order. A
        // swap compiles silently.
        executeAnalyticMethod { it.onServerError(cf, category, errorCode, errorDescription) }
    }

    /**
     * The added event accepts a null procedence and has a category path.
     */
    override fun onItemAddedToWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick?, categoryFullPath: String?) {
        executeAnalyticMethod { it.onItemAddedToWishList(cartItem, procedenceAnalytic, categoryFullPath) }
    }

    /**
     * Unlike the added event, this one requires a non-null procedence and has no category path.
     */
    override fun onItemRemovedFromWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick) {
        executeAnalyticMethod { it.onItemRemovedFromWishList(cartItem, procedenceAnalytic) }
    }

    override fun onShowStockAvailavilityClicked(product: ProductBundleBO?) {
        executeAnalyticMethod { it.onShowStockAvailavilityClicked(product) }
    }

    override fun onMenuPageView() {
        executeAnalyticMethod { it.onMenuPageView() }
    }

    override fun onHomeMenuCategoryClicked(category: CategoryBO?, gender: Gender?) {
        executeAnalyticMethod { it.onHomeMenuCategoryClicked(category, gender) }
    }

    /**
     * from and isInCheckout may both be null.
     */
    override fun onPrivacyPolicyClicked(from: PrivacyPolicyFrom?, isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onPrivacyPolicyClicked(from, isInCheckout) }
    }

    override fun onComingSoonFormError(errorField: ErrorField?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        executeAnalyticMethod { it.onComingSoonFormError(errorField, product, isComingSoon) }
    }

    override fun onComingSoonServerError(serverError: ServerError?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        executeAnalyticMethod { it.onComingSoonServerError(serverError, product, isComingSoon) }
    }

    override fun onCMSHomePrivacyPolicyClicked() {
        executeAnalyticMethod { it.onCMSHomePrivacyPolicyClicked() }
    }

    override fun onCMSHomePurchaseConditionsClicked() {
        executeAnalyticMethod { it.onCMSHomePurchaseConditionsClicked() }
    }

    /**
     * isRepay is non-null here, while most other repay flags are nullable.
     */
    override fun trackServerErrorNookUrl(isRepay: Boolean, serverError: ServerError?, label: String?, checkoutRequest: CheckoutRequestBO?) {
        executeAnalyticMethod { it.trackServerErrorNookUrl(isRepay, serverError, label, checkoutRequest) }
    }

    override fun trackScreenConfirmationSetPurchase(product: ProductBundleBO?) {
        executeAnalyticMethod { it.trackScreenConfirmationSetPurchase(product) }
    }

    override fun onEditSetClicked() {
        executeAnalyticMethod { it.onEditSetClicked() }
    }

    /**
     * The cart items for a set come as one list, passed by reference to every client.
     */
    override fun onSetAddedToCart(product: ProductBundleBO?, cartItemRequestList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, bundleReference: String?) {
        executeAnalyticMethod { it.onSetAddedToCart(product, cartItemRequestList, procedence, categoryFullPath, bundleReference) }
    }

    override fun trackScreenPurchaseBySet(product: ProductBundleBO?) {
        executeAnalyticMethod { it.trackScreenPurchaseBySet(product) }
    }

    /**
     * The recover-password and SMS-validation events carry isInCheckout as Boolean?, so null stays
     * distinct from false for clients.
     */
    override fun onRecoverPasswordFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        executeAnalyticMethod { it.onRecoverPasswordFieldError(isInCheckout, errorField) }
    }

    override fun onScreenRecoverPasswordShown(procedence: ProcedenceAnalyticsOnLoginSection?) {
        executeAnalyticMethod { it.onScreenRecoverPasswordShown(procedence) }
    }

    override fun onRecoverPasswordMailClicked() {
        executeAnalyticMethod { it.onRecoverPasswordMailClicked() }
    }

    override fun onRecoverPasswordSMSClicked() {
        executeAnalyticMethod { it.onRecoverPasswordSMSClicked() }
    }

    override fun onRecoverPasswordServerError(isInCheckout: Boolean?, code: String?, description: String?) {
        executeAnalyticMethod { it.onRecoverPasswordServerError(isInCheckout, code, description) }
    }

    override fun onRecoverPasswordSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {
        executeAnalyticMethod { it.onRecoverPasswordSuccess(isInCheckout, isSuccessForSMS) }
    }

    /**
     * The SMS code validation events that follow differ only by method, and most take just the
     * checkout flag.
     */
    override fun onValidateSMSCodeFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        executeAnalyticMethod { it.onValidateSMSCodeFieldError(isInCheckout, errorField) }
    }

    override fun onValidateSMSCodeRecoverPassClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeRecoverPassClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeRegisterClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeRegisterClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeScreenShown(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeScreenShown(isInCheckout) }
    }

    override fun onValidateSMSCodeServerError(isInCheckout: Boolean?, code: String?, description: String?) {
        executeAnalyticMethod { it.onValidateSMSCodeServerError(isInCheckout, code, description) }
    }

    override fun onValidateSMSCodeShowContactClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeShowContactClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeSuccess(isInCheckout: Boolean?, isSuccessForSMS: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeSuccess(isInCheckout, isSuccessForSMS) }
    }

    override fun onValidateSMSCodeNewCodeClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeNewCodeClicked(isInCheckout) }
    }

    override fun onValidateSMSCodeNewEmailClicked(isInCheckout: Boolean?) {
        executeAnalyticMethod { it.onValidateSMSCodeNewEmailClicked(isInCheckout) }
    }

    /**
     * The product is non-null for continuing a set purchase.
     */
    override fun onContinueSetPurchaseClicked(product: ProductBundleBO) {
        executeAnalyticMethod { it.onContinueSetPurchaseClicked(product) }
    }

    /**
     * isAutomatic and isNotFound are both Boolean?, around a scanCode string.
     */
    override fun onScanError(isAutomatic: Boolean?, scanCode: String?, isNotFound: Boolean?) {
        executeAnalyticMethod { it.onScanError(isAutomatic, scanCode, isNotFound) }
    }

    /**
     * isSearch is non-null, while searchTerm may be null even when isSearch is true. The helper
     * does not check that pair.
     */
    override fun trackProductListScrollEnd(isSearch: Boolean, searchTerm: String?) {
        executeAnalyticMethod { it.trackProductListScrollEnd(isSearch, searchTerm) }
    }

    //endregion

    override fun onGenderSelectorScreenShow() {
        executeAnalyticMethod { it.onGenderSelectorScreenShow() }
    }

    /**
     * isManSelected is non-null Boolean, so the gender choice is sent as a flag, not as a Gender.
     */
    override fun onGenderSelectorEvent(isManSelected: Boolean) {
        executeAnalyticMethod { it.onGenderSelectorEvent(isManSelected) }
    }

    override fun onSelectStoreSuccess(store: StoreBO?, isWorldWide: Boolean?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onSelectStoreSuccess(store, isWorldWide, isFromChangeCountry) }
    }

    /**
     * isWorldWide is non-null here but nullable in onSelectStoreSuccess.
     */
    override fun onSelectLanguage(language: String?, store: StoreBO?, isWorldWide: Boolean, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onSelectLanguage(language, store, isWorldWide, isFromChangeCountry) }
    }

    override fun onSelectRegion(storeSelected: StoreBO?, isFromChangeCountry: Boolean?) {
        executeAnalyticMethod { it.onSelectRegion(storeSelected, isFromChangeCountry) }
    }


    /**
     * gender, store and address are each optional.
     */
    override fun onHomeScreenShown(gender: Gender?, store: StoreBO?, address: AddressBO?) {
        executeAnalyticMethod { it.onHomeScreenShown(gender, store, address) }
    }

    override fun onHomeScrollEnd(gender: Gender?) {
        executeAnalyticMethod { it.onHomeScrollEnd(gender) }
    }


    override fun onBuyLaterProductClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?) {
        executeAnalyticMethod { it.onBuyLaterProductClicked(product, procedence) }
    }

    override fun onHomeNewsLetterClicked(genderType: Gender?) {
        executeAnalyticMethod { it.onHomeNewsLetterClicked(genderType) }
    }

    override fun onHomeGoToSearcherClicked() {
        executeAnalyticMethod { it.onHomeGoToSearcherClicked() }
    }

    /**
     * The expression-bodied one-liners from here on behave exactly like the block-bodied ones
     * above. Each returns Unit.
     */
    override fun onUserQuickBuy(quickBuy: Boolean) = executeAnalyticMethod { it.onUserQuickBuy(quickBuy) }

    /**
     * socialId is non-null.
     */
    override fun onLoginSocialId(socialId: String) = executeAnalyticMethod { it.onLoginSocialId(socialId) }

    /**
     * Separate from onLoggedOut and onMyAccountLogout, as noted above.
     */
    override fun onLogOut() = executeAnalyticMethod { it.onLogOut() }

    override fun onClubFeelSubscribe(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod {
        it.onClubFeelSubscribe(procedence) }

    /**
     * searchTerm is non-null and itemsCount is a plain Int, so zero results are reported as 0, not
     * null.
     */
    override fun trackSearchProduct(searchTerm: String, itemsCount: Int) = executeAnalyticMethod {
        it.trackSearchProduct(searchTerm, itemsCount) }

    override fun onSearchScanEventCLick() = executeAnalyticMethod { it.onSearchScanEventCLick() }

    override fun onProccessOrderClicked(product: ProductBundleBO?) =  executeAnalyticMethod {
        it.onProccessOrderClicked(product) }

    /**
     * Product sharing and the return and shipping conditions event take a non-null ProductBO, not
     * a bundle.
     */
    override fun onProductShared(product: ProductBO) = executeAnalyticMethod { it.onProductShared(product) }

    override fun onShowReturnAndShippingConditions(product: ProductBO) = executeAnalyticMethod {
        it.onShowReturnAndShippingConditions(product) }

    override fun onShowSizeGuide(product: ProductBundleBO?) = executeAnalyticMethod { it.onShowSizeGuide(product) }

    override fun onBundleShowSizeGuide(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onBundleShowSizeGuide(product) }

    override fun onBundleShowSizeTrueFitGuide(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onBundleShowSizeTrueFitGuide(product) }

    override fun onProductDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) = executeAnalyticMethod {
        it.onProductDetailSelectedColorChanged(product, color) }

    override fun onProductDetailSelectedSizeClicked(product: ProductBundleBO?, size: SizeBO?) = executeAnalyticMethod {
        it.onProductDetailSelectedSizeClicked(product, size) }

    override fun onBundleDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) = executeAnalyticMethod {
        it.onBundleDetailSelectedColorChanged(product, color) }

    /**
     * verticalPosition is an Int? forwarded without range checks.
     */
    override fun onProductDetailZoom(url: String?, product: ProductBundleBO?, verticalPosition: Int?) = executeAnalyticMethod {
        it.onProductDetailZoom(url, product, verticalPosition) }

    override fun onProductDetailNextImageShown(product: ProductBundleBO?, verticalPosition: Int?) = executeAnalyticMethod {
        it.onProductDetailNextImageShown(product , verticalPosition) }

    override fun onProductDetailShowInfoClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onProductDetailShowInfoClicked(product) }

    override fun onProductDetailShowNextProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onProductDetailShowNextProduct(product, category, procedence) }

    override fun onProductDetailShowPreviousProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onProductDetailShowPreviousProduct(product, category, procedence) }

    override fun onProductDetailGoToCartClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onProductDetailGoToCartClicked(product) }

    /**
     * appName, productReference and colorId are three String? values in fixed order.
     */
    override fun onProductDetailShareProductClicked(appName: String?, productReference: String?, colorId: String?) = executeAnalyticMethod {
        it.onProductDetailShareProductClicked(appName, productReference, colorId) }

    override fun onProductDetailShowComingSoonClicked(product: ProductBundleBO?, sizeName: String?) = executeAnalyticMethod {
        it.onProductDetailShowComingSoonClicked(product, sizeName) }

    override fun onProductDetailShowBackSoonClicked(product: ProductBundleBO?, sizeName: String?) = executeAnalyticMethod {
        it.onProductDetailShowBackSoonClicked(product, sizeName) }

    override fun onPlayVideoClick(product: ProductBundleBO) = executeAnalyticMethod { it.onPlayVideoClick(product) }

    override fun onRegisterScreenShown(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onRegisterScreenShown(isInCheckout) }

    override fun onTunnelStarted() = executeAnalyticMethod { it.onTunnelStarted() }

    override fun onTunnelFinished() = executeAnalyticMethod { it.onTunnelFinished() }

    /**
     * Destination and origin tabs have the same type, so keep their order.
     */
    override fun onFooterTabClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?, gender: Gender?) = executeAnalyticMethod {
        it.onFooterTabClicked(destinationTabInfo, originTabInfo, gender) }

    override fun onShortcutClicked(shortcut: ShortcutInfo?, originTabInfo: TabInfo?) = executeAnalyticMethod {
        it.onShortcutClicked(shortcut, originTabInfo) }

    override fun onHomeSearchClicked(searchTerm: String?) = executeAnalyticMethod { it.onHomeSearchClicked(searchTerm) }

    override fun onSelectGenderClicked(gender: Gender?) = executeAnalyticMethod { it.onSelectGenderClicked(gender) }

    /**
     * code is forwarded as a raw String?.
     */
    override fun onPaymentStarted(code: String?) = executeAnalyticMethod { it.onPaymentStarted(code) }

    override fun onBuyLaterAddItemToCart(cartItem: CartItemBO?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onBuyLaterAddItemToCart(cartItem, procedence) }

    override fun onBuyLaterDeleteProduct(cartItem: CartItemBO?) = executeAnalyticMethod {
        it.onBuyLaterDeleteProduct(cartItem) }

    /**
     * The two include flags are both Boolean?, so their order matters.
     */
    override fun onAddGiftClicked(shouldIncludeGiftTicket: Boolean?, shouldIncludeMessage: Boolean?, procedenceAnalytics: ProcedenceAnalyticsGift?) = executeAnalyticMethod {
        it.onAddGiftClicked(shouldIncludeGiftTicket, shouldIncludeMessage, procedenceAnalytics) }

    override fun onCartModifyClicked() = executeAnalyticMethod { it.onCartModifyClicked() }

    override fun onCartNextClicked() = executeAnalyticMethod { it.onCartNextClicked() }

    /**
     * cartType is an enum that tells the cart lists apart.
     */
    override fun onCartRecentProductClicked(recentProduct: RecentProductBO?, cartType: CartType?) = executeAnalyticMethod {
        it.onCartRecentProductClicked(recentProduct, cartType) }

    override fun onCartServerError(code: String?, description: String?) = executeAnalyticMethod {
        it.onCartServerError(code, description) }

    override fun onScreenBuyLaterShown(buyLaterList: List<CartItemBO>?) = executeAnalyticMethod {
        it.onScreenBuyLaterShown(buyLaterList) }

    override fun onCartShowGiftOptionClicked() = executeAnalyticMethod { it.onCartShowGiftOptionClicked() }

    override fun onCartShowHelpClicked() = executeAnalyticMethod { it.onCartShowHelpClicked() }

    override fun onScreenGiftOptionsShown() = executeAnalyticMethod { it.onScreenGiftOptionsShown() }

    override fun onCartSavedProductClicked(cartType: CartType?) = executeAnalyticMethod {
        it.onCartSavedProductClicked(cartType) }

    override fun onCartLoginClicked(hasItems: Boolean?) = executeAnalyticMethod { it.onCartLoginClicked(hasItems) }

    override fun onRegisterFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) = executeAnalyticMethod {
        it.onRegisterFieldError(addressProcedence, errorField) }

    override fun onRegisterServerError(isInCheckout: Boolean?, code: String?, desc: String?) = executeAnalyticMethod {
        it.onRegisterServerError(isInCheckout, code, desc) }

    /**
     * storeId is a Long? here.
     */
    override fun onLoginScreenShown(procedence: ProcedenceAnalyticsOnLoginSection?, storeId: Long?) = executeAnalyticMethod {
        it.onLoginScreenShown(procedence, storeId) }

    override fun onLoginHomeScreenShown(isInCheckout: Boolean?) = executeAnalyticMethod { it.onLoginHomeScreenShown(isInCheckout) }

    override fun onMyAccountLoginClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onMyAccountLoginClicked(isInCheckout) }

    override fun onMyAccountLoginFacebookClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onMyAccountLoginFacebookClicked(isInCheckout) }

    override fun onMyAccountRegisterClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onMyAccountRegisterClicked(isInCheckout) }

    override fun onRegisterPolicyClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onRegisterPolicyClicked(isInCheckout) }

    override fun onLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?) = executeAnalyticMethod {
        it.onLoginFieldError(isInCheckout, errorField) }

    /**
     * Login server errors carry a ServerError and a loginType.
     */
    override fun onLoginServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) = executeAnalyticMethod {
        it.onLoginServerError(isInCheckout, serverError, loginType) }

    override fun onUseMyCurrentPositionToFillAddressClicked(procedence: AddressOpenedFrom?) = executeAnalyticMethod {
        it.onUseMyCurrentPositionToFillAddressClicked(procedence) }

    override fun onLoginRecoverPasswordClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onLoginRecoverPasswordClicked(isInCheckout) }

    override fun onLoginCreateAccountClicked(isInCheckout: Boolean?) = executeAnalyticMethod {
        it.onLoginCreateAccountClicked(isInCheckout) }

    override fun onScreenPrivacyPolicyShown() = executeAnalyticMethod { it.onScreenPrivacyPolicyShown() }

    override fun onSocialLoginTypeClicked(isInCheckout: Boolean?, loginType: LoginType?) = executeAnalyticMethod {
        it.onSocialLoginTypeClicked(isInCheckout, loginType) }

    /**
     * row and column are both non-null Int, so swapping them compiles and reports the wrong grid
     * cell.
     */
    override fun trackClickedOnWidgetFromHome(label: String, row: Int, column: Int, isManSelected: Boolean) = executeAnalyticMethod {
        it.trackClickedOnWidgetFromHome(label, row, column, isManSelected) }

    override fun onWishSizeSelected(sizeBO: SizeBO?, colorId: String?) = executeAnalyticMethod {
        it.onWishSizeSelected(sizeBO, colorId) }

    override fun onShowShippingAndReturnsClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowShippingAndReturnsClicked(product) }

    override fun onShowReturnsInfoClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowReturnsInfoClicked(product) }

    override fun onVisualFilterClicked(category: CategoryBO?) = executeAnalyticMethod {
        it.onVisualFilterClicked(category) }

    override fun onSwitchedToManualScan() = executeAnalyticMethod { it.onSwitchedToManualScan() }

    override fun onScanScreenShown(isAutomatic: Boolean) = executeAnalyticMethod {
        it.onScanScreenShown(isAutomatic) }

    /**
     * isAutomatic is nullable here but non-null in onScanScreenShown.
     */
    override fun onScanLabelSuccess(product: ProductBundleBO?, isAutomatic: Boolean?, procedence: ProcedenceAnalyticList?) = executeAnalyticMethod {
        it.onScanLabelSuccess(product, isAutomatic, procedence) }

    override fun onSwitchedToAutomaticScan() = executeAnalyticMethod { it.onSwitchedToAutomaticScan() }

    override fun onScreenBookingFormShown(stockManager: StockManagerBO?, category: CategoryBO?) = executeAnalyticMethod {
        it.onScreenBookingFormShown(stockManager, category) }

    /**
     * Confirmation shown and details shown share a procedence enum but call different methods.
     */
    override fun onScreenBookingConfirmationShown(procedence: ProcedenceAnalyticsBookingConfirmation?, stockManager: StockManagerBO?, category: CategoryBO?) = executeAnalyticMethod {
        it.onScreenBookingConfirmationShown(procedence, stockManager, category) }

    override fun onScreenBookingDetailsShown(procedence: ProcedenceAnalyticsBookingConfirmation?) = executeAnalyticMethod {
        it.onScreenBookingDetailsShown(procedence) }

    override fun onBookingDetailsCancelBookServerError(serverError: ServerError?) = executeAnalyticMethod {
        it.onBookingDetailsCancelBookServerError(serverError) }

    override fun onBookingDetailsCancelClicked(booking: BookingBO?) = executeAnalyticMethod {
        it.onBookingDetailsCancelClicked(booking) }

    override fun onBookingFormServerError(stockManager: StockManagerBO?, category: CategoryBO?, serverError: ServerError?) = executeAnalyticMethod {
        it.onBookingFormServerError(stockManager, category, serverError) }

    override fun onBookingFormConfirmBooking(stockManager: StockManagerBO?, category: CategoryBO?) = executeAnalyticMethod {
        it.onBookingFormConfirmBooking(stockManager, category) }

    override fun onShowCompositionAndCaresClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowCompositionAndCaresClicked(product) }

    override fun onShowShippingInfoClicked(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onShowShippingInfoClicked(product) }

    override fun onMyAccountContactClicked() = executeAnalyticMethod { it.onMyAccountContactClicked() }

    override fun onMyAccountPaymentClicked() = executeAnalyticMethod { it.onMyAccountPaymentClicked() }

    override fun onProductDetailProductSlided(product: ProductBundleBO?) = executeAnalyticMethod {
        it.onProductDetailProductSlided(product) }
    /**
     * storeId is Long?, and the failure variant below carries an error string instead.
     */
    override fun onSuccessStoreReservation(product: ProductBundleBO?, storeId: Long?) = executeAnalyticMethod {
        it.onSuccessStoreReservation(product, storeId) }

    override fun onFailedStoreReservation(product: ProductBundleBO?, error: String?) = executeAnalyticMethod {
        it.onFailedStoreReservation(product, error) }

    override fun onScreenBookAddressShown() = executeAnalyticMethod { it.onScreenBookAddressShown() }

    override fun onScreenAddBookAddressShown() = executeAnalyticMethod { it.onScreenAddBookAddressShown() }

    override fun onScreenModifyBookAddressShown() = executeAnalyticMethod { it.onScreenModifyBookAddressShown() }

    override fun onScreenAddShippingAddressShown() = executeAnalyticMethod { it.onScreenAddShippingAddressShown() }

    override fun onScreenModifyShippingAddressShown() = executeAnalyticMethod { it.onScreenModifyShippingAddressShown() }

    /**
     * isScreenMap is non-null, while storeListSize may be null.
     */
    override fun onScreenFavoriteStoresShown(isScreenMap: Boolean, storeListSize: Int?) = executeAnalyticMethod {
        it.onScreenFavoriteStoresShown(isScreenMap, storeListSize) }

    override fun onProductSearchedResultsObtained(searchTerm: String?, hasZeroResults: Boolean?) = executeAnalyticMethod {
        it.onProductSearchedResultsObtained(searchTerm, hasZeroResults) }

    override fun onProductSearchZeroResultsFound(searchTerm: String?) = executeAnalyticMethod {
        it.onProductSearchZeroResultsFound(searchTerm) }

    override fun onScreenReturnShown() = executeAnalyticMethod { it.onScreenReturnShown() }

    override fun onScreenMyOrdersShown() = executeAnalyticMethod { it.onScreenMyOrdersShown() }

    /**
     * Adds one static client after startup. An id already present is left untouched, so this never
     * replaces an instance. A null client leaves the id free for a later retry. Registering here
     * makes the static map non-empty, so initializeClients does nothing after that.
     */
    fun registerAnalyticClient(clientId: Int, options: ClientConfig) {
        // The check comes before creation, so an id that is already registered does not start a
        // second initialization.
        if(!clients.containsKey(clientId)) {
            // An unknown id throws IllegalArgumentException from createClient here, with nothing
            // stored.
            createInitializedClient(clientId, options)?.let { clients[clientId] = it }
        }
    }

    fun registerDynamicAnalyticClient(clientId: Int, options: ClientConfig) {
    }

    /**
     * Removes only from the static map. A dynamic client under the same id keeps receiving events
     * until initializeDynamicClients runs with a list that leaves it out.
     */
    fun unregisterAnalyticClient(clientId: Int) {
        // Nothing happens for an id that is not registered.
        if(clients.containsKey(clientId)) {
            clients.remove(clientId)
        }
    }

    /**
     * The order and wallet events from here on are argument-free or take ids and card types as
     * plain String? values.
     */
    override fun onScreenMyOrdersDetailsShown() = executeAnalyticMethod { it.onScreenMyOrdersDetailsShown() }

    override fun onScreenCountryAndLanguageShown() =
        executeAnalyticMethod { it.onScreenCountryAndLanguageShown() }

    override fun onScreenMyWalletShown() = executeAnalyticMethod { it.onScreenMyWalletShown() }

    override fun onMyWalletShowMyCardsClicked() = executeAnalyticMethod { it.onMyWalletShowMyCardsClicked() }

    override fun onMyWalletShowMyTicketsClicked() = executeAnalyticMethod { it.onMyWalletShowMyTicketsClicked() }

    override fun onMyWalletReceiveTicketClicked() = executeAnalyticMethod { it.onMyWalletReceiveTicketClicked() }

    override fun onMyWalletScanTicketClicked() = executeAnalyticMethod { it.onMyWalletScanTicketClicked() }

    override fun onMyWalletMakePaymentClicked() = executeAnalyticMethod { it.onMyWalletMakePaymentClicked() }

    override fun onScanTicketRowClicked() = executeAnalyticMethod { it.onScanTicketRowClicked() }

    override fun onShowTicketRowClicked() = executeAnalyticMethod { it.onShowTicketRowClicked() }

    override fun onMyWalletActivateCardClicked() = executeAnalyticMethod { it.onMyWalletActivateCardClicked() }

    /**
     * orderId may be null.
     */
    override fun onScreenOrderTrackingShown(orderId: String?) = executeAnalyticMethod { it.onScreenOrderTrackingShown(orderId) }

    override fun onScreenMyCardsShown() = executeAnalyticMethod { it.onScreenMyCardsShown() }

    override fun onMyCardsAddCardClicked() = executeAnalyticMethod { it.onMyCardsAddCardClicked() }

    /**
     * Remove and activate card events carry the card type as a String?.
     */
    override fun onMyCardsRemoveCardClicked(cardType: String?) = executeAnalyticMethod { it.onMyCardsRemoveCardClicked(cardType) }

    override fun onMyCardsActivateCardClicked(cardType: String?) = executeAnalyticMethod { it.onMyCardsActivateCardClicked(cardType) }

    override fun onScreenMakePaymentShown() = executeAnalyticMethod { it.onScreenMakePaymentShown() }

    override fun onMakePaymentSelectPayment(cardType: String?) = executeAnalyticMethod { it.onMakePaymentSelectPayment(cardType) }

    override fun onScreenMakePaymentConfirmationShown() = executeAnalyticMethod { it.onScreenMakePaymentConfirmationShown() }

    override fun onScreenWalletPurchaseDetailShown() = executeAnalyticMethod { it.onScreenWalletPurchaseDetailShown() }

    override fun onScreenAddChosenCardShown() = executeAnalyticMethod { it.onScreenAddChosenCardShown() }

    override fun onScreenAddCardByScanShown() = executeAnalyticMethod { it.onScreenAddCardByScanShown() }

    override fun onScreenAddGiftCardByScanShown(procedence: ProcedenceAnalyticsPayment?) = executeAnalyticMethod { it.onScreenAddGiftCardByScanShown(procedence) }

    override fun onScreenMyTicketsShown() = executeAnalyticMethod { it.onScreenMyTicketsShown() }

    override fun onMyTicketsShowTicketClicked() = executeAnalyticMethod { it.onMyTicketsShowTicketClicked() }

    override fun onScreenMyTicketDetailShown() = executeAnalyticMethod { it.onScreenMyTicketDetailShown() }

    /**
     * These three ticket-detail events mirror the purchase-detail ones but call their own client
     * methods.
     */
    override fun onMyTicketDetailReturnOrderClicked(orderId: String?) = executeAnalyticMethod { it.onMyTicketDetailReturnOrderClicked(orderId) }

    override fun onMyTicketDetailCancelOrderClicked(orderId: String?, orderStatus: String?) = executeAnalyticMethod { it.onMyTicketDetailCancelOrderClicked(orderId, orderStatus) }

    override fun onMyTicketDetailShowInvoiceClicked(orderId: String?) = executeAnalyticMethod { it.onMyTicketDetailShowInvoiceClicked(orderId) }

    override fun onScreenScanTicketShown() = executeAnalyticMethod { it.onScreenScanTicketShown() }

    override fun onScanTicketSuccess() = executeAnalyticMethod { it.onScanTicketSuccess() }

    override fun onScanTicketError() = executeAnalyticMethod { it.onScanTicketError() }

    override fun onScreenReceiveTicketShown() = executeAnalyticMethod { it.onScreenReceiveTicketShown() }

    override fun onScreenHelpContactShown() = executeAnalyticMethod { it.onScreenHelpContactShown() }

    override fun onScreenNearbyStoresSearcherShown() = executeAnalyticMethod { it.onScreenNearbyStoresSearcherShown() }

    /**
     * storeListSize is Int?, so null and 0 reach clients as different values.
     */
    override fun onScreenNearbyStoresListShown(storeListSize: Int?) = executeAnalyticMethod { it.onScreenNearbyStoresListShown(storeListSize) }

    override fun onScreenNearbyStoresMapShown(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) = executeAnalyticMethod { it.onScreenNearbyStoresMapShown(procedence) }

    override fun onScreenWishListShown(wishList: List<CartItemBO>?) = executeAnalyticMethod { it.onScreenWishListShown(wishList) }

    override fun onScreenMultipleWishListShown() = executeAnalyticMethod { it.onScreenMultipleWishListShown() }

    override fun onWishListProductClicked(product: ProductBundleBO?) = executeAnalyticMethod { it.onWishListProductClicked(product) }

    override fun onWishListShareListClicked() = executeAnalyticMethod { it.onWishListShareListClicked() }

    override fun onWishListLoginClicked() = executeAnalyticMethod { it.onWishListLoginClicked() }

    /**
     * The gender arrives here as a String?, not the Gender enum used elsewhere.
     */
    override fun onSubscriptionNewsletterOK(genderType: String?) = executeAnalyticMethod { it.onSubscriptionNewsletterOK(genderType) }

    override fun onDropOutNewsletterOK(genderType: String?) = executeAnalyticMethod { it.onDropOutNewsletterOK(genderType) }

    /**
     * error is a plain String? here, while the server-error variant takes a ServerError.
     */
    override fun onNewsletterFormError(error: String?, state: NewsletterScreenState?) = executeAnalyticMethod { it.onNewsletterFormError(error, state) }

    /**
     * amount is a String?, so any numeric formatting is up to the caller.
     */
    override fun onGiftCardBuyAddCardToCartSuccess(amount: String?, cardType: GiftCardType, giftCard: ProductBundleBO?) = executeAnalyticMethod { it.onGiftCardBuyAddCardToCartSuccess(amount, cardType, giftCard) }

    override fun onNewsletterServerError(error: ServerError?, state: NewsletterScreenState?) = executeAnalyticMethod { it.onNewsletterServerError(error, state) }
    override fun onNewsletterGoToSocialNetwork(socialNetwork: SocialNetworkField?, state: NewsletterScreenState?) = executeAnalyticMethod { it.onNewsletterGoToSocialNetwork(socialNetwork, state) }
    override fun onScreenSubNewsletterShown() = executeAnalyticMethod { it.onScreenSubNewsletterShown() }

    override fun onScreenDropNewsletterShown() = executeAnalyticMethod { it.onScreenDropNewsletterShown() }
    /**
     * The list is passed by reference to every client.
     */
    override fun onBuyLaterAddAllToCartClicked(cartList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) =
            executeAnalyticMethod { it.onBuyLaterAddAllToCartClicked(cartList, procedence) }
    override fun onScreenConfirmationDropNewsletterShown() = executeAnalyticMethod { it.onScreenConfirmationDropNewsletterShown() }
    override fun onScreenConfirmationSubNewsletterShown() = executeAnalyticMethod { it.onScreenConfirmationSubNewsletterShown() }
    /**
     * changedQuantity is a Long?, matching the Long quantity used in addItemToCart.
     */
    override fun onProductQuantityChanged(cartItem: CartItemBO?, changedQuantity: Long?, shopCart: ShopCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?)
        = executeAnalyticMethod { it.onProductQuantityChanged(cartItem, changedQuantity, shopCart, isFromSummary, checkoutStep) }
    override fun onScreenCheckoutEmptyCartShown() = executeAnalyticMethod { it.onScreenCheckoutEmptyCartShown() }
    override fun onCartItemEditClicked(isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?)
            = executeAnalyticMethod { it.onCartItemEditClicked(isSummary, checkoutStep) }
    override fun onScreenShippingStoreSearcherShown() = executeAnalyticMethod { it.onScreenShippingStoreSearcherShown() }
    override fun onScreenMyAccountShown() = executeAnalyticMethod { it.onScreenMyAccountShown() }
    override fun onScreenFeelWelcomeShown(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onScreenFeelWelcomeShown(procedence) }
    override fun onScreenFeelHomeShown(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onScreenFeelHomeShown(procedence) }
    override fun onScreenFeelTermsShown(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onScreenFeelTermsShown(procedence) }
    override fun onClubFeelMyPurchasesClicked(procedence: ProcedenceAnalyticsClubFeel?) = executeAnalyticMethod { it.onClubFeelMyPurchasesClicked(procedence) }
    /**
     * The extra parentheses around genderType do not change the value passed.
     */
    override fun onMyAccountSubNewsletterClicked(genderType: String?) =
            executeAnalyticMethod { it.onMyAccountSubNewsletterClicked((genderType)) }
    override fun onMyAccountDropNewsletterClicked(genderType: String?) =
            executeAnalyticMethod { it.onMyAccountDropNewsletterClicked(genderType) }

    override fun onScreenSelectPaymentShown() = executeAnalyticMethod { it.onScreenSelectPaymentShown() }
    /**
     * These cart edit and undo events require a non-null cart item, while the cart may be null.
     */
    override fun onCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onCartItemSizeChanged(cartItem, shopCart) }
    override fun onCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onCartItemSizeTypeChanged(cartItem, shopCart) }
    override fun onSelectItemsFromCartClicked() = executeAnalyticMethod { it.onSelectItemsFromCartClicked() }
    override fun onUndoItemDeletedFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoItemDeletedFromCart(cartItem, shopCart) }
    override fun onUndoCartItemSizeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoCartItemSizeChanged(cartItem, shopCart) }
    override fun onUndoCartItemSizeTypeChanged(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoCartItemSizeTypeChanged(cartItem, shopCart) }
    override fun onUndoAddToWishlistFromCart(cartItem: CartItemBO, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onUndoAddToWishlistFromCart(cartItem, shopCart) }
    /**
     * The named argument binds to the Trackeable parameter named code, so renaming that parameter
     * stops this line from compiling.
     */
    override fun onValidatePromoCodeErrorFromCart(code: String) = executeAnalyticMethod { it.onValidatePromoCodeErrorFromCart(code = code) }
    override fun onYouPayClickedFromCart() = executeAnalyticMethod { it.onYouPayClickedFromCart() }
    override fun onSuccessComingSoonNotificationFromCart(reference: String, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onSuccessComingSoonNotificationFromCart(reference, shopCart) }
    override fun onLookBookProductClicked(product: ProductBundleBO?, category: CategoryBO?) = executeAnalyticMethod { it.onLookBookProductClicked(product, category) }
    override fun onScreenAccordingToWebViewShown(category: CategoryBO?, webViewContent: WebViewContent?) = executeAnalyticMethod { it.onScreenAccordingToWebViewShown(category, webViewContent) }
    override fun onScreenStoreStockShown(product: ProductBundleBO?, categoryFullPath: String?, selectedSize: String?, screen: ScreenStoreStock?) = executeAnalyticMethod { it.onScreenStoreStockShown(product, categoryFullPath, selectedSize, screen) }
    override fun onApplyFeaturedCategoryClicked(category: CategoryBO?) = executeAnalyticMethod { it.onApplyFeaturedCategoryClicked(category) }
    override fun onDeleteFeaturedCategoryClicked(category: CategoryBO?) = executeAnalyticMethod { it.onDeleteFeaturedCategoryClicked(category) }
    override fun onSortByClicked(category: CategoryBO?) = executeAnalyticMethod { it.onSortByClicked(category) }
    /**
     * The list and the count are forwarded separately. The helper does not check that the count
     * matches the list size.
     */
    override fun onAllProductRemovedFromCart(cartItems: List<CartItemBO>?, cartItemCount: Int?, shopCart: ShopCartBO?) = executeAnalyticMethod { it.onAllProductRemovedFromCart(cartItems, cartItemCount, shopCart) }

   /**
    * Turns an id into a new client by calling the matching factory on options.clientFactory with
    * the whole options. The numeric literals equal the CLIENT_ constants above. Any other value,
    * including 1005, throws IllegalArgumentException, which the initialization and registration
    * paths do not catch.
    */
   private fun createClient(clientId: Int, options: ClientConfig): Trackeable? =
            when(clientId) {
                // Each branch returns whatever the factory returns. A null means no client is
                // registered for that id, and the callers skip it.
                1001 -> options.clientFactory.getAppFlyerClient(options)
                1002 -> options.clientFactory.getFacebookClient(options)
                1004 -> options.clientFactory.getCriteoClient(options)
                1007 -> options.clientFactory.getFirebaseClient(options)
                1000 -> options.clientFactory.getTagManagerClient(options)
                1008 -> options.clientFactory.getColbensonClient(options)
                1006 -> options.clientFactory.getMeccanoClient(options)
                1009 -> options.clientFactory.getNostromoClient(options)
                1003 -> options.clientFactory.getSociomanticClient(options)

                else -> throw IllegalArgumentException("Analytic ClientId not found, please verify you code")
            }

    /**
     * Dispatches one event to all clients: static clients first, then dynamic ones, each group in
     * HashMap order. Both maps are copied into lists before looping, so a client that changes
     * either map during the call does not change who receives this event. Example: static {1000:
     * A, 1007: B} and dynamic {1007: C}; if B throws, the failure is logged and C still runs. With
     * both maps empty, nothing happens. The helper calls each client on the calling thread and
     * returns once all have finished.
     */
    private fun executeAnalyticMethod(analyticMethod: (client: Trackeable) -> Unit) {
        (LinkedList(clients.values) + LinkedList(dynamicClients.values)).forEach { client ->
            try {
                // Each client gets the same lambda with the same argument references, so nothing
                // is copied for each client.
                analyticMethod(client)
            } catch (t: Throwable) {
                // Catching Throwable keeps one failing client from stopping the rest and from
                // reaching the caller. The error is only logged, and the client stays registered
                // for later events.
                AppUtilsObjects.log("Indilytics", t)
            }
        }
    }
}
