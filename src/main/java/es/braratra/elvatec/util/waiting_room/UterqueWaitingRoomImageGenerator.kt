/*
 * Builds the waiting-room image URL by joining the current store's static base URL and a fixed
 * path, then loads that image into an ImageView with a Top crop. With no store in the session the
 * URL is empty, and it is still passed on to loadImage.
 */
package es.braratra.elvatec.util.waiting_room

import android.widget.ImageView
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.waitting_room.WaitingRoomImageGenerator
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

/**
 * Logic only required for Uterque
 */
class UterqueWaitingRoomImageGenerator : WaitingRoomImageGenerator() {

    companion object {
        private const val WR_IMAGE_PATH = "/android/images/swr/smart_waiting_room.jpg"
    }

    override fun getWaitingRoomImage(): String =
            DIManager.getAppComponent().sessionData.store?.let { "${it.staticUrl}$WR_IMAGE_PATH" } ?: ""

    override fun loadWaitingRoomImage(imageView: ImageView?) {
        val options = ImageManager.Options()
        options.cropType = ImageLoader.CropType.Top()
        // The safe call skips loading entirely when imageView is null.
        imageView?.loadImage(this.getWaitingRoomImage(), options)
    }
}
