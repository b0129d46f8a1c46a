package es.braratra.elvatec.interfaces

import android.view.View
import android.view.ViewGroup

/**
 * A list row that slides aside to show options lying under it.
 */
interface UnderlyingOptionViewHolder {

    /**
     * The container of the options under the row, or null when it has none.
     */
    fun getUnderlyingOptionsContainerView(): ViewGroup?

    /**
     * The part of the row that moves when swiped.
     */
    fun getSwipeableContainerView(): View

    fun enableSwipeContainerView(): Boolean
}
