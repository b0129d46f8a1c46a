/*
 * Builds and parses hyphen-separated part number strings for products, bundles, cart items, sizes
 * and recent products. Each overload that takes an object checks it, pulls out its reference and
 * color id, and hands them to a string overload. The string overloads split the reference on
 * hyphens and then either slice the first part or join it with the color id, a converted size and
 * the part after the first hyphen. Fixed-position slices go through splitByReferenceType, which
 * strips a leading C and cuts the first part between the start and end indices of a ReferenceType
 * entry. Most builders return null for a null or empty reference, while the slice getters return
 * an empty string.
 */
package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO

object PartNumberUtils {
private const val HYPHEN = '-'
private const val PARTNUMBER_PREFIX = 'C'
private const val UNDERSCORE = '_'

/**
 * Falls back to an empty string when the recent product has no detail reference.
 */
fun getReferenceWithoutSeason(productInfo: RecentProductBO): String {
    return productInfo.productDetailReference ?: ""
}

@JvmStatic
fun getMoca(product: ProductBO): String? {
    return product.detailReference?.takeIf { !it.isNullOrEmpty() }?.let { getMoca(it) }
}

@JvmStatic
fun getMoca(cartItem: CartItemBO): String? {
    return cartItem.reference?.takeIf { !it.isEmpty() }?.let { getMoca(it) }
}

@JvmStatic
fun getMoca(reference: String?): String? {
    if (reference.isNullOrEmpty()) {
        return null
    }
    // Yields the text before the first hyphen, and a reference with no hyphen comes back whole, so
    // "12345678901-V24" gives "12345678901".
    return split(reference!!).getOrNull(0)
}

@JvmStatic
fun getMocacoca(size: SizeBO?): String? {
    size?.partnumber?.let { partnumber ->
        if (!partnumber.isNullOrEmpty()) {
            val partnumberParts = split(partnumber)
            // Keeps the first 11 characters of the part before the first hyphen and appends the
            // part after it, so "12345678901234-V24" gives "12345678901-V24".
            return "${partnumberParts.getOrNull(0)?.substring(0, 11)}-${partnumberParts.getOrNull(1)}"
        }
    }
    return null
}

@JvmStatic
fun getMocacoca(product: ProductBO?): String? {
    if (!hasValidProductReference(product) ||
        !hasValidColor(product)
    ) {
        return null
    }
    return getMocacoca(
        product!!.detailReference,
        product.currentColorId
    )
}

fun getMocacocaDefaultColor(product: ProductBundleBO?): String? {
    // Uses the bundle's default color instead of its current one, and returns null when the bundle
    // reference is missing or there is no default color.
    return if (hasValidProductBundleReference(product) && product!!.defaultColorId != null) {
        return getMocacoca(product.detailReference, product.defaultColorId)
    } else {
        null
    }
}

@JvmStatic
fun getMocacoca(product: ProductBundleBO?): String? {
    if (!hasValidProductBundleReference(product) || !hasValidColor(product as ProductBO)) {
        return null
    }
    return getMocacoca(product.productReference, product.currentColorId)
}

@JvmStatic
fun getMocacoca(recentProduct: RecentProductBO?): String? {
    // Uses the analytics reference and the selected color; a null recent product passes nulls,
    // which yields null.
    return getMocacoca(recentProduct?.analyticsReference, recentProduct?.selectedColor)
}

@JvmStatic
fun getMocacoca(cartItem: CartItemBO?): String? {
    return getMocacoca(cartItem?.reference, cartItem?.colorId)
}

@JvmStatic
fun getMocacoca(reference: String?, colorId: String?): String? {
    // getReference strips a leading C first, so "C12345678901-V24" is handled as
    // "12345678901-V24".
    getReference(reference)?.let { reference ->
        val referenceParts = split(reference)
        // With a color id, the first 8 characters of the first part are kept and the color id is
        // appended, so color "707" gives "12345678707-V24"; without one, the first 11 characters
        // are kept, giving "12345678901-V24".
        return "${referenceParts.getOrNull(0)?.let {
            if (colorId != null) {
                it.substring(0, 8) + colorId
            } else {
                it.substring(0, 11)
            }
        }}-${referenceParts.getOrNull(1)}"
    }
    return null
}

@JvmStatic
fun getMocacoca(reference: String?): String? {
    if (reference.isNullOrEmpty()) {
        return null
    }
    // The slice comes from getModelQualityColor, which strips a leading C, while the part after
    // the hyphen is read from the reference as given.
    return getModelQualityColor(reference) + '-' + split(reference!!).getOrNull(1)
}

