/*
 * Shows a gift list event's products as swipeable rows and, in a selection mode, lets the user
 * change each row's quantity and tick rows. Every item is keyed by giftlistEventItem.catentryId.
 * Pending quantities that differ from the stored quantity live in quantityForItems, which
 * itemsQuantityMap exposes. Ticked ids live in selectionItems, which selectedItems publishes. Each
 * view holder subscribes to the selection-mode LiveData when it is created, so
 * setSelectionModeEnabled switches rows between detail labels and amount and check controls, and
 * turning the mode off discards pending edits and ticks.
 */
package es.braratra.android.project.features.wishlist.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.android.project.features.wishlist.vo.GiftlistEventItemVO
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.contract.XMediaProduct
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.interfaces.UnderlyingOptionViewHolder
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.QuaravoLiveData
import elvatec.sdos.es.imageloader.extensions.loadImage
import java.util.ArrayList

class GiftlistEventProductsAdapter(
        private val data: List<GiftlistEventItemVO>,
        val lifecycleOwner: LifecycleOwner
) : RecyclerBaseAdapter<GiftlistEventItemVO, GiftlistEventProductsAdapter.GiftlistEventProductViewHolder>(data) {

    /**
     * Livedata mantines the current status of the adapter
     */
    private val selectionModeEnabledLiveData = QuaravoLiveData(false)

    /**
     * List of selectionItems on the aadapter (ids)
     */
    private val selectionItems = ArrayList<Long>()

    /**
     * Livedata which mantain the selected items
     */
    private val selectionItemsLiveData: MutableLiveData<List<Long>> = QuaravoLiveData<List<Long>>(selectionItems)

    /**
     * List of modified quantities for items
     */
    private val quantityForItems = mutableMapOf<Long, Long>()

    /**
     * Returns the backing map itself, so callers see later edits; it holds only ids whose pending
     * quantity differs from the stored one.
     */
    val itemsQuantityMap: Map<Long, Long>
        get() = quantityForItems

    /**
     * Get the current selectionItems
     */
    val selectedItems: LiveData<List<Long>>
            get() = selectionItemsLiveData

    /**
     * Sets the selection mode
     * @param enabled Flag which indicates if selection mode must be enabled or not
     */
    fun setSelectionModeEnabled(enabled: Boolean) {
        // setValue must run on the main thread. Disabling throws away pending quantity edits and
        // selections, tells selectedItems observers and rebinds the rows; enabling keeps whatever
        // is already there.
        this.selectionModeEnabledLiveData.setValue(enabled)
        if (!enabled) {
            this.quantityForItems.clear()
            this.selectionItems.clear()
            this.selectionItemsLiveData.setValue(selectionItems)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): GiftlistEventProductViewHolder {
        return GiftlistEventProductViewHolder(layoutInflater.inflate(R.layout.row__giftlist__product, parent, false))
    }

    /**
     * A null item leaves the holder showing whatever it displayed before.
     */
    override fun bindViewHolder(holder: GiftlistEventProductViewHolder, item: GiftlistEventItemVO?, position: Int) {
        item?.let {
            holder.bind(it)
        }
    }

    /**
     * Inner class so that every holder reads and writes the adapter's shared quantity map,
     * selection list and LiveData; it also observes the selection mode through Observer<Boolean>.
     */
    inner class GiftlistEventProductViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<GiftlistEventItemVO>(itemView), Observer<Boolean>, UnderlyingOptionViewHolder {

        @BindView(R.id.row_giftlist_product__container__content_row)
        lateinit var containerContent: ViewGroup

        @BindView(R.id.row_giftlist_product__container__actions)
        lateinit var containerActions: ViewGroup

        @BindView(R.id.row_giftlist_product__img__product)
        lateinit var productImg: ImageView

        @BindView(R.id.row_giftlist_product__label__title)
        lateinit var titleLabel: TextView

        @BindView(R.id.row_giftlist_product__label__reference)
        lateinit var referenceLabel: TextView

        @BindView(R.id.row_giftlist_product__label__size)
        lateinit var sizeLabel: TextView

        @BindView(R.id.row_giftlist_product__label__price)
        lateinit var priceLabel: TextView

        @BindView(R.id.row_giftlist_product__label__quantity_price)
        lateinit var quantityPriceLabel: TextView

        @BindView(R.id.row_giftlist_product__label__info_buy)
        lateinit var infoBuyLabel: TextView

        @BindView(R.id.row_giftlist_product__label__gift)
        lateinit var giftLabel: TextView

        @BindView(R.id.row_giftlist_product__list__gift)
        lateinit var giftList: RecyclerView

        @BindView(R.id.row_giftlist_product__btn__add_amount)
        lateinit var addAmountBtn: View

        @BindView(R.id.row_giftlist_product__btn__substract_amount)
        lateinit var substractAmountBtn: View

        @BindView(R.id.row_giftlist_product__label__new_amount)
        lateinit var newAmountLabel: TextView

        @BindView(R.id.row_giftlist_product__img__check)
        lateinit var checkImg: ImageView

        init {
            ButterKnife.bind(this, itemView)
            // Observed with the adapter's lifecycleOwner, so this holder keeps receiving mode
            // changes until that owner is destroyed, including while it is recycled.
            selectionModeEnabledLiveData.observe(lifecycleOwner, this)
        }

        /**
         * Gives UnderlyingOptionViewHolder the actions container as the view lying underneath, and
         * the content container as the one that is swiped over it.
         */
        override fun getUnderlyingOptionsContainerView(): ViewGroup {
            return containerActions
        }

        override fun getSwipeableContainerView(): ViewGroup {
            return containerContent
        }

        override fun enableSwipeContainerView(): Boolean {
            return true
        }

        override fun onChanged(selectionModeEnabled: Boolean) {
            // adapterPosition is negative when the holder is not currently at an adapter position;
            // such holders skip the update, and bind reapplies the mode once they are reused.
            if (adapterPosition >= 0) {
                // In selection mode the amount controls and the check replace the item details
                ViewUtils.setVisible(!selectionModeEnabled, referenceLabel, sizeLabel, quantityPriceLabel)
                ViewUtils.setVisible(selectionModeEnabled, addAmountBtn, substractAmountBtn, newAmountLabel, checkImg)
            }
        }

        fun bind(item: GiftlistEventItemVO) {
            val formatManager: FormatManager = DIManager.getAppComponent().formatManager
            val multimediaManager: MultimediaManager = DIManager.getAppComponent().multimediaManager
            // cartItemBO must also be an XMediaProduct, otherwise this cast throws
            // ClassCastException.
            val imageUrl = multimediaManager.getProductGridImageUrl(item.cartItemBO as XMediaProduct, XMediaLocation.CHECKOUT, productImg)
            productImg.loadImage(imageUrl)

            titleLabel.text = item.cartItemBO.name
            referenceLabel.text = CartUtils.getDescriptionToShow(item.cartItemBO)
            sizeLabel.text = item.cartItemBO.size
            // Total uses the stored quantity, not a pending edit, and the price truncated to Int:
            // a price of 1999 and a quantity of 3 pass 5997, while a null price passes 0.
            priceLabel.text = formatManager.getFormattedPrice((item.cartItemBO.price?.toInt() ?: 0) * item.giftlistEventItem.quantity)
            quantityPriceLabel.text = "${item.giftlistEventItem.quantity} x ${formatManager.getFormattedPrice(item.cartItemBO.price)}"
            // The per-unit breakdown, such as "3 x " followed by the formatted unit price, is
            // shown only when the quantity is above 1.
            quantityPriceLabel.setVisible(item.giftlistEventItem.quantity > 1)

            // Check if we have inputs
            val hasInputs = item.giftlistEventItem.inputs?.isNullOrEmpty() == false
            // hasInputs is true only when inputs is non-null and non-empty, so the gift label and
            // list appear only then.
            ViewUtils.setVisible(hasInputs, giftLabel, giftList)
            infoBuyLabel.setVisible(false)
            if (hasInputs) {
                // Each bind creates a fresh gift adapter for this row's inputs.
                giftList.adapter = GiftlistEventProductGiftsAdapter(item.giftlistEventItem.inputs)
            }

            // A recycled or rebound row gets back its pending edit from the map; if there is none,
            // it falls back to the stored quantity.
            val savedQuantity = quantityForItems[item.giftlistEventItem.catentryId] ?: item.giftlistEventItem.quantity
            updateQuantityAndControls(item, savedQuantity)
            // Reapplies the current mode, because a reused holder may still show the layout of a
            // previous mode; a null value leaves the views as they are.
            selectionModeEnabledLiveData.value?.let { onChanged(it) }

            // Called on every bind so that a recycled row shows the tick state of its new item,
            // not of the old one.
            updateCheckStatus()
        }

        /**
         * Updates current amount
         */
        private fun updateQuantityAndControls(item: GiftlistEventItemVO, actualQuantity: Long) {
            // Only real changes are kept: with a stored quantity of 2, changing to 3 stores {id:
            // 3}, and going back to 2 removes the entry.
            if (actualQuantity == item.giftlistEventItem.quantity) {
                quantityForItems.remove(item.giftlistEventItem.catentryId)
            } else {
                quantityForItems[item.giftlistEventItem.catentryId] = actualQuantity
            }
            newAmountLabel.text = actualQuantity.toString()
            // Disabling subtract at zero means the buttons cannot take the pending quantity below
            // 0.
            substractAmountBtn.isEnabled = actualQuantity != 0L
        }

        /**
         * Add one to current amount
         */
        @OnClick(R.id.row_giftlist_product__btn__add_amount)
        fun onAddAmount() {
            // Modify item in the quantityForItems
            val actualQuantity = (quantityForItems[this.getItem().giftlistEventItem.catentryId] ?: this.getItem().giftlistEventItem.quantity)
            // With a stored quantity of 2 and no pending entry, one tap computes 3 and records it
            // in the map.
            updateQuantityAndControls(this.getItem(), actualQuantity + 1)
        }

        /**
         * Subtract one from current amount
         */
        @OnClick(R.id.row_giftlist_product__btn__substract_amount)
        fun onSubstractAmount() {
            // Modify item in the quantityForItems
            val actualQuantity = (quantityForItems[this.getItem().giftlistEventItem.catentryId]
                    ?: this.getItem().giftlistEventItem.quantity)
            // This can only be reached while subtract is enabled, which means the quantity is
            // above 0; for example, going from 1 to 0 then disables the button.
            updateQuantityAndControls(this.getItem(), actualQuantity - 1)
        }

        /**
         * Change selection status for the item
         */
        @OnClick(R.id.row_giftlist_product__img__check)
        fun onCheckItem() {
            // catentryId is a Long, so remove(element) removes the matching id by value, not by
            // index; when the id is absent it returns false and the id is added, which toggles
            // membership.
            if (!selectionItems.remove(this.getItem().giftlistEventItem.catentryId)) {
                selectionItems.add(this.getItem().giftlistEventItem.catentryId)
            }
            // The same list instance is published again, so observers get the adapter's live list
            // rather than a snapshot.
            selectionItemsLiveData.setValue(selectionItems)
            updateCheckStatus()
        }

        /**
         * Updates the icon status for ths item
         */
        private fun updateCheckStatus() {
            // The icon reflects whether this item's id is currently in the shared selection list.
            checkImg.setImageResource(if (selectionItems.contains(this.getItem().giftlistEventItem.catentryId))
                R.drawable.ic_check_filter else R.drawable.ic_check_filter_off)
        }
    }
}
