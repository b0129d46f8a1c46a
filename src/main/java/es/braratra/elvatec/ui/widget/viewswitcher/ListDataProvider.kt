/*
 * Supplies list items in a cycle to the self-supplying switcher. One index advances on each
 * request and wraps to the start after the last item.
 */
package es.braratra.elvatec.ui.widget.viewswitcher

import android.content.Context
import es.braratra.elvatec.inditexextensions.view.hasAtLeast

abstract class ListDataProvider<T, VH: ListDataProvider.ViewHolder<T>>(
        context: Context,
        var data: List<T>)
    : SelfSupplyingAutoViewSwitcher.DataProvider<T, VH>(context)
{

    /**
     * Starts at -1, so the first call returns index 0. With three items the order is 0, 1, 2, 0.
     * An empty list makes data[0] throw.
     */
    private var currentIndex = -1

    // Wraps around to the first item after the last one
    override fun getNextValue(): T {
        currentIndex = currentIndex.plus(1).let { if(it < data.size) it else 0 }

        return data[currentIndex]
    }

    override fun hasMoreThanOneValue() = data.hasAtLeast(2)

    override fun resetData() {
        // After a reset, the next call starts again from the first item.
        currentIndex = -1
    }

    abstract class ViewHolder<T>(context: Context)
        : SelfSupplyingAutoViewSwitcher.DataProvider.ViewHolder<T>(context)
}
