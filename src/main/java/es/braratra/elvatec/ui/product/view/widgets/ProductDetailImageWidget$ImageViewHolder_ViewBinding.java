/*
 * Connects an ImageViewHolder to its layout. The constructor looks up four required child views
 * from source and stores them in the holder's fields. It also gives the video view and the
 * play-control image click listeners that both call setOnVideoViewClick. The two clickable views
 * are kept in their own fields so unbind can detach those listeners. unbind works once; a second
 * call finds target null and throws.
 */
package es.braratra.elvatec.ui.product.view.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class ProductDetailImageWidget$ImageViewHolder_ViewBinding implements Unbinder {

    private ProductDetailImageWidget.ImageViewHolder target;

    private View view7f0b0bf8;

    private View view7f0b0bd8;

    /**
     * Each lookup throws if source has no view with that id or the view has the wrong type, so the
     * layout must contain all four ids.
     */
    public ProductDetailImageWidget$ImageViewHolder_ViewBinding(final ProductDetailImageWidget.ImageViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.product_detail__img__image, "field 'imageView'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.product_detail__view_video__video, "field 'videoView' and method 'setOnVideoViewClick'");
        target.videoView = Utils.castView(view, R.id.product_detail__view_video__video, "field 'videoView'", VideoView.class);
        view7f0b0bf8 = view;
        // The debouncing listener ignores a click that follows another too closely, so a fast
        // double click does not toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnVideoViewClick();
            }
        });
        target.videoContainer = Utils.findRequiredView(source, R.id.product_detail__container__video_content, "field 'videoContainer'");
        view = Utils.findRequiredView(source, R.id.product_detail__image_view__video_control, "field 'videoPlayImg' and method 'setOnVideoViewClick'");
        target.videoPlayImg = Utils.castView(view, R.id.product_detail__image_view__video_control, "field 'videoPlayImg'", ImageView.class);
        view7f0b0bd8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnVideoViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailImageWidget.ImageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so a repeated call stops at the check above.
        this.target = null;

        target.imageView = null;
        target.videoView = null;
        target.videoContainer = null;
        target.videoPlayImg = null;

        // Both listeners capture target, so removing them keeps the views from holding on to the
        // holder.
        view7f0b0bf8.setOnClickListener(null);
        view7f0b0bf8 = null;
        view7f0b0bd8.setOnClickListener(null);
        view7f0b0bd8 = null;
    }
}
