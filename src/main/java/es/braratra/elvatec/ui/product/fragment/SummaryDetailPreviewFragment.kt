/*
 * Shows a compact preview of one product. The fragment reads a product id, color id and size from
 * its arguments, repacks the id and color into a new bundle for ProductDetailViewModel in
 * single-product mode, and observes that view model's product list. A successful result fills the
 * title, reference, size, price, main image and color swatch from the first product bundle. An
 * empty success, or an error that carries a description, opens an OK dialog instead. The main
 * image URL is kept in the view model so a tap on the image opens the zoom screen with that same
 * URL.
 */
package es.braratra.elvatec.ui.product.fragment

import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.ImageZoomActivity
import es.braratra.elvatec.ui.product.contract.ProductDetailContract
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.canUse

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

/**
 * Fragment that shows a summary preview of a product.
 */
class SummaryDetailPreviewFragment : BaseFragment() {

    @BindView(R.id.summary_detail_preview__button__close)
    lateinit var closeButton: ImageButton
    @BindView(R.id.summary_detail_preview__img__product_image)
    lateinit var productImage: ImageView
    @BindView(R.id.summary_detail_preview__label__title)
    lateinit var titleLabel: TextView
    @BindView(R.id.summary_detail_preview__label__reference)
    lateinit var referenceLabel: TextView
    @BindView(R.id.summary_detail_preview__label__size)
    lateinit var sizeLabel: TextView
    @BindView(R.id.summary_detail_preview__label__price)
    lateinit var priceLabel: TextView
    @BindView(R.id.summary_detail_preview__view__color)
    lateinit var colorView: ImageView

    private val multimediaManager: MultimediaManager by lazy {
        DIManager.getAppComponent().multimediaManager
    }

    private val viewModel: ProductDetailViewModel by lazy {
        ViewModelProvider(this).get(ProductDetailViewModel::class.java)
    }

    private val productId: Long by lazy {
        // A missing argument bundle gives 0L, but initializeView reads this only when arguments
        // exist.
        arguments?.getLong(EXTRA_PRODUCT_ID) ?: 0L
    }

    private val colorId: String? by lazy {
        arguments?.getString(EXTRA_PRODUCT_COLOR_ID)
    }

    private val selectedSize: String? by lazy {
        arguments?.getString(EXTRA_PRODUCT_SIZE)
    }

