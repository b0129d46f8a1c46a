package es.braratra.elvatec.inditexextensions.view.utils

import android.util.Log

private const val MAX_LOG_LENGTH = 4000

/**
 * Logs [message] at debug level in chunks of at most 4000 characters, since logcat cuts longer
 * lines.
 */
fun logLongMessage(tag: String, message: String) {
    var start = 0
    while (start < message.length) {
        val end = minOf(start + MAX_LOG_LENGTH, message.length)
        Log.d(tag, message.substring(start, end))
        start = end
    }
    if (message.isEmpty()) Log.d(tag, message)
}
