package es.braratra.elvatec.ui.widget.home.data.bo

/**
 * A home widget that shows a video over its still image. position is its place in a horizontal
 * slider, or -1 outside one.
 */
class ImageVideoWidgetBO(
        val position: Int,
        val image: ImageWBO,
        val video: VideoWBO?,
        val link: LinkBO
)

/**
 * The video of a home widget: its path under the store's static URL (without extension) and
 * whether it plays by itself.
 */
class VideoWBO(val path: String?, val autoPlay: Boolean?)