fun getMocacotaca(product: ProductBO?): String? {
    if (!hasValidProductReference(product) ||
        !hasValidColor(product)
    ) {
        return null
    }
    // The size is the first size of the first color in the product detail, not one tied to
    // currentColorId.
    val size = product!!.productDetail?.colors?.firstOrNull()?.sizes?.firstOrNull()
    return getMocacotaca(
        product.detailReference,
        product.currentColorId,
        size?.name?.let { SizeUtils.convertSizesToNumber(it) }
    )
}

fun getMocacotaca(product: ProductBO?, size: SizeBO?): String? {
    if (!hasValidProductReference(product) ||
        !hasValidColor(product)
    ) {
        return null
    }
    return getMocacotaca(
        product!!.detailReference,
        product.currentColorId,
        size?.name?.let { SizeUtils.convertSizesToNumber(it) }
    )
}

fun getMocacotaca(reference: String?, colorId: String?, size: String?): String? {
    if (reference.isNullOrEmpty()) {
        return null
    }
    val referenceParts = split(reference!!)
    val modelQuality = referenceParts.getOrNull(0)
    val type = referenceParts.getOrNull(1)
    // Joins, in order, the first part, the color id, the converted size, a hyphen and the part
    // after the first hyphen; for "12345678-V24", color "707" and a size that converts to "38",
    // the result is "1234567870738-V24".
    return modelQuality + colorId?.takeIf { it.isNotEmpty() } + (size?.let { SizeUtils.convertSizesToNumber(it) }) + '-' + type
}

fun getMocacotacaUsingMasterSizeId(product: ProductBO?): String? {
    if (!hasValidProductReference(product) ||
        !hasValidColor(product)
    ) {
        return null
    }
    // Uses the same first-color, first-size lookup as getMocacotaca, but passes mastersSizeId in
    // place of the size name.
    val mastersSizeId =
        product!!.productDetail?.colors?.firstOrNull()?.sizes?.firstOrNull()?.mastersSizeId
    return getMocacotaca(product.detailReference, product.currentColorId, mastersSizeId)
}

fun getMocacocaOrMocaca(product: ProductBO): String? {
    // Falls back to the 8-character form from getMocaca when getMocacoca returns null, for example
    // when the product has no current color id.
    return getMocacoca(product) ?: getMocaca(product)
}

fun getMocacocaOrMocaca(cartItem: CartItemBO?): String? {
    return getMocacoca(cartItem) ?: getMocaca(cartItem)
}

fun getMocacocaOrMocaca(size: SizeBO?): String? {
    return getMocacoca(size) ?: getMocaca(size)
}

fun getMocaca(product: ProductBO?): String? {
    return product?.detailReference?.takeIf { !it.isNullOrEmpty() }?.let { getMocaca(it) }
}

fun getMocaca(size: SizeBO?): String? {
    return size?.partnumber?.takeIf { !it.isEmpty() }?.let { getMocaca(it) }
}

fun getMocaca(cartItem: CartItemBO?): String? {
    return cartItem?.reference?.takeIf { !it.isEmpty() }?.let { getMocaca(it) }
}

fun getMocaca(reference: String?): String? {
    if (reference.isNullOrEmpty()) {
        return null
    }
    val referenceParts = split(reference!!)
    // Keeps only the first 8 characters of the first part, so "12345678901-V24" gives
    // "12345678-V24".
    return "${referenceParts.getOrNull(0)?.substring(0, 8)}-${referenceParts.getOrNull(1)}"
}

@JvmStatic
fun getMocacocaco(product: ProductBO?): String? {
    if (!hasValidProductReference(product) ||
        !hasValidColor(product)
    ) {
        return null
    }
    return getMocacocaco(product!!.detailReference, product.currentColorId)
}

@JvmStatic
fun getMocacocaco(product: ProductBO?, color: ColorBO?): String? {
    return getMocacocaco(product?.detailReference, color?.id)
}

@JvmStatic
fun getMocacocaco(reference: String?, colorId: String?): String? {
    if (reference.isNullOrEmpty()) {
        return null
    }
    val referenceParts = split(reference!!)
    val modelQuality = referenceParts.getOrNull(0)
    val type = referenceParts.getOrNull(1)
    val color = colorId?.takeIf { it.isNotEmpty() }
    // For "12345678-V24" and color "707" this gives "12345678707-V24-color_707", with the color id
    // appearing twice.
    return modelQuality + color + '-' + type + "-color_" + color
}

