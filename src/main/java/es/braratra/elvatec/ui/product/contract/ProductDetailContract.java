package es.braratra.elvatec.ui.product.contract;

/**
 * The product detail screen: which list of products it pages through (extra "LOAD_MODE").
 */
public interface ProductDetailContract {

    enum ProductDetailLoadMode {
        /**
         * The products of a category grid (extras CATEGORY_ID and POSITION).
         */
        CATEGORY_MODE,
        /**
         * The products found by a search (extras SEARCH_TERM and POSITION).
         */
        SEARCH_MODE,
        /**
         * The recently viewed products (extra POSITION).
         */
        RECENT_MODE,
        /**
         * One bundle (extra PRODUCT_ID).
         */
        BUNDLE_MODE,
        /**
         * The related products of a product (extras PRODUCT_ID and POSITION).
         */
        RELATED_MODE,
        /**
         * One product (extras PRODUCT_ID and COLOR_ID).
         */
        SINGLE_PRODUCT_MODE
    }
}
