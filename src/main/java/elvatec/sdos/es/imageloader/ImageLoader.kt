/*
 * Holds the process-wide objects that the image-loading extensions read: an OkHttp client, the
 * application context and the helper that forwards loads. Each is lateinit and throws if read
 * before initialize runs. initialize also starts Fresco. CropType lists the crop modes that
 * callers set in load options.
 */
package elvatec.sdos.es.imageloader

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import okhttp3.OkHttpClient
import elvatec.sdos.es.imageloader.helper.ImageLoaderHelper

object ImageLoader {
    lateinit var okHttpClient: OkHttpClient
    lateinit var appContext: Context
    lateinit var imageLoaderHelper: ImageLoaderHelper

    fun initialize(okHttpClient: OkHttpClient, appContext: Context, imageLoaderHelper: ImageLoaderHelper) {
        this.okHttpClient = okHttpClient
        // Stores the application context rather than the given one, so the singleton does not keep
        // an activity alive.
        this.appContext = appContext.applicationContext
        this.imageLoaderHelper = imageLoaderHelper

        ImageManagerProvider.hackTempInitialize()
        // The screens that show images in Fresco's SimpleDraweeView need Fresco started too.
        Fresco.initialize(this.appContext)
    }

    sealed class CropType {
        class Top : CropType()
        class Center : CropType()
        class CenterRounded(val roundingRadius: Int? = null) : CropType()
        class Circle : CropType()
        class Default : CropType()
        class OriginalSize : CropType()
        class CustomTop : CropType()
        class CustomCenter : CropType()
        class CustomBottom : CropType()
    }
}
