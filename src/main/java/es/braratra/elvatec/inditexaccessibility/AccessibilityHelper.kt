package es.braratra.elvatec.inditexaccessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity

/**
 * Helpers for screen readers (TalkBack): roles, descriptions, announcements and focus.
 */
object AccessibilityHelper {

    /**
     * The roles a view can pretend to have when it acts as a selectable (checkable) control.
     */
    enum class AllowedCompoundTypes(val className: String) {
        TypeCompound(CompoundButton::class.java.name)
    }

    /**
     * True when a touch-exploring service (a screen reader) is on.
     */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /**
     * Makes a screen reader present the view as a button, read with [description] when given.
     */
    @JvmStatic
    @JvmOverloads
    fun simulateElementAsButtonForAccessibility(view: View?, description: CharSequence? = null) {
        view ?: return
        if (description != null) view.contentDescription = description
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
                info.isClickable = true
            }
        }
    }

    /**
     * Makes a screen reader present the view as a checkable control of [type], [selected] or not,
     * read with [description].
     */
    @JvmStatic
    fun simulateElementAsSelectableForAccessibility(view: View?, selected: Boolean, description: String?, type: AllowedCompoundTypes) {
        view ?: return
        view.contentDescription = description
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = type.className
                info.isCheckable = true
                info.isChecked = selected
            }
        }
    }

    /**
     * Sets the importantForAccessibility [mode] on every view given; null views are skipped.
     */
    @JvmStatic
    fun setImportantForAccessibility(mode: Int, vararg views: View?) {
        views.forEach { it?.importantForAccessibility = mode }
    }

    /**
     * Has a screen reader speak [message], through [view] when there is one. Nothing happens when
     * no screen reader is on.
     */
    @JvmStatic
    fun broadcastNotification(context: Context?, message: String?, view: View?) {
        if (message.isNullOrEmpty() || !isAccessibilityEnabled(context)) return
        if (view != null) {
            view.announceForAccessibility(message)
        } else {
            val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
            @Suppress("DEPRECATION")
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            event.text.add(message)
            manager.sendAccessibilityEvent(event)
        }
    }

    /**
     * Moves the screen reader's focus to the view.
     */
    @JvmStatic
    fun requestAccessibility(view: View?) {
        view ?: return
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * What a screen reader says for the toolbar's home (up) button.
     */
    @JvmStatic
    fun setHomeActionContentDescription(activity: AppCompatActivity?, description: String?) {
        activity?.supportActionBar?.setHomeActionContentDescription(description)
    }
}
