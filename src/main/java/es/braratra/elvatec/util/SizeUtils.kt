package es.braratra.elvatec.util

import android.text.TextUtils
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.elvatec.data.bo.product.SizeBO

object SizeUtils {

    /**
     * Convert size as numbers to textual values such as XS, S, ...
     *
     * @param rareSize the size as comes from API
     * @return the converted size
     */

    @JvmStatic
    fun convertSizes(rareSize: String): String {
        // Codes 101 to 106 become XS to XXL. Any other value is returned unchanged, so "38" stays
        // "38".
        var size = rareSize

        if (size.equals("101", true))
            size = "XS"
        else if (size.equals("102", true))
            size = "S"
        else if (size.equals("103", true))
            size = "M"
        else if (size.equals("104", true))
            size = "L"
        else if (size.equals("105", true))
            size = "XL"
        else if (size.equals("106", true))
            size = "XXL"

        return size
    }

    @JvmStatic
    fun convertSizesToNumber(rareSize: String?): String {
        // Letter sizes and the ranges S-M and M-L become two-digit codes. A single character is
        // zero-padded, so "7" becomes "07". Null becomes "" and anything else is returned
        // unchanged.
        var size = rareSize ?: ""

        if (size.equals("XS", true))
            size = "01"
        else if (size.equals("S", true))
            size = "02"
        else if (size.equals("M", true))
            size = "03"
        else if (size.equals("L", true))
            size = "04"
        else if (size.equals("XL", true))
            size = "05"
        else if (size.equals("XXL", true))
            size = "06"
        else if (size.equals("S-M", true))
            size = "02-03"
        else if (size.equals("M-L", true))
            size = "03-04"
        else if (size.length == 1)
            size = "0$size"

        return size
    }

    @JvmStatic
    fun isNotify(size: SizeBO): Boolean {
        // A size is notifiable only when it is out of stock but flagged back soon or coming soon.
        return (!size.hasStock() && (size.isBackSoon || size.isComingSoon))
    }

    @JvmStatic
    fun getSkusFromMultipleWishlists(listOfWishlists: List<Wishlist>?): List<Long> {
        listOfWishlists ?: return ArrayList()
        // Gives one catentryId per item across all wishlists, keeping duplicates.
        return listOfWishlists.flatMap { it.items }.map { it.catentryId }
    }

    @JvmStatic
    fun isSkuOnAnyWishlistItem(sku: Long?, listOfWishlists: List<WishlistItem>?): Boolean? {
        // A null list yields null rather than false.
        listOfWishlists ?: return null
        return listOfWishlists.map { it.catentryId }.contains(sku)
    }

    /**
     * Orders the sizes list by position and removes the international sizes.
     *
     * @param sizesList The product sizes list.
     */

    fun filterInternationalSizes(sizesList: MutableList<SizeBO>) {
        // Sizes with a position come first, in ascending order. Sizes without one go to the end
        // and keep their relative order, because sortWith is stable.
        sizesList.sortWith(Comparator { size1, size2 -> when {
            size1.position != null && size2.position != null -> size1.position!!.compareTo(size2.position!!)
            size1.position != null -> -1
            size2.position != null -> 1
            else -> 0
        } })
        sizesList.removeAll { it.isInternational }
    }

    /**
     * Removes the sizes with unknown stock that are neither back soon nor coming soon.
     *
     * @param sizesList The product sizes list.
     */

    fun filterUnknownStockSizes(sizesList: MutableList<SizeBO>) {
        val iterator = sizesList.iterator()

        while (iterator.hasNext()) {
            val size = iterator.next()
            // Removal goes through the iterator, so the list is not modified behind the loop.
            if (size.isUnknownStock && (!(size.isBackSoon) && !(size.isComingSoon))) {
                iterator.remove()
            }
        }
    }

    /**
     * Removes the twin sizes from the list.
     * In case of twin the size kept is the first one with available stock
     *
     * @param sizesList The product sizes list.
     */

    fun filterTwinnedSizes(sizesList: MutableList<SizeBO>) {
        // Twins share a mastersSizeId, compared ignoring case, and an empty id is never twinned.
        // The earlier size is kept unless it lacks stock and a later twin has stock. So with [A no
        // stock, B stock, C stock], A and C are removed and B is kept.
        var index = 0
        while (index < sizesList.size) {
            val size = sizesList[index]

            if (!TextUtils.isEmpty(size.mastersSizeId)) {
                var index2 = index + 1
                while (index2 < sizesList.size) {
                    val sizeTwin = sizesList[index2]

                    if (size.mastersSizeId.equals(sizeTwin.mastersSizeId, true)) {
                        if (!size.hasStock() && sizeTwin.hasStock()) {
                            sizesList.removeAt(index)
                            // Cancels the increment at the end of the loop, so the element that
                            // shifted into this slot is checked next.
                            index--
                            break
                        } else {
                            sizesList.removeAt(index2)
                            // Keeps index2 on the element that slid into the removed slot.
                            index2--
                        }
                    }
                    index2++
                }
            }
            index++
        }
    }
}
