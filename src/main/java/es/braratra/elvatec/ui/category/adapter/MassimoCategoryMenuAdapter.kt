/*
 * Drives the category menu variant with informative blocks, styled titles and icon-based expand
 * state. On initialize, the base adapter is set up without a footer, and a divider item is
 * inserted after each category flagged isMenuBorderBottom. On each bind, informative subcategories
 * are uppercased and names containing "|" get a smaller trailing part. Colours, bold and size then
 * follow the category flags, and the arrow icon is set from the collapse state. Only second-level
 * categories with subcategories show the arrow. Informative categories are expanded automatically
 * by posting a data update to the main thread. Third-level taps select the first child directly.
 */
package es.braratra.elvatec.ui.category.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CategoryInformativeBlockDividerBO
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.getCategoryLevel
import es.braratra.elvatec.util.CompatWrapper
import es.braratra.elvatec.util.ResourceUtil

class MassimoCategoryMenuAdapter : BaseCategoryMenuAdapter() {

    companion object {
        /**
         * Values compared with getCategoryLevel, where 0 is the top level.
         */
        const val SECOND_CATEGORY_LEVEL: Int = 1
        const val THIRD_CATEGORY_LEVEL: Int = 2
    }

    /**
     * The addFooter argument is ignored and false is always passed on. When data is null,
     * this.data keeps whatever the base initialize set.
     */
    override fun initialize(data: List<CategoryBO>?, listener: CategoryAdapterListener, addFooter: Boolean) {
        super.initialize(data, listener, false)

        if (data != null) {
            this.data = addInformativeBlockSeparators(data.toMutableList())
        }
    }

    /**
     * Builds a new list, leaving the input unchanged. Example: [A(border), B, C(border)] becomes
     * [A, divider, B, C, divider]. An empty input gives an empty list.
     */
    private fun addInformativeBlockSeparators(data: MutableList<CategoryBO>): MutableList<CategoryBO> {
        val result = mutableListOf<CategoryBO>()

        if (data.isNotEmpty()) {
            for (item in data) {
                result.add(item)

                if (item.isMenuBorderBottom) {
                    result.add(CategoryInformativeBlockDividerBO())
                }
            }
        }

        return result
    }

    override fun setupCategoryView(position: Int, item: CategoryBO, holder: CategoryListViewHolder) {
        super.setupCategoryView(position, item, holder)

        if (item.isSubInformative()) {
            val tvTitle = holder.tvTitle

            //Because of the respective categoryBO is informative subcategory, we must transform to uppercase categoryBO name
            if (tvTitle != null) {
                // Reads the text the base already put in the view and uppercases it with the
                // default locale.
                val title = tvTitle.getTextView().text.toString()
                val titleUppercase = title.toUpperCase()
                tvTitle.setText(titleUppercase)
            }
        }

        //Process compound categories and apply styles if it is needed
        treatCompoundCategoryName(item, holder)
        setCategoryStyle(holder, item)

        //Recover category header image, according to expansion status
        if (holder.ivArrow != null) {
            if (isCollapsed(item)) {
                holder.ivArrow?.setImageDrawable(
                    CompatWrapper.getVectorDrawable(R.drawable.ic_chevron_down)
                )
            } else {
                holder.ivArrow?.setImageDrawable(
                    CompatWrapper.getVectorDrawable(R.drawable.ic_minus_m)
                )
            }
        }
    }

    /**
     * Starts from white, replaced by the resource colour unless defaultColorId is -1. Any
     * non-empty colorToMenu string then wins. Example: "#FF0000" yields red. A string
     * Color.parseColor rejects is logged, and the default is kept.
     */
    private fun getColorToCategory(context: Context,
                                   categoryBO: CategoryBO,
                                   defaultColorId: Int): Int {
        var resultColor: Int = Color.WHITE

        if (defaultColorId != -1) {
            resultColor = ContextCompat.getColor(context, defaultColorId)
        }

        val colorToCategoryStr = categoryBO.colorToMenu
        if (!TextUtils.isEmpty(colorToCategoryStr)) {
            try {
                resultColor = Color.parseColor(colorToCategoryStr)
            } catch (e: Throwable) {
                AppUtils.log(e)
            }
        }

        return resultColor
    }

