/*
 * Shows subcategory names as a carousel of text rows, giving the row whose id matches the current
 * category the selected style and a visible check view. setData replaces the list and the
 * selection together, while updateSelectedCategory changes only the selection; both build a
 * DiffUtil result from the old and new state and dispatch it so that only the affected rows
 * rebind. Subclasses can swap the view holder and the title styling through the open hooks.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.inditexextensions.view.setInvisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.inditexextensions.view.textAppearance
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.category.adapter.CategoryRecyclerAdapterDiffUtils

open class SubcategoriesTextCarrouselAdapter(data: List<CategoryBO>, private var currentCategoryId: Long) :
    RecyclerBaseAdapter<CategoryBO, SubcategoriesTextCarrouselAdapter.SubcategoriesTextViewHolder>(data) {

    companion object {
        @LayoutRes
        private val FILTER_ROW_NO_IMAGE = R.layout.row__filter__subcategory_carrousel_no_image
    }

    /**
     * Protected so subclasses can read it; this class only stores it in setData.
     */
    protected var shouldHideBubbleImage: Boolean = false

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SubcategoriesTextViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        val view = layoutInflater.inflate(viewType, parent, false)

        return createViewHolder(view)
    }

    protected open fun createViewHolder(view: View): SubcategoriesTextViewHolder = SubcategoriesTextViewHolder(view)

    override fun bindViewHolder(holder: SubcategoriesTextViewHolder, item: CategoryBO, position: Int) {
        holder.title.text = item.name

        val isCurrentCategory = item.id == currentCategoryId
        // The check view is optional in the layout, so rows without it skip this step.
        holder.currentCategoryCheck?.setInvisible(!isCurrentCategory)

        setUpTitleAppearance(holder.title, isCurrentCategory)
    }


    protected open fun setUpTitleAppearance(title: TextView, isSelectedCategory: Boolean) {
        title.isSelected = isSelectedCategory
        // Setting isSelected also lets state-based colors or drawables in the view react, besides
        // the style swap.
        title.textAppearance(if (isSelectedCategory) R.style.Subcategories_Text_Carrousel_Selected else R.style.Subcategories_Text_Carrousel)
    }

    /**
     * The diff must be calculated before data is replaced, since it compares against the
     * old list. Old and new selected ids are passed so a change of selection alone refreshes rows.
     * Null shouldHideBubbleImage counts as false.
     */
    fun setData(currentCategoryId: Long, categoryList: List<CategoryBO>, shouldHideBubbleImage: Boolean? = false){
        val diffUtils = CategoryRecyclerAdapterDiffUtils(categoryList, data)
        diffUtils.oldSelectedCategory = this.currentCategoryId
        diffUtils.newSelectedCategory = currentCategoryId
        // Stored before dispatch because the rebinds it triggers read currentCategoryId in
        // bindViewHolder.
        this.currentCategoryId = currentCategoryId
        this.shouldHideBubbleImage = shouldHideBubbleImage ?: false
        val diffUtilsResult = DiffUtil.calculateDiff(diffUtils)
        data = categoryList.toMutableList()
        originalData = categoryList.toMutableList()

        diffUtilsResult.dispatchUpdatesTo(this)
    }

    fun updateSelectedCategory(category: CategoryBO?) {
        category?.let {
            // Diffs originalData against data, so rows change only where those lists differ or
            // where the old or new selected id lies. A null category leaves everything as it is.
            val diffUtils = CategoryRecyclerAdapterDiffUtils(originalData, data)
            diffUtils.oldSelectedCategory = currentCategoryId
            diffUtils.newSelectedCategory = category.id
            // Set before dispatching, since rebound rows compare against this id.
            currentCategoryId = category.id
            val diffUtilsResult = DiffUtil.calculateDiff(diffUtils)

            diffUtilsResult.dispatchUpdatesTo(this)
        }
    }

    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        // Every row uses the no-image layout, and returning the layout id as the view type lets
        // onCreateViewHolder inflate it without a lookup.
        return FILTER_ROW_NO_IMAGE
    }

    open class SubcategoriesTextViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<CategoryBO>(view) {

        @BindView(R.id.row_subcategories_carrousel__label__name)
        lateinit var title: TextView

        /**
         * Exposed as a plain nullable field so the binder can assign it directly and leave it null
         * when the layout has no such view.
         */
        @JvmField
        @Nullable
        @BindView(R.id.row_subcategories_carrousel__check__current_category)
        var currentCategoryCheck: View? = null

        init {
            ButterKnife.bind(this, view)
        }

    }
}
