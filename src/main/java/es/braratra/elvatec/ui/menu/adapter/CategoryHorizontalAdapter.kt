/*
 * Shows CategoryBO rows in a RecyclerView and picks an image row or a simple row for each item,
 * reporting taps to an optional Interaction. New lists arrive through swapData and go to
 * ListAdapter's submitList, which diffs them against the previous list with
 * CategoryDiffUtilCallback: items match by id, and a matched item is rebound only when its name
 * differs. Each ViewHolder loads the menu image from the multimedia manager. It then colours the
 * name and fills the subtitle from the category's attachments.
 */
package es.braratra.elvatec.ui.menu.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.android.project.common.android.util.ColorUtils
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.getAttachment
import es.braratra.elvatec.util.getNewProductsAttachmentText
import es.braratra.elvatec.util.ResourceUtil
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class CategoryHorizontalAdapter(
        private val interaction: Interaction? = null
) : ListAdapter<CategoryBO, CategoryHorizontalAdapter.ViewHolder>(CategoryDiffUtilCallback()) {

    interface Interaction {
        fun onItemClickListener(category: CategoryBO)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(getRowLayout(viewType), parent, false)

        return ViewHolder(view, interaction)
    }

    // Categories with a SHOW_IMG attachment use the row with image
    override fun getItemViewType(position: Int): Int {
        return if (getAttachment(getItem(position), "SHOW_IMG") != null) {
            IMAGE_TYPE
        } else {
            NO_IMAGE_TYPE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(this.getItem(position))
    }

    fun swapData(data: List<CategoryBO>) {
        // Copying gives submitList a new list instance each time; passing the same list object
        // again would be taken as unchanged and skip the diff.
        submitList(data.toMutableList())
    }

    /**
     * Any view type other than IMAGE_TYPE, including NO_IMAGE_TYPE, gets the simple row layout.
     */
    private fun getRowLayout(viewType: Int): Int {
        return when (viewType) {
            IMAGE_TYPE -> R.layout.row_horizontal_menu_category
            else -> R.layout.row_horizontal_menu_category_simple
        }
    }

    inner class ViewHolder(
            itemView: View,
            private val interaction: Interaction?
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        @BindView(R.id.row_category__container__cardview)
        @JvmField
        var cardView: CardView? = null

        @BindView(R.id.row_category__image__thumbnail)
        @JvmField
        var imageView: ImageView? = null

        @BindView(R.id.row_category__label__name)
        lateinit var nameLabel: TextView

        @BindView(R.id.row_category__bottom_separator)
        @JvmField
        var separatorView: View? = null

        @BindView(R.id.row_category__label__subtitle)
        @JvmField
        var subtitleLabel: TextView? = null

        init {
            itemView.setOnClickListener(this)
            ButterKnife.bind(this, itemView)
        }

        override fun onClick(view: View?) {
            // A holder that is being removed or is not yet laid out reports NO_POSITION, for which
            // getItem would fail, so such clicks are dropped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                interaction?.onItemClickListener(getItem(adapterPosition))
            }
        }

        fun bind(category: CategoryBO) {
            val imageUrl = DIManager.getAppComponent().multimediaManager.getMenuCategoryImage(category)

            // imageView is null in rows whose layout has no thumbnail, so the load is skipped
            // there. The image is cropped with a corner radius of 16.
            imageView?.loadImage(Uri.parse(imageUrl), ImageManager.Options(cropType = ImageLoader.CropType.CenterRounded(16)))
            nameLabel.text = category.name

            treatAttachmentIfAnyExists(category)
        }

        private fun treatAttachmentIfAnyExists(category: CategoryBO) {
            // The first attachment of type COLOR carries the colour in its name, and black is
            // passed as the fallback. Setting the colour on every bind keeps a recycled row from
            // keeping the previous category's colour.
            val attachment = category.attachments.find { it.type == "COLOR" }
            val colorHex: String? = attachment?.name
            nameLabel.setTextColor(ColorUtils.getSafetyColor(colorHex, ResourceUtil.getColor(R.color.black)))
            subtitleLabel?.apply {
                // The subtitle is hidden first so that a recycled row shows no stale text. It
                // becomes visible only when getNewProductsAttachmentText returns non-null text.
                visibility = View.GONE
                val text: String? = getNewProductsAttachmentText(category)
                if (text != null) {
                    subtitleLabel?.text = text
                    subtitleLabel?.visibility = View.VISIBLE
                }
            }
        }
    }

    private class CategoryDiffUtilCallback : DiffUtil.ItemCallback<CategoryBO>() {
        override fun areItemsTheSame(oldItem: CategoryBO, newItem: CategoryBO): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CategoryBO, newItem: CategoryBO): Boolean {
            // Only the name is compared, so a category with the same id and name is not rebound
            // even if its attachments or image change.
            return oldItem.name == newItem.name
        }
    }

    companion object {
        private const val IMAGE_TYPE = 1
        private const val NO_IMAGE_TYPE = 2
    }
}
