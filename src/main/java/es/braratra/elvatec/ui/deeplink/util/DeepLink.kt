package es.braratra.elvatec.ui.deeplink.util

import android.net.Uri

/**
 * The kinds of link the app opens (DeepLinkManager.openDeepLink acts on each), told by the link's path
 * (its segments, lower-cased), its query or, for the app's own scheme ("<scheme>://product/300"),
 * its host. A link of none of these kinds (findByUri gives null) is read as a shop page whose path
 * holds a category id ("-c1020") and maybe a product id ("p300").
 */
enum class DeepLink(private val matches: (Uri, List<String>) -> Boolean) {

    /** Private sales: the link carries the sale's cookie ("cps", "cpsvalue"). */
    PRIVATE_SALES({ uri, _ -> uri.has("cps") }),
    RESET_PASSWORD_BY_HASH({ _, path -> path.any { it.contains("reset-password") } }),
    OPEN_SCAN_AND_SHOP({ _, path -> "scan" in path }),
    OPEN_WALLET({ _, path -> "wallet" in path || "wallets" in path }),
    OPEN_PRIVACY_POLICY({ _, path -> "privacy-policy" in path }),
    APP_DOWNLOAD_CHINA({ _, path -> "app-download-china" in path }),
    YOUPAY({ _, path -> "youpay" in path }),

    /** A product page of a category: "/es/shirt-c1020p300.html". */
    CATEGORY_PRODUCT({ _, path -> path.lastOrNull()?.matches(Regex(".*c[0-9]+p[0-9]+.*")) == true }),

    /** A category page: "/es/woman/shirts-c1020.html". */
    CATEGORY({ _, path -> path.lastOrNull()?.matches(Regex(".*c[0-9]+\\.html?")) == true }),

    /** The app's own scheme, from social networks: "<scheme>://category/1020". */
    FB_CATEGORY({ uri, _ -> uri.isAppLinkTo("category") }),

    /** The app's own scheme, from social networks: "<scheme>://product/300?colorId=800". */
    FB_PRODUCT({ uri, _ -> uri.isAppLinkTo("product") }),
    WISHLIST({ _, path -> "wishlist" in path && path.last() != "wishlist" }),
    SUBSCRIBE_NEWSLETTER({ _, path -> "newsletter" in path && "subscribe" in path }),
    UNSUBSCRIBE_NEWSLETTER({ _, path -> "newsletter" in path && "unsubscribe" in path }),
    UNSUBSCRIBE_BSCS({ _, path -> "unsubscribe-bscs" in path }),
    SHOWCONTACT_ONLINE_POPUP_FORM({ uri, _ -> uri.has("showContactOnlinePopupForm") }),
    CONTACT({ _, path -> "contact" in path }),
    MY_ACCOUNT_ORDERS({ _, path -> "my-account" in path && "orders" in path }),
    MY_SHOPPINGS({ _, path -> "my-purchases" in path }),
    MY_DEALS({ _, path -> "my-deals" in path }),
    MY_ACCOUNT({ _, path -> "my-account" in path }),
    QR_LINK({ _, path -> "qr" in path }),
    NEWSLETTER_STORE_LOCATOR({ _, path -> "newsletter" in path && "store-locator" in path }),
    STORE_LOCATOR({ _, path -> "store-locator" in path }),
    NEWSLETTER_FAQS({ _, path -> "newsletter" in path && "help" in path }),
    FAQS({ _, path -> "help" in path || "faqs" in path }),
    SHOPCART({ _, path -> "shop-cart" in path }),
    CART({ _, path -> "cart" in path }),
    DOWNLOAD_APP({ _, path -> "download-app" in path }),
    NEWSLETTER_REDIRECTION({ _, path -> "newsletter-redirection" in path }),
    NEWSLETTER_PAPER({ _, path -> "newsletter-paper" in path }),
    NEWSLETTER({ _, path -> "newsletter" in path }),
    HOME_SECTION_WOMEN({ _, path -> path.lastOrNull() == "woman" }),
    HOME_SECTION_MEN({ _, path -> path.lastOrNull() == "man" }),
    HOME_SECTION_BG({ _, path -> path.lastOrNull() == "bg" }),
    GIFT_LIST_INVITATION({ uri, _ -> uri.has("sharedToken") }),

    /** The home of a country: "/es/" (its code is the only segment). */
    HOME_LANGUAGE({ _, path -> path.size == 1 && path[0].matches(Regex("[a-z]{2}")) });

    companion object {

        /** The kind of [uri] (the first that fits, in the order above), or null for a shop page or no link. */
        @JvmStatic
        fun findByUri(uri: Uri?): DeepLink? {
            if (uri == null || !uri.isHierarchical) {
                return null
            }
            val path = uri.pathSegments.map { it.lowercase() }
            return values().firstOrNull { it.matches(uri, path) }
        }

        private fun Uri.has(parameter: String) = getQueryParameter(parameter) != null

        private fun Uri.isAppLinkTo(host: String) =
            scheme != "http" && scheme != "https" && host.equals(this.host, ignoreCase = true)
    }
}
