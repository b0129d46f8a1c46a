package es.braratra.elvatec.util.waitting_room

import android.widget.ImageView

/**
 * The picture shown in the waiting room (while the store is queueing visitors); each brand says
 * where it is and how it is drawn.
 */
abstract class WaitingRoomImageGenerator {

    /**
     * The picture's URL, or "" when there is none.
     */
    abstract fun getWaitingRoomImage(): String

    abstract fun loadWaitingRoomImage(imageView: ImageView?)
}
