/*
 * Sorts a product bundle's related products, for one selected color, into the "related" and "look"
 * lists of a ProductRelatedResult. processRelateds picks the color, creates an empty result and
 * passes it to the overridable buildRelatedList. The protected builders are other ways to fill
 * those same mutable lists. Candidates always come from getRelatedProducts, which prefers the
 * Meccano list for the color. Products that get a color are added as a ProductBundleBO.copy with
 * defaultColorId set afterwards.
 */
package es.braratra.elvatec.manager

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.RelatedElementItemBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.kotlin.deleteLookProductsFromRelatedList
import es.braratra.elvatec.util.meccano.MeccanoUtils

open class ProductRelatedProcessorManager {

    companion object {
        /**
         * These are relation-type tags. "RELATED" is compared without regard to case, but the
         * MECCANO_ tags must match exactly in the when branch.
         */
        const val LOOK = "LOOK"
        const val IT_MAY_INTEREST_YOU = "RELATED"
        const val MECCANO_LOOK = "MECCANO_LOOK"
        const val MECCANO_IT_MAY_INTEREST_YOU = "MECCANO_RELATED"
    }

    /**
     * A non-empty id is matched against productDetail colors ignoring case, so "c1" finds "C1". If
     * nothing matches, colorSelected is null rather than currentColor. currentColor is used only
     * when no id is given.
     */
    fun processRelateds(product: ProductBundleBO, colorSelectedId: String?): ProductRelatedResult {
        val colorSelected = if (colorSelectedId.isNotEmpty())
                product.productDetail?.colors?.find { colorSelectedId.equals(it.id, true) }
            else product.currentColor

        val result = ProductRelatedResult(colorSelected = colorSelected)
        buildRelatedList(product, result)
        return result
    }

    /**
     * With related elements, the look and related lists are built from them. The related list is
     * then replaced by the candidate list with look products removed, if any candidates exist for
     * the color. Without elements, every candidate is added to relatedProducts as it is, with no
     * copy, no color and no split by type.
     */
    protected open fun buildRelatedList(product: ProductBundleBO, result: ProductRelatedResult) {
        if (hasRelatedElements(product)) {
            buildRelatedListFromElements(product, result)

            // When there are related products, they replace the built ones, leaving out the look products.
            if (hasRelatedProducts(product, result.colorSelected?.id)) {
                // Clearing is needed because buildRelatedListFromElements has already filled this
                // list, and without it the items would appear twice.
                result.relatedProducts.clear()
                val relatedProducts = getRelatedProducts(product, result.colorSelected?.id)?.toMutableList()
                val relatedElements = product.productDetail?.relatedElements?.toMutableList()
                result.relatedProducts.addAll(deleteLookProductsFromRelatedList(relatedProducts, relatedElements))
            }
        } else {
            getRelatedProducts(product, result.colorSelected?.id)?.let {
                result.relatedProducts.addAll(it)}
        }
    }

    /**
     * A null selected color adds nothing. MECCANO_LOOK and MECCANO_RELATED items are added as they
     * are. Any other relation type goes through addRelatedFromColors.
     */
    protected fun buildRelatedListFromMeccano(product: ProductBundleBO, result: ProductRelatedResult) {
        result.colorSelected?.id
            ?.let {
                product.getMeccanoRelatedProducts(it)
            }?.forEach {
                when (it.relationType) {
                    MECCANO_LOOK -> result.lookProducts.add(it)
                    MECCANO_IT_MAY_INTEREST_YOU -> result.relatedProducts.add(it)
                    else -> addRelatedFromColors(it, result)
                }
            }
    }

    protected fun buildRelatedListFromElements(product: ProductBundleBO, result: ProductRelatedResult) {
        product.productDetail?.relatedElements?.forEach {

            // A relType of "related", in any case, goes to relatedProducts. Any other value,
            // including null, goes to lookProducts.
            val relatedOrLookList = if (IT_MAY_INTEREST_YOU.equals(it.relType, true))
                result.relatedProducts
            else
                result.lookProducts

            // If the element has color-specific groups for the selected color, their relatedItems
            // are merged and used. With a null color or no groups, defaultItems is used instead.
            val specific = result.colorSelected?.id?.let(it::filterSpecificItemsByColor)
            (if (specific.isNotEmpty()) specific?.flatMap { it.relatedItems } else it.defaultItems)
                ?.forEach {
                    addRelatedFromElements(it, product, relatedOrLookList, result.colorSelected?.id)
                }
        }
    }

