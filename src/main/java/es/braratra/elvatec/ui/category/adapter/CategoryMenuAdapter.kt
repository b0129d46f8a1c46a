/*
 * Styles and expands rows of a collapsible category menu, on top of the shared behaviour of
 * BaseCategoryMenuAdapter. After the base row setup, the title size steps down with category depth
 * and bold is applied by level and by collapse state. setupExpandableUI shows an arrow only for
 * categories with subcategories and turns it instantly to match the collapse state. A subcategory
 * click collapses every category in the given set that is still expanded, which adds no new rows.
 */
package es.braratra.elvatec.ui.category.adapter

import android.util.TypedValue
import android.view.View

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.ui.widget.categoryfont.view.CategoryFontView
import es.braratra.elvatec.util.AnimationUtils
import es.braratra.elvatec.util.getCategoryLevel
import es.braratra.elvatec.util.ResourceUtil

class CategoryMenuAdapter : BaseCategoryMenuAdapter() {

    override fun setupCategoryView(position: Int, item: CategoryBO, holder: CategoryListViewHolder) {
        super.setupCategoryView(position, item, holder)

        // Without a title view the method returns right after the base setup, so no size or bold
        // step runs.
        val tvTitle = holder.tvTitle  ?: return

        // Level 0 gets 24sp, 1 gets 20sp, 2 gets 18sp and 3 gets 16sp; deeper levels keep their
        // current size and only get the bold check. The resolved dimension is applied in pixels,
        // so it is not scaled a second time.
        when (getCategoryLevel(item)) {
            0 -> {
                // Top-level bold depends only on the mTopLevelInBold flag, not on whether the row
                // is collapsed.
                if (mTopLevelInBold) { setBoldFont(tvTitle) }
                val size = ResourceUtil.getDimension(R.dimen.sp24)
                tvTitle.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            1 -> {
                setBoldIfNotCollapsed(item, tvTitle)
                val size = ResourceUtil.getDimension(R.dimen.sp20)
                tvTitle.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            2 -> {
                setBoldIfNotCollapsed(item, tvTitle)
                val size = ResourceUtil.getDimension(R.dimen.sp18)
                tvTitle.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            3 -> {
                setBoldIfNotCollapsed(item, tvTitle)
                val size = ResourceUtil.getDimension(R.dimen.sp16)
                tvTitle.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            else -> setBoldIfNotCollapsed(item, tvTitle)
        }
    }

    private fun setBoldIfNotCollapsed(item: CategoryBO, title: CategoryFontView) {
        if(!isCollapsed(item)){
            setBoldFont(title)
        }
    }

    override fun setupExpandableUI(item: CategoryBO, holder: CategoryListViewHolder) {
        if(item.hasSubcategories()){
            holder.ivArrow?.visibility = View.VISIBLE
            if (isCollapsed(item)) {
                holder.showDivider(true)

                if (holder.ivArrow != null) {
                    // A zero duration sets the arrow orientation with no visible motion on every
                    // bind: 180 to 360 degrees when collapsed, 0 to 180 when expanded.
                    val myAnim = AnimationUtils.rotate(180f, 360f)
                    myAnim.duration = 0
                    holder.ivArrow?.startAnimation(myAnim)
                }
            } else {
                holder.showDivider(false)

                if (holder.ivArrow != null) {
                    val myAnim = AnimationUtils.rotate(0f, 180f)
                    myAnim.duration = 0
                    holder.ivArrow?.startAnimation(myAnim)
                }
            }
        }else{
            // INVISIBLE rather than GONE keeps the arrow's layout space, so titles stay aligned
            // with rows that do show an arrow.
            holder.ivArrow?.visibility = View.INVISIBLE
        }
    }

    /**
     * Only categories that are currently expanded are passed to collapse, so already collapsed
     * entries in the set are skipped.
     */
    private fun collapseNotFatherCategory(categories: Set<CategoryBO>, holder: CategoryListViewHolder, newData: MutableList<CategoryBO>) {
        for (category in categories) {
            if (!isCollapsed(category)) {
                collapse(category, holder, newData)
            }
        }
    }

    override fun onSubcategoryItemClick(categories: Set<CategoryBO>, holder: CategoryListViewHolder, newData: MutableList<CategoryBO>) {
        collapseNotFatherCategory(categories, holder, newData)
    }
}
