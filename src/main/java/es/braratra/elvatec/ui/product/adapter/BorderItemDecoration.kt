/*
 * Strokes a rectangle around each child the list currently lays out, drawn on top of the children.
 * The paint is built once from the colour and width given, or from the defaults.
 */
package es.braratra.elvatec.ui.product.adapter

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a thin border around each item of a list.
 */
class BorderItemDecoration @JvmOverloads constructor(color: Int = DEFAULT_COLOR, private val width: Float = DEFAULT_WIDTH) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = width
        this.color = color
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The stroke is centred on the rectangle's edge, so insetting by half the width keeps it
        // inside the child; e.g. width 2 draws from left+1 to right-1.
        val half = width / 2
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            canvas.drawRect(child.left + half, child.top + half, child.right - half, child.bottom - half, paint)
        }
    }

    companion object {
        /**
         * The hex literal is beyond Int's range, so Kotlin reads it as a Long, and toInt keeps its
         * low 32 bits as the colour.
         */
        private const val DEFAULT_COLOR = 0xFFBDBDBD.toInt()
        private const val DEFAULT_WIDTH = 2f
    }
}
