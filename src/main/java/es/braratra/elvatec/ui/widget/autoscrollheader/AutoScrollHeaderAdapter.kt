/*
 * Adapts a list of attachments to fixed-width rows, binding each holder with its item, the click
 * callback and one shared row width.
 */
package es.braratra.elvatec.ui.widget.autoscrollheader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttachmentBO
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import kotlin.math.roundToInt

class AutoScrollHeaderAdapter(val items: List<AttachmentBO>, var onItemClickListener: ((Int) -> Unit)?) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private val margin = ResourceUtil.getDimen(R.dimen.auto_scroll_grid_header_view_margin)
        /**
         * Screen width minus one margin, as a float so the division below keeps its fraction.
         */
        private val usableWidth = (ScreenUtils.width() - margin).toFloat()
        private const val AMOUNT_ON_SCREEN = 3
        /**
         * Sized so three rows fill the usable width; e.g. a 1080 px screen with a 60 px margin
         * gives 1020 / 3 = 340 px. It is computed once, when the companion object is first used.
         */
        private val rowWidth = (usableWidth / AMOUNT_ON_SCREEN).roundToInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_auto_scroll_grid_header_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.init(items[position], onItemClickListener, rowWidth)
    }

}
