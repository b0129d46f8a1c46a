/*
 * Shows each CompositionBO's description as one row of text. The list may contain null entries,
 * and these show as empty rows.
 */
package es.braratra.elvatec.ui.info.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.composition.CompositionBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

/**
 * Adapter used to display a list of ingredients.
 */
class IngredientWarningAdapter constructor(
        data: List<CompositionBO?>) : RecyclerBaseAdapter <CompositionBO, IngredientWarningAdapter.IngredientWarningViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int):
            IngredientWarningViewHolder {
        val view = layoutInflater.inflate(R.layout.row_ingredients_warning, parent, false)
        return IngredientWarningViewHolder(view)
    }

    override fun bindViewHolder(holder: IngredientWarningViewHolder, item: CompositionBO?, position: Int) {
        // A null item or description gives an empty string. Otherwise the text is lower-cased and
        // then its first letter is capitalized, so "WHEAT FLOUR" becomes "Wheat flour".
        holder.title.text = item?.description?.toLowerCase()?.capitalize() ?: ""
    }

    /**
     * Declared as a nested class, not an inner one, so it holds no reference to the adapter.
     */
    class IngredientWarningViewHolder constructor(itemView: View) :
            RecyclerBaseAdapter.BaseViewHolder<CompositionBO>(itemView) {

        @BindView(R.id.row_ingredients_warning__label__title)
        lateinit var title: TextView

        /**
         * The title label is bound at construction, before any bindViewHolder call.
         */
        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
