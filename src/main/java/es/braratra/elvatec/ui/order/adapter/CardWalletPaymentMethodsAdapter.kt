/*
 * Shows saved wallet cards as a RecyclerView list and reports the card the user picks through
 * onPaymentSelectedListener. On construction the adapter appends a header item to the caller's
 * list, so the list it was given gains one entry and the header is the last row. View types
 * separate the header from card rows. ButterKnife fills the view holder's nullable fields and
 * routes clicks from up to three views into the same selection check, which ignores expired cards.
 */
package es.braratra.elvatec.ui.order.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.BitmapUtils
import es.braratra.elvatec.util.ResourceUtil

import elvatec.sdos.es.imageloader.extensions.loadImage

class CardWalletPaymentMethodsAdapter(
        private val data: MutableList<WalletCardByDeviceBO>,
        val onPaymentSelectedListener: ((WalletCardByDeviceBO) -> Unit)
) : RecyclerView.Adapter<CardWalletPaymentMethodsAdapter.PaymentViewHolder>() {

    /**
     * Base URL that each card icon path is appended to; read once from the store in the session
     * data.
     */
    private val staticImageUrl: String
    private var selectedPaymentDataBO: PaymentDataBO? = null

    init {
        DIManager.getAppComponent().inject(this)
        staticImageUrl = DIManager.getAppComponent().getSessionData().store.getStaticUrl()
        val cartManager = DIManager.getAppComponent().getCartManager()

        //Obtain the selected payment data bo from the current checkout request
        if (cartManager != null && cartManager.getCheckoutRequest() != null && cartManager.getCheckoutRequest()!!.getPaymentBundle() != null) {
            // Only the first payment data entry of the checkout's payment bundle is taken; an
            // empty list leaves the field null.
            if (!cartManager.getCheckoutRequest()!!.getPaymentBundle()!!.getPaymentData().isEmpty()) {
                selectedPaymentDataBO = cartManager.getCheckoutRequest()!!.getPaymentBundle()!!.getPaymentData()[0]
            }
        }

        // add appends, so the header comes after every card; for two cards it sits at position 2
        // and getItemCount returns 3.
        data.add(WalletCardByDeviceBO().apply { setIsHeader(true) })
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        // Header rows get their own layout; every other view type inflates the card row layout.
        if (viewType == TYPE_HEADER) {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.row_wallet_card_payment_method_header, parent, false)
            return PaymentViewHolder(v)
        }

        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.row_wallet_card_payment_method, parent, false)
        return PaymentViewHolder(v)
    }

    override fun getItemViewType(position: Int): Int {
        // Card rows use their own position as view type, so no two card rows share one; -1 cannot
        // clash because positions start at 0.
        return if (data[position].isHeader) {
            TYPE_HEADER
        } else position
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val model = data[position]

        // Header rows bind nothing; their layout is static.
        if (!model.isHeader) {
            // Check for payment description
            if (!TextUtils.isEmpty(model.getPrintablePan())) {
                holder.descriptionView?.text = model.getPrintablePan()
            }

            // Check for payment icon and load icon
            loadImageIconPayment(holder.imageView, model)

            // Migrated card label
            holder.migratedCardLabel?.isVisible = model.isMigratedGiftCard

            // Change background color, if payment method is affinity card it uses the affinity background
            if ("affinity".equals(model.getPaymentCodeName(), ignoreCase = true)) {
                // The code name is compared ignoring case, so "AFFINITY" or "Affinity" also gets
                // the affinity background and white text.
                holder.containerView?.setCardBackgroundColor(ResourceUtil.getColor(R.color.affinity_bg_color))
                holder.descriptionView?.setTextColor(ResourceUtil.getColor(R.color.white))
            } else {
                holder.containerView?.setCardBackgroundColor(ResourceUtil.getColor(R.color.white))
                holder.descriptionView?.setTextColor(ResourceUtil.getColor(R.color.black))
            }
        }

    }

    private fun loadImageIconPayment(imageView: ImageView?, paymentMethod: WalletCardByDeviceBO?) {
        if (imageView == null || paymentMethod == null) {
            return
        }

        // The URL joins three parts with no separator: the static base, the card's image path from
        // the multimedia manager, and a timestamp from BitmapUtils.
        val url = String.format("%s%s%s", staticImageUrl, DIManager.getAppComponent().getMultimediaManager().getPaymentMethodImagePath(paymentMethod), BitmapUtils.buildTimestamp(null))
        imageView.loadImage(url)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Views are nullable because the header and card layouts hold different subsets of them, and
     * ButterKnife leaves a missing optional view as null.
     */
    inner class PaymentViewHolder(internal var view: View) : RecyclerView.ViewHolder(view) {

        @JvmField
        @BindView(R.id.payment_image)
        var imageView: SimpleDraweeView? = null

        @JvmField
        @BindView(R.id.payment_description)
        var descriptionView: TextView? = null

        @JvmField
        @BindView(R.id.payment_row)
        var containerView: CardView? = null

        @JvmField
        @BindView(R.id.row_pay_data__label__migrated_card)
        var migratedCardLabel: TextView? = null

        init {
            ButterKnife.bind(this, view)
        }

        @OnClick(R.id.payment_method_use)
        @Optional
        fun onUse() {
            selectPaymentMethod()
        }

        @OnClick(R.id.payment_method_saved_use)
        @Optional
        fun onSavedUse() {
            selectPaymentMethod()
        }

        @OnClick(R.id.payment_row)
        @Optional
        fun onRowClick() {
            selectPaymentMethod()
        }

        private fun selectPaymentMethod() {
            // adapterPosition is NO_POSITION while the row is being removed or not yet laid out;
            // indexing data with it would fail.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val cardSelected = data[adapterPosition]
                // Only select valid payments
                if (!cardSelected.isExpired) {
                    onPaymentSelectedListener.invoke(cardSelected)
                }

            }
        }
    }

    companion object {
        private const val TYPE_HEADER = -1
    }
}
