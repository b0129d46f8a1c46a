/*
 * Binds product bundles as image-only rows. For each row, the multimedia manager is asked for a
 * grid image URL built from the bundle's image and product reference. Rows without a URL hide the
 * image, and the others load it. ButterKnife binds the image view in the view holder's
 * constructor, which also attaches the click listener.
 */
package es.braratra.elvatec.ui.widget.searchengine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.adapter.ProductListAdapter
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.extensions.loadImage

/**
 * Adapter for 'next queries'.
 */
class NextQueriesElementAdapter(data: List<ProductBundleBO>,
                                val productListAdapterListener: ProductListAdapter.ProductListAdapterListener
) : RecyclerBaseAdapter<ProductBundleBO, NextQueriesElementAdapter.ViewHolder>(data.toList()) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.row_suggestion_element, parent, false)
        return ViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, item: ProductBundleBO, position: Int) {
        // The manager is looked up through the app component on every bind, not kept by the
        // adapter.
        val url = DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(item.image,
                MultimediaManager.getProductReference(item))
        // Visibility is set on every bind because a recycled holder may still show a previous
        // row's state.
        ViewUtils.setVisible(url != null, holder.image)
        if (url != null) {
            holder.image.loadImage(url)
        }
    }

    // region Inner classes
    inner class ViewHolder(view: View) : BaseViewHolder<ProductBundleBO>(view) {

        @BindView(R.id.row_suggestion_element__img__product)
        lateinit var image: ImageView

        init {
            // Must run before image is touched, since the lateinit field stays unset until bound.
            ButterKnife.bind(this, itemView)
            image.setOnClickListener(ImageClickListener(this))
        }
    }
    // endregion
}