    /**
     * Loading is set to true only for LOADING, so every SUCCESS or ERROR emission hides the
     * loading state before the result is handled.
     */
    private val productDetailRequestObserver = Observer<Resource<List<ProductBundleBO>>?> {
        it?.let { response ->
            this.setLoading(Status.LOADING == response.status)

            when {
                // Only the first bundle of the list is shown; an empty list on success is reported
                // as not found.
                Status.SUCCESS == response.status -> if (response.data.isNotEmpty()) {
                    this.setProductInfo(response.data[0])
                } else {
                    this.showError(getString(R.string.not_found))
                }
                // An ERROR with a null or empty description shows no dialog; its only visible
                // effect is that loading is cleared.
                Status.ERROR == response.status && response.error?.description.isNotEmpty() -> {
                    this.showError(response.error?.description)
                }
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_summary_detail_preview
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // The view model gets its own keys, not the EXTRA_ keys, and the selected size is not
        // passed on. It is read only by setProductInfo for the size label.
        arguments?.let {
            val arguments = Bundle()
            arguments.putSerializable("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.SINGLE_PRODUCT_MODE)
            arguments.putSerializable("PROCEDENCE", ProcedenceAnalyticList.CATEGORY_PATH)
            arguments.putLong("PRODUCT_ID", productId)
            arguments.putString("COLOR_ID", colorId)

            viewModel.loadArgs(arguments)

            // The fragment is the lifecycle owner, so the observer stops receiving updates when
            // the fragment is destroyed.
            viewModel.productListLiveData.observe(this, productDetailRequestObserver)
        }
    }

    private fun setProductInfo(product: ProductBundleBO) {
        // A product without colors leaves every view unfilled and shows no error.
        if (product.hasColors()) {
            titleLabel.text = product.name
            referenceLabel.text = ResourceUtil.getString(R.string.info_reference, product.reference)
            // The size text comes from the fragment arguments, not from the loaded product.
            sizeLabel.text = selectedSize
            setupImage(product)
            setupPrices(product)
            setupColor(product)
        }
    }

    private fun setupImage(product: ProductBundleBO) {
        // Only the first returned URL is used; with no URLs the stored image URL is not updated.
        val imageUrls = multimediaManager.getProductDetailImagesUrl(product, XMediaLocation.PRODUCT_PAGE, product.currentColor, productImage)

        if (imageUrls.isNotEmpty()) {
            val imageOptions = ImageManager.Options(centerCrop = ImageLoader.CropType.Center())

            // The URL is stored before loading so that onImageClick opens the same image that is
            // displayed.
            viewModel.setImageUrl(imageUrls[0])
            productImage.loadImage(Uri.parse(viewModel.imageUrl), imageOptions)
        }
    }

    private fun setupColor(productBundleBO: ProductBundleBO) {
        val colorImageUrl = viewModel.getColorImageUrl(productBundleBO)

        if (colorImageUrl != null) {
            colorView.loadImage(colorImageUrl, this.getColorImageOptions())
        }
    }

    private fun setupPrices(productBundleBO: ProductBundleBO) {
        // The price comes from the first of the current sizes. A null or empty size list leaves
        // the price label as laid out.
        viewModel.getCurrentSizes(productBundleBO)?.let {
            if (it.isNotEmpty()) {
                val sizeBO = it[0]

                // The text turns black only when there is no old price; otherwise the layout's
                // color stays.
                if (sizeBO.oldPrice.isNullOrEmpty()) {
                    priceLabel.setTextColor(ResourceUtil.getColor(R.color.black))
                }

                // The price is converted with toInt before formatting, and the formatted text is
                // trimmed.
                sizeBO.price?.let { price ->
                    priceLabel.text = DIManager.getAppComponent().formatManager.getFormattedPrice(price.toInt()).trim()
                }
            }
        }
    }

    private fun getColorImageOptions(): ImageManager.Options {
        // The swatch is cropped to a circle, while the main image uses a center crop.
        return ImageManager.Options(centerCrop = ImageLoader.CropType.Circle())
    }

    private fun showError(description: String?) {
        // The activity check keeps the dialog from being built for a null or unusable activity;
        // empty descriptions are ignored.
        if (!description.isNullOrEmpty() && activity?.canUse() == true) {
            DialogUtils.createOkDialog(activity, description, false, null).show()
        }
    }

    @OnClick(R.id.summary_detail_preview__button__close)
    fun onCloseButtonClick() {
        if (ViewUtils.canUse(activity)) {
            activity?.finish()
        }
    }

    @OnClick(R.id.summary_detail_preview__img__product_image)
    fun onImageClick() {
        val imageUrl = viewModel.imageUrl

        // The image is not zoomed until setupImage has stored a URL.
        if (ViewUtils.canUse(activity) && imageUrl != null) {
            ImageZoomActivity.start(activity, imageUrl)
        }
    }

    companion object {

        const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        const val EXTRA_PRODUCT_COLOR_ID = "EXTRA_PRODUCT_COLOR_ID"
        const val EXTRA_PRODUCT_SIZE = "EXTRA_PRODUCT_SIZE"

        /**
         * Builds the arguments under the EXTRA_ keys that the lazy properties above read back.
         */
        fun newInstance(productId: Long, colorId: String, selectedSize: String): SummaryDetailPreviewFragment {
            val args = Bundle()
            args.putLong(EXTRA_PRODUCT_ID, productId)
            args.putString(EXTRA_PRODUCT_COLOR_ID, colorId)
            args.putString(EXTRA_PRODUCT_SIZE, selectedSize)

            val fragment = SummaryDetailPreviewFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
