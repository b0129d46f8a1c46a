/*
 * Turns app objects such as stores, products, categories, cart items, addresses, checkout requests
 * and server errors into the short strings and enum values used as analytics labels. Brand ids go
 * through the isX checks to getPrefix, and the store-id builders join that prefix with a country
 * code or a fixed suffix. The object keeps no state, so its functions can be called in any order.
 * Many of them accept null and return a fixed fallback label or null.
 */
package es.braratra.elvatec.inditexanalytics

import android.content.Intent
import android.os.Build
import android.os.Bundle
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import java.util.Calendar

object AnalyticsUtils {
const val MAIN_CATEGORY_LEVEL = 0
const val SUB_CATEGORY_LEVEL = 1
const val SUB_SUB_CATEGORIES_LEVEL = 2
const val SUB_SUB_SUB_CATEGORIES_LEVEL = 3

const val SHOP_BY_PRODUCT = "SHOP BY PRODUCT"
const val NO_STORE_SELECTED = "ZZ"
const val NULL = "null"
const val TRUE = "true"
const val FALSE = "false"

private const val PULL = "PULL"
private const val DUTTI = "DUTTI"
private const val OYSHO = "OYSHO"
private const val WOMAN = "1"
private const val MAN = "2"
private const val KIDS = "3"
private const val BOYS = "4"
private const val GIRLS = "5"
private const val LIFESTYLE = "6"
private const val UTQ = "UTERQUE"
private const val ZH = "ZARAHOME"
private const val STD = "STRADIVARIUS"
private const val WORLDWIDE = "WW"
private const val WALLET = "wallet"
private const val WISHLIST = "wishlist"
private const val HOME = "pagina_inicio"
private const val NEARBY_STORES = "localizador_tiendas"
private const val MY_ACCOUNT = "perfil_usuario"
private const val LEFTIES = "LEFTIES"
private const val DOUBLE_UNDERSCORE = "__"
private const val START_STYLE_CHAR = 12
private const val REFERENCE_MAX_LENGTH = 14
private const val STYLING_PREFIX = "C"

/**
 * Joins manufacturer, model and OS release with "||", and leaves out the manufacturer when the
 * model already starts with it (case-sensitive). For example, manufacturer "M" with model "X1"
 * gives "M||X1||Android" plus the release, while model "M X1" gives "M X1||Android" plus the
 * release.
 */
val deviceName: String
    get() {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        var device = model
        if (!device.startsWith(manufacturer)) {
            device = "$manufacturer||$device"
        }
        device += "||Android" + Build.VERSION.RELEASE
        return device
    }

/**
 * Each brand check is an exact string comparison against one id, so null or any unlisted id
 * returns false.
 */
fun isPull(brandId: String?): Boolean {
    return brandId == "2"
}

fun isMassimo(brandId: String?): Boolean {
    return brandId == "3"
}

fun isStradivarius(brandId: String?): Boolean {
    return brandId == "5"
}

fun isZaraHome(brandId: String?): Boolean {
    return brandId == "8"
}

fun isUterque(brandId: String?): Boolean {
    return brandId == "7"
}

fun isLefties(brandId: String?): Boolean {
    return brandId == "9"
}

fun isOysho(brandId: String?): Boolean = brandId == "6"

@JvmStatic
fun generateStoreIdToAnalytics(store: StoreBO?, brandId: String): String {
    // The country code is upper-cased. A null store or a null code falls back to "ZZ", so brand
    // "6" with code "es" gives "OYSHO_ES".
    val storePart: String = store?.countryCode?.toUpperCase() ?: NO_STORE_SELECTED
    return "${getPrefix(brandId)}_$storePart"
}

/**
 * Same "PREFIX_suffix" shape, but the suffix is always ZZ because no store is involved.
 */
fun generateStoreIdToAnalytics(brandId: String): String {
    return "${getPrefix(brandId)}_ZZ"
}

fun getDomainName(domain: String): String {
    var removedWwwDomain = domain
    if (domain.startsWith("www.")) removedWwwDomain = domain.substring(4).substringBefore(".")
    return removedWwwDomain
}

fun isSocialNetwork(domainName: String): Boolean {
    // The comparison ignores case and checks against exactly four names.
    when (domainName.toLowerCase()) {
        "instagram", "twitter", "pinterest", "facebook" -> return true
    }
    return false
}

/**
 * Returns Any because the result is either the bundle's colour id or the Int 0.
 */
fun getSerializableColourId(productBundle: ProductBundleBO): Any {
    return productBundle.currentColorId
        ?: 0 // If there's no color, the colorId is set to 0
}

fun getPrefix(brandId: String?): String {
    // The brand ids are all different, so the order of checks does not change the result. Null or
    // any unknown id, "1" included, gives "WW".
    return when {
        isMassimo(brandId) -> DUTTI
        isOysho(brandId) -> OYSHO
        isPull(brandId) -> PULL
        isStradivarius(brandId) -> STD
        isUterque(brandId) -> UTQ
        isZaraHome(brandId) -> ZH
        isLefties(brandId) -> LEFTIES
        else -> WORLDWIDE
    }
}

fun getStoreStatus(store: StoreBO?): String {
    // A null store counts as closed.
    return if (store != null && store.openForSale) "abierta" else "cerrada"
}

fun getStoreLanguage(store: StoreBO?): String {
    val selectedLanguageCode = store?.selectedLanguageCode
    // A null or empty language code gets the same "ZZ" marker used when no store is selected.
    return if (selectedLanguageCode != null && selectedLanguageCode.isNotEmpty()) {
        selectedLanguageCode
    } else {
        NO_STORE_SELECTED
    }
}

fun generateWorldWideStoreId(brandId: String?): String {
    return "${getPrefix(brandId)}_WW"
}

/**
 * A null product gives null. Otherwise, onSpecial being null or false both give "temporada".
 */
fun getProductState(product: ProductBO?): String? {
    return product?.let {
        if (it.onSpecial == true) {
            "saldo"
        } else {
            return "temporada"
        }
    }
}

/**
 * This Boolean overload never returns null, because a null flag counts as not on special.
 */
fun getProductState(isOnSpecial: Boolean?): String {
    return if (isOnSpecial == true) {
        "saldo"
    } else {
        "temporada"
    }
}

fun getPhotoType(product: ProductBO?): String {
    // Takes the first type entry of the first colour's image. If any step is null or any list is
    // empty, the result is the fallback.
    return product?.productDetail?.colors?.getOrNull(0)?.image?.type?.getOrNull(0) ?: "1" // By default, photo type "1" is returned
}

fun getPhotoType(cartItem: CartItemBO?): String {
    return cartItem?.colors?.getOrNull(0)?.image?.type?.getOrNull(0) ?: "1" // By default, photo type "1" is returned
}

/**
 * Gets the main category of a category.
 * Walks up the parent categories until there is no parent, so the last one reached is the main category.
 */
fun getMainCategory(category: CategoryBO?): String? {
    // A null category skips the loop and gives null. Otherwise the English name of the root
    // category is returned.
    var tmpCategory = category
    while (tmpCategory?.parentCategory != null) {
        tmpCategory = tmpCategory.parentCategory
    }
    return tmpCategory?.nameEn
}

fun isFromShopByProduct(category: CategoryBO?): Boolean {
    // Needs an exact, case-sensitive match of the root category's English name.
    return getMainCategory(category) == SHOP_BY_PRODUCT
}

@JvmStatic
fun isFromSummary(intent: Intent? = null, arguments: Bundle? = null): Boolean {
    // A non-null arguments bundle is used even if it lacks the key, and the intent is then
    // ignored. With neither source the result is false.
    val bundle = arguments ?: intent?.extras
    return bundle?.getBoolean("KEY_FROM_SUMMARY", false) ?: false
}

fun getAddressProcedence(fromCheckout: Boolean, fromRegister: Boolean, isNewAddress: Boolean): AddressOpenedFrom {
    return when {
        // fromCheckout picks which family of values is used, and within it fromRegister wins over
        // isNewAddress. For example, (true, false, true) gives CHECKOUT_ADD_ADDRESS.
        fromCheckout -> if (fromRegister) AddressOpenedFrom.CHECKOUT_REGISTER else if (isNewAddress) AddressOpenedFrom.CHECKOUT_ADD_ADDRESS else AddressOpenedFrom.CHECKOUT_MODIFY_ADDRESS
        else -> if (fromRegister) AddressOpenedFrom.REGISTER else if (isNewAddress) AddressOpenedFrom.ADD_ADDRESS else AddressOpenedFrom.MODIFY_ADDRESS
    }
}

fun getPurchaseStatus(order: MyPurchaseItem?): String? {
    // Only WalletOrderBO items give a status here, and any other MyPurchaseItem gives null.
    return (order as? WalletOrderBO)?.status
}

fun getFilterLabels(selectedFilters: List<AttributeBO>?): List<String>? {
    // Groups the attributes by their group filter value, in order of first appearance, and makes
    // one "group_v1,v2" label per group. For example, two "color" attributes with values red and
    // blue give "color_red,blue". An empty list gives an empty list.
    return selectedFilters?.groupBy { it.groupFilter.value }?.map { it.key + "_" + it.value.joinToString(",") { it.value } }
}

fun getStyleFromReference(productReference: String?): String? {
    return if (productReference != null && productReference.isNotEmpty()) {
        // Uses only the text before the first hyphen. A style is found only when that text is
        // exactly 14 characters and starts with "C", and it is the last two characters. For
        // example, "C0123456789012-x" gives "12".
        val standardRef: String = productReference.split("-")[0]
        if (standardRef.length == REFERENCE_MAX_LENGTH && standardRef.startsWith(STYLING_PREFIX)) {
            return standardRef.substring(START_STYLE_CHAR, REFERENCE_MAX_LENGTH)
        } else {
            return null
        }
    } else {
        null
    }
}

@JvmStatic
fun getProcedenceForSimilarRelatedProducts(procedence: ProcedenceAnalyticsRelatedList) = when (procedence) {
    ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL -> ProcedenceAnalyticList.PRODUCT_DETAIL__WIDE_EYES
    ProcedenceAnalyticsRelatedList.COMING_SOON -> ProcedenceAnalyticList.COMING_SOON__WIDE_EYES
    ProcedenceAnalyticsRelatedList.BACK_SOON -> ProcedenceAnalyticList.BACK_SOON__WIDE_EYES
    ProcedenceAnalyticsRelatedList.POPUP -> ProcedenceAnalyticList.PRODUCT_RELATED__WIDE_EYES
    else -> ProcedenceAnalyticList.NOT_DEFINED_BY_DEVELOPER
}


@JvmStatic
fun getProcedenceForLookRelatedProduct(procedence: ProcedenceAnalyticsRelatedList) = when (procedence) {
    ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL -> ProcedenceAnalyticList.PRODUCT_DETAIL__LOOK
    ProcedenceAnalyticsRelatedList.COMING_SOON -> ProcedenceAnalyticList.COMPLETE_YOUR_LOOK
    ProcedenceAnalyticsRelatedList.BACK_SOON -> ProcedenceAnalyticList.COMPLETE_YOUR_LOOK
    ProcedenceAnalyticsRelatedList.POPUP -> ProcedenceAnalyticList.PRODUCT_RELATED__LOOK
    else -> ProcedenceAnalyticList.NOT_DEFINED_BY_DEVELOPER
}


fun getUserAge(address: AddressBO?): String? {
    return try {
        // The age is the current year minus the text before the first hyphen, ignoring month and
        // day. A birth year of 1990 therefore gives the current year minus 1990. A year that is
        // not a number is caught and gives null.
        address?.birthdate?.let {
            val birthYear = it.split("-")[0].toInt()
            val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
            (currentYear - birthYear).toString()
        }
    } catch (e: Exception) {
        null
    }
}


fun getGenderDimension(product: ProductBO?): String? {
    return getGenderDimension(product?.section)
}

/**
 * Only the section codes "1" to "6" have a label, and every other value gives null.
 */
fun getGenderDimension(section: String?): String? {
    return when (section) {
        WOMAN -> "woman"
        MAN -> "man"
        KIDS -> "kids"
        BOYS -> "boys"
        GIRLS -> "girls"
        LIFESTYLE -> "lifestyle"
        else -> null
    }
}

fun getPaymentData(checkoutRequestBO: CheckoutRequestBO?): PaymentDataBO? {
    // Reads only the first payment data entry. A null at any step or an empty list gives null.
    return checkoutRequestBO?.paymentBundle?.paymentData?.getOrNull(0)
}

fun getServerErrorLabel(code: String?, key: String?): String {
    // Null values are written as the text "null", so code "500" with a null key gives
    // "cod_500-desc_null".
    return "cod_${code}-desc_${key}"
}

fun getServerErrorLabel(serverError: ServerError?): String {
    // A null error gives "cod_null-desc_null".
    return "cod_${serverError?.code}-desc_${serverError?.key}"
}
}
