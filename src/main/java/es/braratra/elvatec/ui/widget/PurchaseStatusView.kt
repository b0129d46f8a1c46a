/*
 * Draws an order's progress as a row of steps (confirmed, in transit, an optional in-store or
 * pickup step, and delivered), each with an icon, a state label, a date label and a connecting
 * line, plus a progress bar underneath. Callers pass an order to setData, which stores it with the
 * chosen sub-order id, decides whether the order is a pickup, paints the status and then shows or
 * hides the in-store step. setOrderStatus picks one status string and one tracking list and sends
 * them to a single set*State method. Each of those methods calls the draw* helpers step by step
 * and moves the bar. All helpers share setStateColor, and the fields order, subOrderId and
 * isPickupOrder must be filled by setData before any drawing runs.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.inditexextensions.view.ViewExtensions
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.StatusTrackingBO
import es.braratra.elvatec.data.bo.SubOrderBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.enumeration.OrderStatus
import es.braratra.elvatec.data.enumeration.OrderSubStatus
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.purchase.PurchaseUtils
import es.braratra.elvatec.util.wallet.WalletUtils

class PurchaseStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // <editor-fold desc="Static data">
    companion object {
        /**
         * Progress values on the bar's 0–100 scale. Three-step layouts use thirds and four-step
         * pickup layouts use quarters, so an order in transit sits at 50 for a pickup and at 66
         * for home delivery.
         */
        private const val STATE_0 = 0
        private const val STATE_1_OF_3 = 33
        private const val STATE_2_OF_3 = 66
        private const val STATE_1_OF_4 = 25
        private const val STATE_2_OF_4 = 50
        private const val STATE_3_OF_4 = 75
        private const val STATE_100 = 100
    }
    // </editor-fold>

    // <editor-fold desc="Widgets">
    @JvmField
    @BindView(R.id.purchase_status__view__line_confirmed)
    var statusConfirmedLineView: View? = null

    @JvmField
    @BindView(R.id.purchase_status__view__line_in_transit)
    var statusInTransitLineView: View? = null

    @JvmField
    @BindView(R.id.purchase_status__view__line_in_store)
    var statusInStoreLineView: View? = null

    @JvmField
    @BindView(R.id.purchase_status__progress_bar__current_status)
    var statusProgressBar: ProgressBar? = null

    /**
     * ButterKnife.bind in init assigns the lateinit widgets. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.purchase_status__label__state_confirmed)
    lateinit var statusConfirmedStateLabel: TextView

    @BindView(R.id.purchase_status__label__date_confirmed)
    lateinit var statusConfirmedDateLabel: TextView

    @BindView(R.id.purchase_status__label__state_in_transit)
    lateinit var statusInTransitStateLabel: TextView

    @BindView(R.id.purchase_status__label__date_in_transit)
    lateinit var statusInTransitDateLabel: TextView

    @BindView(R.id.purchase_status__label__state_in_store)
    lateinit var statusInStoreStateLabel: TextView

    @BindView(R.id.purchase_status__label__date_in_store)
    lateinit var statusInStoreDateLabel: TextView

    @BindView(R.id.purchase_status__label__state_delivered)
    lateinit var statusDeliveredStateLabel: TextView

    @BindView(R.id.purchase_status__label__date_delivered)
    lateinit var statusDeliveredDateLabel: TextView

    /**
     * setTrackingPickupLabel toggles this group, so the in-store step is visible only for pickup
     * orders.
     */
    @BindView(R.id.purchase_status__group__in_store)
    lateinit var statusInStoreGroup: Group

    @BindView(R.id.purchase_status__img__confirmed)
    lateinit var statusConfirmedIconImage: ImageView

    @BindView(R.id.purchase_status__img__in_transit)
    lateinit var statusInTransitIconImage: ImageView

    @BindView(R.id.purchase_status__img__in_store)
    lateinit var statusInStoreIconImage: ImageView

    @BindView(R.id.purchase_status__img__delivered)
    lateinit var statusDeliveredIconImage: ImageView
    // </editor-fold>

    // <editor-fold desc="Private properties">
    private var isPickupOrder: Boolean = false
    /**
     * setStateColor compares colorIcon against colorCancel and colorEnabled by value, so these
     * resolved ints also decide which check drawable is shown.
     */
    private val colorCancel: Int by lazy { ContextCompat.getColor(context, R.color.favorite_red) }
    private val colorEnabled: Int by lazy { ContextCompat.getColor(context, R.color.black_four) }
    private val colorDisabledIcon: Int by lazy { ContextCompat.getColor(context, R.color.grey_medium) }
    private val colorDisabledDotText: Int by lazy { ContextCompat.getColor(context, R.color.grey_dark) }
    /**
     * setData assigns this. Any draw call made before setData throws.
     */
    private lateinit var order: WalletOrderBO
    /**
     * -1 means no sub-order was chosen, so setOrderStatus falls back to the status of the whole
     * order.
     */
    private var subOrderId: Long = -1
    // </editor-fold>

    // <editor-fold desc="Initialization">
    init {
        // When View.inflate is given this as the root, it attaches the layout's children to this
        // view and returns this view. ButterKnife.bind then fills this class's annotated fields
        // from those children.
        val rootView = View.inflate(context, R.layout.widget_purchase_status, this)
        ButterKnife.bind(rootView)
    }
    // </editor-fold>

    // <editor-fold desc="Public methods">
    fun setData(order: WalletOrderBO, subOrderId: Long = -1) {
        // The fields are assigned first because setOrderStatus and every draw helper read them.
        // isPickupOrder must be known before drawing because it selects the three-step or
        // four-step bar positions.
        this.order = order
        this.subOrderId = subOrderId
        isPickupOrder = PurchaseUtils.isPickup(order.shippingKind)
        setOrderStatus()
        setTrackingPickupLabel()
    }
    // </editor-fold>

    // <editor-fold desc="Private methods">
    private fun setOrderStatus() {
        // The tint is reset to green on every call because setCancelState turns it red. Without
        // the reset, a reused view would keep the red bar.
        this.statusProgressBar?.progressTintList = ContextCompat.getColorStateList(context, R.color.pull_green)
        // setCancelState overwrites this label, so each call restores the in-transit text.
        statusInTransitStateLabel.setText(R.string.purchase__purchase_state_in_transit)

        // Get status
        val status: String?
        val statusTrackingList: List<StatusTrackingBO>?
        if (!order.subOrders.isNullOrEmpty() && !CollectionExtensions.hasAtMost(order.subOrders, 1) && subOrderId != -1L) {
            // Get selected suborder status
            val subOrder: SubOrderBO? = order.subOrders.firstOrNull { it.id == subOrderId }
            // This branch runs only when the list is non-empty, the hasAtMost(…, 1) check fails
            // and a real id was passed. If no sub-order has that id, status and tracking are both
            // null and the when below is skipped.
            status = subOrder?.status
            statusTrackingList = subOrder?.orderTrackingBO?.statusTracking
        } else {
            // Get order status
            status = WalletUtils.getPurchaseStatus(order)
            // In the fallback, WalletUtils supplies the status and the tracking list comes from
            // the order itself.
            statusTrackingList = order.orderTrackingBO?.statusTracking
        }

        // Change UI status
        if (StringExtensions.isNotEmpty(status)) {
            // The first matching branch wins, so a cancel outranks a teen-pay pending state, which
            // outranks in-process. The teen-pay check reads the order, not the status. If no
            // branch matches, the widgets keep their previous drawing apart from the reset tint
            // and label.
            when {
                PurchaseUtils.isCancelledOrRejected(status) -> setCancelState(statusTrackingList)
                PurchaseUtils.isTeenPayPendingStatus(order) -> setTeenPayPendingState()
                PurchaseUtils.isInProcess(status) -> setInProcessState()
                PurchaseUtils.isInTransitOrInTransport(status) -> setInTransitState(statusTrackingList)
                PurchaseUtils.isInStore(status) -> setInStoreStatus(statusTrackingList)
                PurchaseUtils.isDelivered(status) -> setDeliveredStatus(statusTrackingList)
            }
        }
    }

    /**
     * The first two steps turn red, and the in-transit slot shows the cancellation date from
     * tracking. Later steps are drawn disabled, and the bar turns red and stops at the in-transit
     * position.
     */
    private fun setCancelState(statusTracking: List<StatusTrackingBO>?) {
        drawStatusConfirmed(colorCancel, colorCancel)
        drawStatusInTransit(colorCancel, colorCancel, PurchaseUtils.getStatusTrackingStateDate(statusTracking, OrderStatus.CANCELADO))

        if (isPickupOrder) {
            drawStatusInStore(colorDisabledIcon, colorDisabledDotText)
        }

        drawStatusDelivered(colorDisabledIcon, colorDisabledDotText)
        statusProgressBar?.progressTintList = ContextCompat.getColorStateList(context, R.color.favorite_red)

        // When the flag is on, the date label turns red and the text is lower-cased and then
        // capitalised, so an all-caps word becomes sentence case.
        statusInTransitStateLabel.setText(
            if (ResourceUtil.getBoolean(R.bool.should_change_icon_when_change_purchase_status)) {
                statusInTransitDateLabel.setTextColor(colorCancel)
                ResourceUtil.getString(R.string.purchase__purchase_state_canceled).toLowerCase().capitalize()
            } else {
                ResourceUtil.getString(R.string.purchase__purchase_state_canceled)
            }
        )
        statusProgressBar?.progress = if (isPickupOrder) STATE_2_OF_4 else STATE_2_OF_3
    }

    /**
     * All visible steps are drawn disabled and the bar stays empty.
     */
    private fun setTeenPayPendingState() {
        drawStatusConfirmed(colorDisabledIcon, colorDisabledDotText)
        drawStatusInTransit(colorDisabledIcon, colorDisabledDotText)
        if (isPickupOrder) {
            drawStatusInStore(colorDisabledIcon, colorDisabledDotText)
        }
        drawStatusDelivered(colorDisabledIcon, colorDisabledDotText)
        statusProgressBar?.progress = STATE_0
    }

    /**
     * Only the confirmed step is enabled, and the bar is placed on the first step.
     */
    private fun setInProcessState() {
        drawStatusConfirmed(colorEnabled, colorEnabled)
        drawStatusInTransit(colorDisabledIcon, colorDisabledDotText)
        if (isPickupOrder) {
            drawStatusInStore(colorDisabledIcon, colorDisabledDotText)
        }
        drawStatusDelivered(colorDisabledIcon, colorDisabledDotText)
        statusProgressBar?.progress = if (isPickupOrder) STATE_1_OF_4 else STATE_1_OF_3
    }

    /**
     * The in-transit date comes from the EN_TRANSITO tracking entry.
     */
    private fun setInTransitState(statusTracking: List<StatusTrackingBO>?) {
        drawStatusConfirmed(colorEnabled, colorEnabled)
        drawStatusInTransit(colorEnabled, colorEnabled, PurchaseUtils.getStatusTrackingStateDate(statusTracking, OrderStatus.EN_TRANSITO))
        if (isPickupOrder) {
            drawStatusInStore(colorDisabledIcon, colorDisabledDotText)
        }
        drawStatusDelivered(colorDisabledIcon, colorDisabledDotText)
        statusProgressBar?.progress = if (isPickupOrder) STATE_2_OF_4 else STATE_2_OF_3
    }

    /**
     * The in-store step is drawn without checking isPickupOrder, and the bar always takes the
     * 3-of-4 position.
     */
    private fun setInStoreStatus(statusTracking: List<StatusTrackingBO>?) {
        drawStatusConfirmed(colorEnabled, colorEnabled)
        drawStatusInTransit(colorEnabled, colorEnabled, PurchaseUtils.getStatusTrackingStateDate(statusTracking, OrderStatus.EN_TRANSITO))
        drawStatusInStore(colorEnabled, colorEnabled, PurchaseUtils.getSubStatusInStoreTrackingStateDate(statusTracking, OrderSubStatus.ENTREGADO))
        drawStatusDelivered(colorDisabledIcon, colorDisabledDotText)
        statusProgressBar?.progress = STATE_3_OF_4
    }

    /**
     * Every step is enabled and the bar is full. The in-store step is drawn only for pickups.
     */
    private fun setDeliveredStatus(statusTracking: List<StatusTrackingBO>?) {
        drawStatusConfirmed(colorEnabled, colorEnabled)
        drawStatusInTransit(colorEnabled, colorEnabled, PurchaseUtils.getStatusTrackingStateDate(statusTracking, OrderStatus.EN_TRANSITO))
        if (isPickupOrder) {
            drawStatusInStore(colorEnabled, colorEnabled, PurchaseUtils.getSubStatusInStoreTrackingStateDate(statusTracking, OrderSubStatus.ENTREGADO))
        }
        drawStatusDelivered(colorEnabled, colorEnabled, PurchaseUtils.getStatusTrackingStateDate(statusTracking, OrderStatus.ENTREGADO))
        statusProgressBar?.progress = STATE_100
    }

    /**
     * Runs after setOrderStatus and matches shippingKind ignoring case. Any other pickup kind
     * keeps whatever label text is already set.
     */
    private fun setTrackingPickupLabel() {
        val shippingKind = order.shippingKind
        if (isPickupOrder) {
            ViewExtensions.setVisible(statusInStoreGroup, true)

            when {
                "pickup".equals(shippingKind, ignoreCase = true) -> statusInStoreStateLabel.setText(R.string.shipping_method_pickup)
                "droppoint".equals(shippingKind, ignoreCase = true) -> statusInStoreStateLabel.setText(R.string.status_order_at_droppoint)
            }
        } else {
            ViewExtensions.setVisible(statusInStoreGroup, false)
        }
    }

    /**
     * With the flag on, the icon is swapped: check_black for the cancel or enabled colour and the
     * disabled drawable otherwise. With the flag off, the existing image is tinted instead.
     */
    private fun setStateColor(iconImage: ImageView, stateLabel: TextView, stateLineView: View?, colorIcon: Int, colorDotText: Int) {
        if (ResourceUtil.getBoolean(R.bool.should_change_icon_when_change_purchase_status)) {
            iconImage.setImageResource(
                when (colorIcon) {
                    colorCancel,
                    colorEnabled -> R.drawable.check_black
                    else -> R.drawable.check_black_disabled
                }
            )

            // The label is re-cased from its current text, so any text set beforehand is
            // normalised too.
            stateLabel.setText(stateLabel.text.toString().toLowerCase().capitalize())
        } else {
            iconImage.setColorFilter(colorIcon) //To colorize static images
        }

        // The label and the connecting line share one colour. The delivered step passes no line,
        // so only its label is coloured.
        stateLabel.setTextColor(colorDotText)
        stateLineView?.setBackgroundColor(colorDotText)
    }

    private fun drawStatusConfirmed(colorIcon: Int, colorDotText: Int) {
        setStateColor(statusConfirmedIconImage, statusConfirmedStateLabel, statusConfirmedLineView, colorIcon, colorDotText)
        // The confirmed date is always the purchase date, shown empty when format returns null.
        statusConfirmedDateLabel.setText(DateUtils.format(order.purchaseDate, "dd/MM/yyyy") ?: "")
    }

    /**
     * With a null date the label is cleared. Otherwise the tracking date is formatted, and the
     * purchase date is used instead when that format returns null or when the flag is on.
     */
    private fun drawStatusInTransit(colorIcon: Int, colorDotText: Int, date: String? = null) {
        setStateColor(statusInTransitIconImage, statusInTransitStateLabel, statusInTransitLineView, colorIcon, colorDotText)

        var formattedDate: String? = ""
        if (date != null) {
            formattedDate = DateUtils.formatPurchaseStatusDateSimple(date)
            if (formattedDate == null || ResourceUtil.getBoolean(R.bool.should_change_icon_when_change_purchase_status)) {
                formattedDate = DateUtils.format(order.purchaseDate, "dd/MM/yyyy")
            }
        }
        statusInTransitDateLabel.setText(formattedDate ?: "")
    }

    private fun drawStatusInStore(colorIcon: Int, colorDotText: Int, date: String? = null) {
        setStateColor(statusInStoreIconImage, statusInStoreStateLabel, statusInStoreLineView, colorIcon, colorDotText)
        // Here no purchase-date fallback applies, so a tracking date that cannot be formatted is
        // passed to setText as returned.
        statusInStoreDateLabel.setText(if (date != null) DateUtils.formatPurchaseStatusDateSimple(date) else "")
    }

    private fun drawStatusDelivered(colorIcon: Int, colorDotText: Int, date: String? = null) {
        setStateColor(statusDeliveredIconImage, statusDeliveredStateLabel, null, colorIcon, colorDotText)
        // The delivered date uses the same rule as the in-store date: empty when no date is given.
        statusDeliveredDateLabel.setText(if (date != null) DateUtils.formatPurchaseStatusDateSimple(date) else "")
    }
    // </editor-fold>
}
