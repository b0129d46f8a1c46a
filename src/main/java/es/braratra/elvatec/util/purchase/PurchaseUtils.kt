package es.braratra.elvatec.util.purchase

import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.StatusTrackingBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.enumeration.OrderStatus
import es.braratra.elvatec.data.enumeration.OrderSubStatus
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import es.braratra.elvatec.ui.purchase.fragment.ReceiptDetailFragment

/**
 * What an order's status code (as the backend writes it) means to the purchase screens, and the
 * texts and colours of a return's status.
 */
object PurchaseUtils {

    /** Received by the shop, being prepared. */
    const val STATUS_RECEIVED = "R"
    /** Waiting for its payment (a teenager's purchase waits for its sponsor). */
    const val STATUS_PENDING = "P"
    /** Sent: with the carrier. */
    const val STATUS_SENT = "E"
    /** In transport to its delivery point. */
    const val STATUS_IN_TRANSPORT = "T"
    /** In the shop (or drop point), waiting to be collected. */
    const val STATUS_IN_STORE = "S"
    /** Delivered. */
    const val STATUS_DELIVERED = "F"
    /** Collected in the shop. */
    const val STATUS_COLLECTED = "C"
    /** Cancelled (by the user or the shop). */
    const val STATUS_CANCELLED = "X"
    /** Rejected (its payment was refused). */
    const val STATUS_REJECTED = "J"

    private const val SHIPPING_KIND_PICKUP = "pickup"
    private const val SHIPPING_KIND_DROP_POINT = "droppoint"

    @JvmStatic
    fun isInProcess(status: String?): Boolean = status == STATUS_RECEIVED || status == STATUS_PENDING

    @JvmStatic
    fun isInTransit(status: String?): Boolean = status == STATUS_SENT

    @JvmStatic
    fun isInTransitOrInTransport(status: String?): Boolean = isInTransit(status) || status == STATUS_IN_TRANSPORT

    @JvmStatic
    fun isInStore(status: String?): Boolean = status == STATUS_IN_STORE

    @JvmStatic
    fun isDelivered(status: String?): Boolean = status == STATUS_DELIVERED || status == STATUS_COLLECTED

    @JvmStatic
    fun isCancelledOrRejected(status: String?): Boolean = status == STATUS_CANCELLED || status == STATUS_REJECTED

    /** A teenager's purchase that its sponsor has not paid yet. */
    @JvmStatic
    fun isTeenPayPendingStatus(order: WalletOrderBO?): Boolean = order?.teen != null && order.status == STATUS_PENDING

    /** Collected in a shop or at a drop point rather than delivered to an address. */
    @JvmStatic
    fun isPickup(shippingKind: String?): Boolean =
        SHIPPING_KIND_PICKUP.equals(shippingKind, ignoreCase = true) || SHIPPING_KIND_DROP_POINT.equals(shippingKind, ignoreCase = true)

    /** An order to collect in a shop. */
    @JvmStatic
    fun isClickAndCollectOrder(order: WalletOrderBO?): Boolean = SHIPPING_KIND_PICKUP.equals(order?.shippingKind, ignoreCase = true)

    /** The ticket number that a receipt's QR code holds (where the receipt screen reads it); null when the code is too short. */
    @JvmStatic
    fun getTicketNumberFromQrCode(qrCode: String?): String? =
        qrCode?.takeIf { it.length >= ReceiptDetailFragment.TICKET_NUMBER_DIGIT_END }
            ?.substring(ReceiptDetailFragment.TICKET_NUMBER_DIGIT_START, ReceiptDetailFragment.TICKET_NUMBER_DIGIT_END)

    /** The date of the last tracking step that belongs to the [status] step; null when none does. */
    @JvmStatic
    fun getStatusTrackingStateDate(statusTracking: List<StatusTrackingBO>?, status: OrderStatus): String? =
        statusTracking?.lastOrNull { it.subStatus?.status == status }?.fechaActualizacion

    /** The date of the last tracking step in the [subStatus] detailed state; null when none is. */
    @JvmStatic
    fun getSubStatusInStoreTrackingStateDate(statusTracking: List<StatusTrackingBO>?, subStatus: OrderSubStatus): String? =
        statusTracking?.lastOrNull { it.subStatus == subStatus }?.fechaActualizacion

    /**
     * Writes the return's status on the label (when there is one) and gives the status back.
     */
    @JvmStatic
    fun setupReturnStatus(label: TextView?, status: ReturnStatus?): ReturnStatus? {
        label?.setText(getReturnStatusTextId(status))
        return status
    }

    @JvmStatic
    fun getReturnStatusTextId(status: ReturnStatus?): Int = when (status) {
        ReturnStatus.RmaStatus.Pending, ReturnStatus.SodStatus.Requested -> R.string.return_status_requested
        ReturnStatus.RmaStatus.Accepted -> R.string.return_status_accepted
        ReturnStatus.SodStatus.InTransit -> R.string.return_status_in_transit
        ReturnStatus.RmaStatus.Received, ReturnStatus.SodStatus.Received -> R.string.return_status_received
        ReturnStatus.RmaStatus.Refunded, ReturnStatus.SodStatus.Finished -> R.string.return_status_refunded
        ReturnStatus.RmaStatus.Rejected -> R.string.return_status_rejected
        ReturnStatus.RmaStatus.Cancelled, ReturnStatus.SodStatus.Cancelled -> R.string.return_status_cancelled
        else -> R.string.my_purchases_status_unknown
    }

    /** The colour a return's status is shown in: pending, finished, or refused. */
    @JvmStatic
    fun getReturnsStatusColorId(status: ReturnStatus?): Int = when {
        status == null -> R.color.black
        status == ReturnStatus.RmaStatus.Rejected || status == ReturnStatus.RmaStatus.Cancelled ||
            status == ReturnStatus.SodStatus.Cancelled -> R.color.std_status__cancel_and_rejected
        status.isPending -> R.color.std_status__pending
        else -> R.color.std_status__done
    }
}
