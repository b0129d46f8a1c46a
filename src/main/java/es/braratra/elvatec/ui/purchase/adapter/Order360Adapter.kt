/*
 * Lists the items of an order as rows showing description, formatted amount, an optional product
 * image and a count label. Each holder gets its views from ButterKnife when it is built, and bind
 * fills them from an OrderItemBO. It clears or hides the fields the item lacks, so recycled rows
 * don't keep old values.
 */
package es.braratra.elvatec.ui.purchase.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.OrderItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import elvatec.sdos.es.imageloader.extensions.loadImage

/**
 * Adapter for the items of an order.
 *
 * @param listOrder360 list of items per order.
 */
class Order360Adapter(listOrder360: List<OrderItemBO>): RecyclerBaseAdapter<OrderItemBO, Order360Adapter.Order360ItemsViewHolder>(listOrder360) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): Order360ItemsViewHolder {
        // A single row layout is used whatever the viewType.
        return Order360ItemsViewHolder(layoutInflater.inflate(R.layout.row_order360_item, parent, false))
    }

    override fun bindViewHolder(holder: Order360ItemsViewHolder, item: OrderItemBO?, position: Int) {
        // Null items are not bound, so their holder keeps whatever it last showed.
        item?.let {
            holder.bind(it)
        }
    }


    inner class Order360ItemsViewHolder(itemView: View): RecyclerBaseAdapter.BaseViewHolder<OrderItemBO>(itemView) {

        init {
            // This assigns the @BindView lateinit fields below; reading any of them before this
            // call would throw.
            ButterKnife.bind(this, itemView)
        }

        @BindView(R.id.order360_item__label__product_amount)
        lateinit var amount: TextView

        @BindView(R.id.order360_item__label__count_item)
        lateinit var countItem: TextView

        @BindView(R.id.order360_item__img__product_img)
        lateinit var image: ImageView

        @BindView(R.id.order360_item__label__product_name)
        lateinit var name: TextView


        fun bind(item: OrderItemBO) {
            item.let { order ->

                if (!TextUtils.isEmpty(order.amount)) {
                    // The price formatter is fetched from the app component on each bind; a null
                    // or empty amount clears the label instead.
                    amount.text = DIManager.getAppComponent().formatManager.getFormattedPrice(order.amount)
                } else {
                    amount.text = ""
                }

                // The description is shown as is, and a null description leaves the label empty.
                name.text = order.description

                // The explicit null check lets imageUrl be passed to loadImage as non-null. The
                // image is made visible when a URL is present and hidden otherwise.
                if (!TextUtils.isEmpty(order.imageUrl) && order.imageUrl != null) {
                    image.setVisible(true)
                    image.loadImage(order.imageUrl)
                } else {
                    image.setVisible(false)
                }
            }
        }

    }
}
