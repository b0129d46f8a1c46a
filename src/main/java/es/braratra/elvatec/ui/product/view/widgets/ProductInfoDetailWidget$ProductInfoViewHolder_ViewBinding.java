/*
 * Connects a ProductInfoViewHolder to the views of one inflated item layout. The constructor looks
 * up each view by id inside source and stores most of them in the holder's fields. It also
 * attaches debounced click listeners that forward taps to the holder's handler methods, and it
 * keeps the clicked views in its own fields so unbind can detach those listeners later. unbind may
 * run only once: it drops the holder reference, nulls each holder field it set and clears all
 * seven listeners.
 */
package es.braratra.elvatec.ui.product.view.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.AccessibilityConstraintHelper;

public final class ProductInfoDetailWidget$ProductInfoViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. Once it is null, the bindings count as
     * released, so a second unbind throws.
     */
    private ProductInfoDetailWidget.ProductInfoViewHolder target;
    /**
     * Views that received a click listener, kept only so unbind can reset them. The share,
     * shipping and wwOk views have no matching holder field, so these fields are the only
     * references to them here.
     */
    private View bookingListenerView;
    private View addToCartListenerView;
    private View measuresListenerView;
    private View compositionListenerView;
    private View shareListenerView;
    private View shippingListenerView;
    private View wwOkListenerView;

    /**
     * source must contain every listed id. Each required lookup fails with an error that quotes
     * the named field or method when a view is missing, and the typed lookups also fail when the
     * view has the wrong class, so a layout that drops or retypes one of these views breaks
     * construction.
     */
    public ProductInfoDetailWidget$ProductInfoViewHolder_ViewBinding(final ProductInfoDetailWidget.ProductInfoViewHolder target, View source) {
        this.target = target;

        View view;
        target.referenceLabel = Utils.findRequiredViewAsType(source, R.id.widget_info__label__ref, "field 'referenceLabel'", TextView.class);
        target.nameLabel = Utils.findRequiredViewAsType(source, R.id.widget_info__label__name, "field 'nameLabel'", TextView.class);
        target.priceLabel = Utils.findRequiredViewAsType(source, R.id.widget_info__label__price, "field 'priceLabel'", TextView.class);
        target.priceOldLabel = Utils.findRequiredViewAsType(source, R.id.widget_info__label__price_old, "field 'priceOldLabel'", TextView.class);
        target.discountLabel = Utils.findRequiredViewAsType(source, R.id.widget_info__label__discount, "field 'discountLabel'", TextView.class);
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast for the field, so the field and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.widget_info__label__booking, "field 'bookingLabel' and method 'onBookingClick'");
        target.bookingLabel = Utils.castView(view, R.id.widget_info__label__booking, "field 'bookingLabel'", TextView.class);
        bookingListenerView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap reaches onBookingClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target here is the captured constructor parameter, not this.target, so the
                // listener can still reach the holder after the field is cleared, until unbind
                // removes the listener.
                target.onBookingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.widget_info__label__add_to_cart, "field 'addToCartBtn' and method 'onAddToCardClick'");
        target.addToCartBtn = Utils.castView(view, R.id.widget_info__label__add_to_cart, "field 'addToCartBtn'", Button.class);
        addToCartListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddToCardClick();
            }
        });
        target.trimanLabel = Utils.findRequiredViewAsType(source, R.id.widget_info__label__triman, "field 'trimanLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.widget_info__btn__measures, "field 'measuresLabel' and method 'onMeasureClick'");
        target.measuresLabel = Utils.castView(view, R.id.widget_info__btn__measures, "field 'measuresLabel'", TextView.class);
        measuresListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMeasureClick();
            }
        });
        target.freeShipping = Utils.findRequiredViewAsType(source, R.id.widget_info__label__free_shipping, "field 'freeShipping'", TextView.class);
        view = Utils.findRequiredView(source, R.id.widget_info__btn__composition, "field 'compositionLabel' and method 'onCompositionClick'");
        target.compositionLabel = Utils.castView(view, R.id.widget_info__btn__composition, "field 'compositionLabel'", TextView.class);
        compositionListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCompositionClick();
            }
        });
        target.italianSizeLabel = Utils.findRequiredViewAsType(source, R.id.widget_info__label__italian_size, "field 'italianSizeLabel'", TextView.class);
        target.priceAndInfoAccessibilityContainer = Utils.findRequiredViewAsType(source, R.id.widget_info__accessiblity_container__price_and_info, "field 'priceAndInfoAccessibilityContainer'", AccessibilityConstraintHelper.class);
        target.wWGroup = Utils.findRequiredViewAsType(source, R.id.widget_info__group__ww, "field 'wWGroup'", Group.class);
        // The share, shipping/returns and worldwide buttons only trigger handlers, so the holder
        // gets no field for them.
        view = Utils.findRequiredView(source, R.id.widget_info__btn__share, "method 'onShareClick'");
        shareListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.widget_info__btn__shipping_returns, "method 'onShippingAndReturnClick'");
        shippingListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShippingAndReturnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.widget_info__btn__ww_ok, "method 'onRedirectToGlobalStore'");
        wwOkListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRedirectToGlobalStore();
            }
        });
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so the rest of the method
        // can still reach it.
        ProductInfoDetailWidget.ProductInfoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Setting the holder's lateinit properties to null from Java means any later Kotlin read
        // of them throws UninitializedPropertyAccessException, rather than touching a view from an
        // old layout.
        target.referenceLabel = null;
        target.nameLabel = null;
        target.priceLabel = null;
        target.priceOldLabel = null;
        target.discountLabel = null;
        target.bookingLabel = null;
        target.addToCartBtn = null;
        target.trimanLabel = null;
        target.measuresLabel = null;
        target.freeShipping = null;
        target.compositionLabel = null;
        target.italianSizeLabel = null;
        target.priceAndInfoAccessibilityContainer = null;
        target.wWGroup = null;

        // Removing each listener stops a detached view from calling back into the holder. The
        // stored view reference is dropped right after.
        bookingListenerView.setOnClickListener(null);
        bookingListenerView = null;
        addToCartListenerView.setOnClickListener(null);
        addToCartListenerView = null;
        measuresListenerView.setOnClickListener(null);
        measuresListenerView = null;
        compositionListenerView.setOnClickListener(null);
        compositionListenerView = null;
        shareListenerView.setOnClickListener(null);
        shareListenerView = null;
        shippingListenerView.setOnClickListener(null);
        shippingListenerView = null;
        wwOkListenerView.setOnClickListener(null);
        wwOkListenerView = null;
    }
}
