/*
 * Android view helpers for tearing down a WebView, starting activities only from a usable activity
 * and finding the first input in error within a view tree.
 */
package es.braratra.elvatec.util

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import es.braratra.elvatec.inditexextensions.view.children
import es.braratra.elvatec.ui.widget.input.TextInputView
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Always returns null, so callers can write webView = webView.clear() and drop the reference in
 * one step.
 */
fun WebView?.clear(): WebView? {
    if (this != null) {
        this.clearHistory()
        this.clearCache(true)
        this.loadUrl("about:blank")
        this.onPause()
        this.removeAllViews()
        this.destroyDrawingCache()
        this.destroy()
    }
    return null
}

/**
 * Safe way to start an activity from a view
 */
fun View?.startActivity(intent: Intent) {
    if (this == null) return

    val activity = ViewUtils.getActivity(this)
    if(activity != null && ViewUtils.canUse(activity)) {
        activity.startActivity(intent)
    }
}

@OptIn(ExperimentalContracts::class)
fun Activity?.canUse() : Boolean {
    // The contract lets callers use the receiver as non-null after a true result.
    contract { returns(true) implies (this@canUse != null) }
    return this != null && !this.isFinishing
}

fun ViewGroup?.getFirstErrorInput(): TextInputView? {
    // Searches children in order and recurses into nested groups, so the first input in error
    // found in that walk wins.
    return this?.children()?.mapNotNull {
        when{
            it is TextInputView && it.isError -> it
            it is ViewGroup -> it.getFirstErrorInput()
            else -> null
        }
    }?.firstOrNull()
}
