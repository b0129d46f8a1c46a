package es.braratra.elvatec.ui.order.strategy.address;

/**
 * How the brand lets the user pick the order's delivery address (BrandConstants.getAddressSelector).
 */
public interface AddressSelector {
}
