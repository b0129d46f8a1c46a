package es.braratra.elvatec.ui.product.viewmodel

import android.os.Bundle
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CustomizationBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.RelatedProductsBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.`object`.EbTaggingDTO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.RecentProductRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.task.events.ProductDetailColorSelectedEvent
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsByPostUC
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsUC
import es.braratra.elvatec.ui.product.contract.ProductDetailContract.ProductDetailLoadMode
import es.braratra.elvatec.ui.product.controller.ProductManager
import es.braratra.elvatec.util.buildCartItem
import java.util.Date
import javax.inject.Inject

/**
 * The product detail: the list of products it pages through (chosen by the load mode of its
 * arguments), the detail of each page, the product shown now and the colour chosen on it, and the
 * adds to the cart and the wishlist made from it.
 */
class ProductDetailViewModel : ViewModel() {

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var safeCartRepository: SafeCartRepository

    @Inject
    lateinit var recentProductRepository: RecentProductRepository

    @Inject
    lateinit var productManager: ProductManager

    @Inject
    lateinit var multimediaManager: MultimediaManager

    var loadMode: ProductDetailLoadMode? = null
        private set

    /**
     * Where the user came from. A field, so that Kotlin callers set it and every caller reads it
     * with [getProcedence].
     */
    @JvmField
    var procedence: ProcedenceAnalyticList? = null

    var categoryId: Long = 0L
        private set

    var productId: Long = 0L
        private set

    var colorId: String? = null
        private set

    var searchTerm: String? = null
        private set

    /**
     * The page the detail opened on, and then the page shown.
     */
    var currentPosition: Int = 0
        private set

    var openSizeSelector: Boolean = false
        private set

    /**
     * The image shown by the summary preview (the one the zoom opens).
     */
    @JvmField
    var imageUrl: String? = null

    /**
     * The products the detail pages through.
     */
    val productListLiveData = MutableLiveData<Resource<List<ProductBundleBO>>>()

    /**
     * The product of the page shown, once its detail is loaded.
     */
    val currentProductLiveData = MutableLiveData<ProductBundleBO>()

    val productColorSelectedLiveData = MutableLiveData<ProductDetailColorSelectedEvent>()

    val showNavUI = MutableLiveData<Boolean>()

    val hideInfoProductLiveData = MutableLiveData<Boolean>()

    val productDetailListByPartNumberList = MutableLiveData<Resource<List<ProductBundleBO>?>>()

    /**
     * The related products received for the product shown, by the title of their section.
     */
    @JvmField
    val relatedProducts = LinkedHashMap<String, List<ProductBundleBO>?>()

    private val firstRelatedProducts = HashMap<Long, ProductBundleBO>()
    private val productDetailRequests = SparseArray<LiveData<Resource<ProductBundleBO>>>()
    private val loadedProducts = SparseArray<ProductBundleBO>()
    private var products: List<ProductBundleBO> = emptyList()
    private var listLoaded = false
    private var recentDate: Date? = null
    private var removeFirstRecent = false
    private var relatedLook = false

    init {
        DIManager.getAppComponent().inject(this)
    }

    val recentProductList: LiveData<List<RecentProductBO>>
        get() = recentProductRepository.getRecentProducts()

    fun getProcedence(): ProcedenceAnalyticList? = procedence

    /**
     * Reads the load mode and its values (the keys of ProductDetailMainFragment) and loads the list
     * of products; a second call with the same arguments keeps the list loaded.
     */
    fun loadArgs(arguments: Bundle?) {
        if (arguments == null || listLoaded) {
            return
        }
        loadMode = arguments.getSerializable(KEY_LOAD_MODE) as? ProductDetailLoadMode ?: ProductDetailLoadMode.SINGLE_PRODUCT_MODE
        procedence = arguments.getSerializable(KEY_PROCEDENCE) as? ProcedenceAnalyticList ?: procedence
        categoryId = arguments.getLong(KEY_CATEGORY_ID, 0L)
        productId = arguments.getLong(KEY_PRODUCT_ID, 0L)
        colorId = arguments.getString(KEY_COLOR_ID) ?: arguments.getString(KEY_RELATED_COLOR_ID)
        searchTerm = arguments.getString(KEY_SEARCH_TERM)
        currentPosition = arguments.getInt(KEY_POSITION, 0).coerceAtLeast(0)
        openSizeSelector = arguments.getBoolean(KEY_OPEN_SIZE_SELECTOR, false)
        recentDate = arguments.getSerializable(KEY_RECENT_DATE) as? Date
        removeFirstRecent = arguments.getBoolean(KEY_REMOVE_FIRST_RECENT_ITEM, false)
        relatedLook = arguments.getBoolean(KEY_RELATED_LOOK_SECTION, false)
        listLoaded = true

        when (loadMode) {
            ProductDetailLoadMode.CATEGORY_MODE -> loadCategoryProducts()
            ProductDetailLoadMode.SEARCH_MODE -> setProducts(productManager.products)
            ProductDetailLoadMode.RECENT_MODE -> loadRecentProducts(
                arguments.getSerializable(KEY_RECENT_DATE) as? Date,
                arguments.getBoolean(KEY_REMOVE_FIRST_RECENT_ITEM, false)
            )
            ProductDetailLoadMode.RELATED_MODE -> loadRelatedProducts(arguments.getBoolean(KEY_RELATED_LOOK_SECTION, false))
            else -> loadSingleProduct()
        }
    }

