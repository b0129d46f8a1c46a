package es.braratra.elvatec.util.tracking

import android.app.Activity
import android.os.Bundle
import android.util.Log

/**
 * Keeps the context a crash report needs: environment values (such as the last stored store) and
 * the latest activity lifecycle steps, and logs non-fatal exceptions with that context.
 */
object TrackingHelper {

    private const val LOG_TAG = "TrackingHelper"
    private const val MAX_LIFECYCLE_STEPS = 20

    private val environmentData = LinkedHashMap<String, String?>()
    private val lifecycleSteps = ArrayDeque<String>()

    @JvmStatic
    fun setEnvironmentData(key: String, value: String?) {
        synchronized(environmentData) { environmentData[key] = value }
    }

    /**
     * Records "ActivityName EVENT" (with " +state" when a saved state bundle is given), keeping the
     * latest steps only.
     */
    @JvmStatic
    @JvmOverloads
    fun trackOnActivityLifeCycle(activity: Activity, event: String, bundle: Bundle? = null) {
        val step = activity.javaClass.simpleName + " " + event + if (bundle != null) " +state" else ""
        synchronized(lifecycleSteps) {
            lifecycleSteps.addLast(step)
            while (lifecycleSteps.size > MAX_LIFECYCLE_STEPS) lifecycleSteps.removeFirst()
        }
    }

    @JvmStatic
    fun trackNonFatalException(throwable: Throwable) {
        val context = synchronized(environmentData) { environmentData.toString() } +
            " " + synchronized(lifecycleSteps) { lifecycleSteps.toString() }
        Log.e(LOG_TAG, "Non-fatal exception ($context)", throwable)
    }
}
