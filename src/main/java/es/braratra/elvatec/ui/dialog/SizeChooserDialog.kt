/*
 * Builds a bottom sheet listing the sizes passed in newInstance's arguments and reports the user's
 * choice to whichever of parent fragment, target fragment or activity implements
 * SizesSelectorDialogListener. Every tap records the size in lastSize. A size with stock, or one
 * flagged back soon or coming soon, is reported and the sheet closes. Any other size is only
 * recorded and the sheet stays open, so the wishlist button can save it. The wishlist button does
 * nothing until some size has been tapped.
 */
package es.braratra.elvatec.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.ui.product.adapter.BottomSizeSelectorAdapter

/**
 * A bottom sheet with the sizes of a product: a size in stock is chosen at once; a size out of
 * stock that is back soon or coming soon leads to the stock notice; the wishlist button saves the
 * size tapped last.
 */
class SizeChooserDialog : BottomSheetDialogFragment() {

    interface SizesSelectorDialogListener {
        fun onSizeSelected(size: SizeBO, currentProductId: Long?)
        fun onSizeSelectedIsComingSoonOrBackSoon(size: SizeBO, currentProductId: Long?)
        fun onAddToWishlistSelected(size: SizeBO, currentProductId: Long?)
    }

    private var lastSize: SizeBO? = null

    /**
     * The content is set on the dialog directly here, instead of being returned from onCreateView.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.dialog_size_chooser, null)
        dialog.setContentView(contentView)
        // Missing arguments give an empty list, so the sheet shows no sizes rather than failing.
        val sizes = arguments?.getParcelableArrayList<SizeBO>(KEY_SIZES).orEmpty()
        contentView.findViewById<RecyclerView>(R.id.size_chooser__list__sizes)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BottomSizeSelectorAdapter(sizes, false, true, ::onSizeTapped)
        }
        contentView.findViewById<View>(R.id.size_chooser__btn__wishlist)?.setOnClickListener {
            lastSize?.let { size ->
                getListener()?.onAddToWishlistSelected(size, productId)
                dismiss()
            }
        }
    }

    /**
     * Null only when there are no arguments; a bundle without the key gives 0 from getLong.
     */
    private val productId: Long?
        get() = arguments?.getLong(KEY_PRODUCT_ID)

    private fun onSizeTapped(size: SizeBO?) {
        size ?: return
        lastSize = size
        when {
            // Stock is checked first, so a size that has stock and is also flagged back soon goes
            // to onSizeSelected.
            size.hasStock() -> {
                getListener()?.onSizeSelected(size, productId)
                dismiss()
            }
            size.isBackSoon || size.isComingSoon -> {
                getListener()?.onSizeSelectedIsComingSoonOrBackSoon(size, productId)
                dismiss()
            }
        }
    }

    /**
     * The parent fragment, the target fragment or the activity, whichever listens.
     */
    private fun getListener(): SizesSelectorDialogListener? =
        parentFragment as? SizesSelectorDialogListener
            ?: targetFragment as? SizesSelectorDialogListener
            ?: activity as? SizesSelectorDialogListener

    companion object {
        private const val KEY_SIZES = "KEY_SIZES"
        private const val KEY_PRODUCT_ID = "KEY_PRODUCT_ID"

        @JvmStatic
        fun newInstance(sizes: List<SizeBO>, productId: Long): SizeChooserDialog = SizeChooserDialog().apply {
            arguments = Bundle().apply {
                // Copied into an ArrayList because putParcelableArrayList accepts only that type.
                putParcelableArrayList(KEY_SIZES, ArrayList(sizes))
                putLong(KEY_PRODUCT_ID, productId)
            }
        }
    }
}
