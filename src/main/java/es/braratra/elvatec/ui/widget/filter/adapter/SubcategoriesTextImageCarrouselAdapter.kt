/*
 * Extends the text-only subcategory carousel adapter so each row can also show an image, unless
 * shouldHideBubbleImage is set, in which case view type, holder and binding all fall back to the
 * parent's text rows. The image row layout doubles as the item view type, and createViewHolder
 * returns the image holder under the same condition, so bindViewHolder can spot image rows with a
 * type check.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.textAppearance

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class SubcategoriesTextImageCarrouselAdapter(data: List<CategoryBO>, currentCategoryId: Long) :
	SubcategoriesTextCarrouselAdapter(data, currentCategoryId) {

	/**
	 * Crop shape given to the image loader for each row image; defaults to a circle and can be
	 * changed before rows are bound.
	 */
	var cropType: ImageLoader.CropType = ImageLoader.CropType.Circle()

	override fun getItemViewType(position: Int) =
		if (shouldHideBubbleImage) super.getItemViewType(position) else FILTER_ROW_IMAGE

	override fun createViewHolder(view: View) =
		if (shouldHideBubbleImage) super.createViewHolder(view) else SubcategoriesTextImageViewHolder(view)

	override fun bindViewHolder(holder: SubcategoriesTextViewHolder, item: CategoryBO, position: Int) {
		// The parent binds the title first; the image part below runs only for image holders.
		super.bindViewHolder(holder, item, position)
		if (holder is SubcategoriesTextImageViewHolder) {
			with(holder) {
				val imagePath =
					DIManager.getAppComponent().subcategoriesCarrouselImagesGenerator.getImagePath(item)
				(imagePath.isNotEmpty()).let { hasImagePath ->
                    if (hasImagePath) {
                        val options = ImageManager.Options(cropType = cropType)
                        image.loadImage(imagePath, options)
                    }

                    image.setVisible(hasImagePath)
                }
			}
		}
	}

	/**
	 * Replaces the parent's title styling with the image-carousel text styles, chosen by the
	 * selected state.
	 */
	override fun setUpTitleAppearance(title: TextView, isSelectedCategory: Boolean) {
		with(title) {
			isSelected = isSelectedCategory
			textAppearance(
				if (isSelectedCategory) R.style.Subcategories_Text_Image_Carrousel_Selected
				else R.style.Subcategories_Text_Image_Carrousel
			)
		}
	}

	inner class SubcategoriesTextImageViewHolder(view: View) : SubcategoriesTextViewHolder(view) {
		@BindView(R.id.row_subcategories_carrousel__image__filter)
		lateinit var image: ImageView
	}

	companion object {
		private val FILTER_ROW_IMAGE = R.layout.row__filter__subcategory_carrousel
	}
}
