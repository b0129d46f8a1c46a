/*
 * Supplies RecyclerView item offsets that put a fixed pixel gap beneath each item and none on its
 * other sides.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.item_decorator

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves separationInPixels below every item of a grid or list.
 */
class VerticalSpaceItemDecoration(private val context: Context, private val separationInPixels: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The last item gets the gap too, below it.
        outRect.bottom = separationInPixels
    }
}
