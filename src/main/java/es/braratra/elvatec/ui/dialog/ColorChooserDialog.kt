/*
 * Shows a bottom sheet that lists the colours of one product so the user can pick a new colour for
 * a cart item. newInstance packs the ids, the current colour and the cart position into the
 * arguments. setupDialog inflates and binds the panel, then setupObserver asks the view model for
 * the product bundle. The observer either fills the list, shows the error label or toggles the
 * loading view. A colour tap goes, with the cart position, to whichever host implements the
 * listener, and the sheet then closes.
 */
package es.braratra.elvatec.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import es.braratra.elvatec.inditexextensions.view.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.adapter.ColorSelectorAdapter
import es.braratra.elvatec.ui.product.viewmodel.SimpleProductDetailViewModel
import es.braratra.elvatec.util.ResourceUtil

/**
 * Generic events panel. All the notifications to the view are done via listener that has to be implemented by
 * the parent class.
 *
 * @see BottomSheetDialogFragment
 *
 */
class ColorChooserDialog : BottomSheetDialogFragment() {

    @BindView(R.id.color_chooser__list__quantity)
    lateinit var colorRecyclerView: RecyclerView

    @BindView(R.id.color_chooser__label__error)
    lateinit var errorLabel: TextView

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    /**
     * Kept so onDestroyView can release the bindings made in setupDialog.
     */
    private var unBinder: Unbinder? = null

    /**
     * Created lazily on first access in setupObserver and scoped to this fragment through
     * ViewModelProviders.of(this).
     */
    private val simpleProductDetailViewModel: SimpleProductDetailViewModel by lazy {
        ViewModelProviders.of(this).get(SimpleProductDetailViewModel::class.java)
    }

    /**
     * SUCCESS builds the list only when data is present, so a SUCCESS with null data hides the
     * loader but shows neither list nor error.
     */
    private val productDetailObserver = Observer<Resource<ProductBundleBO>> { resource ->
        when (resource.status) {
            Status.SUCCESS -> resource.data?.let { setupRecycler(it) }
            Status.ERROR -> errorLabel.setVisible(true)
            else -> {}
        }
        // The loader stays visible for every status other than SUCCESS and ERROR, so it disappears
        // as soon as a final result arrives.
        loadingView.setVisible(resource.status != Status.SUCCESS && resource.status != Status.ERROR)
    }

    companion object {

        /**
         * The argument keys written here must match the ones read in setupObserver and
         * getCartItemPosition.
         */
        @JvmStatic
        fun newInstance(categoryId: Long, productId: Long, colorId: String, position: Int): ColorChooserDialog {
            return ColorChooserDialog().apply {
                arguments = Bundle().apply {
                    putString("KEY_SELECTED_COLOR", colorId)
                    putLong("KEY_SELECTED_PRODUCT_ID", productId)
                    putLong("KEY_SELECTED_CATEGORY_ID", categoryId)
                    putInt("KEY_CARTITEM_POSITION", position)
                }
            }
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val view = View.inflate(context, R.layout.color_chooser_panel_view, null)
        unBinder = ButterKnife.bind(this, view)
        dialog.setContentView(view)

        // When this resource flag is true, the window behind the sheet is not dimmed.
        if ((ResourceUtil.getBoolean(R.bool.use_transparent_background_in_cart_bottom_dialogs))) {
            dialog.window?.setDimAmount(0.0f)
        }

        // Called after binding because the observer writes to the bound views.
        setupObserver()
    }

    private fun setupObserver() {
        // Missing arguments fall back to an empty colour and to ids of 0.
        val selectedProductColor = arguments?.getString("KEY_SELECTED_COLOR", "") ?: ""
        val categoryId = arguments?.getLong("KEY_SELECTED_CATEGORY_ID", 0L) ?: 0L
        val productId = arguments?.getLong("KEY_SELECTED_PRODUCT_ID", 0L) ?: 0L
        // Observing with the fragment as lifecycle owner stops delivery once the fragment is
        // destroyed.
        simpleProductDetailViewModel.requestProductDetail(categoryId, productId, selectedProductColor).observe(this, productDetailObserver)
    }

    /**
     * Hosts are checked in the order target fragment, parent fragment, activity. The first one
     * that implements the interface receives the events, and null is returned when none does.
     */
    private fun getListener(): ColorChooserDialogListener? {
        return when {
            targetFragment is ColorChooserDialogListener -> targetFragment as ColorChooserDialogListener
            parentFragment is ColorChooserDialogListener -> parentFragment as ColorChooserDialogListener
            activity is ColorChooserDialogListener -> activity as ColorChooserDialogListener
            else -> null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unBinder?.unbind()
    }

    private fun setupRecycler(productBundle: ProductBundleBO) {
        getListener()
        val colorSelectorAdapter = ColorSelectorAdapter(productBundle)
        colorSelectorAdapter.setItemClickListener(onColorClick)
        colorRecyclerView.adapter = colorSelectorAdapter
    }

    private fun getCartItemPosition(): Int {
        // Returns -1 when no position was passed.
        return arguments?.getInt("KEY_CARTITEM_POSITION", -1) ?: -1
    }

    private val onColorClick = object : RecyclerBaseAdapter.OnItemClickListener<ColorBO> {
        override fun onItemClickListener(view: View?, position: Int, color: ColorBO?) {
            // A null colour is ignored and the sheet stays open. Otherwise the host is notified
            // before the dismiss.
            color?.let {
                getListener()?.onColorSelected(it, getCartItemPosition())
                dismiss()
            }
        }
    }

    @OnClick(R.id.panel_close_view)
    fun closePanel() {
        dismiss()
    }

    interface ColorChooserDialogListener {
        fun onColorSelected(colorBO: ColorBO, cartItemPosition: Int)
    }
}
