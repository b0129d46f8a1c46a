/*
 * Builds a product's related list by priority: it uses the product's related elements if there are
 * any, then meccano data for the selected colour, and the default logic as a last resort.
 */
package es.braratra.elvatec.manager

import es.braratra.elvatec.data.bo.product.ProductBundleBO

class ZHProductRelatedProcessorManager : ProductRelatedProcessorManager() {

    override fun buildRelatedList(product: ProductBundleBO, result: ProductRelatedResult) {
        if (hasRelatedElements(product)) {
            buildRelatedListFromElements(product, result)
        } else {
            // With no colour selected, a null id is passed to the meccano check.
            val relatedColorId = result.colorSelected?.id
            if (hasRelatedFromMeccano(product, relatedColorId)) {
                buildRelatedListFromMeccano(product, result)
            } else {
                buildRelatedListFromDefaultLogic(product, result)
            }
        }
    }
}
