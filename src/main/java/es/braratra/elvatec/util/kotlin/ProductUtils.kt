package es.braratra.elvatec.util.kotlin

import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.data.bo.StockBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductPricesBO
import es.braratra.elvatec.data.bo.product.RelatedElementBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.ProductRelatedProcessorManager
import es.braratra.elvatec.ui.product.controller.ProductStockFilter
import es.braratra.elvatec.util.ProductUtils
import java.util.Locale
import kotlin.math.roundToInt

/*
 * Product helpers for Kotlin code (and Java through ProductUtilsKt). Prices of sizes are text in
 * the store's minor unit (cents).
 */

private const val JOIN_LIFE_ENABLED = "1"
private const val FULL_PERCENTAGE = 100

/**
 * A product name as shown: first letter in upper case, the rest in lower case ("BLUE SHIRT" gives
 * "Blue shirt"). Null stays null.
 */
fun getTitleProductFormatted(name: String?): String? {
    if (name.isNullOrBlank()) return name
    val lower = name.trim().lowercase(Locale.getDefault())
    return lower.substring(0, 1).uppercase(Locale.getDefault()) + lower.substring(1)
}

/**
 * The price as a whole percentage of the old price: 60 for 30 against 50. Without an old price
 * (or with a free product) it is 100, no discount.
 */
fun getRoundedPriceDiscount(price: Float?, oldPrice: Float?): Int {
    if (price == null || oldPrice == null || oldPrice <= 0f) return FULL_PERCENTAGE
    return (price * FULL_PERCENTAGE / oldPrice).roundToInt()
}

/**
 * The percentage rounded to the nearest multiple: 43 with 5 gives 45, 42 gives 40.
 */
fun getPercentageDiscountByMultiple(percentage: Int, multiple: Int): Int =
    if (multiple <= 0) percentage else ((percentage.toFloat() / multiple).roundToInt() * multiple)

/**
 * The discount of the prices in whole percent (the largest of the minimum and maximum prices):
 * 40 for 30 against 50. 0 without prices.
 */
fun getDiscount(prices: ProductPricesBO?): Int {
    prices ?: return 0
    return FULL_PERCENTAGE - minOf(
        getRoundedPriceDiscount(prices.minPrice, prices.minOldPrice),
        getRoundedPriceDiscount(prices.maxPrice, prices.maxOldPrice)
    )
}

/**
 * The products with an old price, that is, on discount.
 */
fun getProductsWithDiscount(products: List<ProductBundleBO>?): List<ProductBundleBO> =
    products.orEmpty().filter { getDiscount(ProductUtils.calculatePrices(it)) > 0 }

/**
 * Whether the VAT note shows next to prices (a store setting).
 */
fun hasExtraVatInfo(): Boolean = AppConfiguration.isGermanVatMessageEnabled()

/**
 * True for products of the Join Life (sustainable) range.
 */
fun ProductBundleBO.isJoinLife(): Boolean = JOIN_LIFE_ENABLED == productDetail?.joinLife?.trim()

/**
 * The name shown for the product: a bundle's own name, a single product's detail name.
 */
val ProductBundleBO.nameDependingOnType: String?
    get() = if (isBundle) name else detailName ?: name

/**
 * The first size of the current colour, or null.
 */
fun ProductBundleBO.getFirstProductSize(): SizeBO? = currentColor?.sizes?.firstOrNull()

/**
 * True when the current colour has a size with the same sku as [size].
 */
fun ProductBundleBO.containsSameSize(size: SizeBO?): Boolean =
    size?.sku != null && currentColor?.sizes?.any { it.sku == size.sku } == true

/**
 * True when the current colour comes in one size only.
 */
fun ProductBundleBO.isMonoSizeProduct(): Boolean = currentColor?.sizes?.size == 1

/**
 * True when every product of the bundle comes in one size only.
 */
fun ProductBundleBO.isMonoSizeProductList(): Boolean =
    productBundles.isNotEmpty() && productBundles.all { it.isMonoSizeProduct() }

/**
 * The sizes of all the bundle's products, without repeating a name, in order.
 */
fun ProductBundleBO.getFullBundleSizes(): List<SizeBO> =
    productBundles.flatMap { it.currentColor?.sizes.orEmpty() }.distinctBy { it.name }

/**
 * How many units the chosen filling products add up to: {A→2, B→1} gives 3.
 */
fun getAllQuantityFromFillingProductMap(products: Map<ProductBundleBO, Int>): Int = products.values.sum()

private fun ProductBundleBO.availableSizesOfSelectedColor(): List<SizeBO> =
    currentColor?.sizes.orEmpty().filter { it.hasStock() }

private fun List<SizeBO>.prices(old: Boolean): List<Float> =
    mapNotNull { (if (old) it.oldPrice else it.price)?.trim()?.toFloatOrNull()?.let { DIManager.getAppComponent().formatManager.getFloatPrice(it) } }

/**
 * The lowest price of the selected colour's sizes in stock, or null. These prices are in whole
 * currency units with the store's decimals (as ProductUtils.getPrice(SizeBO) gives them).
 */
