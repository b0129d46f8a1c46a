/*
 * Shows a small dialog that previews one product from the fragment arguments. It inflates a layout
 * and fills in the product's name and price, and it loads the product image with Glide. A positive
 * button opens the product detail for that single product. newInstance stores the product as a
 * Parcelable in the arguments, and onCreateDialog reads it back from there. Without a product the
 * labels stay empty and the button does nothing.
 */
package es.braratra.elvatec.ui.product.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.util.ProductUtils

/**
 * A quick look at a product of the grid: its picture, name and price, and a button to its detail.
 */
class ProductListPreviewDetailDialog : DialogFragment() {

    companion object {
        /**
         * newInstance stores the product under this key and onCreateDialog reads it with the same
         * key.
         */
        private const val KEY_PRODUCT = "KEY_PRODUCT"

        @JvmStatic
        fun newInstance(product: ProductBundleBO): ProductListPreviewDetailDialog =
            ProductListPreviewDetailDialog().apply {
                // The product goes in the arguments bundle rather than a constructor, because the
                // framework recreates fragments with the no-argument constructor and gives them
                // back their arguments.
                arguments = Bundle().apply { putParcelable(KEY_PRODUCT, product) }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // This is null when the arguments hold no product; the labels then get null text and no
        // image is loaded.
        val product: ProductBundleBO? = arguments?.getParcelable(KEY_PRODUCT)
        // No parent is given because the AlertDialog attaches this view itself through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_product_list_preview, null)
        view.findViewById<TextView>(R.id.product_list_preview__label__name).text = product?.name
        view.findViewById<TextView>(R.id.product_list_preview__label__price).text =
            product?.let { ProductUtils.getPrices(it, it.isBundle)?.price }
        val image = view.findViewById<ImageView>(R.id.product_list_preview__img__product)
        // The image is loaded only when the product has a valid image URL; otherwise the layout's
        // default image stays.
        product?.validImage?.url?.let { Glide.with(image).load(it).into(image) }
        return AlertDialog.Builder(context)
            .setView(view)
            .setPositiveButton(R.string.product_list_preview__see_detail) { _, _ -> openDetail(product) }
            .create()
    }

    private fun openDetail(product: ProductBundleBO?) {
        // Returns silently when the fragment is no longer attached or the product has no id.
        val context = context ?: return
        val productId = product?.id ?: return
        // Opens the detail in single-product mode with the product's default colour, and tags the
        // visit with the category-path procedence.
        ProductDetailActivity.startInSingleProductMode(
            ProductDetailActivity.ProductDetailActivityStarter(
                AndroidArguments.StartActivity(context),
                ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(
                    productId, product.defaultColorId, ProcedenceAnalyticList.CATEGORY_PATH
                )
            )
        )
    }
}
