/*
 * Forwards each image request to the manager that ImageManagerProvider.getImageLoader picks for
 * the given target, passing the target on unchanged. The targets are typed Any?, so the provider
 * alone decides which manager handles them. For getBitmapFromUrl, the listener is both the key the
 * provider picks by and the manager's first argument.
 */
package elvatec.sdos.es.imageloader.helper

import android.content.Context
import android.net.Uri
import elvatec.sdos.es.imageloader.ImageManagerProvider
import elvatec.sdos.es.imageloader.manager.ImageManager

class ImageLoaderHelper {
    fun loadImage(imageView: Any?, uri: Uri, options: ImageManager.Options?) = ImageManagerProvider.getImageLoader(imageView).loadImage(imageView, uri, options)
    fun loadImage(imageView: Any?, drawableResId: Int, options: ImageManager.Options?) = ImageManagerProvider.getImageLoader(imageView).loadImage(imageView, drawableResId, options)
    fun loadImageAutoAspectRatio(imageView: Any?, uri: Uri, options: ImageManager.Options?) = ImageManagerProvider.getImageLoader(imageView).loadImageAutoAspectRatio(imageView, uri, options)
    fun getBitmapFromUrl(url: String, context: Context, imageBitmapLoaderListener: ImageManager.ImageBitmapLoaderListener) = ImageManagerProvider.getImageLoader(imageBitmapLoaderListener).getBitmapFromUrl(imageBitmapLoaderListener, url, context, imageBitmapLoaderListener)
}
