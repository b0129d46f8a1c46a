/*
 * Binds each InfoVO row to one layout with a title, a text and an icon, and picks by typeId
 * whether the row is a care instruction or a composition entry. Care rows hide the text and show
 * an icon loaded from a URL built out of the store's static URL, a fixed path, the row's
 * secondaryText and a file extension. Composition rows show secondaryText under the title. The
 * view holder finds its three views once, and each bind sets the text and icon visibility again,
 * so a recycled row never keeps the visibility of the row it showed before.
 */
package es.braratra.elvatec.ui.info.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import elvatec.sdos.es.imageloader.extensions.loadImage
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.vo.InfoVO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

/**
 * The composition (each part with its materials) and the care (each instruction with its icon) of
 * a product.
 *
 * @param productType the kind of product; footwear shows its composition by part only
 */
class CareCompositionAdapter(data: List<InfoVO>, private val productType: String?) :
    RecyclerBaseAdapter<InfoVO, CareCompositionAdapter.InfoViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): InfoViewHolder =
        InfoViewHolder(layoutInflater.inflate(R.layout.row_care_composition, parent, false))

    override fun bindViewHolder(holder: InfoViewHolder, item: InfoVO, position: Int) {
        val isCare = item.typeId == InfoVO.TYPE_CARE
        holder.title.text = item.primaryText.orEmpty()
        holder.text.text = if (isCare) "" else item.secondaryText.orEmpty()
        // The text is hidden for a care row, when secondaryText is null or empty, or when the
        // product type is footwear. For example, a composition row with title "Outer" and text
        // "100% cotton" shows only "Outer" when productType is "Footwear".
        holder.text.visibility = if (isCare || item.secondaryText.isNullOrEmpty() || productType == PRODUCT_TYPE_FOOTWEAR) View.GONE else View.VISIBLE
        holder.icon.visibility = if (isCare) View.VISIBLE else View.GONE
        val staticUrl = Session.store()?.staticUrl
        // Nothing is loaded when the store has no static URL or the care row has no icon name.
        // With static URL "S" and secondaryText "w30", the request is
        // "S/itxwebmobile/images/cares/w30.png".
        if (isCare && staticUrl != null && !item.secondaryText.isNullOrEmpty()) {
            holder.icon.loadImage("$staticUrl$CARE_ICONS_PATH${item.secondaryText}$CARE_ICON_EXTENSION")
        }
    }

    class InfoViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<InfoVO>(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.row_care_composition__img__icon)
        val title: TextView = itemView.findViewById(R.id.row_care_composition__label__title)
        val text: TextView = itemView.findViewById(R.id.row_care_composition__label__text)
    }

    companion object {
        /**
         * Compared exactly, case included, with productType, so a null productType never counts as
         * footwear.
         */
        private const val PRODUCT_TYPE_FOOTWEAR = "Footwear"
        private const val CARE_ICONS_PATH = "/itxwebmobile/images/cares/"
        private const val CARE_ICON_EXTENSION = ".png"
    }
}
