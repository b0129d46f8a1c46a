/*
 * Shows a size guide as a two-column table of DimensionBO rows. Position 0 is turned into a
 * header, and odd positions get a striped background. Values are parsed as numbers and shown with
 * at most one decimal, in millimetres for one dimension id and centimetres for the rest. Each
 * holder captures its default colours, typeface and background when created, and every non-header
 * bind restores them, because recycled rows may carry header or stripe styling.
 */
package es.braratra.elvatec.ui.product.adapter

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.DimensionBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil

import java.text.DecimalFormat

class SizeDetailAdapter(data: List<DimensionBO>) : RecyclerBaseAdapter<DimensionBO, SizeDetailAdapter.SizeDetailViewHolder>(data) {

	companion object {
		/**
		 * The dimension id whose value is shown in millimetres instead of centimetres.
		 */
		const val ID_TO_MM = "82"
	}

	override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SizeDetailAdapter.SizeDetailViewHolder {
		val convertView = layoutInflater.inflate(R.layout.row_product_size_detail, parent, false)

		return SizeDetailViewHolder(convertView)
	}

	override fun bindViewHolder(holder: SizeDetailAdapter.SizeDetailViewHolder, item: DimensionBO, position: Int) {
		//Render
		holder.name.text = item.name?.toLowerCase()?.capitalize()
		holder.number.text = item.value
		// The value is parsed with toFloat, so a non-numeric value throws NumberFormatException.
		// For example, "12.34" shows as "12.3" plus the cm unit, and under id "82" "1.5" shows as
		// "15" plus the mm unit.
		if (item.id == ID_TO_MM) {
			holder.number.text = formatPriceMillimetres(item.value)
		} else {
			holder.number.text = formatPriceCentimetres(item.value)
		}

		//model header
		if (position == 0) {
			holder.name.text = ResourceUtil.getString(R.string.measures).toUpperCase()
			holder.name.setTextColor(ResourceUtil.getColor(R.color.subtext))
			holder.number.text = ResourceUtil.getString(R.string.sizeguide_measure_cm_unit).toUpperCase()
			holder.number.setTextColor(ResourceUtil.getColor(R.color.subtext))
			holder.number.typeface = Typeface.DEFAULT
		} else {
			// The captured defaults are restored here because a holder last used as the header
			// keeps the subtext colour and the plain typeface.
			holder.name.setTextColor(holder.defaultNameColors)
			holder.number.setTextColor(holder.defaultNumberColors)
			holder.number.typeface = holder.defaultNumberTypeface
		}

		//striped rows
		if (position % 2 == 1)
			holder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.size_guide_row))
		else
			holder.itemView.background = holder.defaultBackground
	}

	inner class SizeDetailViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<DimensionBO>(itemView) {
		@BindView(R.id.product_sizes__label__size_name)
		lateinit var name: TextView
		@BindView(R.id.product_sizes__label__size_number)
		lateinit var number: TextView

		/**
		 * These are read from the freshly inflated layout in init, before any bind changes them.
		 */
		val defaultNameColors: ColorStateList
		val defaultNumberColors: ColorStateList
		val defaultNumberTypeface: Typeface?
		val defaultBackground: Drawable?

		init {
			ButterKnife.bind(this, itemView)
			defaultNameColors = name.textColors
			defaultNumberColors = number.textColors
			defaultNumberTypeface = number.typeface
			defaultBackground = itemView.background
		}
	}

	/**
	 * Formats a measure with at most one decimal followed by the centimetre unit
	 *
	 * @param price numeric measure value
	 * @return String the measure with its length unit
	 */
	private fun formatPriceCentimetres(price: String): String {
		val formatter = DecimalFormat("0.#")
		val priceFormat = formatter.format(price.toFloat())
		return priceFormat + ResourceUtil.getString(R.string.sizeguide_measure_cm_unit)
	}

	/**
	 * The value is multiplied by 10 before formatting, so it is taken to be in centimetres.
	 */
	private fun formatPriceMillimetres(price: String): String {
		val formatter = DecimalFormat("0.#")
		val priceFormat = formatter.format(price.toFloat() * 10)
		return priceFormat + ResourceUtil.getString(R.string.sizeguide_measure_ml_unit)
	}
}
