/*
 * Connects a product row's child views to the fields of GiftlistEventProductViewHolder and sends
 * clicks on the add, subtract and check views to that holder's onAddAmount, onSubstractAmount and
 * onCheckItem. The constructor looks up each view by resource id; ButterKnife throws if a view is
 * missing or has the wrong type, and the quoted description names the field in that error. The
 * three clickable views are also kept in this object's own fields, so unbind can clear the
 * holder's fields first and still detach each listener afterwards. A binding can be unbound only
 * once.
 */
package es.braratra.android.project.features.wishlist.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class GiftlistEventProductsAdapter$GiftlistEventProductViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views; unbind sets it to null, and a second unbind detects this and
     * throws.
     */
    private GiftlistEventProductsAdapter.GiftlistEventProductViewHolder target;

    /**
     * The add-amount view, held here because the holder's addAmountBtn is set to null before the
     * listener is removed.
     */
    private View view7f0b0fc8;

    private View view7f0b0fc9;

    private View view7f0b0fcd;

    public GiftlistEventProductsAdapter$GiftlistEventProductViewHolder_ViewBinding(
            final GiftlistEventProductsAdapter.GiftlistEventProductViewHolder target, View source) {
        this.target = target;
        View view;
        target.containerContent = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__container__content_row, "field 'containerContent'", ViewGroup.class);
        target.containerActions = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__container__actions, "field 'containerActions'", ViewGroup.class);
        target.productImg = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__img__product, "field 'productImg'", ImageView.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__title, "field 'titleLabel'", TextView.class);
        target.referenceLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__reference, "field 'referenceLabel'", TextView.class);
        target.sizeLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__size, "field 'sizeLabel'", TextView.class);
        target.priceLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__price, "field 'priceLabel'", TextView.class);
        target.quantityPriceLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__quantity_price, "field 'quantityPriceLabel'", TextView.class);
        target.infoBuyLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__info_buy, "field 'infoBuyLabel'", TextView.class);
        target.giftLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__gift, "field 'giftLabel'", TextView.class);
        target.giftList = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__list__gift, "field 'giftList'", RecyclerView.class);
        // The description names both the field and the click method, since this one view feeds
        // both.
        view = Utils.findRequiredView(source, R.id.row_giftlist_product__btn__add_amount, "field 'addAmountBtn' and method 'onAddAmount'");
        target.addAmountBtn = view;
        view7f0b0fc8 = view;
        // Debounced listener, so a burst of rapid taps is filtered before it reaches the holder,
        // and one tap adds exactly one to the pending quantity.
        view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onAddAmount();
                }

        });

        view = Utils.findRequiredView(source, R.id.row_giftlist_product__btn__substract_amount, "field 'substractAmountBtn' and method 'onSubstractAmount'");
        target.substractAmountBtn = view;
        view7f0b0fc9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onSubstractAmount();
                }

        });

        target.newAmountLabel = Utils.findRequiredViewAsType(source, R.id.row_giftlist_product__label__new_amount, "field 'newAmountLabel'", TextView.class);
        // The check view is fetched as a plain View for the listener and then cast separately,
        // because only the holder's field needs the ImageView type.
        view = Utils.findRequiredView(source, R.id.row_giftlist_product__img__check, "field 'checkImg' and method 'onCheckItem'");
        target.checkImg = Utils.castView(view, R.id.row_giftlist_product__img__check, "field 'checkImg'", ImageView.class);
        view7f0b0fcd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onCheckItem();
                }
        });
    }

    @Override
    public void unbind() {
        GiftlistEventProductsAdapter.GiftlistEventProductViewHolder target = this.target;
        // Throwing here makes a repeated unbind fail loudly instead of silently clearing fields of
        // a holder that may be bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.containerContent = null;
        target.containerActions = null;
        target.productImg = null;
        target.titleLabel = null;
        target.referenceLabel = null;
        target.sizeLabel = null;
        target.priceLabel = null;
        target.quantityPriceLabel = null;
        target.infoBuyLabel = null;
        target.giftLabel = null;
        target.giftList = null;
        target.addAmountBtn = null;
        target.substractAmountBtn = null;
        target.newAmountLabel = null;
        target.checkImg = null;
        // The saved views are used here because the holder's matching fields were already set to
        // null above.
        view7f0b0fc8.setOnClickListener(null);
        view7f0b0fc8 = null;
        view7f0b0fc9.setOnClickListener(null);
        view7f0b0fc9 = null;
        view7f0b0fcd.setOnClickListener(null);
        view7f0b0fcd = null;
    }
}
