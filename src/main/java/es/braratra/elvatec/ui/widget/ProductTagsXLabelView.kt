/*
 * Shows the attributes typed "XLABEL" as a vertical list of coloured text tags. setData filters
 * the incoming attributes, and only when at least one matches does it attach a layout manager and
 * the adapter to the RecyclerView and pass the matches on. Each row's view holder splits the
 * attribute name into text, text colour and background colour, then styles its TextView with them.
 * The inflation and binding in init must run before setData, because the RecyclerView field is
 * only filled by that binding.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.android.project.common.android.util.ColorUtils
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO

class ProductTagsXLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.product_tags_view__list__tags)
    lateinit var productTagsList: RecyclerView

    /**
     * Lazy, so one adapter is created on first use and reused by every later setData call; being
     * inner, the adapter reaches this same property from setUpData.
     */
    private val adapter: ProductTagsXLabelAdapter by lazy {
        ProductTagsXLabelAdapter()
    }

    companion object {
        /**
         * Positions in the ";"-separated name: for "SALE;#FFFFFF;#FF0000" the text is at 0, the
         * text colour at 1 and the background at 2.
         */
        const val NAME_INDEX = 0
        const val TEXT_COLOR_INDEX = 1
        const val BACKGROUND_COLOR_INDEX = 2
    }

    init {
        inflate(context, R.layout.layout_product_tags_view, this)
        // ButterKnife looks the list up in the inflated layout, so binding before inflate would
        // leave productTagsList uninitialised.
        ButterKnife.bind(this)
    }

    private fun setUpRecycler() {
        // Runs on each setData that has matches, so the layout manager is replaced every time.
        productTagsList.layoutManager = LinearLayoutManager(context)
        productTagsList.adapter = adapter
    }

    fun setData(attrs: List<AttributeBO>) {
        // An empty list, or one with no XLABEL entries, leaves the view untouched, so tags shown
        // earlier stay visible.
        if (attrs.isNotEmpty()) {
            val xLabelName = getXLabelName(attrs)

            if (xLabelName.isNotEmpty()) {
                setUpRecycler()
                adapter.setUpData(xLabelName)
            }
        }
    }

    /**
     * Exact, case-sensitive comparison on type.
     */
    private fun getXLabelName(attrs: List<AttributeBO>) = attrs.filter { it.type == "XLABEL" }


    inner class ProductTagsXLabelAdapter : RecyclerView.Adapter<ProductTagsXLabelAdapter.ProductTagsViewHolder>() {

        private val data = arrayListOf<AttributeBO>()

        override fun getItemCount() = data.size

        fun setUpData(data: List<AttributeBO>) {
            this.data.clear()
            this.data.addAll(data)

            // Goes through the outer adapter property, which is the instance that setData calls
            // this method on.
            adapter.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductTagsViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.row_product_list_x_tag, parent, false)
            return ProductTagsViewHolder(view)
        }

        override fun onBindViewHolder(holder: ProductTagsViewHolder, position: Int) {
            holder.bindData(data[position])
        }

        inner class ProductTagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @BindView(R.id.row_product_list_x_tag__label__tag)
            lateinit var tagLabel: TextView

            init {
                ButterKnife.bind(this, itemView)
            }

            fun bindData(item: AttributeBO) {
                loadLabelParams(tagLabel, item)
            }

            // The attribute name holds "text;textColor;backgroundColor"
            private fun loadLabelParams(
                tagLabel: TextView,
                params: AttributeBO
            ) {
                // A name without ";" splits into a single element, so the colour lookups below get
                // null from getOrNull instead of throwing.
                val attributeValues = params.name.toString().split(";")
                val text = attributeValues.getOrNull(NAME_INDEX)

                var textColor =
                    ColorUtils.getSafetyColor(attributeValues.getOrNull(TEXT_COLOR_INDEX), noColorIfEmpty = true)
                var backgroundColor =
                    ColorUtils.getSafetyColor(attributeValues.getOrNull(BACKGROUND_COLOR_INDEX), noColorIfEmpty = true)

                // If either colour resolves to 0, both are replaced, giving black text on white
                // rather than a single custom colour.
                if (backgroundColor == 0 || textColor == 0) {
                    textColor = Color.BLACK
                    backgroundColor = Color.WHITE
                }

                text?.let { label ->
                    tagLabel.text = label
                    tagLabel.setTextColor(textColor)
                    tagLabel.setBackgroundColor(backgroundColor)
                }

            }
        }
    }

}
