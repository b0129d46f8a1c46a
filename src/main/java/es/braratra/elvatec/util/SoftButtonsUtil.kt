/*
 * Measures in pixels how tall the system bar at the bottom of an activity's window is, through a
 * static companion method that Java can call on the class directly.
 */
package es.braratra.elvatec.util

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

class SoftButtonsUtil {
    companion object {
        @JvmStatic
        fun getSoftButtonsBarHeight(activity: Activity): Int {
            // Uses the bottom window inset when available, otherwise the difference between real and usable height
            var softButtonsHeight = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                softButtonsHeight = activity.window?.decorView?.rootWindowInsets?.systemWindowInsetBottom
                    ?: 0
            } else {
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                val usableHeight = metrics.heightPixels
                // The same metrics object is refilled here, so the usable height has to be read
                // first; for example, a real height of 1920 minus a usable height of 1794 gives
                // 126.
                activity.windowManager.defaultDisplay.getRealMetrics(metrics)
                val realHeight = metrics.heightPixels
                if (realHeight > usableHeight) {
                    softButtonsHeight = realHeight - usableHeight
                }
            }
            return softButtonsHeight
        }
    }
}
