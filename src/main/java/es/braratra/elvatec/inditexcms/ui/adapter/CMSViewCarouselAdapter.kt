/*
 * Renders a list of CMS views as RecyclerView cells, each with an optional Draft.js title, an
 * image and an optional muted, looping video, plus one trailing "view all" cell when a category id
 * is given. getItemViewType picks the cell kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder passes an item to a CmsViewHolder or null to the ViewAllHolder. Each
 * content bind stores the title's approximate height in adapter state, and the "view all" cell
 * uses it as its label's bottom margin, so it depends on some content cell having been bound
 * first. Each content holder owns at most one SimpleExoPlayer, created when a video is bound and
 * released on recycle or detach. Clicks reach the optional listener as CMSLinkBO values.
 */
package es.braratra.elvatec.inditexcms.ui.adapter

import android.content.Context
import android.graphics.Outline
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import es.androiddraftjsrender.entities.DJSEntityData
import es.androiddraftjsrender.views.DraftjsView
import es.androiddraftjsrender.views.RenderHelper
import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.R2
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSViewBO
import es.braratra.elvatec.inditexcms.entities.bo.MaskStyle
import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView
import es.braratra.elvatec.inditexcms.util.BitmapUtils
import es.braratra.elvatec.inditexcms.util.ViewUtils
import es.braratra.elvatec.inditexcms.util.getOkHttpClient
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper.Companion.CropType.Circle
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper.Companion.CropType.Default
import es.braratra.elvatec.inditexcms.util.isSupportedVideo
import java.lang.ref.WeakReference

/**
 * columnSize is a width in pixels per column: when positive, every cell gets that width, or twice
 * it for double items; zero or less keeps the inflated layout's width.
 */
