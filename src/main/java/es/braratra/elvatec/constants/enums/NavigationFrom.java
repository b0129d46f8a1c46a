/*
 * Names where a navigation started. Each origin has a fixed flag and an optional mutable string.
 * Constants built with the no-argument constructor get false, and only MY_PURCHASES, WISHLIST and
 * GIFTLIST_FROM_SHARED_TOKEN pass true.
 */
package es.braratra.elvatec.constants.enums;

/**
 * Origin of a navigation, to control where we have been.
 */

public enum NavigationFrom {

    CATEGORY_LIST,
    CART,
    BOOKING,
    MICROSITE,
    NEARBY_STORES_LIST,
    SCAN,
    WALLET,
    CLICK_AND_COLLECT,
    WALLET_TICKET,
    HOME,
    MY_PURCHASES(true),
    WISHLIST(true),
    YOUPAY_REQUEST, YOUPAY_ORDER,
    ERROR_CRED_CART,
    ERROR_CRED,
    CART_DEEP,
    ORDER_DEEP,
    RECEIPT_DEEP,

    GIFTLIST_FROM_SHARED_TOKEN(true),
    MY_ACCOUNT,
    LOGIN,
    REGISTER,
    CRM_DEEPLINK,

    CART_BUY_LATER,

    HOME_CRM,

    LOGIN_SEE_RECEIPT,
    SHORCUT_MENU;

    /**
     * Enum constants are single shared instances, so a value set here is seen by every user of
     * that constant until it is overwritten. It starts as null.
     */
    private String value;
    private boolean isQuaravoLoggedActivity;

    /**
     * Fixed when the constant is created, unlike value, which has no setter counterpart for the
     * flag.
     */
    NavigationFrom(boolean isQuaravoLoggedActivity) {
        this.isQuaravoLoggedActivity = isQuaravoLoggedActivity;
    }

    NavigationFrom() {
        this.isQuaravoLoggedActivity = false;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Indicates if this origin is a logged activity.
     */
    public boolean isQuaravoLoggedActivity() {
        return isQuaravoLoggedActivity;
    }


}
