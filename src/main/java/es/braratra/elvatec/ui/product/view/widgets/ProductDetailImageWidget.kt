/*
 * Shows one product detail entry as either a still image or a video, chosen by whether the URL
 * contains ".webm" or ".mp4". The widget supplies its layout and a holder built from the product.
 * The holder binds its views in init, and bindViewHolder copies the URL and sets up one branch. On
 * the image, a tap or a growing pinch sends a zoom event, and a double tap sends a wishlist action
 * while the store is open for sale. For video, the prepared callback shows the play control and
 * sizes the view to cover its bounds, and clicks on the video or the control toggle playback.
 */
package es.braratra.elvatec.ui.product.view.widgets

import android.media.MediaPlayer
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.VideoView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexcms.util.ConnectivityManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

/**
 * order and the click callback go to the base widget together with the type "TYPE_IMAGE"; url and
 * product are kept for binding.
 */
class ProductDetailImageWidget(val url: String,
                               val product: ProductBundleBO,
                               order: Int,
                               onWidgetDetailClick: (widgetEvent: ProductDetailWidgetClickEvent) -> Unit)
    : BaseProductDetailWidget(order, "TYPE_IMAGE", onWidgetDetailClick) {

    override fun getLayoutResource(): Int = R.layout.widget_product_detail_image

    override fun createViewHolder(view: View): ProductDetailWidgetViewHolder = ImageViewHolder(view, product)

    class ImageViewHolder(itemView: View,
                          val product: ProductBundleBO) : ProductDetailWidgetViewHolder(itemView) {

        @BindView(R.id.product_detail__img__image)
        lateinit var imageView: ImageView
        @BindView(R.id.product_detail__container__video_content)
        lateinit var videoContainer: View
        @BindView(R.id.product_detail__view_video__video)
        lateinit var videoView: VideoView
        @BindView(R.id.product_detail__image_view__video_control)
        lateinit var videoPlayImg: ImageView
        // Null until bindViewHolder runs; while it is null, taps and pinches send no zoom event.
        private var url: String? = null

        init {
            // Must run before any use of the lateinit views; it also registers the clicks that
            // reach setOnVideoViewClick.
            ButterKnife.bind(this, itemView)
        }

        override fun setOnClickListener(onWidgetDetailClick: (widgetEvent: ProductDetailWidgetClickEvent) -> Unit) {
            val listener = object : GestureDetector.SimpleOnGestureListener() {
                // Returns false when no URL is bound. Otherwise it sends the zoom event, fires the
                // image's own click listeners and returns the superclass result.
                override fun onSingleTapConfirmed(ev: MotionEvent?): Boolean {
                    return url?.let {
                        onWidgetDetailClick(ProductDetailWidgetClickEvent
                                .ZoomImageEvent("TYPE_IMAGE", it))
                        imageView.performClick()
                        super.onSingleTapConfirmed(ev)
                    } ?: false
                }

                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    // The double tap is consumed even when the store is closed, because true is
                    // returned either way.
                    if (StoreUtils.isOpenForSale()) {
                        onWidgetDetailClick(ProductDetailWidgetClickEvent
                                .ProductActionEvent("TYPE_IMAGE", "ACTION_ADD_TO_WISHLIST"))
                    }
                    return true
                }
            }

            val scaleGestureListener = object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // A factor of at least 1 means the pinch is not shrinking. onScale fires
                    // repeatedly during one pinch, and each call sends another zoom event.
                    if (detector.scaleFactor >= 1) {
                        url?.let {
                            onWidgetDetailClick(ProductDetailWidgetClickEvent
                                    .ZoomImageEvent("TYPE_IMAGE", it))
                        }
                    }
                    return true
                }

                // Returning true lets the detector go on delivering onScale for this gesture.
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {

                }
            }

            val gestureDetector = GestureDetector(imageView.context, listener)
            val scaleGestureDetector = ScaleGestureDetector(itemView.context, scaleGestureListener)
            // Both detectors receive every touch event of the image
            imageView.setOnTouchListener { _, event ->
                scaleGestureDetector.onTouchEvent(event)
                gestureDetector.onTouchEvent(event)
                // Every event is consumed, so the image's click listeners run only through
                // performClick on a confirmed single tap.
                true
            }
        }

        override fun bindViewHolder(widget: BaseProductDetailWidget) {
            (widget as ProductDetailImageWidget).apply {
                this@ImageViewHolder.url = url
                // This is a substring test, so a URL ending in "clip.mp4?v=2" plays as video; any
                // URL without either substring loads as an image.
                if (url.contains(".webm") || url.contains(".mp4")) {
                    initializeVideoView()
                } else {
                    initializeImageView()
                }
            }
        }

        // The size is applied after the first layout pass, when measuredWidth is known. The
        // listener removes itself, so this runs once per call.
        private fun setAndCalculateMainContentHeight(targetView: View) {
            targetView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    with(targetView) {
                        layoutParams.apply {
                            width = measuredWidth
                            height = ScreenUtils.calculateMainContentHeight(targetView)
                        }
                    }
                }
            })
        }

        private fun initializeImageView() {
            if (ResourceUtil.getBoolean(R.bool.detail_image_should_adjust_to_content_height)) {
                setAndCalculateMainContentHeight(imageView)
            }
            // The flags are checked in order, so top cropping wins when both scaling flags are
            // set.
            val cropType = if (ResourceUtil.getBoolean(R.bool.product_detail_scale_image_enabled)) {
                ImageLoader.CropType.Top()
            } else if (ResourceUtil.getBoolean(R.bool.product_detail_scale_image_center_enabled)) {
                ImageLoader.CropType.Center()
            } else {
                ImageLoader.CropType.Default()
            }
            // Both visibilities are set here, so a holder last bound to a video shows only the
            // image.
            videoContainer.setVisible(false)
            imageView.setVisible(true)
            val options = ImageManager.Options(cropType = cropType)
            imageView.loadImage(Uri.parse(url), options)

            // Positions 0 and 1 are not reported; for example, the item at position 2 is.
            if (adapterPosition > 1) {
                AnalyticsHelper.onProductDetailNextImageShown(product, adapterPosition)
            }
        }

        private fun initializeVideoView() {
            if (ResourceUtil.getBoolean(R.bool.detail_image_should_adjust_to_content_height)) {
                setAndCalculateMainContentHeight(videoContainer)
            }
            // The container and video view are made visible only once the player is prepared.
            imageView.setVisible(false)
            videoPlayImg.setImageResource(R.drawable.video_play)
            videoView.apply {
                setVideoURI(Uri.parse(url))
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                setOnErrorListener { _, _, _ ->
                    this@ImageViewHolder.setErrorVideoState()
                    true
                }
                setOnPreparedListener { mp ->
                    ViewUtils.setVisible(true, videoContainer, videoView)
                    showPlayView(true)
                    try {
                        mp.isLooping = ResourceUtil.getBoolean(R.bool.loop_video_product_detail)
                        // Playback is started and paused at once only on Wi-Fi; on other
                        // connections the player is left unstarted.
                        if (ConnectivityManager.isWifiConnected(imageView.context)) {
                            this.start()
                            this.pause()
                        }
                    } catch (e: Exception) {
                        setErrorVideoState()
                    }

                    // This runs even after the catch has switched to the error state.
                    resizeVideoView(mp)
                }
                setOnCompletionListener {
                    showPlayView(true)
                }
            }
        }

        private fun resizeVideoView(mediaPlayer: MediaPlayer) {
            // The view's current size in pixels is used. For example, a 1080x1920 view with a
            // 1920x1080 video gives scale = max(0.5625, 1.7778) = 1.7778, so the size becomes
            // 3413x1920.
            val screenWidth = videoView.width
            val screenHeight = videoView.height

            // Scale the video so that it covers the whole view
            val scale = Math.max(
                    screenWidth / mediaPlayer.videoWidth.toFloat(),
                    screenHeight / mediaPlayer.videoHeight.toFloat()
            )

            val scaledVideoWidth = scale * mediaPlayer.videoWidth
            val scaledVideoHeight = scale * mediaPlayer.videoHeight
            //set new size
            videoView.layoutParams = videoView.layoutParams.apply {
                width = scaledVideoWidth.toInt()
                height = scaledVideoHeight.toInt()
            }
        }

        // In the error state the container and the control stay visible with a warning icon, and
        // the video is hidden.
        private fun setErrorVideoState() {
            ViewUtils.setVisible(true, videoContainer, videoPlayImg)
            ViewUtils.setVisible(false, videoView)
            videoPlayImg.setImageResource(R.drawable.ic_warning)
        }

        private fun showPlayView(show: Boolean) {
            // The icon is reset each time, so a warning icon left by an earlier error is replaced.
            videoPlayImg.setImageResource(R.drawable.video_play)
            videoPlayImg.setVisible(show)
        }

        private fun startPlayback(start: Boolean) {
            if (start) {
                videoView.start()
            } else {
                videoView.pause()
            }
            // The control is shown while paused and hidden while playing.
            showPlayView(!start)
        }

        @OnClick(R.id.product_detail__view_video__video, R.id.product_detail__image_view__video_control)
        fun setOnVideoViewClick() {
            startPlayback(!videoView.isPlaying)
            // isPlaying is read after the toggle, so the event is sent only when this click
            // started playback and the player reports it playing.
            if (videoView.isPlaying) {
                AnalyticsHelper.onPlayVideoClick(product)
            }
        }
    }
}
