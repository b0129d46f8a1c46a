/*
 * Wires a UserPromotionViewHolder to its row views through ButterKnife. The constructor looks up
 * three views and a click container and stores them on the holder, and unbind reverses this. A
 * click on the container reaches the holder's onContainerClick.
 */
package es.braratra.elvatec.ui.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class UserPromotionAdapter$UserPromotionViewHolder_ViewBinding implements Unbinder {
    private UserPromotionAdapter.UserPromotionViewHolder target;
    private View containerView;

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so unbind may be called only once
        // per binding.
        UserPromotionAdapter.UserPromotionViewHolder boundTarget = this.target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        boundTarget.promoDescriptionLabel = null;
        boundTarget.userPromoBackgroundView = null;
        boundTarget.tickView = null;

        // The listener is removed before the reference is dropped, so the container no longer
        // calls into the holder.
        containerView.setOnClickListener(null);
        containerView = null;
    }

    public UserPromotionAdapter$UserPromotionViewHolder_ViewBinding(final UserPromotionAdapter.UserPromotionViewHolder target, View source) {
        this.target = target;
        target.promoDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.order_summary_promo__label__user_promo_code, "field 'promoDescriptionLabel'", TextView.class);
        target.userPromoBackgroundView = Utils.findRequiredView(source, R.id.order_summary_promo__label__user_promo_code_background, "field 'userPromoBackgroundView'");
        target.tickView = Utils.findRequiredView(source, R.id.order_summary_promo__img__applied_promo, "field 'tickView'");
        containerView = Utils.findRequiredView(source, R.id.order_summary_promo__view__container, "method 'onContainerClick'");
        // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap calls onContainerClick once.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContainerClick();
            }
        });
    }
}
