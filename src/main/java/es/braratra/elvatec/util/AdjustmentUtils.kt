/*
 * Helpers in the companion object work on lists of cart adjustments. They split promotion entries
 * from shipping entries, collapse all shipping entries into one entry placed first, build shipping
 * and subtotal entries, total the amounts and render discounts as text. Amounts are held as
 * strings: the Int sum uses toInt, sumAdjustments uses getLongAmount, and the text block parses
 * each amount with NumberUtils.asInteger, falling back to 0. A null list gives 0, null or an empty
 * string, depending on the method.
 */
package es.braratra.elvatec.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AdjustmentCartBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.inditexextensions.view.addContent
import es.braratra.elvatec.inditexextensions.view.addPreparedContent

open class AdjustmentUtils {

    companion object {

        @JvmStatic
        fun sumAllAdjustmentPriceWithShippingToFalse(adjustmentList: List<AdjustmentCartBO>?): Int {
            // Shipping entries count as 0, and toInt throws on a non-numeric amount. Example:
            // promo "100", shipping "50" and promo "-20" give 80.
            return adjustmentList?.sumBy { adj -> if (!adj.isShipping) adj.amount.toInt() else 0 } ?: 0
        }

        //Get only promo adjustments, no shipping cost adjustments
        @JvmStatic
        fun getNoShippingAdjustments(list: List<AdjustmentCartBO>?): List<AdjustmentCartBO>? {
            return list?.filterNot(AdjustmentCartBO::isShipping)
        }

        //Get promo adjustments + sum ONLY one shipping adjustment
        @JvmStatic
        fun getAdjustmentsWithMergedShipping(list: List<AdjustmentCartBO>): List<AdjustmentCartBO> {
            // The list passed in is non-null, so the fallback only guards the type. Promotions
            // keep their input order.
            val adjustmentBOListWithMergedShipping = getNoShippingAdjustments(list)?.toMutableList() ?: mutableListOf()

            val sumShippingAdjustment = mergeShippingAdjustments(list)
            if (sumShippingAdjustment != null) {
                // Index 0 puts the single shipping entry ahead of every promotion. When the list
                // has no shipping entry, the merge returns null and nothing is inserted.
                adjustmentBOListWithMergedShipping.add(0, sumShippingAdjustment)
            }

            return adjustmentBOListWithMergedShipping
        }

        //Merges all the shipping adjustments into one, named after the first of them, so only one shipping is displayed.
        @JvmStatic
        private fun mergeShippingAdjustments(adjustmentBOList: List<AdjustmentCartBO>?): AdjustmentCartBO? {
            // Example: shipping amounts "300" and "200" become one entry with amount "500" and the
            // first entry's description. With no shipping entries, firstOrNull is null and so is
            // the result.
            val shippingAdjustments = adjustmentBOList?.filter { it.isShipping }?.toList()

            // The merged entry takes the description of the first shipping adjustment, whatever it holds.
            return shippingAdjustments?.firstOrNull()?.let { firstShipping ->
                AdjustmentCartBO().apply {
                    amount = sumAdjustments(shippingAdjustments).toString()
                    isShipping = true
                    description = firstShipping.description
                }
            }
        }

        @JvmStatic
        fun buildShippingMethodAdjustment(shippingPrice: Long, shippingName: String): AdjustmentCartBO {
            return AdjustmentCartBO().apply {
                this.amount = shippingPrice.toString()
                this.isShipping = true
                this.description = shippingName
            }
        }

        @JvmStatic
        fun buildSubtotalAdjustment(cart: ShopCartBO): AdjustmentCartBO {
            return AdjustmentCartBO().apply {
                // The amount stays null when the cart has no product total.
                this.amount = cart.totalProduct?.toString()
                this.isShipping = false
                // The item count both selects the plural form and fills its placeholder.
                this.description = ResourceUtil.getQuantityString(R.plurals.amount_of_articles, cart.cartItemCount, cart.cartItemCount)
            }
        }

        @JvmStatic
        fun sumAdjustments(list: List<AdjustmentCartBO>?): Long {
            // The fold starts at 0L, so an empty or null list sums to 0.
            return list?.fold(0L) { sum, adjustmentCartBO -> sum + adjustmentCartBO.getLongAmount() } ?: 0L
        }

        @JvmStatic
        fun getAllContentAdjustmentList(adjustmentList: List<AdjustmentCartBO>?): String {
            val sbContent = StringBuilder()

            adjustmentList?.let { adjustments ->
                if (adjustments.isNotEmpty()) {
                    // The discount header is written only when entries exist, so a null or empty
                    // list returns an empty string.
                    sbContent.addContent(ResourceUtil.getString(R.string.discount))
                    adjustments.forEach {
                        // Each entry pairs its formatted price, parsed with a default of 0, with
                        // its possibly null description.
                        sbContent.addPreparedContent(
                            FormatManager.getInstance().getFormattedPrice(NumberUtils.asInteger(it?.amount, 0)),
                            it?.description
                        )
                    }
                }
            }

            return sbContent.toString()
        }
    }

}
