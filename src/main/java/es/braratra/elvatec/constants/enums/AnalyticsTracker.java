/*
 * Enumerates the action names used to tag analytics events. It has no fields or methods, so each
 * constant is told apart only by its name and its declaration order.
 */
package es.braratra.elvatec.constants.enums;

/**
 * Different actions registered for analytics.
 */
public enum AnalyticsTracker {
    PRODUCT_AVIABILITY,
    PRODUCT_DETAIL,
    PRODUCT_SCROLL_GRID,
    PRODUCT_SELECT_SIZE,
    PRODUCT_ADD_CART,
    PRODUCT_ADD_TO_WISH,
    PRODUCT_INCREASE_CART,
    PRODUCT_DECREASE_CART,
    PRODUCT_DELETE_CART,
    PRODUCT_DELETE_CART_SLIDE,
    PRODUCT_COMPLETE_YOUR_LOOK,
    PRODUCT_RELATED,
    PRODUCT_SELECT_COLOR,
    PRODUCT_BACK_SOON,
    PRODUCT_COMING_SOON,
    /**
     * The numbered step constants and PURCHASE are declared in sequence, so their ordinals rise in
     * that order.
     */
    STEP1,
    STEP2,
    STEP3,
    PURCHASE,
    WISHLIST,
    PRODUCT_DELETE_WISHLIST,
    PRODUCT_ADD_ALL,
    PRODUCT_ADD_FROM_WISH,
    WISHLIST_SCROLL,
    PRODUCT_RECENTLY,
    WISHLIST_SELECT_SIZE
}
