/*
 * Shows the same subcategory carousel with image rows, by returning
 * SubcategoriesTextImageCarrouselAdapter from getAdapter. Loading, selection, scrolling and click
 * handling are all inherited unchanged.
 */
package es.braratra.elvatec.ui.widget.filter.customview

import android.content.Context
import android.util.AttributeSet

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.ui.widget.filter.adapter.SubcategoriesTextCarrouselAdapter
import es.braratra.elvatec.ui.widget.filter.adapter.SubcategoriesTextImageCarrouselAdapter

open class SubcategoryTextImageCarrouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SubcategoryTextCarrouselView(context, attrs, defStyleAttr) {

    override fun getAdapter(subcategories: List<CategoryBO>, currentCategoryId: Long): SubcategoriesTextCarrouselAdapter {
        return SubcategoriesTextImageCarrouselAdapter(subcategories, currentCategoryId)
    }
}
