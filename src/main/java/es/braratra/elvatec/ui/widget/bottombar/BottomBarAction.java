package es.braratra.elvatec.ui.widget.bottombar;

/**
 * What a tab of the bottom bar opens.
 */
public enum BottomBarAction {
    NONE,
    HOME,
    MENU,
    SEARCH,
    WISHLIST,
    MY_ACCOUNT,
    DISCOVER,
    NEAR_STORES,
    WALLET
}
