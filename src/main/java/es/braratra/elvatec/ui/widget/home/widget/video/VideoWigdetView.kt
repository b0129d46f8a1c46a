/*
 * Shows a full-width home video widget made of a still image, a TextureView for ExoPlayer playback
 * and a play button, all sized to the same box. drawVideo must run first: it injects dependencies,
 * takes the activity-scoped SlideViewModel and CategoryViewModel, records whether Wi-Fi is on,
 * sizes the views, creates the player through loadVideo and loads the still through setupImageUrl.
 * Slide view model LiveData then drives playback: position changes start the video, pause events
 * stop or resume it, and autoplay events swap the still for the video. Detaching releases the
 * player and removes the observers, and reattaching subscribes again and rebuilds the player from
 * the stored widget. Taps start playback or open the linked product or category.
 */
package es.braratra.elvatec.ui.widget.home.widget.video

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.TextureView
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.ViewExtensions
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.AppConstants
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexcms.util.ConnectivityManager
import es.braratra.elvatec.manager.DashboardManager
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.common.video.VideoUtils
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.widget.home.data.bo.CategoryLinkBO
import es.braratra.elvatec.ui.widget.home.data.bo.ImageVideoWidgetBO
import es.braratra.elvatec.ui.widget.home.data.bo.ImageWBO
import es.braratra.elvatec.ui.widget.home.data.bo.ProductLinkBO
import es.braratra.elvatec.ui.widget.home.data.constant.WidgetType
import es.braratra.elvatec.ui.widget.home.widget.slideimage.view.viewmodel.SlideViewModel
import es.braratra.elvatec.util.AnimationUtils
import es.braratra.elvatec.util.getCategoryById
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.ResourceObserver
import javax.inject.Inject
import kotlin.math.roundToInt
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * in code or inflated from XML.
 */
class VideoWigdetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The four bound views are set by ButterKnife.bind in the init block, so they can be used from
     * any method once construction ends.
     */
    @BindView(R.id.video__container__parent)
    lateinit var container: ConstraintLayout

    @BindView(R.id.video__container__texture_view)
    lateinit var videoTextureView: TextureView

    @BindView(R.id.video__container__img__play)
    lateinit var playImage: ImageView

    @BindView(R.id.video__img__image_widget)
    lateinit var imageView: ImageView

    /**
     * Filled by the injection in init(), so it can only be read after drawVideo has run.
     */
    @Inject
    lateinit var dashboardManager: DashboardManager

    /**
     * Compared against slider positions; the value -1 marks a widget that is not inside a
     * horizontal slider.
     */
    private var widgetPosition: Int = 0

    private var path: String? = null

    /**
     * Set only by drawVideo; onVideoClick reads it without a check, so the widget must be drawn
     * before it can be clicked.
     */
    private lateinit var video: ImageVideoWidgetBO

    /**
     * Sampled once per drawVideo call, not refreshed when the connection changes.
     */
    private var isWifiConnection = false

    private var isVideoReady = false

    private var useAutoPlay = false

    /**
     * Null whenever no player is held; loadVideo builds a new one only in that state.
     */
    private var exoPlayer: SimpleExoPlayer? = null

    /**
     * Both view models stay uninitialized when the view has no host activity, which is why the
     * attach and detach callbacks check isInitialized.
     */
    private lateinit var viewModel : SlideViewModel
    private lateinit var categoryViewModel: CategoryViewModel

    init {
        // The layout is inflated with this view as the parent, so its children become children of
        // this ConstraintLayout.
        LinearLayout.inflate(context, R.layout.widget_video, this)
        ButterKnife.bind(this)
        path = ""
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The field is cleared after release so that the next attach or draw creates a fresh
        // player.
        VideoUtils.releaseExoPlayer(exoPlayer)
        exoPlayer = null
        if (::viewModel.isInitialized) {
            viewModel.positionLiveData.removeObserver(sliderPositionObserver)
            viewModel.pauseVideo.removeObserver(pauseObserver)
            viewModel.autoPlay.removeObserver(autoPlayObserver)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (::viewModel.isInitialized) {
            ViewExtensions.getActivity(this)?.let { observeViewModel(it) }
        }
        if (::video.isInitialized) {
            // The stored widget's autoplay flag is reused, so a re-attached view rebuilds its
            // player just as the last draw did.
            video.video?.let { loadVideo(it.path, useAutoPlay) }
        }
    }

    fun drawVideo(imageVideoWidgetBO: ImageVideoWidgetBO?) {
        init()
        imageVideoWidgetBO?.let { videoWidget ->
            widgetPosition = videoWidget.position
            this.video = videoWidget
            videoWidget.video?.autoPlay?.let {
                useAutoPlay = it
            }
            val containerViewParams = container.layoutParams
            val newWidth = ScreenUtils.width()
            // The image keeps its aspect ratio at screen width; for a 1080 px screen and a 540×960
            // image, 960 × (1080 / 540) gives 1920, so every view becomes 1080×1920.
            val newHeight = videoWidget.image.height * (newWidth / videoWidget.image.width)
            val imageWidth = newWidth.roundToInt()
            val imageHeight = newHeight.roundToInt()

            // The still, the container and the texture get identical sizes so the video covers the
            // image exactly when the two are cross-faded.
            imageView.layoutParams.width = imageWidth
            imageView.layoutParams.height = imageHeight

            containerViewParams.width = imageWidth
            containerViewParams.height = imageHeight

            val params = videoTextureView.layoutParams
            params.width = imageWidth
            params.height = imageHeight

            videoWidget.video?.let {
                path = it.path
            }

            videoWidget.video?.let {
                loadVideo(it.path, useAutoPlay)
            }

            // Both branches load the still. With Wi-Fi or autoplay, the texture is made visible
            // but transparent and cross-faded in over the image; the image stays visible when
            // autoplay is off, for example on Wi-Fi without autoplay.
            if (isWifiConnection.not() && useAutoPlay.not()) {
                setupImageUrl(videoWidget.image)
            } else {
                setupImageUrl(videoWidget.image)
                videoTextureView.alpha = 0f
                ViewUtils.setVisible(true, videoTextureView)
                ViewUtils.setVisible(false, playImage)
                AnimationUtils.animateViewSetWithAlpha(imageView, 0, videoTextureView, 1, AppConstants.ANIMATION_DEFAULT_TIME)
                ViewUtils.setVisible(useAutoPlay.not(), imageView)
            }
        }
    }

    /**
     * Runs on every draw. Repeated observe calls with the same observer and owner are ignored by
     * LiveData, so observers are not duplicated.
     */
    private fun init() {
        DIManager.getAppComponent().inject(this)
        ViewExtensions.getActivity(this)?.run {
            viewModel = ViewModelProviders.of(this).get(SlideViewModel::class.java)
            categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
            observeViewModel(this)
            isWifiConnection = isWifiConnected()
        }
    }

    private fun observeViewModel(owner: LifecycleOwner) {
        viewModel.positionLiveData.observe(owner, sliderPositionObserver)
        viewModel.pauseVideo.observe(owner, pauseObserver)
        viewModel.autoPlay.observe(owner, autoPlayObserver)
    }

    private fun loadVideo(videoPath: String?, autoPlay: Boolean) {
        val store = DIManager.getAppComponent().sessionData.store
        // For static URL S, path P and store timestamp T the result is "SP.mp4?t=T", or "SP.mp4"
        // when T is empty.
        val url = store.staticUrl + videoPath + EXTENSION_MP4
        val timeStamp = DIManager.getAppComponent().sessionData.store.timeStamp
        val videoUrl = if (TextUtils.isEmpty(timeStamp)) url else "$url?t=$timeStamp"

        // A player is created only when none is held, so later draws keep the current player and
        // its surface listener. The URL always ends in the extension, so it is never empty here.
        if (exoPlayer == null && TextUtils.isEmpty(videoUrl).not()) {
            // The flag passed to createPlayer is true when on Wi-Fi or when autoplay is requested;
            // the surface listener is what ties the URL, the player and the texture together.
            exoPlayer = VideoUtils.createPlayer(context, (isWifiConnection || autoPlay))
            exoPlayer?.addListener(ExoPlayerEventListener())
            ViewUtils.setVisible(true, playImage)
            videoTextureView.surfaceTextureListener =
                VideoUtils.buildSurfaceListener(videoUrl, exoPlayer, videoTextureView, imageView)
        }
    }

    private fun setupImageUrl(image: ImageWBO) {
        val store = DIManager.getAppComponent().sessionData.store
        val url = store.staticUrl + image.path + EXTENSION_JPG
        val timeStamp = DIManager.getAppComponent().sessionData.store.timeStamp
        // The image's own timestamp wins over the store's; only when both are empty is the bare
        // URL used.
        val imageUrl = if (TextUtils.isEmpty(image.timestamp).not()) {
            "$url?t=${image.timestamp}"
        } else if (TextUtils.isEmpty(timeStamp).not()) "$url?t=$timeStamp" else url

        // The widget's own image width and height are passed as load options with the default
        // crop.
        imageView.loadImage(imageUrl,
            ImageManager.Options(image.width,
                image.height,
                ImageLoader.CropType.Default())
        )
    }

    @OnClick(R.id.video__container__img__play)
    fun onImageClick() {
        // Setting the flag makes later position and resume events play this video even without
        // Wi-Fi.
        useAutoPlay = true
        if (widgetPosition != -1) {
            viewModel.forceAutoPlay()
        }
        playVideo()
        videoTextureView.alpha = 1f
        ViewUtils.setVisible(true, videoTextureView)
        // After the 500 ms fade, both the still and the play button are hidden so only the video
        // remains.
        val fadeOut = AnimationUtils.fadeOut(500L)
        fadeOut.setAnimationListener(object : AnimationUtils.AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation) {
                ViewUtils.setVisible(false, imageView, playImage)
            }
        })
        imageView.startAnimation(fadeOut)
    }

    @OnClick(R.id.video__container__parent)
    fun onVideoClick() {
        // The casts below assume the link's type field matches its class; any other type does
        // nothing.
        when (video.link.type) {
            WidgetType.PRODUCT_LINK -> {
                val link = video.link as ProductLinkBO
                // Las categorías de tarjeta regalo abren su propio detalle
                if (link.categoryId != "828014" &&
                    link.categoryId != "828015") {
                    // The product id is parsed with toLong, which throws NumberFormatException on
                    // non-numeric text.
                    link.productId?.let {
                        ProductDetailActivity.startInSingleProductMode(
                            ProductDetailActivity.ProductDetailActivityStarter(
                                AndroidArguments.StartActivity(context),
                                ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(
                                    it.toLong(),
                                    "",
                                    ProcedenceAnalyticList.CATEGORY_PATH
                                )
                            )
                        )
                    }
                } else {
                    DIManager.getAppComponent().navigationManager.goToGiftCardDetailActivity(ViewExtensions.getActivity(this), false)
                }
            }
            WidgetType.CATEGORY_LINK -> {
                val link = video.link as CategoryLinkBO
                // If the category is not among the dashboard categories or no activity is found,
                // the tap is ignored.
                val category = getCategoryById(link.categoryId, dashboardManager.categories)
                val activity = ViewExtensions.getActivity(this)
                if (category != null && activity != null) {
                    categoryViewModel.openCategory(category, activity)
                }
            }
            else -> {}
        }
    }

    private fun isWifiConnected(): Boolean = ConnectivityManager.isWifiConnected(context)

    /**
     * Only state changes and errors are handled; other player callbacks keep their default
     * behavior.
     */
    private inner class ExoPlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // While buffering, the texture is shown only when playback is allowed by autoplay
                // or Wi-Fi.
                Player.STATE_BUFFERING -> if (useAutoPlay || isWifiConnection) {
                    ViewUtils.setVisible(true, videoTextureView)
                }
                Player.STATE_READY -> {
                    if (useAutoPlay || isWifiConnection) {
                        ViewUtils.setVisible(false, playImage)
                    }
                    isVideoReady = true
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException?) {
            super.onPlayerError(error)

            // On any playback error, the player is released and the field is cleared.
            VideoUtils.releaseExoPlayer(exoPlayer)
            exoPlayer = null
        }
    }

    private fun pauseVideo() {
        exoPlayer?.playWhenReady = false
    }

    private fun playVideo() {
        exoPlayer?.playWhenReady = true
    }

