package es.braratra.elvatec.ui.widget.systemui

import android.app.Activity
import android.view.View

/**
 * Shows and hides the system bars of an activity.
 *
 * @param level how much is hidden: [LEVEL_LOW_PROFILE] dims the bars, [LEVEL_HIDE_STATUS_BAR]
 * hides the status bar, [LEVEL_LEAN_BACK] and [LEVEL_IMMERSIVE] hide both bars
 * @param flags [FLAG_LAYOUT_IN_SCREEN_OLDER_DEVICES] or 0
 */
class SystemUiHelper(private val activity: Activity?, private val level: Int, private val flags: Int) {

    var isShowing: Boolean = true
        private set

    fun show() {
        isShowing = true
        decorView()?.systemUiVisibility = layoutFlags()
    }

    fun hide() {
        isShowing = false
        var visibility = layoutFlags() or View.SYSTEM_UI_FLAG_LOW_PROFILE
        if (level >= LEVEL_HIDE_STATUS_BAR) visibility = visibility or View.SYSTEM_UI_FLAG_FULLSCREEN
        if (level >= LEVEL_LEAN_BACK) visibility = visibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (level >= LEVEL_IMMERSIVE) visibility = visibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView()?.systemUiVisibility = visibility
    }

    fun toggle() {
        if (isShowing) hide() else show()
    }

    private fun layoutFlags(): Int {
        var visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (level >= LEVEL_HIDE_STATUS_BAR) visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (level >= LEVEL_LEAN_BACK) visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        return visibility
    }

    private fun decorView(): View? = activity?.window?.decorView

    companion object {
        const val LEVEL_LOW_PROFILE = 0
        const val LEVEL_HIDE_STATUS_BAR = 1
        const val LEVEL_LEAN_BACK = 2
        const val LEVEL_IMMERSIVE = 3
        const val FLAG_LAYOUT_IN_SCREEN_OLDER_DEVICES = 0x1
    }
}
