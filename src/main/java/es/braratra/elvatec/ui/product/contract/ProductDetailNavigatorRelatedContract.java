package es.braratra.elvatec.ui.product.contract;

/**
 * A page of the related products of a product detail: its products open in the detail of the
 * related products (look or similar) or of the recent products.
 */
public interface ProductDetailNavigatorRelatedContract {
}
