/*
 * Builds and starts one Glide request for an ImageView. It loads the URL with the application
 * context, so the request is tied to the app rather than the screen. It optionally adds a
 * cross-fade, then picks a bitmap transform or scale type from the crop type before calling into.
 */
package es.braratra.elvatec.inditexcms.util.imagemanager.glide

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper

import jp.wasabeef.glide.transformations.CropTransformation

internal class CMSGlideClient {

    companion object {

        fun loadImage(context: Context, imageUrl: String, imageView: ImageView, useFade: Boolean, cropType: CMSImageHelper.Companion.CropType) {
            var requestBuilder = Glide.with(context.applicationContext).load(imageUrl)

            //--------------------------------//
            //  Transitions
            //--------------------------------//

            if (useFade)
                requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade())

            //--------------------------------//
            //  Crop and scale
            //--------------------------------//

            if (cropType is CMSImageHelper.Companion.CropType.Top) {
                requestBuilder.apply(RequestOptions.bitmapTransform(CropTransformation(0, 0, CropTransformation.CropType.TOP)))
                imageView.scaleType = ImageView.ScaleType.MATRIX
            } else if (cropType is CMSImageHelper.Companion.CropType.Circle)
                requestBuilder.apply(RequestOptions.circleCropTransform())
            else if (cropType is CMSImageHelper.Companion.CropType.Center)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            else
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER

            requestBuilder.into(imageView)
        }
    }
}
