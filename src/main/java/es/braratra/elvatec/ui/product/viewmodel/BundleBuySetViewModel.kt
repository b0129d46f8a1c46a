package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.dto.BundleBuySetParams
import es.braratra.elvatec.ui.product.adapter.BundleBuySetAdapter
import es.braratra.elvatec.ui.product.adapter.BundleBuySetAdapter.SelectableProduct
import es.braratra.elvatec.util.buildCartItem
import es.braratra.elvatec.util.FormatManager
import javax.inject.Inject

/**
 * Buying a set: the products of the bundle, the ones chosen with their size and units, their total,
 * and the add of the chosen ones to the cart (one line each).
 */
class BundleBuySetViewModel : ViewModel() {

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var safeCartRepository: SafeCartRepository

    @Inject
    lateinit var formatManager: FormatManager

    /**
     * The bundle whose set is bought.
     */
    val currentProductLiveData = MutableLiveData<ProductBundleBO>()

    val productListLiveData = MutableLiveData<Resource<List<ProductBundleBO>>>()

    /**
     * The packaging of the set, when it is sold with one.
     */
    val boxLiveData = MutableLiveData<ProductBundleBO?>()

    /**
     * The units asked for every chosen product.
     */
    val globalQuantity = MutableLiveData(1)

    /**
     * The units of the products whose units were changed one by one, by product id.
     */
    val individualQuantity = MutableLiveData<Map<Long, Int>>(emptyMap())

    /**
     * The product whose units the picker edits now.
     */
    val startIndividualPicker = MutableLiveData<Long>()

    val bundleBuySetViewDataLiveData = MutableLiveData<BundleBuySetViewData>()

    /**
     * The set just added to the cart (for the events).
     */
    val bundleBuySetParamsLiveData = MutableLiveData<Resource<BundleBuySetParams>>()

    private var selectedProducts: List<SelectableProduct> = emptyList()

    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * The bundle to buy: its products are listed.
     */
    fun setProductBundle(bundle: ProductBundleBO) {
        currentProductLiveData.value = bundle
        productListLiveData.value = Resource.success(bundle.productBundles.orEmpty().filterNotNull())
        onChangeSelectedItem(emptyList())
    }

    fun getCurrentBundleId(): Long = currentProductLiveData.value?.id ?: 0L

    /**
     * The choice changed: the count and the total of the chosen products are shown again.
     */
    fun onChangeSelectedItem(selected: List<SelectableProduct>) {
        selectedProducts = selected
        bundleBuySetViewDataLiveData.value = BundleBuySetViewData(selected.size, formatManager.getFormattedPrice(totalPrice(selected)))
    }

    private fun totalPrice(selected: List<SelectableProduct>): Int = selected.sumBy { item ->
        val price = (item.selectedSize ?: item.productBundle.currentColor?.sizes?.firstOrNull())?.price?.toIntOrNull() ?: 0
        price * item.quantity
    }

    fun updateGlobalQuantity(quantity: Int, adapter: BundleBuySetAdapter?) {
        globalQuantity.value = quantity
        individualQuantity.value = emptyMap()
        adapter?.setQuantityToAll(quantity)
        adapter?.let { onChangeSelectedItem(it.getSelectedProducts()) }
    }

    fun updateIndividualQuantity(productId: Long, quantity: Int, adapter: BundleBuySetAdapter?) {
        individualQuantity.value = individualQuantity.value.orEmpty() + (productId to quantity)
        adapter?.setQuantity(productId, quantity)
        adapter?.let { onChangeSelectedItem(it.getSelectedProducts()) }
    }

    /**
     * True when something is chosen and every chosen product has its size.
     */
    fun sizeDataAreValid(adapter: BundleBuySetAdapter): Boolean {
        val selected = adapter.getSelectedProducts()
        return selected.isNotEmpty() && selected.all { it.selectedSize != null }
    }

    /**
     * The chosen products without a size.
     */
    fun validateProductSizes(adapter: BundleBuySetAdapter?): List<SelectableProduct> =
        adapter?.getSelectedProducts()?.filter { it.selectedSize == null }.orEmpty()

    /**
     * Adds each chosen product (with a size) to the cart; the LiveData hears loading, then the
     * cart or the error.
     */
    fun addItemsToCarts(adapter: BundleBuySetAdapter, bundle: ProductBundleBO?): LiveData<Resource<Any>> {
        val result = MutableLiveData<Resource<Any>>(Resource.loading())
        val items: List<CartItemBO> = adapter.getSelectedProducts().mapNotNull { item ->
            item.selectedSize?.let { size ->
                buildCartItem(item.productBundle, size, item.quantity.toLong(), item.productBundle.style, null)
            }
        }
        if (items.isEmpty()) {
            result.value = Resource.defaultError()
            return result
        }
        cartRepository.addListToCart(items) { resource ->
            if (resource.status == Status.SUCCESS) {
                bundleBuySetParamsLiveData.postValue(Resource.success(BundleBuySetParams(bundle, items)))
            }
            if (resource.status != Status.LOADING) {
                result.postValue(Resource.copyStatus<Any>(resource, resource.data))
            }
        }
        return result
    }

    fun addItemToWishlist(size: SizeBO, style: String?, mocaco: String?, productId: Long?): LiveData<Resource<*>> {
        val result = MutableLiveData<Resource<*>>(Resource.loading<Any>())
        val id = productId ?: return result.apply { value = Resource.defaultError<Any>() }
        safeCartRepository.addToWishCart(CartItemBO(id, size.sku, 1L, style), { resource ->
            if (resource.status != Status.LOADING) {
                result.postValue(resource)
            }
        }, id)
        return result
    }

    /**
     * The count of the chosen products and their total, formatted.
     */
    data class BundleBuySetViewData(val selectedItems: Int, val totalPrice: String)
}
