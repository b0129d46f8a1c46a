/*
 * Binds a list of gift card movements to recycler rows that show a date, an amount and the balance
 * after that movement. RecyclerBaseAdapter inflates rows through onCreateViewHolder and passes
 * each item to bindViewHolder, which hands it to the holder's bind. Rows are treated by position:
 * every row except the last is a movement, and the last is shown as the initial balance. The data
 * must therefore end with that entry.
 */
package es.braratra.elvatec.ui.gift.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

class GiftCardMovementAdapter (data: List<GiftCardMovementBO>) : RecyclerBaseAdapter<GiftCardMovementBO, GiftCardMovementAdapter.GiftCardMovementViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): GiftCardMovementViewHolder {
        val view = layoutInflater.inflate(R.layout.row_gift_card_movement, parent, false)
        return GiftCardMovementViewHolder(view)
    }

    override fun bindViewHolder(holder: GiftCardMovementViewHolder, item: GiftCardMovementBO, position: Int) {
        holder.bind(item)
    }

    inner class GiftCardMovementViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<GiftCardMovementBO>(itemView) {

        /**
         * Each view is looked up on its first access and then cached in the holder, so a recycled
         * row does not search its layout again.
         */
        private val dateLabel by lazy { itemView.findViewById<IndiTextView>(R.id.row_gift_card_movement__label__date) }
        private val balanceLabel by lazy { itemView.findViewById<IndiTextView>(R.id.row_gift_card_movement__label__balance) }
        private val amountLabel by lazy { itemView.findViewById<IndiTextView>(R.id.row_gift_card_movement__label__amount) }

        fun bind(giftCardMovementBO: GiftCardMovementBO) {
            // The last row shows the initial balance instead of a movement
            if (adapterPosition < originalData.size -1) {
                // The movement date arrives as a string in the yyyyMMdd pattern and is reformatted
                // to a medium-length display date.
                dateLabel.text = DateUtils.getStringDateInMediumFormat(giftCardMovementBO.date, "yyyyMMdd")
                setAmount(giftCardMovementBO.amount)
            }else {
                dateLabel.text = ResourceUtil.getString(R.string.initial_balance)
                // The amount is cleared explicitly because a recycled holder may still show text
                // from an earlier movement row.
                amountLabel.text = ""
            }
            // The balance is set on every row, including the initial-balance row, so the last row
            // shows the starting amount.
            balanceLabel.text = FormatManager.getInstance().getFormattedPriceFromFloatString(giftCardMovementBO.currentBalance)
        }

        private fun setAmount(amount: String?) {
            if (amount != null) {
                val amountFloat = amount.toFloatOrNull()
                amountFloat?.run {
                    // A value such as "-12.5" gets the gray colour, and "0" or "25" gets green.
                    // Text that does not parse skips the colour change but is still passed to the
                    // formatter.
                    if (amountFloat < 0) {
                        amountLabel.setTextColor(ResourceUtil.getColor(R.color.gray_steel))
                    } else {
                        amountLabel.setTextColor(ResourceUtil.getColor(R.color.lightish_green_two))
                    }
                }

                amountLabel.text = FormatManager.getInstance().getFormattedPriceFromFloatString(amount)

            }else {
                amountLabel.text = ""
            }
        }
    }
}
