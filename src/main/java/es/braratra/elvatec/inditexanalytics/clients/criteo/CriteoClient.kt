/*
 * Criteo events are built by mapping products to ids through PartNumberUtils.getMocacoca, with
 * null ids dropped, and every event goes through a single push helper. Nothing is sent until
 * onInitializeClient has obtained the tag manager data layer. The store kept from initialization
 * and store changes supplies the country on every event; the store arguments of the other
 * callbacks are ignored.
 */
package es.braratra.elvatec.inditexanalytics.clients.criteo

import android.app.Application
import android.content.Context
import com.google.android.gms.tagmanager.DataLayer
import com.google.android.gms.tagmanager.TagManager
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.dto.OrderConfirmationParams
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Criteo retargeting events (home, listing, product, basket and sale) pushed into the tag manager
 * data layer, where the Criteo tag of the container sends them. Each push carries the Criteo event
 * name under "criteo_event" and the product ids under "criteo_items".
 */
class CriteoClient : Trackeable {

    /**
     * This stays null until onInitializeClient, so push silently drops any event that comes
     * earlier.
     */
    private var dataLayer: DataLayer? = null
    /**
     * This is the only source of criteo_country; it is set on init and on store change.
     */
    private var store: StoreBO? = null

    override fun onInitializeClient(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?) {
        this.store = store
        // TagManager.getInstance returns the shared instance, so this is the same data layer other
        // tag manager users push into.
        dataLayer = TagManager.getInstance(application).dataLayer
    }

    /**
     * Only the country source is refreshed here; the data layer stays as it was.
     */
    override fun onStoreChanged(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?, isPro: Boolean) {
        this.store = store
    }

    /**
     * The home event carries an empty item list; the gender, store and address arguments are not
     * used.
     */
    override fun onHomeScreenShown(gender: Gender?, store: StoreBO?, address: AddressBO?) = push("viewHome", emptyList())

    /**
     * The null filter runs after take(3), so if the second of three products has no id, only two
     * ids are sent. A null product list pushes an empty list.
     */
    override fun onScreenProductListShown(category: CategoryBO?, size: Int?, isFourColumns: Boolean?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) =
        // Criteo takes the first three products of a listing.
        push("viewList", products.orEmpty().take(3).mapNotNull { PartNumberUtils.getMocacoca(it) })

    /**
     * The list holds one id, or is empty when getMocacoca returns null.
     */
    override fun onProductView(product: ProductBundleBO, address: AddressBO?, isWalletSetUp: Boolean, mustTrackListContext: Boolean, price: Float?, procedenceAnalyticList: ProcedenceAnalyticList?) =
        push("viewItem", listOfNotNull(PartNumberUtils.getMocacoca(product)))

    /**
     * Ids come from the map's values, meaning the SizeBO in each pair. The product keys and the
     * quantities are not sent.
     */
    override fun addItemToCart(shopCart: ShopCartBO?, context: Context?, productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?, store: StoreBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, cartItem: CartItemBO?) =
        push("viewBasket", productListWithSize.orEmpty().values.mapNotNull { PartNumberUtils.getMocacoca(it.first) })

    /**
     * A null cart sends an empty item list and a null transaction id, because the id is the cart
     * id as a string.
     */
    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) =
        push("trackTransaction", params.shopCart?.items.orEmpty().mapNotNull { PartNumberUtils.getMocacoca(it) }, params.shopCart?.id?.toString())

    /**
     * Non-sale events leave transactionId at its null default, so they carry a null
     * criteo_transaction_id.
     */
    private fun push(event: String, items: List<String>, transactionId: String? = null) {
        // DataLayer.mapOf takes alternating keys and values, so the argument order here must stay
        // paired.
        dataLayer?.push(
            DataLayer.mapOf(
                "event", "criteo",
                "criteo_event", event,
                "criteo_country", store?.countryCode,
                "criteo_items", items,
                "criteo_transaction_id", transactionId
            )
        )
    }
}
