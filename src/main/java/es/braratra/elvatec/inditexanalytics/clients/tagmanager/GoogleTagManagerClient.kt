/*
 * The store given to the constructor is used until init or a store change replaces it.
 * onInitializeClient loads the container, takes its data layer and pushes the environment values.
 * Every later event goes through push, which drops data while the layer is null. Events are nested
 * maps built with DataLayer.mapOf. With debug on, each push is followed by a log built from the
 * layer and the calling method's name.
 */
package es.braratra.elvatec.inditexanalytics.clients.tagmanager

import android.app.Application
import android.content.Context
import com.google.android.gms.tagmanager.DataLayer
import com.google.android.gms.tagmanager.TagManager
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.util.AppUtilsObjects
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.DataLayer as Keys

/**
 * Google Tag Manager client: loads the container (gtmContainerId, with the raw resource gtmId as
 * its default) and pushes page, section, error and ecommerce events into its data layer.
 */
class GoogleTagManagerClient(
    private val brandId: String,
    private val gtmContainerId: String,
    private val gtmId: Int,
    private val flavor: String,
    private val debug: Boolean,
    private val language: String,
    private var store: StoreBO?
) : Trackeable {

    /**
     * This is null until onInitializeClient, so every push before it is dropped.
     */
    private var dataLayer: DataLayer? = null

    override fun onInitializeClient(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?) {
        // A null store keeps the previous one instead of clearing it.
        store?.let { this.store = it }
        val tagManager = TagManager.getInstance(application)
        // The container load is only started; the data layer is taken right away, without waiting
        // on the result of the load.
        tagManager.loadContainerPreferNonDefault(gtmContainerId, gtmId)
        dataLayer = tagManager.dataLayer
        // The tag manager data layer keeps pushed keys in its model, so platform, brand, flavor,
        // language and store stay available to later tags.
        pushEnvironment("onInitializeClient")
    }

    /**
     * The environment is pushed again so storeId reflects the new store; a null store re-sends the
     * old one.
     */
    override fun onStoreChanged(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?, isPro: Boolean) {
        store?.let { this.store = it }
        pushEnvironment("onStoreChanged")
    }

    /**
     * This push has no event key, so it only sets the section variable in the data layer.
     */
    override fun pushSection(section: String) = push("pushSection", DataLayer.mapOf("section", section))

    override fun pushPageType(pageType: String) = push("pushPageType", DataLayer.mapOf("pageType", pageType))

    /**
     * Both variables are set in one push, so a tag reading them sees them together.
     */
    override fun pushPageTypeAndSection(pageType: String, section: String) =
        push("pushPageTypeAndSection", DataLayer.mapOf("pageType", pageType, "section", section))

    /**
     * The arguments are ignored; the screen name is derived from the stored store and brand.
     */
    override fun onHomeScreenShown(gender: Gender?, store: StoreBO?, address: AddressBO?) =
        pushScreen(
            "onHomeScreenShown",
            AnalyticsConstants.PageTypeConstants.PAGE_TYPE__HOME,
            AnalyticsConstants.PageTitleConstants.PAGE_TITLE__HOME
        )

    /**
     * Code and description are merged into one label by AnalyticsUtils.getServerErrorLabel.
     */
    override fun onServerError(cf: String?, category: String?, errorCode: String?, errorDescription: String?) =
        push(
            "onServerError",
            DataLayer.mapOf(
                Keys.EVENT, "serverError",
                Keys.EVENT_DATA, DataLayer.mapOf(
                    Keys.EVENT_DATA__CF, cf,
                    Keys.EVENT_DATA__CATEGORY, category,
                    Keys.EVENT_DATA__LABEL, AnalyticsUtils.getServerErrorLabel(errorCode, errorDescription)
                )
            )
        )

    /**
     * The quantity is always 1, and the price is whatever the caller passed, including null. The
     * list name comes from the procedence, or is null.
     */
    override fun onProductView(product: ProductBundleBO, address: AddressBO?, isWalletSetUp: Boolean, mustTrackListContext: Boolean, price: Float?, procedenceAnalyticList: ProcedenceAnalyticList?) =
        push(
            "onProductView",
            DataLayer.mapOf(
                Keys.EVENT, "productDetail",
                Keys.ECOMMERCE, DataLayer.mapOf(
                    "detail", DataLayer.mapOf(
                        Keys.ACTION_FIELD, DataLayer.mapOf("list", procedenceAnalyticList?.listName),
                        Keys.PRODUCTS, DataLayer.listOf(productOf(PartNumberUtils.getMocacoca(product), product.name, price, 1))
                    )
                )
            )
        )

    override fun addItemToCart(shopCart: ShopCartBO?, context: Context?, productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?, store: StoreBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, cartItem: CartItemBO?) {
        // Id and price come from the size in each pair, and the quantity from the pair's second
        // value. For example, a size priced "19,95" with quantity 2 yields one product with
        // quantity 2. An empty map still pushes addToCart with an empty product list.
        val products = productListWithSize.orEmpty().map { (product, sizeAndQuantity) ->
            productOf(PartNumberUtils.getMocacoca(sizeAndQuantity.first), product.name, sizeAndQuantity.first.formattedPrice, sizeAndQuantity.second)
        }
        push(
            "addItemToCart",
            DataLayer.mapOf(
                Keys.EVENT, "addToCart",
                Keys.ECOMMERCE, DataLayer.mapOf(
                    Keys.ACTION_ADD, DataLayer.mapOf(
                        Keys.ACTION_FIELD, DataLayer.mapOf("list", procedence?.listName),
                        Keys.PRODUCTS, products
                    )
                )
            )
        )
    }

    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) {
        // A null cart gives an empty product list; each item supplies its own id, name, price and
        // quantity.
        val products = params.shopCart?.items.orEmpty().map { productOf(PartNumberUtils.getMocacoca(it), it.name, it.formattedPrice, it.quantity) }
        // Revenue is cartManagerTotal rather than a sum of the item prices, and the transaction id
        // is the cart id.
        push(
            "trackScreenOrderConfirmation",
            DataLayer.mapOf(
                Keys.EVENT, Keys.PURCHASE,
                Keys.ECOMMERCE, DataLayer.mapOf(
                    Keys.PURCHASE, DataLayer.mapOf(
                        Keys.ACTION_FIELD, DataLayer.mapOf("id", params.shopCart?.id, "revenue", params.cartManagerTotal),
                        Keys.PRODUCTS, products
                    )
                )
            )
        )
    }

    /**
     * Every product entry uses these same four keys, whatever event it belongs to.
     */
    private fun productOf(id: String?, name: String?, price: Any?, quantity: Number?): Map<String, Any?> =
        DataLayer.mapOf(
            Keys.PRODUCT__ID, id,
            Keys.PRODUCT__NAME, name,
            Keys.PRODUCT__PRICE, price,
            Keys.PRODUCT__QUANTITY, quantity
        )

    /**
     * storeId is computed from the current store field together with the brand.
     */
    private fun pushEnvironment(methodName: String) =
        push(
            methodName,
            DataLayer.mapOf(
                "platform", AnalyticsConstants.PLATFORM_NAME,
                "brand", brandId,
                "flavor", flavor,
                "language", language,
                "storeId", AnalyticsUtils.generateStoreIdToAnalytics(store, brandId)
            )
        )

    /**
     * Screen events pass null as the third argument of getScreenName.
     */
    private fun pushScreen(methodName: String, pageType: String, pageTitle: String) =
        push(
            methodName,
            DataLayer.mapOf(
                Keys.EVENT, "screenView",
                "pageType", pageType,
                "screenName", AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, pageType, pageTitle)
            )
        )

    private fun push(methodName: String, data: Map<String, Any?>) {
        // Events are dropped, not queued, until the layer exists.
        val layer = dataLayer ?: return
        layer.push(data)
        // The log is written only after a successful push and only when debug is on.
        if (debug) AppUtilsObjects.logD("Indilytics - GTM", displayContents(layer, methodName))
    }
}
