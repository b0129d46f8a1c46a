/*
 * Binds a CMS video widget into a recycler row. The row has a poster image, a muted ExoPlayer
 * video loaded through OkHttp behind the CMS video cache, optional Draft.js cover text and an
 * optional link click. bindWidget stores the widget, builds a fresh player-state listener, sizes
 * the container and player, loads the poster and calls loadVideo, which reuses or creates the
 * player and prepares the media source. When playback reaches the ready state, the listener hides
 * the loading view, and in autoplay mode also the poster; a poster click switches the holder to
 * autoplay. Activity pause, activity destroy and holder destroy release the player, resume
 * rebuilds it, and window attach and detach resume or pause a ready player.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import es.androiddraftjsrender.entities.DJSEntityData;
import es.androiddraftjsrender.views.DraftjsView;
import es.androiddraftjsrender.views.RenderHelper;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetVideoBO;
import es.braratra.elvatec.inditexcms.initializer.CMS;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.elvatec.inditexcms.util.BitmapUtils;
import es.braratra.elvatec.inditexcms.util.CMSUtilsKt;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper;

import java.lang.ref.WeakReference;

public class CMSVideoHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {

    /**
     * These fields are assigned by CMSVideoHolder_ViewBinding when the constructor calls
     * ButterKnife.bind, and they are set back to null by its unbind.
     */
    @BindView(R2.id.cms_row__container__parent) ConstraintLayout mContainer;
    @BindView(R2.id.cms_row__container__player_view) PlayerView playerView;
    @BindView(R2.id.cms_row__img__image_widget) WrapContentHeightImageView mImageView;
    @BindView(R2.id.cms_row__progress_indicator__loading) View mLoading;
    @BindView(R2.id.cms_row__label__text_widget) DraftjsView textView;
    @BindView(R2.id.cms_row__container__click_view) View clickView;

    /**
     * BO with video params.
     */
    private CMSWidgetVideoBO mWidget;

    /**
     * Exoplayer params
     */
    private SimpleExoPlayer exoPlayer;
    private ExoPlayerEventListener exoPlayerEventListener;

    /**
     * Wether to use automatic play or not.
     * If true, the video is played when the preview is set, while if false it waits until the user clicks in the video.
     * If false, user can click preview to automatically play video.
     */
    private boolean useAutoPlay = false;

    /**
     * Click handler for clickView. While the poster is showing in click-to-play mode, a tap starts
     * playback instead of opening the link. Once the poster is gone, or in autoplay mode, it
     * forwards the widget's link to the listener, but only when both exist.
     */
    private final View.OnClickListener onClickView = new View.OnClickListener() {
        @Override public void onClick(View v) {

            if (mImageView.getVisibility() == View.VISIBLE && !useAutoPlay) {

                onPosterClick();

            } else {

                CMSLinkBO linkBO = mWidget.getLink();
                if (listener != null && linkBO != null) {

                    listener.onCMSItemClick(linkBO);

                }
            }
        }
    };

    /**
     * External CMS listener, notified of item clicks.
     */
    private CMSBaseHolderListener listener;

    /**
     * Inflates row_cms_widget_video without attaching it to the parent, because the RecyclerView
     * attaches item views itself, then binds the annotated views and click methods.
     */
    public CMSVideoHolder(ViewGroup parent,
            int imageSizeMode,
            int layoutMode,
            CMSBaseHolderListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_video, parent, false),
                imageSizeMode,
                layoutMode);
        ButterKnife.bind(this, this.itemView);
        this.listener = listener;
    }

    @Override public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {

        // The loading view is hidden on every bind; loadVideo shows it again only for a non-empty,
        // supported video URL. A widget that is not a CMSWidgetVideoBO gets nothing beyond this
        // step.
        mLoading.setVisibility(View.GONE);

        if (widget instanceof CMSWidgetVideoBO) {

            mWidget = (CMSWidgetVideoBO) widget;

            this.useAutoPlay = mWidget.isAutoPlay();
            // A reused player still holds the previous bind's listener, so it is detached here;
            // the new listener is added to the player later in loadVideoData.
            if (exoPlayer != null && exoPlayerEventListener != null) {
                exoPlayer.removeListener(exoPlayerEventListener);
            }
            // The listener starts with the autoplay value from bind time. A later poster click
            // updates both the holder field and this copy.
            exoPlayerEventListener = new ExoPlayerEventListener(mLoading, mImageView, useAutoPlay);

            //With and height
            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();

            // In vertical slider mode the container is forced to the RecyclerView's height;
            // otherwise its layout height is left unchanged.
            if(mWidget.isLayoutModeVerticalSlider()) {

                int height = getRecyclerHeight();
                layoutParams.height = height;
            }

            CMSImageBO image = getWidgetImage(mWidget);

            // The player is sized and the video loaded only when a poster or fallback image has a
            // path; without one, the image view is hidden and loadVideo is not called from this
            // bind.
            if (image != null && !TextUtils.isEmpty(image.getPath())) {

                ViewGroup.LayoutParams lp = playerView.getLayoutParams();
                lp.height = getCustomHeight();

                mImageView.setOriginalImageSize(
                        image.getWidth(),
                        image.getHeight()
                );

                // The image path is suffixed with the timestamp built by BitmapUtils and loaded
                // with a top crop, so a changed timestamp yields a different load path for the
                // same image.
                String timeStamp = BitmapUtils.buildTimestamp(image.getTimestamp());
                CMSImageHelper.loadImage(
                    context,
                    image.getPath() + timeStamp,
                    mImageView,
                    false,
                    new CMSImageHelper.Companion.CropType.Top()
                );

                loadVideo();

            } else {

                mImageView.setVisibility(View.GONE);
            }

            this.drawText();

            /*
             *  ES: Si el link es clickable entonces se hace set del OnclickListener.
             */
            boolean clickable = listener != null && mWidget.getLink() != null;
            if (clickable) {

                clickView.setVisibility(View.VISIBLE);
                clickView.setOnClickListener(onClickView);
            }
        }
    }

    /**
     * Entity clicks inside the rendered cover text are ignored here.
     */
    @Override public void onDraftJsClick(DJSEntityData djsEntityData) {

    }

    /**
     * Renders the cover text only when text data and styles are both present, and applies the
     * style's position to the text inside the container. When the link has a non-empty type,
     * clickable state is removed from the text's children.
     */
    private void drawText() {

        CMSDraftJsDataBO coverTextBO = mWidget.getCoverText();
        CMSStyleBO styleBO = mWidget.getStyles();
        if (coverTextBO != null && !TextUtils.isEmpty(coverTextBO.getData())
                && styleBO != null) {

            String jsonData = coverTextBO.getData();
            if (!TextUtils.isEmpty(jsonData)) {
                textView.setJsonData(jsonData, this, CMS.baseFontsUri);
                textView.setVisibility(View.VISIBLE);
                styleBO.applyPositionStyle(mContainer, textView);

                CMSLinkBO linkBO = mWidget.getLink();
                if (linkBO != null && !TextUtils.isEmpty(linkBO.getType())) {
                    CMSWidgetUtils.removeClickableFromChildren(textView);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Vertical slider rows take the RecyclerView height. Other rows with an image take the padded
     * recycler width divided by the image aspect ratio, and rows without an image use
     * WRAP_CONTENT. For example, a 1080x1920 image gives a ratio of 0.5625; a 1080 width minus 40
     * padding is 1040, and 1040 / 0.5625 = 1848.9, truncated to 1848.
     */
    @Override public int getCustomHeight() {

        int result = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (currentWidget.isLayoutModeVerticalSlider()) {
            result = getRecyclerHeight();
        } else {

            CMSImageBO widgetImage = getWidgetImage(mWidget);
            if (widgetImage != null && !TextUtils.isEmpty(widgetImage.getPath())) {
                //We calculate real aspect ratio of image
                int imageWidth = Math.max(1, widgetImage.getWidth());
                // Clamping both sides to at least 1 keeps a zero width or height from causing a
                // division by zero or a zero ratio.
                int imageHeight = Math.max(1, widgetImage.getHeight());
                double aspectRatio = imageWidth / ((double) imageHeight) * 1.0;

                int paddingLeftRight = 0;
                ViewGroup paddingView = getViewToApplyPaddingWidget();
                if (paddingView != null) {
                    paddingLeftRight = paddingView.getPaddingStart() + paddingView.getPaddingEnd();;
                }

                int adjustedWidth = getRecyclerWidth() - paddingLeftRight;
                //We calculate the result
                result = (int) (adjustedWidth / aspectRatio);
            }
        }

        return result;
    }

    /**
     * The holder, activity pause and activity destroy all release the player, so no decoder stays
     * alive off screen.
     */
    @Override public void onDestroyHolder() {
        super.onDestroyHolder();
        releaseExoPlayer();
    }

    @Override public void onActivityDestroy() {
        super.onActivityDestroy();
        releaseExoPlayer();
    }

    @Override public void onActivityPause() {
        super.onActivityPause();
        releaseExoPlayer();
    }

    @Override public void onActivityResume() {
        super.onActivityResume();
        // Only a player released by a pause or destroy is rebuilt; loadVideo then creates it again
        // and re-prepares the source with the current autoplay flag.
        if (exoPlayer == null){
            loadVideo();
        }
    }

    @Override public ViewGroup getViewToApplyMarginsWidget() {
        return mContainer;
    }

    @Override public ViewGroup getViewToApplyPaddingWidget() {
        return mContainer;
    }

    @Override public ViewGroup getViewToApplyBackgroundWidget() {
        return mContainer;
    }

    /**
     * Loads video in exoplayer
     */
    private void loadVideo() {

        // Reuses the existing player, or creates one with the current autoplay and loop settings.
        // The loading view, player and poster are made visible together; the poster stays over the
        // video until the listener sees the ready state.
        if (mWidget != null) {

            String videoUrl = mWidget.getUrl();
            if (!TextUtils.isEmpty(videoUrl) && CMSUtilsKt.isSupportedVideo(videoUrl)) {
                //prepare the player with the source.
                if (exoPlayer == null){
                    exoPlayer = createPlayer(itemView.getContext());
                }

                mLoading.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.VISIBLE);
                //Player doesn't have controller
                playerView.setUseController(false);
                playerView.setPlayer(exoPlayer);

                //Checks for vertical slider
                if(currentWidget.isLayoutModeVerticalSlider()) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                }

                //Then, load the video
                loadVideoData(exoPlayer);

            } else {
                // An empty or unsupported URL hides the player and loading view but leaves the
                // poster as bound.
                playerView.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Create player with autoplay and loop depending on widget config
     */
    private SimpleExoPlayer createPlayer(Context context){

        // Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Create a player instance
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

        // The video starts automatically playing or if pause button is clicked
        player.setPlayWhenReady(useAutoPlay);

        /* The video loops if the loop flag is active,
         * otherwise it stops reproducing. */
        player.setRepeatMode(mWidget == null || mWidget.isLoop() ?
                Player.REPEAT_MODE_ONE :
                Player.REPEAT_MODE_OFF);

        return player;
    }

    /**
     * Load video with cache and OKhttp
     */
    private void loadVideoData(SimpleExoPlayer player) {

        String videoUrl = mWidget.getUrl();
        if (!TextUtils.isEmpty(videoUrl) && CMSUtilsKt.isSupportedVideo(videoUrl)) {

            // Prepare the player with the source.
            Uri videoUri = Uri.parse(videoUrl);

            // Video caching
            DataSource.Factory okHttpDataSourceFactory = new OkHttpDataSourceFactory(
                    CMSUtilsKt.getOkHttpClient(),
                    Util.getUserAgent(itemView.getContext(), null),
                    null /* listener */);

            DataSource.Factory cacheFactory = new CacheDataSourceFactory(
                    CMS.getVideoCache(itemView.getContext()),
                    okHttpDataSourceFactory);

            MediaSource videoSource =
                    new ExtractorMediaSource.Factory(cacheFactory)
                            .createMediaSource(videoUri);

            // The listener is added before prepare so it sees the transition to STATE_READY;
            // volume 0 keeps the video muted.
            player.addListener(exoPlayerEventListener);
            player.prepare(videoSource);
            player.setVolume(0.f);
        }
    }

    @Override public void onHolderDetachedFromWindow() {
        super.onHolderDetachedFromWindow();
        // Detaching pauses only a player that has reached ready. Attaching resumes only in
        // autoplay mode, so a click-to-play video that was never tapped stays paused.
        if (exoPlayer != null && exoPlayerEventListener != null && exoPlayerEventListener.isVideoReady()){
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override public void onHolderAttachedToWindow() {
        super.onHolderAttachedToWindow();
        if (useAutoPlay && exoPlayer != null && exoPlayerEventListener != null && exoPlayerEventListener.isVideoReady()){
            exoPlayer.setPlayWhenReady(true);
        }
    }


    private void releaseExoPlayer() {

        // The player is stopped and released, and its video surfaces are cleared. Nulling the
        // field is what lets onActivityResume and loadVideo build a new one.
        if (exoPlayer != null) {

            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer.setVideoTextureView(null);
            exoPlayer.setVideoSurfaceView(null);
            exoPlayer = null;
        }
    }

    /**
     * Bound by ButterKnife to taps on the poster and the loading view, and also called from
     * onClickView. It switches both the holder and the current listener to autoplay, so later
     * ready events and reattachments keep playing. The poster is hidden at once if the video is
     * already ready; otherwise the listener hides it on ready.
     */
    @OnClick({R2.id.cms_row__img__image_widget, R2.id.cms_row__progress_indicator__loading})
    public void onPosterClick(){
        useAutoPlay = true;
        if (exoPlayerEventListener != null) {
            exoPlayerEventListener.useAutoPlay = true;
        }
        if (exoPlayerEventListener != null && exoPlayerEventListener.isVideoReady()){
            mImageView.setVisibility(View.GONE);
        }
        if (exoPlayer != null){
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Holds the views only weakly, so the player's callbacks skip views that are gone.
     * isVideoReady turns true on the first ready state seen while the loading view is still
     * reachable, and nothing here resets it.
     */
    private static class ExoPlayerEventListener implements Player.EventListener{

        private final WeakReference<View> loadingWR;
        private final WeakReference<ImageView> imageViewWR;
        private boolean useAutoPlay;
        private boolean isVideoReady = false;

        public ExoPlayerEventListener(View loading, ImageView imageView, boolean useAutoPlay) {
            loadingWR = new WeakReference<>(loading);
            imageViewWR = new WeakReference<>(imageView);
            this.useAutoPlay = useAutoPlay;
        }

        public boolean isVideoReady() {
            return isVideoReady;
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only STATE_READY is handled; buffering, idle and ended states leave the views
            // unchanged.
            switch (playbackState) {
                case Player.STATE_READY: {
                    View loading = loadingWR.get();
                    if (loading != null) {
                        isVideoReady = true;
                        loading.setVisibility(View.GONE);
                        if (useAutoPlay){
                            //Set image view gone if using autoplay.
                            ImageView imageView = imageViewWR.get();
                            if (imageView != null){
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the portrait poster image, or the default image if there is none.
     */
    private CMSImageBO getWidgetImage(CMSWidgetVideoBO widget) {

        // The portrait poster is preferred; the generic image is the fallback when the poster is
        // missing or empty (the DTO keeps an empty image for a missing one), and may also be null.
        CMSImageBO image = widget.getPortraitPosterImage();
        if (image == null || TextUtils.isEmpty(image.getPath())) {
            image = widget.getImage();
        }

        return  image;
    }
}