    /**
     * Keeps the page shown and the colour chosen, so that loadArgs starts there again.
     */
    fun saveArgs(outState: Bundle) {
        outState.putSerializable(KEY_LOAD_MODE, loadMode)
        outState.putSerializable(KEY_PROCEDENCE, procedence)
        outState.putLong(KEY_CATEGORY_ID, categoryId)
        outState.putLong(KEY_PRODUCT_ID, productId)
        outState.putString(KEY_COLOR_ID, currentProductLiveData.value?.currentColorId ?: colorId)
        outState.putString(KEY_SEARCH_TERM, searchTerm)
        outState.putInt(KEY_POSITION, currentPosition)
        outState.putSerializable(KEY_RECENT_DATE, recentDate)
        outState.putBoolean(KEY_REMOVE_FIRST_RECENT_ITEM, removeFirstRecent)
        outState.putBoolean(KEY_RELATED_LOOK_SECTION, relatedLook)
    }

    private fun loadCategoryProducts() {
        // The grid's products of this category, in the grid's order; the position counts within
        // the category.
        val gridProducts = productManager.products
        val ofCategory = gridProducts.filter { it.categoryId == categoryId }
        when {
            ofCategory.isNotEmpty() -> setProducts(ofCategory)
            gridProducts.isNotEmpty() -> setProducts(gridProducts)
            else -> {
                productListLiveData.value = Resource.loading()
                productRepository.getCategoryProducts(categoryId) { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> setProducts(resource.data.orEmpty())
                        Status.ERROR -> productListLiveData.postValue(Resource.error(resource.error))
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun loadRecentProducts(untilDate: Date?, removeFirst: Boolean) {
        productListLiveData.value = Resource.loading()
        val source = if (untilDate != null) recentProductRepository.getRecentProducts(untilDate) else recentProductRepository.getRecentProducts()
        source.observeForever(object : Observer<List<RecentProductBO>> {
            override fun onChanged(recents: List<RecentProductBO>?) {
                if (recents == null) return
                source.removeObserver(this)
                val list = if (removeFirst) recents.drop(1) else recents
                setProducts(list.map { recent ->
                    ProductBundleBO().apply {
                        id = recent.id
                        categoryId = recent.categoryId
                        name = recent.name
                        colorIdSelected = recent.selectedColor
                    }
                })
            }
        })
    }

    /**
     * The list the related product was tapped in: the product's related products, or the products
     * of its look ([look], asked as RelatedProductsView asks them; the repository gives the related
     * products when the look has none).
     */
    private fun loadRelatedProducts(look: Boolean) {
        productListLiveData.value = Resource.loading()
        val source = productRepository.getProductDetail(categoryId, productId, colorId)
        source.observeForever(object : Observer<Resource<ProductBundleBO>> {
            override fun onChanged(resource: Resource<ProductBundleBO>?) {
                if (resource == null || resource.status == Status.LOADING) return
                source.removeObserver(this)
                val product = resource.data
                if (resource.status == Status.SUCCESS && look && product?.productBO != null && !colorId.isNullOrEmpty()) {
                    loadLookProducts(product)
                } else if (resource.status == Status.SUCCESS) {
                    setProducts(product?.productDetail?.relatedProducts.orEmpty())
                } else {
                    productListLiveData.value = Resource.error(resource.error)
                }
            }
        })
    }

    private fun loadLookProducts(product: ProductBundleBO) {
        productRepository.requestWideEyesByPost(GetWideEyesRelatedProductsByPostUC.RequestValues(product.productBO.id.toString() + "-" + colorId, false), product,
            object : RepositoryCallback<GetWideEyesRelatedProductsUC.ResponseValue> {
                override fun onChange(resource: Resource<GetWideEyesRelatedProductsUC.ResponseValue?>) {
                    when (resource.status) {
                        Status.SUCCESS -> setProducts(resource.data?.lookProducts.orEmpty())
                        Status.ERROR -> productListLiveData.value = Resource.error(resource.error)
                        else -> Unit
                    }
                }
            })
    }

    private fun loadSingleProduct() {
        productListLiveData.value = Resource.loading()
        val source = productRepository.getProductDetail(categoryId, productId, colorId)
        source.observeForever(object : Observer<Resource<ProductBundleBO>> {
            override fun onChanged(resource: Resource<ProductBundleBO>?) {
                if (resource == null || resource.status == Status.LOADING) return
                source.removeObserver(this)
                val product = resource.data
                if (resource.status == Status.SUCCESS && product != null) {
                    if (colorId != null) {
                        product.colorIdSelected = colorId
                    }
                    setProducts(listOf(product))
                } else {
                    productListLiveData.value = Resource.error(resource.error)
                }
            }
        })
    }

    private fun setProducts(list: List<ProductBundleBO>) {
        products = list.toList()
        if (currentPosition >= products.size) {
            currentPosition = 0
        }
        productListLiveData.postValue(Resource.success(products))
    }

    fun getProducts(): List<ProductBundleBO> = products

    /**
     * The size selector asked for by the arguments opens once.
     */
    fun openSizeSelectorConsumed() {
        openSizeSelector = false
    }

    /**
     * The detail of the product of that page, asked for once per page.
     */
    fun requestProductDetail(position: Int): LiveData<Resource<ProductBundleBO>> {
        productDetailRequests[position]?.let { return it }
        val product = products.getOrNull(position)
        val request: LiveData<Resource<ProductBundleBO>> = if (product?.id == null) {
            MutableLiveData(Resource.error(null))
        } else {
            val color = if (position == currentPosition && colorId != null) colorId else product.colorIdSelected
            productRepository.getProductDetail(product.categoryId ?: categoryId, product.id, color)
        }
        productDetailRequests.put(position, request)
        return request
    }

    /**
     * A page's product with its detail: it becomes the product shown when it is on that page.
     */
    fun onProductDataLoaded(product: ProductBundleBO?, position: Int) {
        if (product == null) return
        loadedProducts.put(position, product)
        if (position == currentPosition && currentProductLiveData.value !== product) {
            currentProductLiveData.value = product
        }
    }

    /**
     * The pager moved to another page.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
        relatedProducts.clear()
        loadedProducts[position]?.let { currentProductLiveData.value = it }
    }

    fun getCurrentProduct(): ProductBundleBO? = currentProductLiveData.value

    /**
     * A colour chosen for the product of a page: the pages and the controller hear it.
     */
    fun selectColor(position: Int, product: ProductBundleBO, colorId: String?) {
        product.colorIdSelected = colorId
        productColorSelectedLiveData.value = ProductDetailColorSelectedEvent(position, product.id, colorId)
        if (position == currentPosition) {
            currentProductLiveData.value = product
        }
    }

    fun setHideInfoProduct(hide: Boolean) {
        hideInfoProductLiveData.value = hide
    }

    fun getProductTaggingDTOFromProductListByIndex(index: Int): EbTaggingDTO? = products.getOrNull(index)?.ebTaggingDTO

    fun setFirstRelatedProduct(productId: Long?, product: ProductBundleBO?) {
        if (productId != null && product != null) {
            firstRelatedProducts[productId] = product
        }
    }

    /**
     * The related products of a product (its uid is the reference without slashes plus the colour).
     */
    fun requestWideEyesRelated(uid: String?, product: ProductBundleBO?, relatedProducts: RelatedProductsBO?, maxItems: Int?): LiveData<Resource<GetWideEyesRelatedProductsUC.ResponseValue>> {
        val result = MutableLiveData<Resource<GetWideEyesRelatedProductsUC.ResponseValue>>(Resource.loading())
        productRepository.requestWideEyesByGet(GetWideEyesRelatedProductsUC.RequestValues(uid, relatedProducts)) { resource ->
            if (resource.status != Status.LOADING) {
                if (resource.status == Status.SUCCESS && !resource.data.hasProductsOrNull() && product?.productDetail != null) {
                    resource.data?.setLookProducts(product.productDetail?.relatedProducts)
                }
                result.postValue(resource)
            }
        }
        return result
    }

    private fun GetWideEyesRelatedProductsUC.ResponseValue?.hasProductsOrNull(): Boolean = this?.hasProducts() == true

    fun getColorImageUrl(product: ProductBundleBO): String? {
        val color = product.currentColor ?: return null
        return multimediaManager.getColorImageUrl(color.image, product.productReference)
    }

    fun getCurrentSizes(product: ProductBundleBO): List<SizeBO>? = product.currentColor?.sizes

    fun setImageUrl(url: String?) {
        imageUrl = url
    }

    // region cart and wishlist

    /**
     * Adds the units of the size to the cart; the LiveData hears loading, then the cart or the
     * error.
     */
    fun addItemToCart(product: ProductBundleBO, size: SizeBO, quantity: Long, style: String?, customizations: List<CustomizationBO>?): LiveData<Resource<ShopCartBO>> {
        val item = buildCartItem(product, size, quantity, style, customizations?.toMutableList<CustomizationBO?>())
        return addItems(listOf(item))
    }

    /**
     * Adds one line for each product (with the size and units given).
     */
    fun addItemToCart(productsWithSizeAndQuantity: Map<ProductBundleBO, Pair<SizeBO, Long>>): LiveData<Resource<ShopCartBO>> =
        addItems(productsWithSizeAndQuantity.map { (product, sizeAndQuantity) ->
            buildCartItem(product, sizeAndQuantity.first, sizeAndQuantity.second, product.style, null)
        })

    /**
     * Adds the units of each product, in the first size of its colour.
     */
    fun addItemFillingConfigurationListToCart(productsWithQuantity: Map<ProductBundleBO, Int>, style: String?): LiveData<Resource<ShopCartBO>> =
        addItems(productsWithQuantity.mapNotNull { (product, quantity) ->
            product.currentColor?.sizes?.firstOrNull()?.let { size ->
                buildCartItem(product, size, quantity.toLong(), style, null)
            }
        })

    private fun addItems(items: List<CartItemBO>): LiveData<Resource<ShopCartBO>> {
        val result = MutableLiveData<Resource<ShopCartBO>>(Resource.loading())
        cartRepository.addListToCart(items) { resource ->
            if (resource.status != Status.LOADING) {
                result.postValue(resource)
            }
        }
        return result
    }

    /**
     * Adds the size to the user's wishlist.
     */
    fun addItemToWishlist(size: SizeBO, style: String?, product: ProductBundleBO): LiveData<Resource<WishCartBO>>? {
        val productId = product.id ?: return null
        val result = MutableLiveData<Resource<WishCartBO>>(Resource.loading())
        safeCartRepository.addToWishCart(CartItemBO(productId, size.sku, 1L, style), { resource ->
            if (resource.status != Status.LOADING) {
                result.postValue(resource)
            }
        }, productId)
        return result
    }

    /**
     * The products with those part numbers (with their detail), for the panel of the cart.
     */
    fun requestProductDetailListByPartNumberList(partNumbers: List<String>?, selectedColor: String) {
        productDetailListByPartNumberList.value = Resource.loading()
        productRepository.requestProductDetailListByPartNumberList(partNumbers.orEmpty(), selectedColor) { resource ->
            if (resource.status != Status.LOADING) {
                productDetailListByPartNumberList.postValue(Resource.copyStatus(resource, resource.data))
            }
        }
    }
    // endregion

    companion object {
        const val KEY_LOAD_MODE = "LOAD_MODE"
        const val KEY_PROCEDENCE = "PROCEDENCE"
        const val KEY_CATEGORY_ID = "CATEGORY_ID"
        const val KEY_PRODUCT_ID = "PRODUCT_ID"
        const val KEY_COLOR_ID = "COLOR_ID"
        const val KEY_RELATED_COLOR_ID = "RELATED_COLOR_ID"
        const val KEY_RELATED_LOOK_SECTION = "RELATED_LOOK_SECTION"
        const val KEY_SEARCH_TERM = "SEARCH_TERM"
        const val KEY_POSITION = "POSITION"
        const val KEY_OPEN_SIZE_SELECTOR = "KEY_OPEN_SIZE_SELECTOR"
        const val KEY_RECENT_DATE = "RECENT_DATE"
        const val KEY_REMOVE_FIRST_RECENT_ITEM = "REMOVE_FIRST_RECENT_ITEM"
    }
}
