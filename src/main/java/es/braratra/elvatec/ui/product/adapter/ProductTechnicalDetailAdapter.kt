/*
 * Shows technical attributes in rows, each with the attribute value as title, an optional short
 * description and an icon loaded from the asset endpoint. The base adapter calls
 * onCreateViewHolder to inflate the single row layout and bindViewHolder to fill a holder. Each
 * holder's views are bound by ButterKnife when the holder is constructed.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.BuildConfig
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

import elvatec.sdos.es.imageloader.extensions.loadImage

class ProductTechnicalDetailAdapter(data: List<AttributeBO>) : RecyclerBaseAdapter<AttributeBO, ProductTechnicalDetailAdapter.ViewHolder>(data) {

    /**
     * Built once, on first use, from the build-time asset endpoint plus the fixed technical images
     * path.
     */
    private val baseIconUrl: String by lazy { BuildConfig.ASSETS_ENDPOINT + TECHNICAL_DETAIL_PATH }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(LAYOUT, parent, false))
    }

    override fun bindViewHolder(holder: ViewHolder, item: AttributeBO, position: Int) {
        holder.titleLabel.text = item.value
        // A null short description leaves the label's current text untouched.
        item.shortDescription?.apply { holder.descriptionLabel.text = this }

        // The icon URL is the base URL, then the attribute name, then ".png". For a name "x" this
        // gives endpoint + TECHNICAL_DETAIL_PATH + "x.png".
        holder.iconImg.loadImage(baseIconUrl +item.name+".png")
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.row__technical_detail
        const val TECHNICAL_DETAIL_PATH = "/itxwebmobile/images/technical/"
    }

    inner class ViewHolder(view: View) : BaseViewHolder<AttributeBO>(view) {

        @BindView(R.id.row_technical_detail__label__title)
        lateinit var titleLabel: TextView

        @BindView(R.id.row_technical_detail__label__description)
        lateinit var descriptionLabel: TextView

        @BindView(R.id.row_technical_detail__img__icon)
        lateinit var iconImg: ImageView

        init {
            ButterKnife.bind(this, view)
        }

    }
}