    private fun setCategoryStyle(holder: CategoryListViewHolder, categoryBO: CategoryBO) {
        val context = holder.itemView.context
        val originalColor = ContextCompat.getColor(context, R.color.black_80)
        val tvTitle = holder.tvTitle ?: return

        // Resets colour first, because a recycled view may still carry another category's colour.
        tvTitle.getTextView().setTextColor(originalColor)

        if (holder.ivArrow != null) {
            holder.ivArrow?.setColorFilter(originalColor)
        }

        val colorToCategory = getColorToCategory(context, categoryBO, -1)
        // Color.WHITE is -1 as an int. This branch runs only when colorToMenu parses to a colour
        // other than opaque white; otherwise black_80 stays.
        if (colorToCategory != -1) {
            tvTitle.getTextView().setTextColor(colorToCategory)
        }

        // The flag blocks below run in order, and each later one overwrites earlier colour and
        // size. Example: a category both isMenuBigSale and isInformative ends at 17sp in black_40,
        // unless colorToMenu is set.
        if (getCategoryLevel(categoryBO) == SECOND_CATEGORY_LEVEL
            && categoryBO.hasSubcategories()) {
            setBoldFont(tvTitle)
        }

        if (categoryBO.isNew) {
            tvTitle.setupNewNoBlinkUppercase(categoryBO.newLabelText)
        }

        // Sale styling also applies when only the direct parent is flagged. The arrow is tinted
        // the same colour as the title.
        if (categoryBO.isMenuSale || categoryBO.parentCategory?.isMenuSale == true) {
            val colorToCategorySale = getColorToCategory(context, categoryBO, R.color.menu_category_sale_color)
            tvTitle.getTextView().setTextColor(colorToCategorySale)

            if (holder.ivArrow != null) {
                holder.ivArrow?.setColorFilter(colorToCategorySale)
            }
        }

        // Gold defaults to black, but colorToMenu still overrides it.
        if (categoryBO.isMenuGold) {
            tvTitle.getTextView().setTextColor(getColorToCategory(context, categoryBO, R.color.black))
            setBoldFont(tvTitle)
        }

        if (categoryBO.isMenuBigSale) {
            val colorToCategorySale = getColorToCategory(context, categoryBO, R.color.menu_category_sale_color)
            tvTitle.getTextView().setTextColor(colorToCategorySale)
            tvTitle.getTextView().setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp16)
            )

            if (holder.ivArrow != null) {
                holder.ivArrow?.setColorFilter(colorToCategorySale)
            }

