/*
 * The client keeps the latest store and forwards lifecycle and tracking calls to its
 * SociomanticManager. Init and user changes pass store, flavor, user and gender to the manager. A
 * store change only updates the local field and does not call the manager. Product, category,
 * basket and transaction callbacks turn their arguments into manager reports, and skip the report
 * when the data it needs is missing.
 */
package es.braratra.elvatec.inditexanalytics.clients.sociomantic

import android.app.Application
import android.content.Context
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
 * Sociomantic retargeting through SociomanticManager: home, product, category, basket and
 * transaction reports. The client token prefix is the flavor name.
 */
class SociomanticClient : Trackeable {

    /**
     * A single manager is created with the client and used for every report.
     */
    private val manager = SociomanticManager()
    /**
     * This is the fallback store for basket reports when the callback passes a null store.
     */
    private var store: StoreBO? = null

    override fun onInitializeClient(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?) {
        this.store = store
        manager.initializeSociomanticClient(application, store, flavorName, user, gender)
    }

    override fun onUserChanged(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?) {
        this.store = store
        manager.onUserChanged(application, store, user, gender, flavorName)
    }

    override fun onStoreChanged(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?, isPro: Boolean) {
        this.store = store
    }

    /**
     * All three arguments are ignored, and only a plain view is reported.
     */
    override fun onHomeScreenShown(gender: Gender?, store: StoreBO?, address: AddressBO?) {
        manager.trackView()
    }

    /**
     * A product without an id is not reported.
     */
    override fun onProductView(product: ProductBundleBO, address: AddressBO?, isWalletSetUp: Boolean, mustTrackListContext: Boolean, price: Float?, procedenceAnalyticList: ProcedenceAnalyticList?) {
        PartNumberUtils.getMocacoca(product)?.let { manager.reportProductWithFeed(it) }
    }

    /**
     * Example: a shown category "Shirts" whose parent is "Men" produces the sequence Shirts, Men,
     * which is reversed to [Men, Shirts]. Categories without a name are skipped.
     */
    override fun onScreenProductListShown(category: CategoryBO?, size: Int?, isFourColumns: Boolean?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {
        // From the main category down to the one shown.
        val names = generateSequence(category) { it.parentCategory }.mapNotNull { it.name }.toList().reversed()
        // A null category gives an empty sequence, so nothing is reported.
        if (names.isNotEmpty()) manager.reportCategoryList(names)
    }

    /**
     * One basket report is sent per map entry, using the size in the entry's pair; quantities are
     * not passed on.
     */
    override fun addItemToCart(shopCart: ShopCartBO?, context: Context?, productListWithSize: Map<ProductBundleBO, Pair<SizeBO, Long>>?, store: StoreBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, cartItem: CartItemBO?) {
        // Without a cart, nothing is sent, even if products were given.
        if (shopCart == null) return
        productListWithSize?.values?.forEach { manager.reportBasketView(shopCart, it.first, store ?: this.store) }
    }

    override fun trackScreenOrderConfirmation(params: OrderConfirmationParams) {
        // The store here is the one kept in the field; a null cart sends nothing.
        params.shopCart?.let { manager.reportTransaction(it, store) }
    }
}
