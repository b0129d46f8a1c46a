package elvatec.sdos.es.imageloader.manager

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import elvatec.sdos.es.imageloader.ImageLoader

/**
 * Loads images into a target (an ImageView) from a URI or a drawable resource.
 */
interface ImageManager {

    fun loadImage(target: Any?, uri: Uri, options: Options?)

    fun loadImage(target: Any?, drawableResId: Int, options: Options?)

    /**
     * Loads the image and lets the view take the height that keeps the image's aspect ratio.
     */
    fun loadImageAutoAspectRatio(target: Any?, uri: Uri, options: Options?)

    /**
     * Downloads the image as a bitmap and hands it to [listener].
     */
    fun getBitmapFromUrl(target: Any?, url: String, context: Context, listener: ImageBitmapLoaderListener)

    /**
     * How an image is loaded. [width] and [height] (pixels) resize it; [cropType] (or
     * [centerCrop] when no crop type is given) shapes it; [productImageScaleType] is set on the
     * view; [imageBitmapLoaderListener] also receives the bitmap; [useFade] cross-fades it in.
     */
    class Options @JvmOverloads constructor(
        var width: Int? = null,
        var height: Int? = null,
        cropType: ImageLoader.CropType? = null,
        var centerCrop: ImageLoader.CropType? = null,
        var productImageScaleType: ImageView.ScaleType? = null,
        var imageBitmapLoaderListener: ImageBitmapLoaderListener? = null,
        var useFade: Boolean = false
    ) {
        var cropType: ImageLoader.CropType? = cropType
            @JvmName("assignCropType") set

        fun setCropType(cropType: ImageLoader.CropType?) {
            this.cropType = cropType
        }

        /**
         * The crop to apply: [cropType], else [centerCrop].
         */
        val effectiveCropType: ImageLoader.CropType?
            get() = cropType ?: centerCrop
    }

    /**
     * Receives a loaded bitmap, or the failure.
     */
    interface ImageBitmapLoaderListener {
        fun onBitmapLoaded(bitmap: Bitmap)

        fun onBitmapFailed()
    }
}
