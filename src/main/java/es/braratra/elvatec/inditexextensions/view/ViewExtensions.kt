package es.braratra.elvatec.inditexextensions.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

/**
 * View helpers with a static form for Java and for calls written as `ViewExtensions.x(view)`;
 * the extension forms below share the same rules.
 */
object ViewExtensions {

    /**
     * VISIBLE or GONE; a null view is skipped.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    /**
     * The activity the view's context belongs to, unwrapping context wrappers; null when there is
     * none.
     */
    @JvmStatic
    fun getActivity(view: View?): FragmentActivity? = getActivity(view?.context) as? FragmentActivity

    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Makes the first appearance of [link] in [ssb] clickable and paints it with [color]. Nothing
     * happens when [link] is not in the text.
     */
    @JvmStatic
    fun addClickableSpan(ssb: SpannableStringBuilder, clickableSpan: ClickableSpan, link: String, color: Int) {
        val start = ssb.indexOf(link)
        if (link.isEmpty() || start < 0) return
        val end = start + link.length
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Bolds the first appearance of [link] in [ssb], where the clickable span was put.
     */
    @JvmStatic
    fun setBoldStyle(ssb: SpannableStringBuilder, clickableSpan: ClickableSpan, link: String) {
        var start = ssb.getSpanStart(clickableSpan)
        var end = ssb.getSpanEnd(clickableSpan)
        if (start < 0 || end < 0) {
            start = ssb.indexOf(link)
            if (link.isEmpty() || start < 0) return
            end = start + link.length
        }
        ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * VISIBLE or GONE; a null view is skipped. [doIfVisible] runs after the view is shown.
 */
fun View?.setVisible(visible: Boolean, doIfVisible: (() -> Unit)? = null) {
    ViewExtensions.setVisible(this, visible)
    if (this != null && visible) doIfVisible?.invoke()
}

/**
 * INVISIBLE (keeps its space) or VISIBLE; a null view is skipped.
 */
fun View?.setInvisible(invisible: Boolean) {
    this?.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View?.isVisible(): Boolean = ViewExtensions.isVisible(this)

val View?.isVisible: Boolean
    @JvmName("isViewVisible")
    get() = ViewExtensions.isVisible(this)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View?.getActivity(): FragmentActivity? = ViewExtensions.getActivity(this) as? FragmentActivity

val View?.activity: Activity?
    @JvmName("activityOf")
    get() = ViewExtensions.getActivity(this)

/**
 * The direct children in order.
 */
fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * Sets the margins in pixels when the view has margin layout params.
 */
fun View?.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

fun View.hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Dark status bar icons over a light background (API 23+).
 */
fun View.setLightStatusBarBehaviour() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/**
 * Dark navigation bar icons over a light background (API 26+).
 */
fun View.setLightNavigationBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}