fun getCurrentMinPriceFromSelectedColorAvailableSizes(product: ProductBundleBO): Float? =
    product.availableSizesOfSelectedColor().prices(false).minOrNull()

fun getCurrentMaxPriceFromSelectedColorAvailableSizes(product: ProductBundleBO): Float? =
    product.availableSizesOfSelectedColor().prices(false).maxOrNull()

/**
 * The lowest old price of the selected colour's sizes in stock, or null when none has one.
 */
fun getOldMinPriceFromSelectedColorAvailableSizes(product: ProductBundleBO): Float? =
    product.availableSizesOfSelectedColor().prices(true).minOrNull()

fun getOldMaxPriceFromSelectedColorAvailableSizes(product: ProductBundleBO): Float? =
    product.availableSizesOfSelectedColor().prices(true).maxOrNull()

/**
 * Whether related products are asked for to the visual-search service (a brand setting).
 */
fun shouldRequestWideEyesRelated(): Boolean = BrandConstants.WideEyesApiKey.ENABLED

/**
 * Puts each product's stock (by product id) on its sizes and marks the stock as loaded.
 * Products without stock data are left as they are.
 */
fun List<ProductBundleBO>.addStockInfo(stocks: Map<Long, StockBO>?) {
    stocks ?: return
    forEach { product ->
        val stock = stocks[product.id] ?: return@forEach
        product.productDetail?.colors?.forEach { color ->
            color.sizes?.forEach { size -> ProductStockFilter.addStockDataToSize(size, stock) }
        }
        product.isStockLoaded = true
    }
}

/**
 * The related products without those that belong to a look: the products listed in the
 * product's LOOK relations (by product id) are taken out.
 */
fun deleteLookProductsFromRelatedList(relatedProducts: MutableList<ProductBundleBO>?, relatedElements: MutableList<RelatedElementBO>?): List<ProductBundleBO> {
    val lookIds = relatedElements.orEmpty()
        .filter { ProductRelatedProcessorManager.LOOK.equals(it.relType, ignoreCase = true) }
        .flatMap { element -> element.defaultItems.mapNotNull { it.catentryId } + element.specificItems.flatMap { specific -> specific.relatedItems.orEmpty().mapNotNull { it.catentryId } } }
        .toSet()
    return relatedProducts.orEmpty().filter { it.id !in lookIds && !ProductRelatedProcessorManager.LOOK.equals(it.relationType, ignoreCase = true) }
}

/**
 * Keeps only the products related as part of a look, dropping the plain related ones. Null stays
 * null.
 */
fun deleteRelatedAndKeepLook(products: MutableList<ProductBundleBO>?): MutableList<ProductBundleBO>? =
    products?.filter {
        ProductRelatedProcessorManager.LOOK.equals(it.relationType, ignoreCase = true) ||
            ProductRelatedProcessorManager.MECCANO_LOOK.equals(it.relationType, ignoreCase = true)
    }?.toMutableList()

/**
 * The price of that many units of a bundle whose products come in one size: each product at the
 * price of its size.
 */
fun ProductBundleBO?.getMonoSizeProductBundleTotalPriceFormatted(quantity: Int): String =
    DIManager.getAppComponent().formatManager.getFormattedPrice(
        this?.productBundles.orEmpty().sumBy { it.getFirstProductSize()?.price?.toIntOrNull() ?: 0 } * quantity)

/**
 * The price of that many units of a bundle whose products come in several sizes: each product
 * at the lowest price among the sizes of its colour.
 */
fun ProductBundleBO?.getMultiSizeProductBundleTotalPriceFormatted(quantity: Int): String =
    DIManager.getAppComponent().formatManager.getFormattedPrice(
        this?.productBundles.orEmpty().sumBy { product -> product.currentColor?.sizes?.mapNotNull { it?.price?.toIntOrNull() }?.minOrNull() ?: 0 } * quantity)

/**
 * The sizes offered when the product is added: those of all its parts for a multisize set bundle,
 * else those of the colour shown (of the part at bundlePosition when the product has no colour of
 * its own). Null without a product.
 */
fun getSelectedProductSizes(product: ProductBundleBO?, bundlePosition: Int): List<SizeBO>? = product?.let {
    if (it.isMultisizeSetBundle) {
        it.getFullBundleSizes()
    } else {
        (it.currentColor ?: it.productBundles?.getOrNull(bundlePosition)?.currentColor)?.sizes
    }
}

/**
 * The search engine lists a product once for each of its colours: the entries of one product are
 * joined into its first entry, which keeps the colours of all of them (each colour once), in the
 * order the products first appear.
 */
fun joinColorsOfProductList(products: List<ProductBundleBO>): List<ProductBundleBO> =
    products.groupBy { it.id }.values.map { entries ->
        entries.first().also { product ->
            val colors = entries.flatMap { it.productDetail?.colors.orEmpty() }.distinctBy { it.id }
            product.productDetail?.colors = colors
        }
    }
