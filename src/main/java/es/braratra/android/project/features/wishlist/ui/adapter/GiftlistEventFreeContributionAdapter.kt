/*
 * Lists free contributions to a gift list event as one row per GiftlistEventItemInput, showing the
 * user name and the amount as a formatted price. The base adapter gets row holders from
 * onCreateViewHolder, whose init binds the labels, and then passes each item to bindViewHolder.
 * That method forwards only non-null items to the holder's bind.
 */
package es.braratra.android.project.features.wishlist.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.android.project.model.wishlist.GiftlistEventItemInput
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

class GiftlistEventFreeContributionAdapter(data: List<GiftlistEventItemInput>) : RecyclerBaseAdapter<GiftlistEventItemInput, GiftlistEventFreeContributionAdapter.FreeContributionViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): FreeContributionViewHolder {
        val view = layoutInflater.inflate(R.layout.row__giftlist__free_contribution, parent, false)
        return FreeContributionViewHolder(view)
    }

    override fun bindViewHolder(holder: FreeContributionViewHolder, item: GiftlistEventItemInput?, position: Int) {
        // A null item leaves the row untouched, so a recycled holder keeps the name and amount
        // from its previous item.
        item?.also(holder::bind)
    }

    inner class FreeContributionViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<GiftlistEventItemInput>(itemView) {

        @JvmField
        @BindView(R.id.row_free_contribution__label__name)
        var nameLabel: TextView? = null

        @JvmField
        @BindView(R.id.row_free_contribution__label__amount)
        var amountLabel: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(item: GiftlistEventItemInput) {
            nameLabel?.text = item.userName
            // The price formatter is fetched from the app component on every bind instead of being
            // kept by the holder.
            amountLabel?.text = DIManager.getAppComponent().formatManager.getFormattedPrice(item.amount)
        }
    }
}
