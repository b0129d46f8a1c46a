package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.dto.`object`.CategoryAction
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A CMS action over categories (show, hide, rename) for the categories whose ids it lists. It can
 * be limited to some users (by e-mail) and to a time window ("yyyy-MM-dd HH:mm:ss").
 */
data class CategoryAttachmentBO(
    val ids: List<Long?> = emptyList(),
    val action: CategoryAction? = null,
    val value: String? = null,
    val emails: List<String>? = null,
    val startDate: String? = null,
    val endDate: String? = null
) {

    /**
     * True when the user's e-mail is among the listed ones (or none are listed) and the time (the
     * given one, else now) is inside the window. A bound that cannot be read does not limit it.
     */
    fun shouldApplyAction(email: String?, time: String?): Boolean {
        val emailAllowed = emails.isNullOrEmpty() || emails.any { it.equals(email, ignoreCase = true) }
        if (!emailAllowed) {
            return false
        }
        val now = parse(time)?.time ?: System.currentTimeMillis()
        val start = parse(startDate)?.time
        val end = parse(endDate)?.time
        return (start == null || now >= start) && (end == null || now <= end)
    }

    private fun parse(date: String?) = date?.takeIf { it.isNotBlank() }?.let {
        try {
            SimpleDateFormat(DATE_FORMAT, Locale.US).parse(it)
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