//    Hace el autoplay
    private val sliderPositionObserver = object : ResourceObserver<Int>() {
        // Plays only when the emitted position equals this widget's position; with position 2, an
        // emitted 2 starts playback and an emitted 3 does nothing here, since stopping is left to
        // the pause observer.
        override fun success(data: Int?) {
            data?.let {
                if (NO_HORIZONTAL_SLIDER != widgetPosition && widgetPosition == data
                    && (useAutoPlay || isWifiConnection)) {
                    playVideo()
                }
            }
        }
    }

//    Para la reproduccion del video al pasar la foto.
    private val pauseObserver = object : ResourceObserver<Boolean>() {
        // True pauses the player; false resumes it only when autoplay or Wi-Fi allows playback.
        override fun success(data: Boolean?) {
            data?.let {
                if (it) {
                    pauseVideo()
                } else {
                    if (useAutoPlay || isWifiConnection) {
                        playVideo()
                    }
                }
            }
        }
    }

    private val autoPlayObserver = object : ResourceObserver<Boolean>() {
        // Shows the video and hides the still when the flag is true, the reverse when false, and
        // ignores events for a widget whose position is -1.
        override fun success(data: Boolean?) {
            data?.let {
                if (widgetPosition != -1) {
                    useAutoPlay = it
                    ViewUtils.setVisible(useAutoPlay.not(), imageView)
                    ViewUtils.setVisible(useAutoPlay, videoTextureView)
                }
            }
        }
    }

    companion object {
        private const val EXTENSION_JPG = ".jpg"
        private const val EXTENSION_MP4 = ".mp4"
        /**
         * Has the same value as the -1 literal that the click handler and the autoplay observer
         * compare against.
         */
        private const val NO_HORIZONTAL_SLIDER = -1
    }
}
