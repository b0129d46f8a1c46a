/*
 * Loads remote images into ImageViews. Before handing the request to CMSGlideClient, it adds a
 * width query parameter and a policy query parameter to the URL. The width comes from the view's
 * measured width, so a view that has not been laid out yet falls back to the screen width.
 */
package es.braratra.elvatec.inditexcms.util.imagemanager

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.inditexcms.util.imagemanager.glide.CMSGlideClient

class CMSImageHelper {

    companion object {

        @JvmStatic
        fun loadImage(context: Context, imageUrl: String, imageView: ImageView) {
            // Kotlin callers that pass exactly three arguments resolve to this overload, so they
            // get the fade, unlike the false default on the overload below.
            loadImage(context, imageUrl, imageView, true)
        }

        @JvmStatic
        fun loadImage(context: Context, imageUrl: String, imageView: ImageView, useFade: Boolean = false,
                      typeCrop: CropType = CropType.Default()) {
            val urlWithAkamaiParameters = getUrlWithAkamaiParameters(imageUrl, imageView)
            CMSGlideClient.loadImage(context, urlWithAkamaiParameters, imageView, useFade, typeCrop)
        }

        private fun getUrlWithAkamaiParameters(url: String, view: View): String {
            return try {
                Uri.parse(url).run {
                    buildUpon().apply {
                        appendQueryParameter("imwidth", getWidthToAkamai(view))
                        appendQueryParameter("impolicy", CMS.akamaiPolicy)
                    }.build().toString()
                }
            } catch (t: Throwable) {
                // Any failure while parsing or rebuilding the URL falls back to the unchanged URL.
                url
            }
        }

        /**
         * Rounds the width up to the next multiple of 100. For example, 731 gives (731+99)/100*100
         * = 800, while 700 stays 700. A width of 0 or less uses the screen width instead.
         */
        private fun getWidthToAkamai(view: View) =
                (((if (view.measuredWidth <= 0) view.resources.displayMetrics.widthPixels else view.measuredWidth) + 99) / 100 * 100).toString()


        //-----------------------------------------------------------------//
        //  Public API types
        //-----------------------------------------------------------------//

        sealed class CropType() {
            class Default : CropType()
            class Top : CropType()
            class Center : CropType()
            class Circle : CropType()
        }
    }
}