class CMSViewCarouselAdapter(
        views: List<CMSViewBO>,
        val listener: CMSBaseHolder.CMSBaseHolderListener? = null,
        val columnSize: Int,
        private val viewAllCategoryId: String?
) : RecyclerView.Adapter<CMSViewCarouselAdapter.ViewHolder>() {

    /**
     * toList makes a new list, so later changes to the caller's list don't change the positions
     * this adapter reports.
     */
    val data = views.toList()
    /**
     * Shared by all holders: each content bind overwrites it, so it holds the height from the most
     * recent bind, and it stays 0 until the first content cell is bound.
     */
    private var  offsetToCenterViewTakingIntoAccountTheImageSize: Int = 0

    /**
     * Single and double items use the same carousel layout; they differ only in the width set in
     * bindData.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_VIEW_ALL -> {
                ViewAllHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.cms_row_view_more, parent, false))
            }
            else -> {
                CmsViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.cms_row_view_carousel, parent, false))
            }
        }
    }

    // An extra "view all" cell is appended when a category to expand is available
    override fun getItemCount(): Int = if (viewAllCategoryId.isNullOrEmpty()) data.size else data.size + 1


    /**
     * Only positions below data.size create a CmsViewHolder, so data[position] stays in range; the
     * "view all" cell is bound with null.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is CmsViewHolder) {
            holder.bindData(data[position])
        } else {
            holder.bindData(null)
        }
    }


    /**
     * The data.size check must come first, or data[position] would overflow on the extra cell;
     * e.g. 3 items and a category id give a count of 4, and position 3 maps to VIEW_TYPE_VIEW_ALL.
     */
    override fun getItemViewType(position: Int) = when {
        position == data.size -> VIEW_TYPE_VIEW_ALL
        data[position].isDouble -> VIEW_TYPE_DOUBLE_ITEM
        else -> VIEW_TYPE_SINGLE_ITEM
    }

    /**
     * Only children still attached are walked here; holders already recycled released their
     * players in onViewRecycled.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        (0 until recyclerView.childCount).forEach {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(it))
            if (holder is CmsViewHolder) holder.releaseExoPlayer()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Releasing on recycle stops playback and frees the decoder before the holder is rebound to
     * another item.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CmsViewHolder) holder.releaseExoPlayer()

    }


    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewData: CMSViewBO? = null

        init {
            ButterKnife.bind(itemView)
        }

        /**
         * With columnSize 300, a double item gets width 600 and a single item or null data gets
         * 300.
         */
        open fun bindData(data: CMSViewBO?) {
            viewData = data
            if (columnSize > 0) {
                itemView.layoutParams.width = when (data?.isDouble) {
                    true -> columnSize * 2
                    else -> columnSize
                }
            }
        }
    }


    inner class ViewAllHolder(itemView: View) : ViewHolder(itemView) {
        @BindView(R2.id.container)
        lateinit var container: View
        @BindView(R2.id.seeAllTextView)
        lateinit var seeAllTextView: View

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun bindData(data: CMSViewBO?) {
            super.bindData(data)
            // If no content cell has been bound yet, the margin is 0.
            setupOffset()
            setupClick()
        }

        private fun setupOffset() {
            (seeAllTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = offsetToCenterViewTakingIntoAccountTheImageSize
                seeAllTextView.layoutParams = this
            }
        }

        /**
         * The listener is never cleared here; getItemCount only adds this cell when the id is
         * non-empty, so the check always passes when the cell exists.
         */
        private fun setupClick() {
            if (!viewAllCategoryId.isNullOrEmpty()) {
                container.setOnClickListener(ViewAllHolderClickListener(this))
            }
        }

        internal inner class ViewAllHolderClickListener(private val holder: ViewAllHolder) : View.OnClickListener {

            override fun onClick(v: View) {
                listener?.onCMSItemClick(holder.getLinkToExpandCategory())
            }
        }

        /**
         * Builds a "menuLink" that points the listener at the category given to the adapter.
         */
        fun getLinkToExpandCategory(): CMSLinkBO {
            return CMSLinkBO("productCarousel").apply {
                categoryId = viewAllCategoryId
                type = "menuLink"
            }
        }


    }




    inner class CmsViewHolder(itemView: View): ViewHolder(itemView), RenderHelper.DraftJsListener{
        @BindView(R2.id.container)
        lateinit var container: View
        @BindView(R2.id.imageView)
        lateinit var imageView: WrapContentHeightImageView
        @BindView(R2.id.title)
        lateinit var title: DraftjsView
        @BindView(R2.id.playerView)
        lateinit var playerView: PlayerView

        /**
         * Null when the bound item has no video or after releaseExoPlayer; drawVideo creates a new
         * one on demand.
         */
        private var exoPlayer: SimpleExoPlayer? = null
        /**
         * Created once per holder on first use and reused for every video this holder loads.
         */
        private val exoPlayerEventListener by lazy {
            ExoPlayerEventListener(imageView)
        }
        /**
         * Draws an oval filling the view's bounds, which with clipToOutline crops the video to a
         * circle or ellipse.
         */
        private val roundedOutlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * The title is drawn before its height is read, so the stored offset reflects this item's
         * text rather than the previous one.
         */
        override fun bindData(data: CMSViewBO?) {
            super.bindData(data)
            if (data != null) {
                drawTitle(data.text)
                drawImage(data)
                drawVideo(data)
                setupClick(data.link)
            }
            offsetToCenterViewTakingIntoAccountTheImageSize = title.getApproximateHeight()
        }

        /**
         * Clearing the listener keeps a recycled cell from firing the previous item's link when
         * this item has no link type.
         */
        private fun setupClick(link: CMSLinkBO){
            if (link.type.isNullOrEmpty()) {
                container.setOnClickListener(null)
            } else {
                container.setOnClickListener { listener?.onCMSItemClick(link) }
            }
        }

        /**
         * The source size is passed before loading, and the timestamp suffix is appended to the
         * image path in the URL that is loaded.
         */
        private fun drawImage(data: CMSViewBO) {
            val image = getImage(data)
            val visible = !image.path.isNullOrEmpty()
            if (visible) {
                imageView.setOriginalImageSize(image.width, image.height)
                val timestamp = BitmapUtils.buildTimestamp(image.timestamp)
                val cropType = if (data.maskStyle == MaskStyle.CIRCLE) Circle() else Default()
                CMSImageHelper.loadImage(itemView.context, "${image.path}$timestamp", imageView, typeCrop = cropType)
            }
            ViewUtils.setVisible(visible, imageView)
        }

        /**
         * Falls back to the plain image when the portrait image has no path.
         */
        private fun getImage(data: CMSViewBO): CMSImageBO {
            return if (data.portraitImage.path.isNullOrEmpty()) data.image else data.portraitImage
        }


        private fun drawTitle(text: CMSDraftJsDataBO) {
            val visible = !text.data.isNullOrEmpty()
            if (visible) {
                title.setJsonData(text.data, this, CMS.baseFontsUri)
            }
            ViewUtils.setVisible(visible, title)
        }

        /**
         * A tap on a Draft.js entity becomes an "externalLink" to the entity's src; a null entity
         * is ignored.
         */
        override fun onDraftJsClick(entity: DJSEntityData?) {
            entity?.let {
                val cmsLink = CMSLinkBO("productCarousel").apply {
                    type = "externalLink"
                    isHasNavigation = it.isHasNavigation
                    url = it.src
                }
                listener?.onCMSItemClick(cmsLink)
            }
        }

        /**
         * When the mask is not CIRCLE the outline provider is left as is, but clipToOutline is
         * false, so it does not clip.
         */
        private fun drawVideo(data: CMSViewBO) {
            val circularVideo = data.maskStyle == MaskStyle.CIRCLE
            when (circularVideo) {
                true -> playerView.outlineProvider = roundedOutlineProvider
                else -> {}
            }
            playerView.clipToOutline = circularVideo

            // This checks data.image, not the portrait image used by drawImage, so an item with
            // only a portrait image shows no video.
            if (data.image.path.isNullOrEmpty() || data.videoUrl.isNullOrEmpty()) {
                playerView.visibility = View.GONE
                releaseExoPlayer()
                return
            }

            // A player kept from an earlier bind is reused instead of being created again.
            if (exoPlayer == null) exoPlayer = createPlayer(itemView.context)

            playerView.useController = false
            playerView.player = exoPlayer

            loadVideoData(exoPlayer)
        }

        /**
         * The player starts as soon as it is prepared and loops the single media item forever.
         */
        private fun createPlayer(context: Context): SimpleExoPlayer {
            return ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector(AdaptiveTrackSelection.Factory())).apply {
                playWhenReady = true
                repeatMode = Player.REPEAT_MODE_ONE
            }
        }

        /**
         * Setting the field to null afterwards makes the next drawVideo build a fresh player
         * instead of using a released one.
         */
        fun releaseExoPlayer(){
            exoPlayer?.apply {
                stop()
                release()
                setVideoTextureView(null)
                setVideoSurfaceView(null)
            }
            exoPlayer = null
        }

        /**
         * viewData is set by super.bindData before drawVideo runs; if the URL is unsupported, the
         * player is attached to the view but never prepared.
         */
        private fun loadVideoData(exoPlayer: SimpleExoPlayer?) {
            exoPlayer?.apply {
                val videoUrl = viewData?.videoUrl ?: ""
                if (videoUrl.isNotEmpty() && isSupportedVideo(videoUrl)) {
                    // Media is fetched over OkHttp and kept in the CMS video cache, so replaying a
                    // clip can skip the network.
                    val mediaSource = ExtractorMediaSource.Factory(CacheDataSourceFactory(CMS.getVideoCache(itemView.context), OkHttpDataSourceFactory(getOkHttpClient(), Util.getUserAgent(itemView.context, null), null))).createMediaSource(Uri.parse(videoUrl))
                    addListener(exoPlayerEventListener)
                    prepare(mediaSource)
                    // Volume is set to 0 right after prepare, so carousel videos always play
                    // muted.
                    volume = 0f
                }
            }

        }

        // Hides the placeholder image once the video is ready to play
        inner class ExoPlayerEventListener(image: View) : Player.EventListener {
            /**
             * A weak reference keeps the listener, which the player holds, from keeping the image
             * view alive.
             */
            private val imageViewWR: WeakReference<View> = WeakReference(image)

            /**
             * INVISIBLE rather than GONE keeps the image's space, so the cell does not change size
             * when the video takes over.
             */
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> imageViewWR.get()?.visibility = View.INVISIBLE
                }
            }

        }

    }

    companion object {

        /**
         * Distinct view-type ids; single and double share a layout but differ in width.
         */
        const val VIEW_TYPE_SINGLE_ITEM = 200
        const val VIEW_TYPE_DOUBLE_ITEM = 300
        const val VIEW_TYPE_VIEW_ALL = 100

    }
}