            setBoldFont(tvTitle)
        }

        if (categoryBO.isMenuBigDefault) {
            setBoldFont(tvTitle)
            tvTitle.getTextView().setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp16)
            )
        }

        if (categoryBO.isInformative()) {
            setBoldFont(tvTitle)
            tvTitle.getTextView().setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp17))

            val colorInformative = getColorToCategory(context, categoryBO, R.color.black_40)
            tvTitle.getTextView().setTextColor(colorInformative)
        }
    }

    /**
     * The pipe check uses the model name, but the split position comes from the displayed text.
     * Every pipe is removed, and the first one marks where the smaller part starts.
     */
    private fun treatCompoundCategoryName(item: CategoryBO,
                                          holder: CategoryListViewHolder) {
        if (!TextUtils.isEmpty(item.name) && item.name.contains("|")) {

            val categoryView = holder.tvTitle ?: return

            //1. We store text and check if "|" is contained
            val text = categoryView.getTextView().text
            val indexOfPipeCharacter = text.indexOf("|")

            //2. We set the text, removing this "|" character
            categoryView.getTextView().text = categoryView
                .getTextView()
                .text
                .replace("\\|".toRegex(), "")

            //3. We get formatted text with "|" and apply the minor font
            val spannableString =
                SpannableString(categoryView.getTextView().text)

            //4. Castillian:  El tamaño de la subcategoría -> CAMISAS, jerseys y polos; cachemire y sedas se tiene que quedar con esa proporción y que no crezca
            //English: The font size of the subcategory -> CAMISAS, jerseys y polos; cachemire and sedas should maintain childProportion to parent term and should not grow
            spannableString.setSpan(RelativeSizeSpan(0.75f),
                indexOfPipeCharacter - 1, categoryView.getTextView().text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            //5. We assign the text to tv
            categoryView.getTextView().text = spannableString
        }
    }

    /**
     * All other rows, including informative ones and rows without subcategories, keep the arrow's
     * layout space but hide it.
     */
    override fun setupExpandableUI(item: CategoryBO, holder: CategoryListViewHolder) {
        //If the category is a first level category and this has nested categories -> Show expandable arrow (if is informative hide it)
        if (getCategoryLevel(item) == SECOND_CATEGORY_LEVEL
            && item.hasSubcategories() && !item.isInformative()) {
            if (holder.ivArrow != null) {
                holder.ivArrow?.visibility = View.VISIBLE
            }
        }
        //Other cases -> Hide expandable arrow
        else {
            if (holder.ivArrow != null) {
                holder.ivArrow?.visibility = View.INVISIBLE
            }
        }
    }

    override fun setInformativeCategoryType(item: CategoryBO,
                                            holder: CategoryListViewHolder) {
        super.setInformativeCategoryType(item, holder)
        // Each time an informative row is bound, it tries to expand itself.
        expandInformativeCategoryByDefault(item)
    }

    /**
     * Only a collapsed category with subcategories is expanded. Its children are recorded in
     * categorySubcategoriesMap and inserted into a copy of data right after the item.
     */
    private fun expandInformativeCategoryByDefault(item: CategoryBO) {
        //In this case Informative Category is collapsed
        if (isCollapsed(item)) {
            if (!item.subcategories.isNullOrEmpty()) {
                categorySubcategoriesMap[item] = item.subcategories
                val newData = data.toMutableList()
                newData.addAll(newData.indexOf(item) + 1, item.subcategories)
                // Posting defers the data change until after this bind has finished, instead of
                // changing the list while a row is still being bound.
                Handler(Looper.getMainLooper()).post { updateData(newData, categorySubcategoriesMap) }
            }
        }
    }

    override fun setAverageCategoryType(item: CategoryBO, holder: CategoryListViewHolder) {
        super.setAverageCategoryType(item, holder)
        val tvTitle = holder.tvTitle ?: return

        // A leaf subcategory below the top level uses the subcategory text colour; every other row
        // uses the category text colour.
        if (isSubcategory(item)
            && item.subcategories.isNullOrEmpty()
            && !isTopLevel(item)) {
            //Subcategory with no expandable items -> Type SUBCATEGORY
            tvTitle.getTextView().setTextColor(ResourceUtil.getColor(R.color.menu__subcategory_text))
        } else {
            //Other cases
            tvTitle.getTextView().setTextColor(ResourceUtil.getColor(R.color.menu__category_text))
        }
    }

    override fun onItemClick(item: CategoryBO, holder: CategoryListViewHolder, position: Int) {
        // A third-level tap does not expand. It selects the first subcategory, or the item itself
        // when it has none or its list is null.
        if (getCategoryLevel(item) == THIRD_CATEGORY_LEVEL) {
            listener.onSelectCategory(item.subcategories?.firstOrNull() ?: item)
        } else {
            super.onItemClick(item, holder, position)
        }
    }

    /**
     * Left empty, so unlike CategoryMenuAdapter, a subcategory click collapses nothing here.
     */
    override fun onSubcategoryItemClick(categories: Set<CategoryBO>, holder: CategoryListViewHolder, newData: MutableList<CategoryBO>) { /* DO NOTHING */ }

    /**
     * Replaces the bound icon with a two-layer crossfade, minus first and chevron second, driven
     * with 100 ms timings.
     */
    override fun animateArrowIconWhenCategoryIsCollapsed(arrow: ImageView) {
        val drawables = arrayOf(
                    CompatWrapper.getVectorDrawable(R.drawable.ic_minus_m),
                    CompatWrapper.getVectorDrawable(R.drawable.ic_chevron_down))
        val crossfader = TransitionDrawable(drawables)
        arrow.setImageDrawable(crossfader)
        crossfader.startTransition(100)
        crossfader.reverseTransition(100)
    }

    /**
     * Same as the collapsed case with the layers swapped: chevron first, minus second.
     */
    override fun animateArrowIconWhenCategoryIsExpanded(arrow: ImageView) {
        val drawables = arrayOf(
                    CompatWrapper.getVectorDrawable(R.drawable.ic_chevron_down),
                    CompatWrapper.getVectorDrawable(R.drawable.ic_minus_m))

        val crossfader = TransitionDrawable(drawables)
        arrow.setImageDrawable(crossfader)
        crossfader.startTransition(100)
        crossfader.reverseTransition(100)
    }

}
