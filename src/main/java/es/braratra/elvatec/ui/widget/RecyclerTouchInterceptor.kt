/*
 * RecyclerView that reports to an optional listener whether swiping should be locked, without
 * changing its own touch handling. Each of the three constructors registers the view as its own
 * touch listener, so onTouch runs for every constructor path. Both callbacks forward to the normal
 * RecyclerView handling and return its result.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells its listener whether the current touch event is a move (or, when intercepting, a down)
 * so that swipes can be locked.
 */
class RecyclerTouchInterceptor : RecyclerView, View.OnTouchListener {
    var touchInterceptorListener: RecyclerTouchInterceptorListener? = null

    constructor(context: Context) : super(context) {
        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setOnTouchListener(this)
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Reports true only for moves; up, down and cancel report false, which unlocks.
        touchInterceptorListener?.onLockedSwipe(event.action == MotionEvent.ACTION_MOVE)
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Also reports true on down, so the lock starts as soon as a gesture begins; up and cancel
        // report false.
        touchInterceptorListener?.onLockedSwipe(
            event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN
        )
        return super.onInterceptTouchEvent(event)
    }

    interface RecyclerTouchInterceptorListener {
        fun onLockedSwipe(locked: Boolean)
    }
}
