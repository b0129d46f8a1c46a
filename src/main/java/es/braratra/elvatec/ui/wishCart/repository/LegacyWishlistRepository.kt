/*
 * Keeps the current wish cart in one shared LiveData and looks up stock for cart items on demand.
 * The cart is replaced as a whole through setWishCart or clear and is always emitted as a success.
 * Each stock lookup returns its own LiveData, which starts as loading and is later set to success
 * or error by the use case callbacks. Dependencies are field-injected when the instance is
 * created.
 */
package es.braratra.elvatec.ui.wishCart.repository

import androidx.lifecycle.LiveData

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsProductStockListUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.ui.product.controller.ProductStockFilter
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LegacyWishlistRepository @Inject constructor() {

    @Inject
    lateinit var stockListUC: GetWsProductStockListUC

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    // Holds the current wish cart
    private val wishCartLiveData = QuaravoLiveData<Resource<WishCartBO>>()

    /**
     * Injection runs in init, so stockListUC and useCaseHandler are set before any method can be
     * called; the injected constructor itself takes no parameters.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getWishCart(): LiveData<Resource<WishCartBO>> {
        return wishCartLiveData
    }

    /**
     * Never returns null: with no value or no data it returns a new empty WishCartBO, and changes
     * to that fallback are not stored.
     */
    fun getWishCartValue(): WishCartBO {
        return wishCartLiveData.value?.data ?: WishCartBO()
    }

    fun setWishCart(wishCart: WishCartBO) {
        this.wishCartLiveData.value = Resource.success(wishCart)
    }

    /**
     * Emits an empty cart as a success rather than null, so observers still receive a usable cart.
     */
    fun clear() {
        this.wishCartLiveData.value = Resource.success(WishCartBO())
    }

    /**
     * Adds stock data to the sizes of the wishlist products' colors asynchronously
     *
     * @param cartItems items whose sizes get the stock data
     * @return sizes with stock data, by sku
     */
    fun getCartItemsStock(cartItems: List<CartItemBO>): LiveData<Resource<Map<Long, SizeBO>>> {

        // A fresh LiveData is created on each call, so callers must observe the instance this call
        // returns.
        val liveData = QuaravoLiveData<Resource<Map<Long, SizeBO>>>()
        liveData.value = Resource.loading()

        // Requests stock for every item's parentId, passed in item order without removing
        // duplicates.
        stockListUC.execute(
                GetWsProductStockListUC.RequestValues(cartItems.map { it.parentId }),
                onSuccess = { response ->
                    response.stocks?.let { stocks ->
                        val sizesWithStock = LinkedHashMap<Long, SizeBO>()
                        // Example: item A has parentId 10 and colorId 1, and color 1 has sizes
                        // with skus 100 and 101; item B has parentId 20 with no stock entry. The
                        // result is {100, 101}. Keys are skus, so a sku seen again overwrites the
                        // earlier entry, and insertion order follows cartItems.
                        cartItems.forEach { cartItem ->
                            val stock = stocks.get(cartItem.parentId)
                            if (stock != null) {
                                // An item whose colorId matches no color, or whose colors or sizes
                                // are null, adds nothing to the map.
                                val colorVariant = cartItem.colors?.firstOrNull { it.id == cartItem.colorId }
                                colorVariant?.sizes?.forEach { size ->
                                    sizesWithStock.put(size.sku, ProductStockFilter.addStockDataToSize(size, stock))
                                }
                            }
                        }
                        liveData.value = Resource.success(sizesWithStock)
                    } ?: run {
                        // A response without stocks is treated as success with an empty map, not
                        // as an error.
                        liveData.value = Resource.success(emptyMap<Long, SizeBO>())
                    }
                }, onFailed = {
            liveData.value = Resource.error(it)
        })

        // The LiveData is returned while still loading; the callbacks above set the final value.
        return liveData
    }

}
