/*
 * Renders colour swatches for one bundle product, each loaded from a shaped image URL built from
 * the colour image and the product reference. At bind time the colour id is stored in the holder,
 * and a click on the image passes that id to the listener.
 */
package es.braratra.elvatec.ui.product.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

import elvatec.sdos.es.imageloader.extensions.loadImage

class SimpleColorAdapter(data: List<ColorBO>, private val mProduct: ProductBundleBO, private val selectedColorListener: SimpleColorAdapterLister) : RecyclerBaseAdapter<ColorBO, SimpleColorAdapter.SimpleColorViewHolder>(data) {

	init {
		DIManager.getAppComponent().inject(this)
	}

	override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SimpleColorAdapter.SimpleColorViewHolder {
		val convertView = layoutInflater.inflate(viewType, parent, false)

		return SimpleColorViewHolder(convertView,selectedColorListener)
	}

	override fun bindViewHolder(holder: SimpleColorAdapter.SimpleColorViewHolder, item: ColorBO?, position: Int) {
		// The image is cleared first so a recycled row does not keep the previous swatch while
		// loading, or when no URL can be built.
		holder.image.loadImage(Uri.EMPTY)

		//Render
		var urlTypeShape: String? = null
		// A URL is built only when both the colour image and the product reference are present.
		// Otherwise the cleared image stays.
		if (item?.image != null && mProduct.productReference != null) {
			val multimediaManager = DIManager.getAppComponent().multimediaManager
			urlTypeShape = multimediaManager.getColorImageTypeShapeUrl(item.image, mProduct.productReference, 4)
		}

		urlTypeShape?.let {
			holder.image.loadImage(it)
		}
		// A null item ends binding with a NullPointerException before any colour id is stored.
		item ?: throw  NullPointerException()
		holder.setProductColorId(item.id)
	}

	/**
	 * The view type is the layout resource id itself, which onCreateViewHolder inflates directly,
	 * so every row uses this layout.
	 */
	override fun getItemViewType(position: Int): Int {
		return R.layout.row_color_simple
	}

	open class SimpleColorViewHolder(itemView: View,private val selectedColorListener: SimpleColorAdapterLister) : RecyclerBaseAdapter.BaseViewHolder<ColorBO>(itemView) {

		@BindView(R.id.row_color_simple__image)
		lateinit var image: SimpleDraweeView

		private var mProductColorId: String? = null

		init {
			ButterKnife.bind(this, itemView)
		}

		@OnClick(R.id.row_color_simple__image)
		fun onImageClick() {
			// A click before any id has been set does nothing.
			mProductColorId?.let(selectedColorListener::onColorClick)
		}

		fun setProductColorId(productColorId: String) {
			mProductColorId = productColorId
		}
	}

	interface SimpleColorAdapterLister {
		fun onColorClick(color: String)
	}

}