fun getMocacocata(product: ProductBO?, size: SizeBO?): String? {
    if (!hasValidProductReference(product) ||
        !hasValidColor(product)
    ) {
        return null
    }
    val sizeNumber = size?.name?.let { SizeUtils.convertSizesToNumber(it) }
    // When convertSizesToNumber leaves the size name unchanged, the size's mastersSizeId is passed
    // instead; a null size makes both sides null and also takes this branch.
    return if (sizeNumber == size?.name) {
        getMocacocata(product!!.detailReference, product.currentColorId, size?.mastersSizeId)
    } else {
        getMocacocata(product!!.detailReference, product.currentColorId, sizeNumber)
    }
}

fun getMocacocata(reference: String?, colorId: String?, size: String?): String? {
    if (reference.isNullOrEmpty()) {
        return null
    }
    val referenceParts = split(reference!!)
    val modelQuality = referenceParts.getOrNull(0)
    val type = referenceParts.getOrNull(1)
    // Builds the first part, color id, hyphen and second part, then appends "-talla_" and the
    // converted size.
    return modelQuality + colorId?.takeIf { it.isNotEmpty() } + '-' + type + "-talla_" + (size?.let {
        SizeUtils.convertSizesToNumber(
            it
        )
    })
}

fun getMocacocacota(reference: String?, colourId: String?): String {
    // Any exception raised while building is logged and turns into an empty string, such as a null
    // reference hitting the !! below or a first part shorter than 8 characters.
    return try {
        val referenceParts = if (reference != null) {
            split(reference)
        } else {
            null
        }
        // The size is the SIZE slice of the prefix-stripped reference, while the 8-character model
        // part is cut from the reference as given.
        val size = getSizeReference(reference)
        val modelQuality = referenceParts!!.get(0).substring(0, 8)
        return modelQuality + colourId + '-' + referenceParts?.get(1) + "-talla_" + size
    } catch (e: Exception) {
        AppUtilsObjects.log(e)
        ""
    }
}

fun getModelReference(reference: String?): String {
    return splitByReferenceType(reference, ReferenceType.MODEL)
}

fun getQualityReference(reference: String?): String {
    return splitByReferenceType(reference, ReferenceType.QUALITY)
}

fun getColorReference(reference: String?): String {
    return splitByReferenceType(reference, ReferenceType.COLOR)
}

fun getSizeReference(reference: String?): String {
    return splitByReferenceType(reference, ReferenceType.SIZE)
}

fun getTypeReference(reference: String?): String {
    return splitByReferenceType(reference, ReferenceType.TYPE)
}

fun getModelQualityColor(reference: String?): String {
    return splitByReferenceType(reference, ReferenceType.MOCACO)
}

fun getSeason(size: SizeBO?): String? {
    return size?.partnumber?.let {
        split(it).getOrNull(1)
    }
}

fun getReference(reference: String?): String? {
    // Only one leading C is removed, so "CC12-V24" becomes "C12-V24", and null passes through as
    // null.
    return if (reference?.firstOrNull() == PARTNUMBER_PREFIX) {
        reference?.substring(1)
    } else {
        reference
    }
}

private fun splitByReferenceType(reference: String?, referenceType: ReferenceType): String {
    if (reference.isNullOrEmpty()) {
        return ""
    }
    // The leading C is stripped before splitting, so slice positions count from the first
    // character after it.
    val referenceParts = split(getReference(reference) ?: "")
    return getReferenceType(
        referenceParts,
        referenceType.startLength,
        referenceType.endLength
    )
}

private fun getReferenceType(
    referenceParts: List<String>,
    referenceTypeStartLength: Int,
    referenceTypeEndLength: Int
): String {
    // A first part shorter than the end index yields an empty string rather than a partial slice.
    if (referenceParts[0].length >= referenceTypeEndLength) {
        return referenceParts[0].substring(referenceTypeStartLength, referenceTypeEndLength)
    }
    return ""
}

// Splits on hyphens, dropping trailing empty parts
private fun split(reference: String): List<String> {
    return reference.split(HYPHEN).dropLastWhile { it.isEmpty() }
}

private fun hasValidProductReference(product: ProductBO?): Boolean {
    // Each check below is true only for a non-null, non-empty value.
    return product?.detailReference?.isNotEmpty() == true
}

private fun hasValidProductBundleReference(product: ProductBundleBO?): Boolean {
    return product?.productReference?.isNotEmpty() == true
}

private fun hasValidColor(product: ProductBO?): Boolean {
    return product?.currentColorId?.isNotEmpty() == true
}

private fun hasValidSize(size: SizeBO?): Boolean {
    return size?.partnumber?.isNotEmpty() == true
}
}
