/*
 * Binds the four views of a carousel row to its holder and connects a debounced click on the
 * more-info image to the holder's moreInfoOnClick. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. It keeps the clicked view so that unbind can
 * detach the listener. unbind clears the holder's view fields and the listener, and a second call
 * throws.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class ProductFeatureCarouselFilterAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ProductFeatureCarouselFilterAdapter.ViewHolder target;

    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    private View view7f0b05d4;

    public ProductFeatureCarouselFilterAdapter$ViewHolder_ViewBinding(
            final ProductFeatureCarouselFilterAdapter.ViewHolder target,
            View view) {
        this.target = target;
        target.itemRow = Utils.findRequiredViewAsType(
                view,
                R.id.filter_product_feature_carousel__container__item,
                "field 'itemRow'",
                CardView.class
        );
        target.itemImage = Utils.findRequiredViewAsType(
                view,
                R.id.filter_product_feature_carousel__img__item,
                "field 'itemImage'",
                ImageView.class
        );
        target.itemTitleLabel = Utils.findRequiredViewAsType(
                view,
                R.id.filter_product_feature_carousel__label__title,
                "field 'itemTitleLabel'",
                TextView.class
        );
        // Looked up untyped once because the same view backs both the field and the click binding,
        // and the description names both for the error message.
        View moreInfoView = Utils.findRequiredView(
                view,
                R.id.filter_product_feature_carousel__img__more_info,
                "field 'itemMoreInfoImage' and method 'moreInfoOnClick'"
        );
        target.itemMoreInfoImage = Utils.castView(
                moreInfoView,
                R.id.filter_product_feature_carousel__img__more_info,
                "field 'itemMoreInfoImage'",
                ImageView.class
        );
        view7f0b05d4 = moreInfoView;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so rapid taps call moreInfoOnClick once.
        moreInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moreInfoOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProductFeatureCarouselFilterAdapter.ViewHolder target = this.target;
        // Unbinding is allowed once; target is cleared below, so a repeated call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.itemRow = null;
        target.itemImage = null;
        target.itemTitleLabel = null;
        target.itemMoreInfoImage = null;
        // Removing the listener drops the anonymous class's reference to target, so the view no
        // longer holds the holder.
        view7f0b05d4.setOnClickListener(null);
        view7f0b05d4 = null;
    }

}
