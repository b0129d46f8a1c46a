package es.braratra.elvatec.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

/**
 * Logging and app info for Kotlin and Java callers.
 */
object AppUtilsObjects {

    private const val TAG = "AppUtils"

    @JvmStatic
    fun log(throwable: Throwable?) = log(TAG, throwable)

    @JvmStatic
    fun log(tag: String, throwable: Throwable?) {
        Log.e(tag, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun logI(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun logD(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun logE(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
