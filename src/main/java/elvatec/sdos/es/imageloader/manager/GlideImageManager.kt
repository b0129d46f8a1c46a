/*
 * Loads images through Glide as the ImageManager. The three view-loading methods give up quietly
 * on any target that is not an ImageView, build a Glide request for a URI or a drawable resource,
 * and pass it to load. load applies the Options in a fixed order: scale type on the view, explicit
 * size, the crop from applyCrop, cross-fade, then a listener that reports the bitmap.
 * getBitmapFromUrl skips the view path and loads into a BitmapTarget bound to the application
 * context.
 */
package elvatec.sdos.es.imageloader.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.helper.CustomTransformations
import jp.wasabeef.glide.transformations.CropTransformation

/**
 * The ImageManager on Glide: images come through the OkHttp client given to
 * [ImageLoader.initialize] (see ImageManagerProvider).
 */
class GlideImageManager : ImageManager {

    override fun loadImage(target: Any?, uri: Uri, options: ImageManager.Options?) {
        // A null or non-ImageView target ends the call with no load and no listener callback.
        val imageView = target as? ImageView ?: return
        load(imageView, Glide.with(imageView).load(uri), options)
    }

    override fun loadImage(target: Any?, drawableResId: Int, options: ImageManager.Options?) {
        val imageView = target as? ImageView ?: return
        load(imageView, Glide.with(imageView).load(drawableResId), options)
    }

    override fun loadImageAutoAspectRatio(target: Any?, uri: Uri, options: ImageManager.Options?) {
        val imageView = target as? ImageView ?: return
        // adjustViewBounds lets the view follow the drawable's ratio. SIZE_ORIGINAL keeps Glide
        // from scaling the image to the view's current bounds. If the options carry a positive
        // width and height, load replaces this override with them.
        imageView.adjustViewBounds = true
        load(imageView, Glide.with(imageView).load(uri).override(Target.SIZE_ORIGINAL), options)
    }

    override fun getBitmapFromUrl(target: Any?, url: String, context: Context, listener: ImageManager.ImageBitmapLoaderListener) {
        // With the application context the request follows the application's lifecycle rather than
        // a screen's, and results arrive only through BitmapTarget.
        Glide.with(context.applicationContext).asBitmap().load(url).into(BitmapTarget(listener))
    }

    private fun load(imageView: ImageView, request: RequestBuilder<Drawable>, options: ImageManager.Options?) {
        var builder = request
        if (options != null) {
            options.productImageScaleType?.let { imageView.scaleType = it }
            val width = options.width
            val height = options.height
            // Both dimensions must be present and positive. For example, width 300 with height
            // null or 0 leaves the size to Glide.
            if (width != null && height != null && width > 0 && height > 0) {
                builder = builder.override(width, height)
            }
            // The crop is applied after the size override, so CropType.OriginalSize replaces any
            // width and height set above with SIZE_ORIGINAL.
            builder = applyCrop(builder, imageView, options)
            if (options.useFade) {
                builder = builder.transition(DrawableTransitionOptions.withCrossFade())
            }
            // BitmapListener returns false from both callbacks, so Glide still puts the result or
            // error into the view.
            options.imageBitmapLoaderListener?.let { builder = builder.listener(BitmapListener(it)) }
        }
        builder.into(imageView)
    }

    private fun applyCrop(request: RequestBuilder<Drawable>, imageView: ImageView, options: ImageManager.Options): RequestBuilder<Drawable> {
        // Missing dimensions become 0 and are passed on that way to the Top and Custom crops. For
        // example, only height 200 gives CropTransformation(0, 200, TOP).
        val width = options.width ?: 0
        val height = options.height ?: 0
        // effectiveCropType prefers cropType over centerCrop. Null, or a type not listed here,
        // leaves the request untransformed.
        return when (val crop = options.effectiveCropType) {
            is ImageLoader.CropType.Center -> request.transform(CenterCrop())
            is ImageLoader.CropType.CenterRounded -> request.transform(CenterCrop(), RoundedCorners(crop.roundingRadius ?: DEFAULT_ROUNDING_RADIUS))
            is ImageLoader.CropType.Circle -> request.transform(CircleCrop())
            is ImageLoader.CropType.Top -> request.transform(CropTransformation(width, height, CropTransformation.CropType.TOP))
            is ImageLoader.CropType.OriginalSize -> request.override(Target.SIZE_ORIGINAL)
            is ImageLoader.CropType.CustomTop -> request.transform(custom(imageView, width, height, CropTransformation.CropType.TOP))
            is ImageLoader.CropType.CustomCenter -> request.transform(custom(imageView, width, height, CropTransformation.CropType.CENTER))
            is ImageLoader.CropType.CustomBottom -> request.transform(custom(imageView, width, height, CropTransformation.CropType.BOTTOM))
            else -> request
        }
    }

    /**
     * Passes both the requested size and the view's current size; before layout the view's width
     * and height are 0.
     */
    private fun custom(imageView: ImageView, width: Int, height: Int, cropType: CropTransformation.CropType) =
        CustomTransformations(width, height, cropType, imageView.width, imageView.height)

    /**
     * Tells the listener about the loaded image (as a bitmap when it is one) and lets Glide show it.
     */
    private class BitmapListener(private val listener: ImageManager.ImageBitmapLoaderListener) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            listener.onBitmapFailed()
            // Returning false lets Glide go on with its own failure handling after the listener is
            // told.
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Only a BitmapDrawable yields a bitmap. Other drawables, such as an animated GIF, are
            // reported as failures even though Glide still shows them.
            val bitmap = (resource as? android.graphics.drawable.BitmapDrawable)?.bitmap
            if (bitmap != null) listener.onBitmapLoaded(bitmap) else listener.onBitmapFailed()
            return false
        }
    }

    private class BitmapTarget(private val listener: ImageManager.ImageBitmapLoaderListener) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            listener.onBitmapLoaded(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            listener.onBitmapFailed()
        }

        /**
         * Nothing is released here because the bitmap is handed to the listener and no reference
         * is kept.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    private companion object {
        /**
         * Corner radius, in pixels, used when CenterRounded gives no radius of its own.
         */
        const val DEFAULT_ROUNDING_RADIUS = 16
    }
}
