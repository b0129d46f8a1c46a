/*
 * Shows exactly one wallet card in a vertical RecyclerView and reports a swipe on it to a
 * registered callback. setItem stores the card and installs a one-item adapter. The
 * ItemTouchHelper attached in init sends swipe events to onSwiped, which hands the stored card to
 * the callback. setItem must be called before any swipe reaches onSwiped, because walletActiveCard
 * is lateinit. Row colours switch on whether the card's payment code name is affinity.
 */
package es.braratra.elvatec.ui.widget.paymentmethod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.interfaces.UnderlyingOptionViewHolder
import es.braratra.elvatec.ui.order.adapter.GenericItemTouchHelperCallback
import es.braratra.elvatec.util.BitmapUtils
import es.braratra.elvatec.util.ResourceUtil

import elvatec.sdos.es.imageloader.extensions.loadImage

class PaymentCardSlidingComponentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), GenericItemTouchHelperCallback.RecyclerItemTouchHelperListener {

    /**
     * Stays null until setOnSwipeListenerCallback is called; swipes before then are ignored.
     */
    private var onSwipeCallback: ((WalletCardByDeviceBO) -> Unit)? = null
    /**
     * Assigned only by setItem; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var walletActiveCard: WalletCardByDeviceBO

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setHasFixedSize(true)

        // The callback is built with 0 and ItemTouchHelper.START and reports events back through
        // this view as its listener.
        val defaultCallback = GenericItemTouchHelperCallback(0, ItemTouchHelper.START, listener = this)

        ItemTouchHelper(defaultCallback).attachToRecyclerView(this)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // Holder and position are ignored; since the adapter has a single row, the stored card is
        // the swiped one.
        onSwipeCallback?.invoke(walletActiveCard)
    }

    /**
     * Swipe-back events are deliberately ignored.
     */
    override fun onSwipedBack(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {

    }

    fun setItem(walletActiveCard: WalletCardByDeviceBO) {
        this.walletActiveCard = walletActiveCard
        // Each call builds a fresh adapter, replacing the previous one and rebinding the row.
        adapter = OneItemSwipeAdapter(walletActiveCard)
    }

    fun setOnSwipeListenerCallback(func: ((WalletCardByDeviceBO) -> Unit)) {
        onSwipeCallback = func
    }

    inner class OneItemSwipeAdapter(var item: WalletCardByDeviceBO) : RecyclerView.Adapter<OneItemSwipeAdapter.OneItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_wallet_payment_activated_card, parent, false)
            return OneItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: OneItemViewHolder, position: Int) {
            holder.name.text = item.holderName
            holder.number.text = item.printablePan
            loadImageIconPayment(holder.imageView, item)

            // The label is hidden unless the card is a migrated gift card.
            holder.migratedCardLabel.visibility = if (item.isMigratedGiftCard) View.VISIBLE else View.GONE

            // The match is case-insensitive, so AFFINITY matches too. Both branches set the
            // background and both text colours, so no colour from an earlier bind carries over.
            if ("affinity".equals(item.getPaymentCodeName(), ignoreCase = true)) {
                holder.backgroundView.setBackgroundColor(ResourceUtil.getColor(R.color.affinity_bg_color))
                holder.name.setTextColor(ResourceUtil.getColor(R.color.white))
                holder.number.setTextColor(ResourceUtil.getColor(R.color.white))
            } else {
                holder.backgroundView.setBackgroundColor(ResourceUtil.getColor(R.color.white))
                holder.name.setTextColor(ResourceUtil.getColor(R.color.black))
                holder.number.setTextColor(ResourceUtil.getColor(R.color.black))
            }
        }

        private fun loadImageIconPayment(imageView: ImageView?, paymentMethod: WalletCardByDeviceBO?) {
            // Without an image view or a payment method, the icon load is skipped.
            if (imageView == null || paymentMethod == null) return
            // The three parts are joined with no separator: static base URL, then payment image
            // path, then timestamp suffix. Any slashes or query characters must already be in
            // those parts.
            val iconsUrl = String.format(
                "%s%s%s", DIManager.getAppComponent().getSessionData().store.staticUrl,
                DIManager.getAppComponent().getMultimediaManager().getPaymentMethodImagePath(paymentMethod),
                BitmapUtils.buildTimestamp(null)
            )
            imageView.loadImage(iconsUrl)
        }

        override fun getItemCount(): Int {
            // Fixed at one, matching the single card passed to the constructor.
            return 1
        }

        inner class OneItemViewHolder(val view: View) : RecyclerView.ViewHolder(view), UnderlyingOptionViewHolder {
            @BindView(R.id.content_row)
            lateinit var backgroundView: View

            @BindView(R.id.wallet_card__container__activated_card)
            lateinit var containerView: CardView

            @BindView(R.id.wallet_card__image__activated_card)
            lateinit var imageView: ImageView

            @BindView(R.id.wallet_card__label__activated_card_name)
            lateinit var name: TextView

            @BindView(R.id.wallet_card__label__activated_card_number)
            lateinit var number: TextView

            @BindView(R.id.row_pay_data__label__migrated_card)
            lateinit var migratedCardLabel: TextView

            init {
                // Binds the annotated views; onBindViewHolder relies on them being set here.
                ButterKnife.bind(this, view)
            }

            override fun getSwipeableContainerView(): View {
                // The row's content view is the part that moves during a swipe.
                return backgroundView
            }

            override fun enableSwipeContainerView(): Boolean {
                return true
            }

            override fun getUnderlyingOptionsContainerView(): ViewGroup? {
                // There is no container of options behind the row.
                return null
            }
        }
    }
}
