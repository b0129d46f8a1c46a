/*
 * Adds loadImage overloads to a nullable ImageView that pass a URL string, a Uri or a drawable
 * resource id to ImageLoader.imageLoaderHelper. Because of @JvmOverloads, Java can call them
 * without options. The string form runs Uri.parse on the text first.
 */
@file:JvmName("ImageLoaderExtension")

package elvatec.sdos.es.imageloader.extensions

import android.net.Uri
import android.widget.ImageView
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.manager.ImageManager.Options

@JvmOverloads
fun ImageView?.loadImage(url: String, options: Options? = null) {
    val uri = Uri.parse(url)
    ImageLoader.imageLoaderHelper.loadImage(this, uri, options)
}
@JvmOverloads
fun ImageView?.loadImage(uri: Uri, options: Options? = null) = ImageLoader.imageLoaderHelper.loadImage(this, uri, options)
@JvmOverloads
fun ImageView?.loadImage(drawableResId: Int, options: Options? = null) = ImageLoader.imageLoaderHelper.loadImage(this, drawableResId, options)
@JvmOverloads
fun ImageView?.loadImageAutoAspectRatio(uri: Uri, options: Options? = null) {
    // Unlike loadImage, this drops a null view here, so it never reaches the helper.
    if (this != null) {
        ImageLoader.imageLoaderHelper.loadImageAutoAspectRatio(this, uri, options)
    }
}
