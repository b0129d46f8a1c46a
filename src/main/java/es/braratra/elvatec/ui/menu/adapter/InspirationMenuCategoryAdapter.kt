/*
 * Lists categories for the shop-by-product menu. Each row shows the name, an arrow for first-level
 * categories with subcategories and, when the app configuration allows it, a circular image. The
 * image URL is built from the session store's static URL, a fixed path, the category id and .jpg.
 * Tapping a row passes its category to onclickListener and then sends the parent and category
 * names to analytics.
 */
package es.braratra.elvatec.ui.menu.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ViewUtils

class InspirationMenuCategoryAdapter(
        val data: List<CategoryBO>,
        private val isFirstLevelMenuCategory: Boolean,
        val onclickListener: (CategoryBO) -> Unit) :
        RecyclerBaseAdapter<CategoryBO, InspirationMenuCategoryAdapter.InspirationCategoryAdapterViewHolder>(data) {
    companion object {
        private const val IMAGE_PATH = "/itxwebstandard/dto_imagen/compra_por_producto/"
    }

    /**
     * Read once when the adapter is built. Example: with static URL S and category id 42,
     * getImageUrl gives S + IMAGE_PATH + "42.jpg".
     */
    private val baseUrl = "${DIManager.getAppComponent().sessionData.store.staticUrl}$IMAGE_PATH"

    /**
     * Read once per adapter. When false, bindViewHolder never touches the image view, so its
     * visibility stays as the layout sets it.
     */
    private var isImageEnabled: Boolean = AppConfiguration.isBuyByProductImageEnabled()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int):
            InspirationCategoryAdapterViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.row_inspiration_category, parent, false)
        return InspirationCategoryAdapterViewHolder(layoutView)
    }

    override fun bindViewHolder(holder: InspirationCategoryAdapterViewHolder, item: CategoryBO, position: Int) {
        holder.tvTitle.text = item.name

        // Both conditions must hold: when isFirstLevelMenuCategory is false, a category with
        // children still shows no arrow.
        ViewUtils.setVisible(isFirstLevelMenuCategory && item.hasSubcategories(), holder.vArrow)

        if (isImageEnabled) {
            ViewUtils.setVisible(true, holder.image)
            loadImage(holder, item)
        }
    }

    private fun loadImage(holder: InspirationCategoryAdapterViewHolder, item: CategoryBO) {
        Glide.with(holder.itemView.context)
                .load(getImageUrl(item))
                .listener(object : RequestListener<Drawable?> {
                    // A failed load hides the image view. Returning false lets Glide still pass
                    // the failure to the target as usual.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        ViewUtils.setVisible(false, holder.image)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide place the drawable into the image view
                        // itself.
                        return false
                    }
                })
                .apply(RequestOptions.circleCropTransform())
                .into(holder.image)
    }

    private fun getImageUrl(item: CategoryBO) = baseUrl + item.id + ".jpg"

    inner class InspirationCategoryAdapterViewHolder(itemView: View) :
            RecyclerBaseAdapter.BaseViewHolder<CategoryBO>(itemView) {

        @BindView(R.id.row_inspiration_category__label_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.row_inspiration_category__image)
        lateinit var image: ImageView

        @BindView(R.id.row_inspiration_category__view__arrow)
        lateinit var vArrow: View

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.row_inspiration_container__root)
        fun onRowClick() {
            // The category is taken from data at the holder's position when the click happens. The
            // click callback runs before the analytics event.
            onclickListener(data[adapterPosition])
            sendAnalytics(data[adapterPosition])
        }

        private fun sendAnalytics(categoryBO: CategoryBO) {
            // Builds the analytics label as parent name, slash, category name; for example, parent
            // Shoes and category Boots give Shoes/Boots.
            val name = categoryBO.run {
                val nameParentCategory = parentCategory.name
                "$nameParentCategory/$name"
            }

            AnalyticsHelper.onShopByProductClicked(name)
        }
    }
}
