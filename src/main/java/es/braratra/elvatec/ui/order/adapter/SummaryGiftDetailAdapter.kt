/*
 * Renders a read-only summary of gift card requests, one row per request. Each row fills eight
 * labels with the price, the sender, the receiver's contact details, the message, and a formatted
 * delivery date and time. The list is held as given, and its size is the row count.
 */
package es.braratra.elvatec.ui.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.GiftCardRequestBO
import es.braratra.elvatec.util.FormatManager

class SummaryGiftDetailAdapter(val items: List<GiftCardRequestBO>) : RecyclerView.Adapter<SummaryGiftDetailAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_summary_gift_detail, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position must lie in 0 until items.size, or indexing the list throws.
        items[position].let { item ->
            holder.giftPrice.text = FormatManager.getInstance().getFormattedPrice(item.quantity)
            holder.giftFromName.text = item.senderName
            holder.giftToName.text = item.receiverName
            holder.giftEmail.text = item.receiverEmail
            holder.giftPhone.text = item.receiverPhone
            holder.giftMessage.text = item.message

            // Day and month go through formatTwoDigitsNumber while the year is inserted as is; if
            // the helper returns "05" and "03" and the year is 2024, the label reads 05/03/2024.
            val deliveryDate = String.format("%s/%s/%s",
                    FormatManager.formatTwoDigitsNumber(item.day),
                    FormatManager.formatTwoDigitsNumber(item.month),
                    item.year)

            // Hour and minute are joined with a colon, so pieces "09" and "30" give 09:30.
            val deliveryTime = String.format("%s:%s",
                    FormatManager.formatTwoDigitsNumber(item.hour),
                    FormatManager.formatTwoDigitsNumber(item.minute))

            holder.giftDeliveryDate.text = deliveryDate
            holder.giftDeliveryTime.text = deliveryTime
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each view is looked up once when the holder is created; the !! makes a missing id fail right
     * away with a NullPointerException instead of later at bind time.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val giftPrice: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_price)!!
        val giftFromName: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_from)!!
        val giftToName: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_to)!!
        val giftEmail: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_email)!!
        val giftPhone: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_phone)!!
        val giftDeliveryDate: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_delivery_date)!!
        val giftDeliveryTime: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_delivery_time)!!
        val giftMessage: IndiTextView = view.findViewById<IndiTextView>(R.id.std_pull_gift_card_preview_message)!!
    }

}
