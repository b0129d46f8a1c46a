/*
 * Binds a PaymentViewHolder to its row view by hand. ButterKnife.bind finds a binding class by
 * name, and this class follows that naming. The init block fills the holder's four view fields and
 * sets click listeners on whichever of the three clickable views the layout contains. unbind
 * undoes both steps. It can only run once, because the target is cleared on the first call.
 */
package es.braratra.elvatec.ui.order.adapter

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.R

// Named like ButterKnife's generated binding so that ButterKnife.bind can find it
class `CardWalletPaymentMethodsAdapter$PaymentViewHolder_ViewBinding`(target: CardWalletPaymentMethodsAdapter.PaymentViewHolder, view: View) : Unbinder {
    private var target: CardWalletPaymentMethodsAdapter.PaymentViewHolder? = null

    /**
     * These keep the views that got listeners, so unbind can detach them; each stays null if its
     * view is absent from the layout.
     */
    private var view7f0b0b08: View? = null
    private var view7f0b0af8: View? = null
    private var view7f0b0af7: View? = null

    override fun unbind() {
        // A second unbind call finds target already null and throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.imageView = null
        target.descriptionView = null
        target.containerView = null
        target.migratedCardLabel = null

        view7f0b0b08?.setOnClickListener(null)
        view7f0b0b08 = null
        view7f0b0af8?.setOnClickListener(null)
        view7f0b0af8 = null
        view7f0b0af7?.setOnClickListener(null)
        view7f0b0af7 = null
    }

    init {
        this.target = target

        target.imageView = Utils.findOptionalViewAsType(view, R.id.payment_image, "field 'imageView'", SimpleDraweeView::class.java)
        target.descriptionView = Utils.findOptionalViewAsType(view, R.id.payment_description, "field 'descriptionView'", TextView::class.java)
        // payment_row is both the card container field and a click target, so it is looked up once
        // and used for both.
        val rowView: View? = view.findViewById(R.id.payment_row)
        target.containerView = Utils.castView(rowView, R.id.payment_row, "field 'containerView'", CardView::class.java)
        if (rowView != null) {
            view7f0b0b08 = rowView
            // DebouncingOnClickListener ignores clicks that come in right after a handled one, so
            // a quick double tap selects a card only once.
            rowView.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    target.onRowClick()
                }
            })
        }
        target.migratedCardLabel = Utils.findOptionalViewAsType(view, R.id.row_pay_data__label__migrated_card, "field 'migratedCardLabel'", TextView::class.java)
        view7f0b0af8 = view.findViewById(R.id.payment_method_use)

        if (view7f0b0af8 != null) {
            view7f0b0af8?.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    target.onUse()
                }

            })
        }
        view7f0b0af7 = view.findViewById(R.id.payment_method_saved_use)
        if (view7f0b0af7 != null) {
            view7f0b0af7?.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    target.onSavedUse()
                }

            })
        }
    }
}
