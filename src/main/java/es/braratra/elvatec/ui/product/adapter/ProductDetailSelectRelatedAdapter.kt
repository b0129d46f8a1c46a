package es.braratra.elvatec.ui.product.adapter

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * The related products of a product (the look or the similar ones), shown as a block of related
 * products shows them; a tap opens the product.
 */
class ProductDetailSelectRelatedAdapter(products: List<ProductBundleBO>) : ProductRelatedElementAdapter(products)