    /**
     * Every candidate is routed by relationType and color through addRelatedFromColors.
     */
    protected fun buildRelatedListFromDefaultLogic(product: ProductBundleBO, result: ProductRelatedResult) {
        getRelatedProducts(product, result.colorSelected?.id)?.forEach {
            addRelatedFromColors(it, result)
        }
    }

    protected fun hasRelatedElements(product: ProductBundleBO): Boolean = product.productDetail?.relatedElements.isNotEmpty()

    protected fun hasRelatedProducts(product: ProductBundleBO, colorId: String?): Boolean {
        return getRelatedProducts(product, colorId).isNotEmpty()
    }

    fun hasCompleteLookElements(product: ProductBundleBO, colorId: String): Boolean =
        product.hasRelatedProductFor(IT_MAY_INTEREST_YOU, colorId)


    /**
     * Returns true only when Meccano analytics is enabled, colorId is not null and MeccanoUtils
     * finds at least one product from Meccano. A null colorId gives false.
     */
    protected fun hasRelatedFromMeccano(product: ProductBundleBO, colorId: String?): Boolean {
        return AppConfiguration.isMeccanoAnalyticsEnabled() &&
            colorId?.let { MeccanoUtils.atLeast1ProductIsComingFromMeccano(product.getMeccanoRelatedProducts(it)) } == true
    }

    /**
     * Bundles, when the resource flag allows them, are added as one copy with no color set.
     * Otherwise one copy is added for each color entry whose id equals the selected id, taking
     * that entry's defaultColor. A null selected color matches only entries whose id is also null.
     */
    private fun addRelatedFromColors(related: ProductBundleBO, result: ProductRelatedResult) {
        if (related.isBundle && ResourceUtil.getBoolean(R.bool.allow_bundle_related_products)) {
            val relationTransfer = ProductBundleBO.copy(related)
            addProductRelated(relationTransfer, result)

        } else {
            related.colorsForRelatedProducts?.forEach {
                if (it.id == result.colorSelected?.id) {
                    val relationTransfer = ProductBundleBO.copy(related)
                    relationTransfer.defaultColorId = it.defaultColor
                    addProductRelated(relationTransfer, result)
                }
            }
        }
    }

    private fun addProductRelated(relatedToAdd: ProductBundleBO, result: ProductRelatedResult) {
        if (IT_MAY_INTEREST_YOU.equals(relatedToAdd.relationType, true)) {
            result.relatedProducts.add(relatedToAdd)
        } else {
            result.lookProducts.add(relatedToAdd)
        }
    }

    private fun addRelatedFromElements(elementItem: RelatedElementItemBO, product: ProductBundleBO,
                                       destinationList: MutableList<ProductBundleBO>, colorId: String?) {
        // Only the first candidate whose non-null id equals the item's catentryId is used. If
        // there is no match, the item is skipped.
        val relatedProductSelected = getRelatedProducts(product, colorId)?.find { it.id != null && it.id == elementItem.catentryId }
        if (relatedProductSelected != null) {
            val relationTransfer = ProductBundleBO.copy(relatedProductSelected)
            relationTransfer.defaultColorId = elementItem.color
            destinationList.add(relationTransfer)
        }
    }

    private fun getRelatedProducts(product: ProductBundleBO, colorSelectedId: String?): List<ProductBundleBO>? {
        val meccanoRelatedProducts = colorSelectedId?.let { product.getMeccanoRelatedProducts(it) }
        // A non-empty Meccano list for the color wins. Otherwise the product detail list is
        // returned, and that can be null.
        return if (meccanoRelatedProducts.isNotEmpty()) meccanoRelatedProducts else product.productDetail?.relatedProducts
    }

}
