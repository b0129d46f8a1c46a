/*
 * Shows quantities 1 through maxQuantityToShow as clickable rows and remembers the chosen one.
 * Positions are zero-based and quantities are one-based, so each row binds position + 1 and the
 * selection checks subtract one. A click stores the row's quantity, passes it to
 * onQuantitySelected and redraws every row.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R

/**
 * The default of -1 selects nothing, because isSelected would then need position -2.
 */
class QuantitySelectorAdapter(private var selectedQuantity: Int = -1, private val maxQuantityToShow: Int, val onQuantitySelected: (selectedQuantity: Int) -> Unit) : RecyclerView.Adapter<QuantitySelectorAdapter.QuantityViewHolder>() {

    fun isSelected(position: Int): Boolean {
        // Example: with selectedQuantity 3, position 2 (showing quantity 3) is the selected row.
        return position == selectedQuantity - 1
    }

    fun selectedViewIsToLeft(position: Int): Boolean {
        // True for the row just right of the selected one. With selectedQuantity 3, position 3
        // (quantity 4) returns true.
        return position - 1 == selectedQuantity - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuantityViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_quantity, parent, false)
        return QuantityViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count equals the largest quantity offered, so 0 gives an empty list.
        return maxQuantityToShow
    }

    override fun onBindViewHolder(holder: QuantityViewHolder, position: Int) {
        holder.bind(position + 1)
    }

    inner class QuantityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.row_quantity__label__quantity)
        lateinit var quantityLabel: TextView

        /**
         * The click listener is created once per holder, so it reads this field to report the
         * quantity from the latest bind, even after the holder is reused.
         */
        private var quantity: Int = 0

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Stores and reports the quantity, then rebinds every row.
                    selectedQuantity = quantity
                    onQuantitySelected.invoke(quantity)
                    this@QuantitySelectorAdapter.notifyDataSetChanged()
                }
            })
        }

        fun bind(quantity: Int) {
            this.quantity = quantity

            quantityLabel.text = quantity.toString()
        }
    }
}
