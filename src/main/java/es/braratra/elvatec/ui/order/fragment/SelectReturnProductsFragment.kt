/*
 * Builds one row per product of the return, each with a check box, a units spinner and a reason
 * spinner, and keeps a boxes spinner sized to the units checked. Rows are inflated by hand into a
 * container and tracked in rows, which updateBoxes and onConfirm read. Confirming drops unchecked
 * products from the return manager and reports a return line for each checked one, plus the box
 * count, to SelectReturnProductsViewModel. It then either opens the bank form or asks the view
 * model to request the return. When that request succeeds, the activity is finished on a follow-up
 * screen.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.dto.request.ReturnLineDTO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.ReturnBankFormActivity
import es.braratra.elvatec.ui.order.activity.ReturnSuccessActivity
import es.braratra.elvatec.ui.order.activity.ReturnSumaryActivity
import es.braratra.elvatec.ui.order.viewmodel.SelectReturnProductsViewModel
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * The products of the order to return, each with its units and the reason, and the boxes they go
 * in; confirming requests the return (for an order paid in cash, through the refund's bank form).
 * With the products already chosen (a single one, say) only their reasons are asked.
 */
class SelectReturnProductsFragment : BaseFragment() {

    private lateinit var viewModel: SelectReturnProductsViewModel
    private lateinit var productsContainer: ViewGroup
    private lateinit var boxesSpinner: Spinner
    /**
     * Kept in the order the rows were added; the row views themselves live in productsContainer.
     */
    private val rows = mutableListOf<ProductRow>()

    private val reasonsOnly: Boolean get() = arguments?.getBoolean(KEY_REASONS_ONLY) ?: false

    override fun getLayoutResource(): Int = R.layout.fragment_select_return_products

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        viewModel = ViewModelProvider(this).get(SelectReturnProductsViewModel::class.java)
        productsContainer = root.findViewById(R.id.select_return_products__container__products)
        boxesSpinner = root.findViewById(R.id.select_return_products__spinner__boxes)
        root.findViewById<View>(R.id.select_return_products__btn__confirm).setOnClickListener { onConfirm() }

        val returnManager = DIManager.getAppComponent().returnManager
        // In reasons-only mode the return keys come in already checked; otherwise every returnable
        // item starts unchecked.
        val products = if (reasonsOnly) returnManager.returnKeys else returnManager.returnableItems.orEmpty()
        products.forEach { addRow(it, reasonsOnly) }
        // Runs once after all rows exist, so the boxes start from the rows already checked.
        updateBoxes()

