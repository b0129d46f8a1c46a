/*
 * Connects a FreeContributionViewHolder to its row views. The constructor finds the name and
 * amount labels in the given view and assigns them to the holder, and unbind clears both labels
 * and drops the holder reference.
 */
package es.braratra.android.project.features.wishlist.ui.adapter

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import es.braratra.elvatec.R

class `GiftlistEventFreeContributionAdapter$FreeContributionViewHolder_ViewBinding`(target: GiftlistEventFreeContributionAdapter.FreeContributionViewHolder, view: View) : Unbinder {

    private var target: GiftlistEventFreeContributionAdapter.FreeContributionViewHolder? = target

    init {
        target.nameLabel = Utils.findRequiredViewAsType(view, R.id.row_free_contribution__label__name, "field 'nameLabel'", TextView::class.java)
        target.amountLabel = Utils.findRequiredViewAsType(view, R.id.row_free_contribution__label__amount, "field 'amountLabel'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws here, because the first one set target to null.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.nameLabel = null
        target.amountLabel = null
    }
}
