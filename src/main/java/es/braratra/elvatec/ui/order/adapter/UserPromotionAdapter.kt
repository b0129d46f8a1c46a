/*
 * Lists a user's promotions and reports taps by adapter position through UserPromotionListener.
 * Each row's background is tinted, and a tick is shown when the promotion is active. Row views are
 * bound with ButterKnife in the holder's constructor, so every lateinit field is set before
 * bindData runs.
 */
package es.braratra.elvatec.ui.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UserPromotionBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * The list goes to the base adapter as is, without the toList copy used by the drop-off point
 * adapter.
 */
class UserPromotionAdapter(val data: List<UserPromotionBO>, private val listener: UserPromotionListener) : RecyclerBaseAdapter<UserPromotionBO, UserPromotionAdapter.UserPromotionViewHolder>(data) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): UserPromotionViewHolder =
        UserPromotionViewHolder(layoutInflater.inflate(R.layout.row_user_promotion, parent, false))

    override fun bindViewHolder(holder: UserPromotionViewHolder, item: UserPromotionBO?, position: Int) {
        // A null item skips binding and leaves the holder's views as they were.
        item?.let { holder.bindData(item) }
    }

    inner class UserPromotionViewHolder(itemView: View) : BaseViewHolder<UserPromotionBO>(itemView) {
        @BindView(R.id.order_summary_promo__label__user_promo_code)
        lateinit var promoDescriptionLabel: TextView

        @BindView(R.id.order_summary_promo__label__user_promo_code_background)
        lateinit var userPromoBackgroundView: View

        @BindView(R.id.order_summary_promo__img__applied_promo)
        lateinit var tickView: View

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bindData(item: UserPromotionBO) {
            setActive(item.active)
            promoDescriptionLabel.text = item.description
        }

        /**
         * Active rows get the green color and a visible tick; inactive rows get black, and false
         * goes to ViewUtils.setVisible for the tick.
         */
        private fun setActive(isActive: Boolean) {
            userPromoBackgroundView.setBackgroundColor(ResourceUtil.getColor(if (isActive) R.color.cart__welcome_code_green else R.color.black))
            ViewUtils.setVisible(isActive, tickView)
        }

        @OnClick(R.id.order_summary_promo__view__container)
        fun onContainerClick() {
            // adapterPosition is NO_POSITION when the holder is no longer tied to a row, for
            // example during removal, and such clicks are ignored.
            val position = this.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onPromoClick(position)
            }
        }
    }

    interface UserPromotionListener {
        fun onPromoClick(position: Int)
    }
}
