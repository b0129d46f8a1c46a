/*
 * Maps the path names of redirect links to app sections. Each constant lists one or more accepted
 * aliases, and its first alias is the canonical name used when product links are built.
 */
package es.braratra.android.project.features.deeplink.domain

enum class RedirectSection(private vararg val names: String) {

    CATEGORY("category", "ItxCategoryPage"), PRODUCT("product", "ItxProductPage"), SEARCH("search", "productSearch"), CHECKOUT("shop-cart", "order-checkout"), SCAN("scan", "productScan"), WALLETS("wallets", "wallet"), ACCOUNT("account", "mobile-my-account-home", "myAccount"), STORES("store-locator", "storeLocator"), HELP("help"), SPOT("m-spot", "m-spot-content", "spot"), GIFT_CARDS("gift-card", "mobile-gift-card"), ORDER_DETAIL("order-detail", "order-confirmation"), RETURN_DETAIL("return-detail"), NEWSLETTER_SUBSCRIPTION("newsletter"), COMING_SOON_SUBSCRIPTION("comingsoon"), RECOVER_PSW("standard-user-reset-password"), WISH_LIST("wish-list", "shared_wishlist"), PRIVACY_POLICY("privacy-policy"), SFI_RETURNS("sfi-returns"), TUNNEL("tunnel"), OYSHO_SPORT("oyshosport"), CHAT("chat"), UNKNOWN;

    override fun toString(): String = names.firstOrNull() ?: ""

    companion object {

        /**
         * Drops one leading slash and compares case-insensitively against every alias in
         * declaration order, e.g. "/ItxProductPage" gives PRODUCT; UNKNOWN has no aliases, so it
         * is only the fallback.
         */
        fun fromString(name: String): RedirectSection {
            val validName: String = name.removePrefix("/")
            return values().find { valuesItem ->
                valuesItem.names.any { it.equals(validName, true) }
            } ?: UNKNOWN
        }
    }
}
