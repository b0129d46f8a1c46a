/*
 * Binds a list of ReturnListItemBO to rows built from the row_my_return layout, one row per
 * returned item. Each row holder looks up its five labels once, when it is created, and then fills
 * them from an item every time the base adapter asks it to bind. Any null field (date, return id
 * or price) leaves its label with no text. How the date is written depends on how recent it is,
 * and the status label is styled by PurchaseUtils.
 */
package es.braratra.elvatec.ui.myreturns.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.utils.isThisWeek
import es.braratra.elvatec.inditexextensions.view.utils.isThisYear
import es.braratra.elvatec.inditexextensions.view.utils.isToday

import es.braratra.elvatec.R
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnListItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template
import es.braratra.elvatec.util.purchase.PurchaseUtils

import java.util.Date

/**
 * The data list defaults to empty, so the adapter can be built before any returns are loaded.
 */
class MyReturnRequestAdapter(data: List<ReturnListItemBO> = emptyList()) : RecyclerBaseAdapter<ReturnListItemBO, MyReturnRequestAdapter.MyReturnsViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): MyReturnsViewHolder {
        val view = layoutInflater.inflate(R.layout.row_my_return, parent, false)
        return MyReturnsViewHolder(view)
    }

    override fun bindViewHolder(holder: MyReturnsViewHolder, item: ReturnListItemBO, position: Int) {
        holder.bind(item)
    }

    /**
     * The count comes from the items list held by the base adapter.
     */
    override fun getItemCount(): Int = items.size

    inner class MyReturnsViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<ReturnListItemBO>(itemView) {

        @BindView(R.id.row_my_return__label__number)
        lateinit var returnNumberLabel: TextView

        @BindView(R.id.row_my_return__label__date)
        lateinit var dateLabel: TextView

        @BindView(R.id.row_my_return__label__amount)
        lateinit var priceLabel: TextView

        @BindView(R.id.row_my_return__label__status)
        lateinit var statusLabel: TextView

        @BindView(R.id.row_my_return__label__products_amount)
        lateinit var productQuantityLabel: TextView

        /**
         * ButterKnife has to fill the lateinit labels here, before bind runs; otherwise the first
         * access would throw UninitializedPropertyAccessException.
         */
        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(item: ReturnListItemBO) {
            setupDateLabel(item.creationDate)
            setupReturnNumber(item.returnId)
            setupTotalProducts(item.itemCount)
            setupPrice(item.price)
            PurchaseUtils.setupReturnStatus(statusLabel, item.status)
        }

        private fun setupTotalProducts(totalProducts: Int) {
            // The count is used twice: once to pick the plural form and once as the format
            // argument, so 1 and 3 get different wording.
            val productsText = ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, totalProducts, totalProducts)
            productQuantityLabel.text = productsText
        }

        private fun setupDateLabel(receivedDate: Date?) {
            val formatedDate = receivedDate?.let {
                // Removes every period from the formatted text, for example the periods that date
                // templates put in abbreviated month or day names.
                DateFormatterUtil.format(it, getDateFormatTemplate(it))?.replace(".", "")
            }
            dateLabel.text = formatedDate
        }

        /**
         * The order of checks matters, because today also counts as this week and this year. A
         * date two days ago in the current week gets ONLY_DAY, and a date from last year falls
         * through to SHORTENED_DATE_WITH_YEAR.
         */
        private fun getDateFormatTemplate(date: Date) = when {
            date.isToday() -> Template.TIME
            date.isThisWeek() -> Template.ONLY_DAY
            date.isThisYear() -> Template.SHORTENED_DATE
            else -> Template.SHORTENED_DATE_WITH_YEAR
        }

        private fun setupReturnNumber(returnId: Long?) {
            // A null id sets the text to null, which clears the label.
            returnNumberLabel.text = returnId?.let {
                ResourceUtil.getString(R.string.no_, returnId.toString())
            }
        }

        private fun setupPrice(totalPrice: String?) {
            // A null price clears the label. Otherwise the raw string goes through the
            // formatManager of the app component.
            priceLabel.text = totalPrice?.let {
                DIManager.getAppComponent().formatManager.getFormattedPrice(totalPrice)
            }
        }
    }
}
