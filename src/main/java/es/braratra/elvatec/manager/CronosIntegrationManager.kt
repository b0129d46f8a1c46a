package es.braratra.elvatec.manager

import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The delivery dates that the delivery planner ("Cronos") gives the shipping methods and orders,
 * when the store has it switched on.
 */
@Singleton
class CronosIntegrationManager @Inject constructor() {

    fun hasCronosIntegrationActive(): Boolean = AppConfiguration.isDeliveryDateCronosEnabled()

    /**
     * The delivery date as the user reads it ("14/01/2024"); with showFromDate and a minimum date
     * of any method, the range between both. Null when the planner is off or gives no date.
     */
    @JvmOverloads
    fun getDeliveryDate(deliveryInfo: DeliveryInfoBO?, showFromDate: Boolean = false): String? {
        if (!hasCronosIntegrationActive() || deliveryInfo?.deliveryDate.isNullOrEmpty()) {
            return null
        }
        val deliveryDate = format(deliveryInfo!!.deliveryDate!!, deliveryInfo.dateLocalFormat)
        val fromDate = deliveryInfo.minimumGlobalDeliveryDate?.takeIf { it.isNotEmpty() }?.let { format(it, deliveryInfo.dateLocalFormat) }
        return if (showFromDate && AppConfiguration.isFromDateCronosEnabled() && fromDate != null && fromDate != deliveryDate) {
            "$fromDate - $deliveryDate"
        } else {
            deliveryDate
        }
    }

    /**
     * The delivery date in the given format (else the one the planner gives); with longFormat the
     * day of the week and month are written out ("Monday, 14 January").
     */
    fun getDeliveryDate(deliveryInfo: DeliveryInfoBO?, dateFormat: String?, showFromDate: Boolean, longFormat: Boolean): String? {
        val format = dateFormat ?: if (longFormat) LONG_FORMAT else deliveryInfo?.dateLocalFormat
        return getDeliveryDate(deliveryInfo?.copy(dateLocalFormat = format), showFromDate)
    }

    private fun format(date: String, localFormat: String?): String {
        val parsed = try {
            SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date)
        } catch (e: ParseException) {
            null
        } ?: return date
        return SimpleDateFormat(localFormat?.takeIf { it.isNotEmpty() } ?: DEFAULT_FORMAT, Locale.getDefault()).format(parsed)
    }

    private companion object {
        const val SERVER_FORMAT = "yyyy-MM-dd"
        const val DEFAULT_FORMAT = "dd/MM/yyyy"
        const val LONG_FORMAT = "EEEE, d MMMM"
    }
}
