/*
 * Adds Activity helpers: consume for Boolean-returning callbacks, lazy view lookup by id, and
 * status bar setup that changes window flags and system UI visibility by API level. The status bar
 * helpers do nothing on a null activity, except applyOpaqueStatusBar, which needs a non-null one.
 */
@file:JvmName("ActivityExtensions")

package es.braratra.elvatec.inditexextensions.view

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import es.braratra.elvatec.inditexextensions.view.setLightNavigationBar
import es.braratra.elvatec.inditexextensions.view.setLightStatusBarBehaviour

/**
 * Runs the block and always returns true, for callbacks that must report an event as handled.
 */
inline fun consume(function: () -> Unit): Boolean {
    function.invoke()

    return true
}

//------------------------------------------------------------
//  FindViewById
//------------------------------------------------------------

fun <T : View> Activity.bindView(res: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(res)!! }
/**
 * Each id gets its own lazy from bindView, which looks the view up on first read and throws if it
 * is absent. The lazies are unsynchronized, so read them on one thread after the layout is set.
 */
fun <T : View> Activity.bindViews(resources: Array<Int>): List<Lazy<T>> = resources.map { bindView<T>(it) }.toList()


//------------------------------------------------------------
//  STATUSBAR
//------------------------------------------------------------

fun AppCompatActivity?.setWindowFlag(bits: Int, on: Boolean) {

    this?.let {
        val winParams = this@setWindowFlag.window.attributes
        // Turning on ORs the bits in; turning off clears only those bits. For example, flags
        // 0b0110 with bits 0b0100 turned off gives 0b0010.
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // Writing the attributes back is what applies the change to the window.
        window.attributes = winParams
    }

}

fun AppCompatActivity?.setFitsSystemWindowsToFalse() {
    this?.let {
        val decorView = this@setFitsSystemWindowsToFalse.window.decorView
        var current_systemUiVisibility = decorView.systemUiVisibility
        // Existing flags are kept and the two layout flags are added to them.
        current_systemUiVisibility = current_systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        this@setFitsSystemWindowsToFalse.window.decorView.systemUiVisibility = current_systemUiVisibility
    }

}

fun AppCompatActivity?.applyTranslucentStatusBar() {
    this?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Unlike setFitsSystemWindowsToFalse, this replaces the visibility, clearing any flags
            // already set.
            this@applyTranslucentStatusBar.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, the translucent flag set for KitKat is cleared and the bar colour is
            // made transparent instead.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            this@applyTranslucentStatusBar.window.statusBarColor = Color.TRANSPARENT
        }
    }

}


/**
 * @param color:Int - requires an formatted color. ContextCompat.getColor(this, R.color...)
 */
fun AppCompatActivity.applyOpaqueStatusBar(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this@applyOpaqueStatusBar.window.statusBarColor = color
        this@applyOpaqueStatusBar.window.decorView.setLightStatusBarBehaviour()
        this@applyOpaqueStatusBar.window.decorView.setLightNavigationBar()
    }

}
