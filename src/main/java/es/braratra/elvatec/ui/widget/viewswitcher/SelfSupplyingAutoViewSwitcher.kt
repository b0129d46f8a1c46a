/*
 * Extends AutoViewSwitcher so its views are filled from a DataProvider rather than only from views
 * declared in the layout. On the first global layout, if a provider is set, any layout-declared
 * views are removed, the provider is installed as the view factory, and the current holder is
 * drawn with the provider's next value. After that, each switch asks the provider to bind its next
 * value into the next holder before the parent switches. The timer runs only when there is
 * something to rotate.
 */
package es.braratra.elvatec.ui.widget.viewswitcher

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver

open class SelfSupplyingAutoViewSwitcher<T, DP : SelfSupplyingAutoViewSwitcher.DataProvider<T, VH>,
        VH : SelfSupplyingAutoViewSwitcher.DataProvider.ViewHolder<T>> @JvmOverloads constructor(
        context: Context, attrs: AttributeSet) : AutoViewSwitcher<VH>(context, attrs) {

    var provider: DP? = null

    init {
        setUp()
    }

    private fun setUp() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The provider must be assigned before the first global layout, because this
                // listener removes itself after its first call whether or not a provider was set.
                if (provider != null) {
                    disposeOfLayoutViews()
                    setFactory(provider as AutoViewFactory<VH>)
                    getCurrent()?.let { requestProviderDrawsItem(it) }
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Once a provider exists, each layout pass marks the children as provider-supplied, so
        // switchView binds fresh data into them from then on.
        provider?.let {
            viewsAreDeclaredInLayout = false
        }
    }

    open fun resetProviderData() {
        provider?.let {
            it.resetData()
            switchView()
        }
    }

    open fun requestProviderDrawsItem(holder: VH) {
        provider?.let {
            it.bindView(holder, it.getNextValue())
        }
    }

    override fun switchView(changes: (VH) -> Unit) {
        getNext()?.let {
            if (!viewsAreDeclaredInLayout) {
                requestProviderDrawsItem(it)
            }
        }
        super.switchView(changes)
    }

    override fun setUpTimer() {
        // With a provider that has zero or one value and no layout-declared views, no timer
        // starts, so the single item stays still.
        if (viewsAreDeclaredInLayout || provider?.hasMoreThanOneValue() == true) {
            super.setUpTimer()
        }
    }

    /**
     * Remove all views and calls [reset] method.
     */
    private fun disposeOfLayoutViews() {
        if (viewsAreDeclaredInLayout) {
            removeAllViews()
            reset()
        }
    }

    override fun reset() {
        // Provider data is reset before the parent's reset, so both are reset in the same call.
        provider?.resetData()
        super.reset()
    }


    abstract class DataProvider<T, VH : DataProvider.ViewHolder<T>>(val context: Context) : AutoViewFactory<VH>() {

        abstract fun getNextValue(): T
        abstract fun hasMoreThanOneValue(): Boolean
        abstract fun resetData()

        abstract class ViewHolder<T>(context: Context) : AutoViewSwitcher.ViewHolder(context) {

            abstract fun drawItem(item: T)

        }

        open fun bindView(holder: VH, item: T) {
            holder.drawItem(item)
        }
    }

}
