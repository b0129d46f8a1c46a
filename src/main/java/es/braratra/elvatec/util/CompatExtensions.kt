package es.braratra.elvatec.util

import android.os.Build

/**
 * Runs [block] only on Android 8.0 (Oreo) and later.
 */
inline fun doIfMinOreo(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) block()
}
