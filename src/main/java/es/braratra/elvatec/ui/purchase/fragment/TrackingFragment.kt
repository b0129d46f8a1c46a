/*
 * Shows the tracking screen for either a whole order or one of its suborders. initializeView reads
 * the ids from the arguments, asks SuborderViewModel to load them and observes the order, plus the
 * suborder when a suborder id of zero or more was given. The order result fills the date label and
 * the container's accessibility text. In order mode it also fills the number, the delivery date
 * and the status list. In suborder mode those three come from the suborder result instead, and the
 * status rows go through normalizeStatus into a TrackingAdapter.
 */
package es.braratra.elvatec.ui.purchase.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.OrderTrackingBO
import es.braratra.elvatec.data.bo.StatusTrackingBO
import es.braratra.elvatec.data.bo.SubOrderBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.enumeration.OrderStatus
import es.braratra.elvatec.data.vo.StatusTrackingVO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.addContent
import es.braratra.elvatec.inditexextensions.view.addNewLine
import es.braratra.elvatec.inditexextensions.view.contains
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.purchase.adapter.TrackingAdapter
import es.braratra.elvatec.ui.purchase.viewmodel.SuborderViewModel
import es.braratra.elvatec.ui.purchase.viewmodel.TrackingAnalyticsViewModel
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.ResourceObserver
import es.braratra.elvatec.util.date.DateFormatterProvider
import es.braratra.elvatec.util.kotlin.drawEstimatedDate
import es.braratra.elvatec.util.text.Translations

import java.util.ArrayList
import java.util.Date

class TrackingFragment: BaseFragment() {

