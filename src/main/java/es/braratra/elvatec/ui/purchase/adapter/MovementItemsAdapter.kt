/*
 * Binds each receipt article to one row_receipt_article row: the base adapter holds the list and
 * calls bindViewHolder with the item at each position.
 */
package es.braratra.elvatec.ui.purchase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ReceiptArticleBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

/**
 * The articles of a store receipt: description, reference, colour and size, units and price.
 */
class MovementItemsAdapter(data: List<ReceiptArticleBO>) :
    RecyclerBaseAdapter<ReceiptArticleBO, MovementItemsAdapter.ArticleViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ArticleViewHolder =
        ArticleViewHolder(layoutInflater.inflate(R.layout.row_receipt_article, parent, false))

    override fun bindViewHolder(holder: ArticleViewHolder, item: ReceiptArticleBO, position: Int) {
        holder.description.text = item.description
        // Null parts are dropped before joining. Reference R and size S with no colour give "R ·
        // S", and all three null give an empty line.
        holder.detail.text = listOfNotNull(item.reference, item.color, item.size).joinToString(" · ")
        // A null quantity shows as 0 in the quantity text.
        holder.quantity.text = ResourceUtil.getString(R.string.return_cart_item__quantity, item.quantity ?: 0)
        holder.price.text = FormatManager.getInstance().getFormattedPrice(item.price)
    }

    /**
     * The four labels are looked up once, when the holder is created, so each bind only sets text.
     */
    class ArticleViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<ReceiptArticleBO>(view) {
        val description: TextView = view.findViewById(R.id.row_receipt_article__label__description)
        val detail: TextView = view.findViewById(R.id.row_receipt_article__label__detail)
        val quantity: TextView = view.findViewById(R.id.row_receipt_article__label__quantity)
        val price: TextView = view.findViewById(R.id.row_receipt_article__label__price)
    }
}
