/*
 * Draws drawables onto a Canvas by setting their bounds and then drawing them. Each call leaves
 * those bounds, and any colour filter, set on the drawable afterwards.
 */
package es.braratra.elvatec.inditexextensions.view

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

fun Canvas.drawBackground(background: Drawable, rectangle: Rect) {
    background.bounds = rectangle
    background.draw(this)
}

/**
 * Right-aligns the drawable inside the view, inset by the margin, and centres it vertically, using
 * the view's position in its parent. For example, top 100, bottom 160, right 500, width 24 and
 * margin 8 give the bounds 468, 118, 492, 142.
 */
fun Canvas.drawDrawable(drawable: Drawable, drawableMargin: Int, view: View) {
    val viewHeight = view.bottom - view.top
    val drawableWidth = drawable.intrinsicWidth
    val drawableHeight = drawable.intrinsicWidth //Square drawables only
    val left = view.right - drawableWidth - drawableMargin
    val right = view.right - drawableMargin
    val top = view.top + (viewHeight - drawableHeight) / 2
    val bottom = top + drawableHeight

    drawable.setBounds(left, top, right, bottom)
    drawable.draw(this)
}

/**
 * Centres the drawable in the rectangle; a 24 by 24 drawable in 0, 0, 100, 50 gets left 38 and top
 * 13.
 */
@JvmOverloads
fun Canvas.drawDrawable(drawable: Drawable, rectangle: Rect, colorFilter: Int? = null) {
    val drawableWidth = drawable.intrinsicHeight
    val drawableHeight = drawable.intrinsicWidth
    val left = rectangle.left + ((rectangle.width() - drawableHeight) / 2)
    val right = left + drawableHeight
    val top = rectangle.top + ((rectangle.height() - drawableWidth) / 2)
    val bottom = top + drawableWidth

    if (colorFilter != null)
        drawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP)

    drawable.setBounds(left, top, right, bottom)
    drawable.draw(this)
}
