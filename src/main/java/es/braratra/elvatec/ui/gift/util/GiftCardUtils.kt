package es.braratra.elvatec.ui.gift.util

import android.widget.ImageView

import es.braratra.elvatec.constants.enums.GiftCardCategoryKeySuffixEnum
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.DateUtils

import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

/**
 * Gift card utils class
 */
object GiftCardUtils {

    // Image urls path
    private const val GIFT_CART_PHYSICAL_IMAGE = "physical-card.jpg"
    private const val GIFT_CART_VIRTUAL_IMAGE = "virtual-card.jpg"
    /**
     * Same path as GIFT_CARD_HEADER_IMAGE_URL_PATH, but kept separate, so changing one does not
     * change the other.
     */
    private const val GIFT_CARD_IMAGE_URL_PATH = "/itxwebstandard/images/tr/"

    /**
     * Matched by exact, case-sensitive equality in getGiftCardImageUrl; the virtual constant is
     * never compared there.
     */
    const val GIFT_CART_TYPE_PHYSICAL = "Physical Card"
    const val GIFT_CART_TYPE_VIRTUAL = "Virtual Card"

    // ------------------------------------------------------------------------------------------
    // Gift card movements panel header images paths
    // ------------------------------------------------------------------------------------------

    const val GIFT_CARD_HEADER_PHYSICAL_IMAGE = "tr.jpg"
    const val GIFT_CARD_HEADER_VIRTUAL_IMAGE = "trv.jpg"
    const val GIFT_CARD_HEADER_BALANCE_AND_MOVEMENTS = "saldo.jpg"
    const val GIFT_CARD_HEADER_ACTIVATE_CART = "activar.jpg"

    private const val GIFT_CARD_HEADER_IMAGE_URL_PATH = "/itxwebstandard/images/tr/"
    private const val GIFT_CARD_UNIQUE_HEADER_URL = "/IOS/images/giftcard/app-giftcard.jpg"

    /**
     * @return Gift card services header image url
     */
    @JvmStatic
    fun getGiftCardHeaderImageUrl(headerImageSuffix: String?): String {
        // A null suffix falls back to the single unique header image. Both branches start with the
        // store's static URL and end with DateUtils.appendUrlCurrentTimestamp(), so the URL
        // depends on when it is built.
        return if (headerImageSuffix != null) {
            DIManager.getAppComponent().sessionData.store.staticUrl + "$GIFT_CARD_HEADER_IMAGE_URL_PATH$headerImageSuffix${DateUtils.appendUrlCurrentTimestamp()}"
        } else {
            DIManager.getAppComponent().sessionData.store.staticUrl + "$GIFT_CARD_UNIQUE_HEADER_URL${DateUtils.appendUrlCurrentTimestamp()}"
        }
    }

    /**
     * Get card image url based on its type
     *
     * @param productType Product type of a gift card
     *
     * @return Gift card image url to load
     */
    @JvmStatic
    fun getGiftCardImageUrl(productType: String): String {
        // Any product type other than exactly GIFT_CART_TYPE_PHYSICAL, including unknown or empty
        // ones, gets the virtual image.
        val imageUrl =
            if (productType == GIFT_CART_TYPE_PHYSICAL) {
                GIFT_CART_PHYSICAL_IMAGE
            } else {
                GIFT_CART_VIRTUAL_IMAGE
            }

		return DIManager.getAppComponent().sessionData.store.staticUrl + "$GIFT_CARD_IMAGE_URL_PATH$imageUrl${DateUtils.appendUrlCurrentTimestamp()}"
    }

    /**
     * Loads the card header image based on category
     */
    @JvmStatic
    fun loadHeaderImage(giftCardImage: ImageView, headerType: String?) {
        // A null headerType loads the unique header image instead of a category one.
        giftCardImage.loadImage(getGiftCardHeaderImageUrl(headerType), getImageOptions(giftCardImage))
    }

    /**
     * Each call creates a new listener bound to the given view.
     */
    private fun getImageOptions(giftCardImage: ImageView): ImageManager.Options {
        return ImageManager.Options(imageBitmapLoaderListener = GiftCardImageBitmapLoaderListener(giftCardImage))
    }

    /**
     * Checks if the key category is a physical gift card category or not, because this key could be
     * in english or spanish.
     * @param key category key
     * @return true if the category belongs to physical category
     */
    @JvmStatic
    fun isPhysicalGiftCardCategory(key: String): Boolean {
        // Compares against the enum constant names, not any enum property, and is case-sensitive.
        // The first name must end the key, while the second may appear anywhere in it.
        return key.endsWith(GiftCardCategoryKeySuffixEnum.PHYSICAL.name)
                || key.contains(GiftCardCategoryKeySuffixEnum.GIFTCARD_COMPRA.name)
    }

    /**
     * Checks if the key category is a virtual gift card category or not, because this key could be
     * in english or spanish.
     * @param key category key
     * @return true if the category belongs to virtual category
     */
    @JvmStatic
    fun isVirtualGiftCardCategory(key: String): Boolean {
        return key.endsWith(GiftCardCategoryKeySuffixEnum.VIRTUAL.name)
                || key.contains(GiftCardCategoryKeySuffixEnum.GIFTCARD_VIRTUAL.name)
    }

    /**
     * Checks if the key category is a balance gift card category or not, because this key could be
     * in english or spanish.
     * @param key category key
     * @return true if the category belongs to balance category
     */
    @JvmStatic
    fun isBalanceGiftCardCategory(key: String): Boolean {
        return key.endsWith(GiftCardCategoryKeySuffixEnum.BALANCE.name)
                || key.contains(GiftCardCategoryKeySuffixEnum.GIFTCARD_SALDO.name)
    }

    /**
     * Checks if the key category is a activation gift card category or not, because this key could be
     * in english or spanish.
     * @param key category key
     * @return true if the category belongs to activation category
     */
    @JvmStatic
    fun isActivationGiftCardCategory(key: String): Boolean {
        return key.endsWith(GiftCardCategoryKeySuffixEnum.ACTIVATE.name)
                || key.contains(GiftCardCategoryKeySuffixEnum.GIFTCARD_ACTIVAR.name)
    }

    /**
     * Checks if the key category is a gift card category or not, because this key could be
     * in english or spanish.
     * @param key category key
     * @return true if the category belongs to gift card categories
     */
    @JvmStatic
    fun isGiftCardCategory(key: String): Boolean {
        // A key may match more than one category. This only reports whether any matches, checking
        // them in this order and stopping at the first match.
        return isPhysicalGiftCardCategory(key) ||
                isVirtualGiftCardCategory(key) ||
                isBalanceGiftCardCategory(key) ||
                isActivationGiftCardCategory(key)
    }
}
