/*
 * Lists attribute values grouped by size type, one row per type, each row holding a nested
 * wrapping list of toggle buttons. For a row, the key at that position in the map's key order
 * picks the title, and its values feed a new SimpleTextBoldSelectedAdapter built with the shared
 * group attribute. Types without a known title hide the title view.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.SizeType
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil

class SizeByProductTypeAdapter(var data: Map<SizeType,List<AttributeBO>>, val attributeBO: AttributeBO) : RecyclerView.Adapter<SizeByProductTypeAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row__filter__size_by_product_type, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row order follows the map's key iteration order, copied into a list on every bind, so a
        // map without stable ordering can reorder rows.
        val key = data.keys.toList()[position]
        key?.let {
            val value = data[it]
            setUpTitle(key, holder)
           // Builds a new inner adapter on each bind; a missing list for the key sets the adapter
           // to null and leaves the nested list empty.
           holder.recyclerView.adapter = value?.let { SimpleTextBoldSelectedAdapter(attributeBO,it) }
        }
    }

    private fun setUpTitle(key: SizeType, holder: ViewHolder) {

        // Only CLOTHES_LETTER, BELTS and SHOES have a title; every other type maps to null.
        val resourceId: Int? = when(key) {
            SizeType.CLOTHES_LETTER -> R.string.size_guide_upper_part_boygirls
            SizeType.BELTS -> R.string.sizeguide_belts
            SizeType.SHOES -> R.string.shoes
            else -> null
        }
        // GONE rather than empty text, so untitled rows take no space for the label.
        holder.titleLabel.visibility = if(resourceId == null) View.GONE else View.VISIBLE
        resourceId?.let {
            holder.titleLabel.text = ResourceUtil.getString(resourceId)
        }

    }


    inner class ViewHolder(view : View) : RecyclerBaseAdapter.BaseViewHolder<AttributeBO>(view) {

        @BindView(R.id.row_filter_product_type__recycler__filters)
        lateinit var recyclerView: RecyclerView


        @BindView(R.id.row_filter_product_type__label__title)
        lateinit var titleLabel: TextView

        init {
            ButterKnife.bind(this, itemView)
            // Buttons flow left to right from the start edge and wrap onto new lines when a row is
            // full.
            val flexLayoutManager = FlexboxLayoutManager(itemView.context)
            flexLayoutManager.flexWrap = FlexWrap.WRAP
            flexLayoutManager.justifyContent = JustifyContent.FLEX_START
            flexLayoutManager.flexDirection = FlexDirection.ROW
            recyclerView.layoutManager = flexLayoutManager

        }

    }
}
