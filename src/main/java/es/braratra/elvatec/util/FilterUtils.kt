/*
 * Chooses a new RecyclerView layout manager for the filter list by handing off to a grid or a
 * flexbox helper, depending on the caller's flag.
 */
package es.braratra.elvatec.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

object FilterUtils {
    @JvmStatic
    fun changeLayoutManager(
        context: Context,
        layoutManager: RecyclerView.LayoutManager?,
        spanCount: Int,
        shouldUseGridLayoutManagerWhenExpandingFilters: Boolean
    ): RecyclerView.LayoutManager {
        // Each helper is told whether the current manager is already of its type; a null manager
        // counts as not.
        return if(shouldUseGridLayoutManagerWhenExpandingFilters) {
            switchLayoutManagerWhenUsingGridLayout(
                context,
                layoutManager is GridLayoutManager,
                spanCount
            )
        } else {
            switchLayoutManagerWhenUsingFlexboxLayout(
                context,
                layoutManager is FlexboxLayoutManager
            )
        }
    }
}
