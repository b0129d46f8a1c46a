package es.braratra.elvatec.ui.cart.controller

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.BaseTransientBottomBar

import es.braratra.elvatec.R

/**
 * The content view is passed twice: as the bar's view and as its ContentViewCallback for the
 * in/out animation hooks.
 */
class SimpleSnackbar(
    parent: ViewGroup,
    private val content: SimpleSnackbarView,
    var message: CharSequence = "",
    var buttonText: CharSequence = ""
) : BaseTransientBottomBar<SimpleSnackbar>(parent, content, content) {


    var onActionClickedListener: () -> Unit
        get() = content.actionClickedListener
        set(value) {
            content.actionClickedListener = value
        }

    init {
        // Clears the bar's own background and padding so only the inflated content's styling
        // shows.
        view.setBackgroundColor(Color.TRANSPARENT)
        view.setPadding(0, 0, 0, 0)

        content.text = message

        // A blank text leaves the button text the layout already defines.
        if (buttonText.isNotBlank()) {
            content.buttonText = buttonText
        }
    }


    /**
     * Adapter for Java callers. It returns this so calls can be chained.
     */
    fun setOnActionClickedListener(listener: OnActionClickedListener): SimpleSnackbar {
        onActionClickedListener = listener::onClick
        return this
    }


    interface OnActionClickedListener {
        fun onClick()
    }


    companion object {

        @JvmStatic
        fun make(
            view: View,
            message: CharSequence = "",
            buttonText: CharSequence = ""
        ): SimpleSnackbar {
            // Throws when the view has no CoordinatorLayout or FrameLayout above it.
            val suitableParent = findSuitableParent(view) ?: throw IllegalArgumentException("No suitable parent view for SimpleSnackbar.")
            val content = LayoutInflater
                .from(suitableParent.context)
                .inflate(R.layout.snackbar_undo, suitableParent, false)
                .let { it as SimpleSnackbarView }

            return SimpleSnackbar(suitableParent, content, message, buttonText)
        }

        private fun findSuitableParent(view: View): ViewGroup? {
            var current: View? = view
            var fallback: ViewGroup? = null
            // Walks up from the view. The first CoordinatorLayout or content frame wins. Each
            // other FrameLayout replaces the fallback, so the outermost one is kept.
            do {
                if (current is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return current
                } else if (current is FrameLayout) {
                    if (current.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return current
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = current
                    }
                }

                if (current != null) {
                    val parent = current.parent
                    current = parent as? View // `as?` is important!! View.parent is a ViewParent, not a View
                }
            } while (current != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }
    }
}
