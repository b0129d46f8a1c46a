package elvatec.sdos.es.imageloader

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import elvatec.sdos.es.imageloader.manager.GlideImageManager
import elvatec.sdos.es.imageloader.manager.ImageManager
import java.io.InputStream

/**
 * Hands out the ImageManager for a load. Every target is served by the Glide manager.
 */
object ImageManagerProvider {

    private val glideImageManager: ImageManager by lazy { GlideImageManager() }

    @JvmStatic
    fun getImageLoader(target: Any?): ImageManager = glideImageManager

    /**
     * Makes Glide fetch URLs with the OkHttp client given to [ImageLoader.initialize], so images
     * share its settings (TLS, redirects). Called once from [ImageLoader.initialize].
     */
    @JvmStatic
    fun hackTempInitialize() {
        Glide.get(ImageLoader.appContext).registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(ImageLoader.okHttpClient)
        )
    }
}
