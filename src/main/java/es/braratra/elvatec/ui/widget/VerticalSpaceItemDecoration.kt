package es.braratra.elvatec.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical space between the rows of a list: [verticalSpaceTop] pixels above the first one and
 * [verticalSpaceMiddle] pixels above each of the others.
 */
class VerticalSpaceItemDecoration(private val verticalSpaceTop: Int, private val verticalSpaceMiddle: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) verticalSpaceTop else verticalSpaceMiddle
    }
}
