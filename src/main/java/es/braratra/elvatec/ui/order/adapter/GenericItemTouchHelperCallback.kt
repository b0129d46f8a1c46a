/*
 * Drives row swipes for ItemTouchHelper; onMove refuses every move, so rows never drag. Rows
 * implementing UnderlyingOptionViewHolder bypass the default swipe drawing: their swipeable
 * container is translated directly, limited to the width of their options. A finished swipe pins
 * the row open in currentView, and clearView skips that row so the helper's cleanup does not reset
 * it. A touch listener added in init reads taps on the pinned row's options. clearCurrentView or
 * onStartAnimation release the pin. Without a recyclerView no tap listener is added and swiped
 * rows are never slid open.
 */
package es.braratra.elvatec.ui.order.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.interfaces.UnderlyingOptionViewHolder

/**
 * Swipe of list rows. A row with options under it (UnderlyingOptionViewHolder) slides aside and
 * stays open, showing them; a tap on one is reported with its id and the row's position, and the
 * row closes (onStartAnimation animates it back, telling animationListener). Any other row is
 * reported to the listener when swiped away.
 */
class GenericItemTouchHelperCallback @JvmOverloads constructor(
    dragDirs: Int,
    swipeDirs: Int,
    private val recyclerView: RecyclerView? = null,
    private val listener: RecyclerItemTouchHelperListener? = null,
    private val clickListener: RecyclerItemTouchHelperClickActionsListener? = null,
    private val animationListener: Animator.AnimatorListener? = null
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /** The row left open, showing its options. */
    private var currentView: RecyclerView.ViewHolder? = null

    /**
     * The tap listener is registered once, at construction, and only when a list is given.
     */
    init {
        recyclerView?.addOnItemTouchListener(OptionsTouchListener())
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A row with options that disables its swipeable container gets no swipe direction, so the
        // helper never starts a swipe on it.
        if (viewHolder is UnderlyingOptionViewHolder && !viewHolder.enableSwipeContainerView()) {
            return 0
        }
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Read before any change: RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        val position = viewHolder.adapterPosition
        if (viewHolder is UnderlyingOptionViewHolder) {
            // The swiped row becomes the open one. Any row already open is closed first, and the
            // adapter is told to rebind the swiped position.
            clearCurrentView()
            recyclerView?.adapter?.notifyItemChanged(position)
            currentView = viewHolder
            // The slide open is posted so it runs after the current touch handling and the change
            // just notified.
            recyclerView?.post { open(viewHolder) }
        } else {
            listener?.onSwiped(viewHolder, direction, position)
        }
    }

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder is UnderlyingOptionViewHolder) {
            val width = optionsWidth(viewHolder).toFloat()
            // The slide is limited to the options' width. With options 200 px wide, a drag of dX =
            // -350 sets translationX to -200. A width of 0 (options missing or not measured yet)
            // leaves dX unlimited.
            viewHolder.getSwipeableContainerView().translationX = if (width > 0) dX.coerceIn(-width, width) else dX
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The open row is skipped so the helper's end-of-swipe cleanup does not snap it shut.
        // onStartAnimation clears currentView before it calls this, so the row is then reset.
        if (viewHolder !== currentView) {
            if (viewHolder is UnderlyingOptionViewHolder) {
                viewHolder.getSwipeableContainerView().translationX = 0f
            }
            super.clearView(recyclerView, viewHolder)
        }
    }

    /** Closes the row left open at once. */
    fun clearCurrentView() {
        (currentView as? UnderlyingOptionViewHolder)?.getSwipeableContainerView()?.translationX = 0f
        // This closes the row instantly and does not call clearView, so the helper's cleanup is
        // not rerun for that row.
        currentView = null
    }

    /** Slides the open row back over its options, telling the animation listener. */
    fun onStartAnimation() {
        val open = currentView
        // Cleared before the animation, so the clearView call at its end is no longer skipped for
        // this row.
        currentView = null
        val holder = open as? UnderlyingOptionViewHolder
        val animator = if (holder != null) {
            ObjectAnimator.ofFloat(holder.getSwipeableContainerView(), View.TRANSLATION_X, 0f).setDuration(ANIMATION_TIME)
        } else {
            // With no open row that has options, a zero-length animation still runs, so
            // animationListener still gets its start and end callbacks.
            ValueAnimator.ofFloat(0f, 1f).setDuration(0)
        }
        val list = recyclerView
        // clearView runs at the end only when a row was open and the list is known.
        if (open != null && list != null) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    clearView(list, open)
                }
            })
        }
        animationListener?.let { animator.addListener(it) }
        animator.start()
    }

    private fun open(holder: UnderlyingOptionViewHolder) {
        // If END is among the allowed swipe directions, the row moves right by the options' width
        // (positive translationX); otherwise it moves left. swipeDirsOf reads currentView, which
        // onSwiped sets before posting this.
        val direction = if (swipeDirsOf() and ItemTouchHelper.END != 0) 1 else -1
        holder.getSwipeableContainerView().translationX = direction * optionsWidth(holder).toFloat()
    }

    private fun swipeDirsOf(): Int {
        // Without a list or an open row, START is assumed, so the row opens leftwards.
        val list = recyclerView ?: return ItemTouchHelper.START
        val holder = currentView ?: return ItemTouchHelper.START
        return getSwipeDirs(list, holder)
    }

    /**
     * Returns 0 when the options container is missing or not yet laid out.
     */
    private fun optionsWidth(holder: UnderlyingOptionViewHolder): Int = holder.getUnderlyingOptionsContainerView()?.width ?: 0

    /** A tap on an option of the open row. */
    private inner class OptionsTouchListener : RecyclerView.SimpleOnItemTouchListener() {

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Only a finger lift counts as a tap, and only while a row is open.
            if (e.action != MotionEvent.ACTION_UP) return false
            val holder = currentView ?: return false
            val options = (holder as? UnderlyingOptionViewHolder)?.getUnderlyingOptionsContainerView() ?: return false
            val option = findOption(options, e.rawX.toInt(), e.rawY.toInt()) ?: return false
            clickListener?.onClickedViewId(option.id, holder.adapterPosition)
            // Returning true consumes the lift, so the list's own touch handling does not also act
            // on it. The row stays open; closing it is left to clearCurrentView or
            // onStartAnimation.
            return true
        }

        @SuppressLint("NewApi")
        private fun findOption(group: ViewGroup, x: Int, y: Int): View? {
            val rect = Rect()
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child.visibility == View.VISIBLE && child.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                    // The first visible child whose global visible rect holds the tap wins. A
                    // child group without an id is only a wrapper, so the search goes into it; a
                    // group with an id is itself the option. A wrapper with no matching child
                    // returns null, even if a later sibling also covers the point.
                    return if (child is ViewGroup && child.id == View.NO_ID) findOption(child, x, y) else child
                }
            }
            return null
        }
    }

    /** Told when a row without options is swiped away (or back). */
    interface RecyclerItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        fun onSwipedBack(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }

    /** Told which option of an open row was tapped. */
    interface RecyclerItemTouchHelperClickActionsListener {
        fun onClickedViewId(id: Int, adapterPosition: Int)
    }

    private companion object {
        /**
         * Length in milliseconds of the slide back in onStartAnimation.
         */
        const val ANIMATION_TIME = 250L
    }
}
