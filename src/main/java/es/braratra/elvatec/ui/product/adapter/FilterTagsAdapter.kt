/*
 * Shows the active filter attributes as a list of tag rows, and can add one trailing "clear all"
 * row. Each layout resource id is also used as the row's view type, so onCreateViewHolder inflates
 * the view type directly. Tag rows show the attribute in title case, plus a circular colour image
 * for colour filters. The clear-all row underlines its button and passes taps to the optional
 * listener.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.TextViewExtensions
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StringUtils
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class FilterTagsAdapter @JvmOverloads constructor(
    val data: List<AttributeBO>,
    private val listener: FilterTagsAdapterListener? = null
) : RecyclerBaseAdapter<AttributeBO, RecyclerBaseAdapter.BaseViewHolder<AttributeBO>>(data) {

    companion object {
        @JvmField
        val FILTER_CLOSE_ALL_LAYOUT = R.layout.row__filter__tag__close
        @JvmField
        val FILTER_TAG_LAYOUT = R.layout.row__filter__tag
    }

    interface FilterTagsAdapterListener {
        fun onCloseAll()
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AttributeBO> {

        val itemView = layoutInflater.inflate(viewType, parent, false)

        return when (viewType) {
            // Any view type other than the tag layout gets the clear-all holder.
            FILTER_TAG_LAYOUT -> FilterTagsViewHolder(itemView)
            else -> CloseButtonViewHolder(itemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The clear-all row sits at index data.size, one past the last tag; getItemCount only
        // reaches that index when the boolean resource is on. For example, with 3 tags and the
        // flag on, positions 0 to 2 are tags and position 3 is the button.
        return if (position == data.size) FILTER_CLOSE_ALL_LAYOUT else FILTER_TAG_LAYOUT
    }

    // One extra row after the tags holds the "clear all" button when enabled
    override fun getItemCount(): Int {
        return if (ResourceUtil.getBoolean(R.bool.has_clear_all_button_in_filter_tags_adapter)) data.size + 1 else super.getItemCount()
    }

    override fun bindViewHolder(holder: BaseViewHolder<AttributeBO>, item: AttributeBO?, position: Int) {

        when (getItemViewType(position)) {
            // The holder casts rely on getItemViewType and onCreateViewHolder choosing the same
            // holder for the same position.
            FILTER_TAG_LAYOUT -> (holder as FilterTagsViewHolder).bind(item)
            FILTER_CLOSE_ALL_LAYOUT -> (holder as CloseButtonViewHolder).bind()
        }
    }

    inner class FilterTagsViewHolder(itemView: View) : BaseViewHolder<AttributeBO>(itemView) {

        @BindView(R.id.row_filter__label__tag)
        lateinit var labelTag: TextView

        @JvmField
        @BindView(R.id.row_filter__view__color_selected)
        var colorView: ImageView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(item: AttributeBO?) {

            val showColorDrawable = shouldShowColorDrawable(item)

            // The value is shown when it is not null; otherwise the name is used. If both are
            // null, the label text is left unchanged.
            item?.getValue()?.let { labelTag.text = StringUtils.toTitleCase(it.toString()) } ?: run {

                item?.getName()?.let { labelTag.text = StringUtils.toTitleCase(it.toString()) }
            }

            if (showColorDrawable) {
                colorView?.let { bindColor(item, it) }
            }

            // Visibility is set on every bind, so a reused row hides a colour image left from an
            // earlier colour tag.
            ViewUtils.setVisible(showColorDrawable, colorView)
        }
    }

    /**
     * Builds a circular-crop image request and loads the URL that the injected generator builds
     * from the attribute.
     */
    private fun bindColor(item: AttributeBO?, colorView: ImageView) {
        val options = ImageManager.Options()
        options.setCropType(ImageLoader.CropType.Circle())

        val filterColorUrlImageGenerator = DIManager.getAppComponent().getFilterColorUrlImageGenerator()
        item?.let {
            colorView.loadImage(filterColorUrlImageGenerator.generateImageUrl(it), options)
        }
    }

    /**
     * True only when the attribute's group filter id equals "XCOLFILTER", ignoring case; any null
     * along the chain gives false.
     */
    private fun shouldShowColorDrawable(item: AttributeBO?): Boolean {
        return item?.getGroupFilter()?.getId()?.equals(
            "XCOLFILTER",
            true
        ) ?: false
    }

    inner class CloseButtonViewHolder(itemView: View) : BaseViewHolder<AttributeBO>(itemView) {

        @BindView(R.id.row_filter__label__clear_all_button)
        lateinit var closeButton: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind() {
            TextViewExtensions.underlineText(closeButton, true)
        }

        @OnClick(R.id.row_filter__label__clear_all_button)
        fun closeAll() {
            // Does nothing when the adapter was created without a listener.
            listener?.onCloseAll()
        }
    }
}
