/*
 * The view inflates its layout into itself and wires the two buttons. Each tap first tells the
 * optional listener. It then asks the app component's navigation manager to open the stores or the
 * product scan, from the hosting fragment activity.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.ViewUtils

/**
 * The two shortcuts under the product search: the store finder and the product scan. Each opens
 * its screen and tells the listener.
 */
class SeekerSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    interface SeekerSelectorViewListener {
        fun goToStoreList()
        fun goToScan()
    }

    /**
     * Optional: while it is null, a tap only navigates.
     */
    private var listener: SeekerSelectorViewListener? = null

    init {
        View.inflate(context, R.layout.widget_seeker_selector, this)
        findViewById<View>(R.id.seeker_selector__btn__stores).setOnClickListener { onStoresClick() }
        findViewById<View>(R.id.seeker_selector__btn__scan).setOnClickListener { onScanClick() }
    }

    fun setListener(listener: SeekerSelectorViewListener?) {
        this.listener = listener
    }

    private fun onStoresClick() {
        listener?.goToStoreList()
        // When ViewUtils finds no activity, only the listener is told.
        ViewUtils.getFragmentActivity(this)?.let { DIManager.getAppComponent().navigationManager.goToStores(it) }
    }

    private fun onScanClick() {
        // As with the stores button, the listener is told before the navigation starts.
        listener?.goToScan()
        ViewUtils.getFragmentActivity(this)?.let { DIManager.getAppComponent().navigationManager.goToProductScanActivity(it) }
    }
}
