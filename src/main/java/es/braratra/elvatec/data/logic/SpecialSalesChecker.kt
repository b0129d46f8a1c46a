package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.repository.config.AppConfiguration
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The special sales (Black Friday) the configuration sets: whether the app reloads its
 * configuration while they last, how often, and whether now is in their period.
 */
class SpecialSalesChecker @Inject constructor() {

    /** Minutes between two reloads of the configuration during Black Friday (0: none). */
    val minutesToReloadBlackFridayConfig: Int
        get() = AppConfiguration.getMinutesToReloadConfigInBlackFridayValue() ?: 0

    /** Whether the configuration must be reloaded every minutesToReloadBlackFridayConfig. */
    fun shouldActivateSyncProcess(): Boolean =
        AppConfiguration.isReloadConfigInBlackFridayEnabled() && minutesToReloadBlackFridayConfig > 0

    /**
     * Whether the time (the server's, "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC; now when it is missing or
     * unreadable) is in the Black Friday range ("from,to" in the same format).
     */
    fun isInBlackFridayPeriod(akamaiTime: String?): Boolean {
        val range = AppConfiguration.getBlackFridayRangeValue().split(",").map { it.trim() }
        if (range.size != 2) {
            return false
        }
        val from = parse(range[0]) ?: return false
        val to = parse(range[1]) ?: return false
        val now = parse(akamaiTime) ?: Date()
        return !now.before(from) && !now.after(to)
    }

    private fun parse(text: String?): Date? {
        if (text.isNullOrBlank()) {
            return null
        }
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(text.trim())
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