        viewModel.showLoading.observe(viewLifecycleOwner, Observer { setLoading(it == true) })
        viewModel.returnSuccess.observe(viewLifecycleOwner, Observer { success -> if (success == true) onReturnRequested() })
        viewModel.returnError.observe(viewLifecycleOwner, Observer { showErrorMessage(it) })
    }

    private fun addRow(item: CartItemBO, selected: Boolean) {
        val view = LayoutInflater.from(context).inflate(R.layout.row_return_product, productsContainer, false)
        val row = ProductRow(item, view)
        view.findViewById<TextView>(R.id.row_return_product__label__name).text = item.name
        view.findViewById<TextView>(R.id.row_return_product__label__detail).text =
            ResourceUtil.getString(R.string.purchase_item_detail, item.color.orEmpty(), item.size.orEmpty(), item.quantity ?: 0L)
        view.findViewById<TextView>(R.id.row_return_product__label__price).text = FormatManager.getInstance().getFormattedPrice(item.price)
        row.check.isChecked = selected
        // Toggling a row changes the unit count, so the boxes are recomputed.
        row.check.setOnCheckedChangeListener { _, _ -> updateBoxes() }
        // Choices run from 1 up to the returnable quantity, or else the ordered quantity, or else
        // 1, and never drop below one. A null returnable quantity with quantity 3 gives "1", "2",
        // "3", so position 0 means one unit.
        val units = (1..maxOf(1L, item.returnableRequestQuantity?.toLong() ?: item.quantity ?: 1L)).map { it.toString() }
        row.units.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, units)
        row.units.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateBoxes()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                updateBoxes()
            }
        }
        // A reason's position in this array is what onConfirm turns into the reason id.
        row.reason.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, ResourceUtil.getStringArray(R.array.return_reasons))
        rows.add(row)
        productsContainer.addView(view)
    }

    /** As many boxes as units are being returned, at most the allowed ones. */
    private fun updateBoxes() {
        // Each checked row adds its chosen units (position plus one): rows with 2 and 3 units make
        // 5.
        val units = rows.filter { it.check.isChecked }.sumOf { it.units.selectedItemPosition + 1 }
        // The unit count is capped by the allowed boxes, and both are raised to at least 1: 5
        // units with 4 allowed give 4, no rows checked gives 1, and 0 allowed counts as 1.
        val max = maxOf(1, minOf(maxOf(units, 1), maxOf(viewModel.getMaxBoxesAllowed(), 1)))
        // Setting a new adapter puts the spinner back on its first item, one box.
        boxesSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, (1..max).map { it.toString() })
    }

    private fun onConfirm() {
        val selected = rows.filter { it.check.isChecked }
        if (selected.isEmpty()) {
            showErrorMessage(ResourceUtil.getString(R.string.select_return_products_none))
            return
        }
        val returnManager = DIManager.getAppComponent().returnManager
        // Unchecked rows leave the return manager's products before the checked lines are
        // reported.
        rows.filter { !it.check.isChecked }.forEach { returnManager.removeReturnProduct(it.item) }
        // Reading the products makes the map the chosen lines go in.
        returnManager.returnProducts
        selected.forEach { row ->
            val reasons = ResourceUtil.getStringArray(R.array.return_reasons)
            // With nothing selected the position is -1; it is raised to 0, so the first reason is
            // sent.
            val reasonPosition = row.reason.selectedItemPosition.coerceAtLeast(0)
            viewModel.onReasonReported(
                row.item,
                ReturnLineDTO()
                    .setSku(row.item.sku)
                    .setQuantity((row.units.selectedItemPosition + 1).toLong())
                    .setReasonID((reasonPosition + 1).toLong())
                    .setReasonDescription(reasons.getOrNull(reasonPosition))
            )
        }
        // One-based: the first spinner entry means one box.
        viewModel.onBoxQuantityChange(boxesSpinner.selectedItemPosition + 1)
        // An order paid in cash is refunded to a bank account: its form requests the return.
        if (returnManager.isCodPodPayment && returnManager.cashReturnFormDTO == null) {
            ReturnBankFormActivity.startActivity(activity)
        } else {
            // Once the bank form is held, or for any other payment, the view model requests the
            // return directly.
            viewModel.doRequestReturn()
        }
    }

    private fun onReturnRequested() {
        // The answer can arrive after the fragment has left its activity, or when the activity can
        // no longer be used; then nothing happens.
        val activity = activity ?: return
        if (!ViewUtils.canUse(activity)) {
            return
        }
        // A boolean resource picks the screen shown after the request, and this activity is
        // finished either way.
        if (ResourceUtil.getBoolean(R.bool.return_inverted_flow)) {
            ReturnSuccessActivity.startActivity(activity)
        } else {
            ReturnSumaryActivity.startActivity(activity)
        }
        activity.finish()
    }

    /**
     * Looks up the row's check box and spinners once, so reading the choices needs no further
     * lookups.
     */
    private class ProductRow(val item: CartItemBO, view: View) {
        val check: CheckBox = view.findViewById(R.id.row_return_product__check__selected)
        val units: Spinner = view.findViewById(R.id.row_return_product__spinner__units)
        val reason: Spinner = view.findViewById(R.id.row_return_product__spinner__reason)
    }

    companion object {
        private const val KEY_REASONS_ONLY = "KEY_REASONS_ONLY"

        @JvmStatic
        fun newInstance(reasonsOnly: Boolean): SelectReturnProductsFragment {
            val fragment = SelectReturnProductsFragment()
            fragment.arguments = Bundle().apply { putBoolean(KEY_REASONS_ONLY, reasonsOnly) }
            return fragment
        }
    }
}
