/*
 * Shows a product's tag images as a centered, wrapping row of pictures. setData turns each tag's
 * attachments of type "LABEL" into URLs by prefixing the current store's static URL. It hands that
 * list to the inner adapter, and each row loads its URL into an image view at original size. The
 * RecyclerView is bound from the inflated layout and given its flexbox layout manager and adapter
 * during construction, before any setData call.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.TagBO

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class ProductTagsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.product_tags_view__list__tags)
    lateinit var productTagsList: RecyclerView

    /**
     * Created with the view, so setData can be called right after construction; as an inner class
     * it can reach this view's fields.
     */
    private val adapter = ProductTagsAdapter()

    init {
        View.inflate(context, R.layout.layout_product_tags_view, this)
        ButterKnife.bind(this)
        setUpRecycler()
    }

    private fun setUpRecycler() {
        // Flexbox in ROW direction wraps tags onto new lines as needed, centering each line and
        // aligning items to its top.
        val layoutManager = FlexboxLayoutManager(this.context)
        layoutManager.justifyContent = JustifyContent.CENTER
        layoutManager.alignItems = AlignItems.FLEX_START
        layoutManager.flexDirection = FlexDirection.ROW
        productTagsList.layoutManager = layoutManager
        productTagsList.adapter = adapter
    }

    fun setData(tags: List<TagBO>) {
        adapter.setUpData(getImages(tags))
    }

    /**
     * Flattens every tag's attachments in order, and only type "LABEL" yields a URL. One tag may
     * give several URLs, and a tag with no LABEL attachment gives none.
     */
    private fun getImages(tags: List<TagBO>): List<String> {
        val staticUrl = Session.store()?.staticUrl ?: ""
        return tags
                .flatMap { tag ->
                    tag.attachments.mapNotNull {
                        when (it.type) {
                            "LABEL" -> staticUrl + it.path
                            else -> null
                        }
                    }
                }
    }

    inner class ProductTagsAdapter : RecyclerView.Adapter<ProductTagsAdapter.ProductTagsViewHolder>() {

        private val data = mutableListOf<String>()

        /**
         * Replaces the whole list instead of merging; notifyDataSetChanged goes through the outer
         * view's adapter field, which holds this same instance.
         */
        fun setUpData(data: List<String>) {
            this.data.clear()
            this.data.addAll(data)
            adapter.notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductTagsViewHolder {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_product_list_tag, parent, false)
            return ProductTagsViewHolder(view)
        }

        override fun onBindViewHolder(holder: ProductTagsViewHolder, position: Int) {
            holder.bindData(data[position])
        }

        inner class ProductTagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @BindView(R.id.row_product_list_tag__img__tag)
            lateinit var tagImage: ImageView

            init {
                // Binds tagImage from the row view, and must run before bindData uses it.
                ButterKnife.bind(this, itemView)
            }

            fun bindData(item: String) {
                loadLabelImage(tagImage, item)
            }

            private fun loadLabelImage(imageView: ImageView, url: String) {
                // Options are built anew on each bind, so no setting carries over between recycled
                // rows.
                val options = ImageManager.Options()
                options.cropType = ImageLoader.CropType.OriginalSize()
                imageView.loadImage(url, options)
            }
        }
    }
}