    lateinit var viewModel:SuborderViewModel
    @BindView(R.id.tracking__container) lateinit var trackingContainer: View
    /**
     * These getters look the view up again on every read and use view!!, so reading them before
     * the view exists or after it is destroyed throws.
     */
    val recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.tracking__recycler)
    val titleLabel: IndiTextView get() = view!!.findViewById<IndiTextView>(R.id.tracking__label__title)
    val orderNumLabel: IndiTextView get() = view!!.findViewById<IndiTextView>(R.id.tracking__label__order_num)
    val orderDateLabel: IndiTextView get() = view!!.findViewById<IndiTextView>(R.id.tracking__label__order_date)
    val deliveryDateLabel: IndiTextView get() = view!!.findViewById<IndiTextView>(R.id.tracking__label__delivery_date)
    /**
     * Set once in initializeView. It decides whether the order or the suborder result fills the
     * number, the delivery date and the status list.
     */
    var isSuborder:Boolean = false

    val analyticsViewModel: TrackingAnalyticsViewModel by lazy {
        ViewModelProviders.of(this).get(TrackingAnalyticsViewModel::class.java)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(SuborderViewModel::class.java)

        // Without KEY_ORDER nothing is requested and the labels keep their layout content.
        if(arguments.contains(KEY_ORDER)){
            val args = arguments as Bundle
            val orderArgs = args.getLong(KEY_ORDER)
            // Defaults to -1 when the key is missing. For example, newInstance(42, -1) gives
            // isSuborder false, so only the order is observed.
            val suborderArgs = args.getLong(KEY_SUBORDER, -1)
            isSuborder = suborderArgs >= 0
            viewModel.requestSuborder(orderArgs, suborderArgs)
            viewModel.orderLiveData.observe(this, orderObserver)
            // The suborder observer is only registered in suborder mode, so loadSuborderInfo never
            // runs for a whole order.
            if(isSuborder){
                viewModel.suborderLiveData.observe(this, suborderObserver)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment__tracking_info
    }

    private val orderObserver: ResourceObserver<WalletOrderBO> = object: ResourceObserver<WalletOrderBO>(this){
        // A null payload is ignored and leaves the screen unchanged.
        override fun success(data: WalletOrderBO?) {
            data?.let { loadOrderInfo(it) }
        }
    }

    private val suborderObserver: ResourceObserver<SubOrderBO> = object: ResourceObserver<SubOrderBO>(){
        override fun success(data: SubOrderBO?) {
            data?.let { loadSuborderInfo(it) }
        }
    }

    private fun loadOrderInfo(orderBO: WalletOrderBO) {
        // In suborder mode the suborder result supplies these fields, so only the purchase date is
        // written here.
        if (!isSuborder) {
            orderNumLabel.text = getString(R.string.purchase_detail_purchase_number, orderBO.purchaseNumber)
            drawEstimatedDate(deliveryDateLabel, orderBO.orderTrackingBO, true)
            orderBO.orderTrackingBO.normalizeStatus()
        }
        val purchaseDate = formatDate(orderBO.purchaseDate)
        orderDateLabel.text = getString(R.string.purchase_detail_date_format, purchaseDate)

        setupAccessibility(orderBO)
    }

    /**
     * Joins the title, order number, purchase date and estimated delivery date, each followed by a
     * new line, and sets the result as the container's content description. It always uses the
     * order's number and delivery info, even in suborder mode.
     */
    private fun setupAccessibility(orderBO: WalletOrderBO) {
        val accessibilityDescription = StringBuilder()
        val cronosIntegrationManager = DIManager.getAppComponent().cronosIntegrationManager
        val deliveryDate = cronosIntegrationManager.getDeliveryDate(
            orderBO.orderTrackingBO.deliveryInfo
        )

        val purchaseDate = formatDate(orderBO.purchaseDate)
        accessibilityDescription.addContent(ResourceUtil.getString(R.string.order_tracking))
        accessibilityDescription.addNewLine()
        accessibilityDescription.addContent(ResourceUtil.getString(R.string.purchase_detail_purchase_number, orderBO.purchaseNumber))
        accessibilityDescription.addNewLine()
        accessibilityDescription.addContent(ResourceUtil.getString(R.string.purchase_detail_date_format, purchaseDate))
        accessibilityDescription.addNewLine()
        // A null delivery date becomes an empty argument to the format string.
        accessibilityDescription.addContent(ResourceUtil.getString(R.string.delivery_stimated_date, deliveryDate ?: ""))
        accessibilityDescription.addNewLine()

        trackingContainer.contentDescription = accessibilityDescription
    }

    private fun formatDate(purchaseDate: Date?): String {
        // A boolean resource picks the format: the day-name-or-formatted form from DateUtils, or
        // else the brand's simple date format.
        return if(ResourceUtil.getBoolean(R.bool.show_short_format_date_in_order_header_detail)) {
            DateUtils.getDateDayNameOrFormattedDate(purchaseDate, DateFormatterProvider().getDateFormatter(this))
        }else {
            BrandConstants.SIMPLE_DATE_FORMAT.format(purchaseDate)
        }
    }

    private fun loadSuborderInfo(suborderBO: SubOrderBO) {
        // The suborder id is shown through the same purchase-number string as the order number.
        orderNumLabel.text = getString(R.string.purchase_detail_purchase_number, suborderBO.id.toString())
        val cronosIntegrationManager =
            DIManager.getAppComponent().cronosIntegrationManager
        val deliveryDate: String? = cronosIntegrationManager.getDeliveryDate(
            suborderBO.orderTrackingBO.deliveryInfo
        )
        // The delivery date may be null, in which case an empty value is passed to the format string.
        deliveryDateLabel.text = ResourceUtil.getString(R.string.delivery_stimated_date,deliveryDate ?: "")
        suborderBO.orderTrackingBO.normalizeStatus()
    }

    /**
     * Turns the raw status history into adapter rows. Only consecutive entries are grouped by sub
     * status. For example, sub statuses A, A, B give two rows, A with two dates and B with one. A,
     * B, A gives three rows. After the loop a delivered row with no dates is added unless the last
     * entry is ENTREGADO. An empty history yields just that delivered row.
     */
    private fun OrderTrackingBO.normalizeStatus() {
        val statusTrackingList = ArrayList<StatusTrackingVO>()
        val statusList = this.statusTracking
        if(statusList.isNotEmpty()) {
            var i = 0
            while (i < statusList.size) {
                val status = statusList[i]
                val statusText = getStatusText(status)
                val historialItem = StatusTrackingVO(
                    statusText,
                    ArrayList(),
                    null
                )
                historialItem.updateList.add(DateUtils.formatPurchaseStatusDateSimple(status.fechaActualizacion))
                // The index moves past the first entry of the group, so the inner loop compares
                // the following entries against it.
                i++
                // Consecutive entries with the same sub status are grouped into one item
                while (i < statusList.size && status.subStatus == statusList[i].subStatus) {
                    historialItem.updateList.add(DateUtils.formatPurchaseStatusDateSimple(statusList[i].fechaActualizacion))
                    i++
                }
                statusTrackingList.add(historialItem)
            }
        }

        var isLastDelivered = false
        if (!statusList.isNullOrEmpty()) {
            val lastStatus = statusList.last()
            if (lastStatus.subStatus.status == OrderStatus.ENTREGADO)
                isLastDelivered = true
        }

        // The delivered step is always shown as the final one
        if (!isLastDelivered) {
            val statusText = getString(R.string.order_sub_status_2_delivered)
            statusTrackingList.add(StatusTrackingVO(statusText, ArrayList(), null))
        }

        // The adapter is replaced on every call, so each new result redraws the whole list.
        recyclerView.adapter = TrackingAdapter(statusTrackingList)
    }

    private fun getStatusText(status: StatusTrackingBO): String {
        // A sub status with no translation mapping falls back to the description carried in the
        // status itself.
        val translation = Translations.getTranslation(status.subStatus)
        return if (translation != null) {
            ResourceUtil.getString(translation)
        } else {
            status.descripcion
        }
    }

    companion object {
        const val KEY_ORDER = "KEY_ORDER"
        const val KEY_SUBORDER = "KEY_SUBORDER"

        /**
         * Both ids are always stored. Pass a negative idSuborder to show the whole order.
         */
        fun newInstance(idOrder: Long, idSuborder: Long):TrackingFragment{
            val args = Bundle().apply {
                putLong(KEY_ORDER, idOrder)
                putLong(KEY_SUBORDER, idSuborder)
            }
            val fragment = TrackingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes the suborder id to analytics. It is null only when there are no arguments, and it
        // is the caller's negative value in order mode.
        analyticsViewModel.onResume(arguments?.getLong(KEY_SUBORDER))
    }
}
