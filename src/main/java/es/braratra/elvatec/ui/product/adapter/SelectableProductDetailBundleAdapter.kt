/*
 * Shows the components of a product bundle as rows, each with an image and a selection icon. Rows
 * read and write one shared MutableLiveData list of realProductId values. bind reads the list to
 * draw each icon. A tap on the icon toggles that id in the same list and posts it, so whoever
 * holds the LiveData sees the change.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import es.braratra.elvatec.inditexextensions.view.inflate

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.checkIndex
import es.braratra.elvatec.util.GlideApp
import es.braratra.elvatec.util.ResourceUtil

/**
 * data is only read by position, while selectedSubproducts is changed in place by the holders and
 * shared with the code that created the adapter.
 */
class SelectableProductDetailBundleAdapter(private val data : List<ProductBundleBO>, private val selectedSubproducts: MutableLiveData<MutableList<Long>>) : RecyclerView.Adapter<SelectableProductDetailBundleAdapter.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableProductDetailBundleAdapter.ViewHolder {
		return ViewHolder(parent.inflate(R.layout.row__selectable_product_detail_bundle))
	}

	override fun getItemCount(): Int {
		return data.size
	}

	override fun onBindViewHolder(holder: SelectableProductDetailBundleAdapter.ViewHolder, position: Int) {
		holder.bind(data[position])
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		@BindView(R.id.selectable_product_bundle__image__product)
		lateinit var productImage: ImageView

		@BindView(R.id.selectable_product_bundle__check__selection)
		lateinit var selectedIcon: ImageView

		init {
			ButterKnife.bind(this, itemView)
			// The listener is set once per holder and reads adapterPosition at click time.
			// adapterPosition can be RecyclerView.NO_POSITION while a row is being moved or
			// removed, so the position is checked before data is indexed.
			selectedIcon.setOnClickListener {
				val position = adapterPosition
				if (data.checkIndex(position)) {
					val realProductId = data[position].realProductId
					onProductSelectedChange(realProductId)
				}
			}
		}

		fun bind(item: ProductBundleBO) {
			val selectedIds = selectedSubproducts.value
			// A LiveData with no value counts as nothing selected, so every icon is drawn in the
			// off state.
			bindSelectableCheck(selectedIds?.contains(item.realProductId) == true)

			val multimediaManager = DIManager.getAppComponent().multimediaManager
			val imageUrl = multimediaManager.getProductGridImageUrl(item, XMediaLocation.BUNDLE_COMPONENT, productImage)
			// The R.dimen.min size is used as the corner radius after the center crop.
			val imageSize = ResourceUtil.getDimensionPixelSize(R.dimen.min)
			GlideApp.with(productImage)
					.load(imageUrl)
					.transform(CenterCrop(), RoundedCorners(imageSize))
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(productImage)
		}

		private fun bindSelectableCheck(isSelected: Boolean) {
			selectedIcon.setImageResource(if (isSelected) R.drawable.ic__wishlist__selection_on else R.drawable.ic__wishlist__selection_off)
		}

		internal fun onProductSelectedChange(id: Long) {
			// With no value in the LiveData the tap does nothing and no list is created. remove
			// reports whether the id was there. For example, with [5, 7], tapping 7 leaves [5] and
			// sets the icon off, and tapping 9 gives [5, 7, 9] and sets it on.
			selectedSubproducts.value?.let {
				val isRemoved = it.remove(id)
				if (!isRemoved) it.add(id)
				bindSelectableCheck(!isRemoved)
				// The same list instance is posted again, so observers are notified on the main
				// thread after this returns.
				selectedSubproducts.postValue(it)
			}
		}
	}
}
