/*
 * Binds the cart screen's views from an inflated layout onto fields of a CartFragment and connects
 * tap handlers on those views to the fragment's methods. The constructor runs the base binding
 * first. It then looks up each id under the given root view. Required lookups fail when an id is
 * missing, and the other lookups leave the field null. Each view that gets a click handler is also
 * kept in a private field here, so that unbind can remove its listener. unbind clears every field
 * set on the fragment, removes those listeners and then runs the base unbinding. It may be called
 * only once for each binding.
 */
package es.braratra.elvatec.ui.cart.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseFragment_ViewBinding;
import es.braratra.elvatec.ui.cart.view.EmptyCartWidget;
import es.braratra.elvatec.ui.product.view.RecentProductView;
import es.braratra.elvatec.ui.widget.SnackbarTopMessageComponent;
import es.braratra.elvatec.ui.widget.SummaryView;
import es.braratra.elvatec.ui.widget.chat.ChatButtonView;
import es.braratra.elvatec.ui.widget.gift.GiftOptionsView;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.util.mspots.MspotFreeShippingCountryView;
import es.braratra.elvatec.util.mspots.MspotFreeShippingDoubleSpotView;
import es.braratra.elvatec.util.mspots.MspotFreeShippingView;
import es.braratra.elvatec.util.mspots.advanced_spot.MSpotPagerView;

/**
 * Extends the base binding, so views shared with other fragments are bound by the superclass, and
 * this class adds only the cart-specific ones.
 */
public class CartFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment from construction until unbind. A null value here is how unbind
   * detects that the bindings were already cleared.
   */
  private CartFragment target;

  /**
   * Each of these private view fields is set only when its id was found, and only alongside a
   * click listener. unbind uses them to detach listeners, so any new clickable binding needs a
   * matching field and a matching clearing block.
   */
  private View viewNext;

  private View viewWishlistSpot;

  private View viewStartShopping;

  private View viewBuyLaterSelected;

  private View viewDeleteSelected;

  private View viewAddMultipleToWishlist;

  private View viewCancelTeenPay;

  private View viewBuyTeenPay;

  private View viewNextTeenPay;

  private View viewDiscoverTeenPay;

  private View viewFaq;

  private View viewPromotionContainer;

  private View viewGooglePay;

  private View viewBack;

  private View viewSelect;

  private View viewSelectAll;

  private View viewLogin;

  private View viewDeferredShippingContinue;

  private View viewOpenPromotion;

  /**
   * This field and the one below are the only references to their buttons: the constructor never
   * stores these two views on the fragment.
   */
  private View viewPromotion;

  private View viewAddPromotion;

  /**
   * source is the root to search, usually the fragment's inflated layout, and every id is resolved
   * only beneath it. A view found elsewhere in the window is never bound.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    // The base binding runs before any cart lookup. If a required lookup below throws, the base
    // fields are already bound while the later cart fields stay unset.
    super(target, source);

    this.target = target;

    // Reused for every clickable lookup. It is reassigned right before each use, so a missing id
    // leaves it null rather than holding the previous view.
    View view;
    // A plain lookup gives no descriptive error. A missing id yields null, and a view of the wrong
    // class fails with ClassCastException when it is assigned to the typed field.
    target.mainContent = source.findViewById(R.id.cart__container__main_content);
    // Required lookup: if the id is absent, binding stops with an exception naming the field, and
    // none of the later fields or listeners are set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cart_recycler, "field 'recyclerView'", RecyclerView.class);
    // Optional lookup: the field is left null when the layout lacks this id, so fragment code must
    // null-check it.
    target.itemCountView = Utils.findOptionalViewAsType(source, R.id.cart_item_count, "field 'itemCountView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.cart_price, "field 'priceView'", TextView.class);
    // The view is looked up once, then cast for the typed field. The same instance also receives
    // the listener, so the field and the click target can't diverge.
    view = source.findViewById(R.id.cart_next);
    target.nextView = Utils.castView(view, R.id.cart_next, "field 'nextView'", TextView.class);
    // When the id is missing, no listener is attached and viewNext stays null, which the matching
    // check in unbind relies on.
    if (view != null) {
      viewNext = view;
      // The debouncing listener drops repeated taps that arrive in quick succession, so a double
      // tap does not run onNext twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The listener captures the constructor's target directly, not this.target. It keeps
          // calling the fragment until unbind removes it.
          target.onNext();
        }
      });
    }
    target.mTeenPayRequestPaymentButton = source.findViewById(R.id.fragment_cart__button__teenpay_request);
    // Required but untyped: any View class is accepted, unlike the typed required lookups above.
    target.summaryView = Utils.findRequiredView(source, R.id.cart_summary, "field 'summaryView'");
    // A separate field from summaryView above, bound from a different id and typed as SummaryView.
    target.viewSummary = Utils.findOptionalViewAsType(source, R.id.cart__view__summary_view, "field 'viewSummary'", SummaryView.class);
    target.viewDividerShort = source.findViewById(R.id.cart__view__divider_short);
    target.emptyCartGroup = source.findViewById(R.id.fragment_cart__group__empty_cart);
    target.labelTaxesNotIncluded = Utils.findOptionalViewAsType(source, R.id.cart__label__taxes_not_included_tax, "field 'labelTaxesNotIncluded'", TextView.class);
    target.emptyView = source.findViewById(R.id.empty_view);
    target.topContentView = source.findViewById(R.id.cart_fragment__container__top_content);
    // Stored as a plain View, so any view class in the layout is accepted without a cast.
    view = source.findViewById(R.id.cart_wishlist_spot);
    target.wishlistSpotView = view;
    if (view != null) {
      viewWishlistSpot = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWishlistSpotClick();
        }
      });
    }
    target.wishlistSpotTextView = Utils.findOptionalViewAsType(source, R.id.cart_wishlist_spot_text, "field 'wishlistSpotTextView'", TextView.class);
    target.wishlistSpotSee = Utils.findOptionalViewAsType(source, R.id.cart_wishlist_spot_see, "field 'wishlistSpotSee'", TextView.class);
    target.cartTaxesView = Utils.findOptionalViewAsType(source, R.id.cart_taxes, "field 'cartTaxesView'", TextView.class);
    target.freeShippingCountrySpotView = Utils.findOptionalViewAsType(source, R.id.cart__spot__free_shipping_country, "field 'freeShippingCountrySpotView'", MspotFreeShippingCountryView.class);
    // Plain lookup next to the typed country spot view above. The two are independent fields, and
    // either can be null on its own.
    target.freeShippingCountryContainer = source.findViewById(R.id.cart__label__free__standard_shipping_country);
    target.freeShippingView = Utils.findOptionalViewAsType(source, R.id.cart_freeshipping, "field 'freeShippingView'", MspotFreeShippingView.class);
    target.mFreeShippingViewDoubleSpot = Utils.findOptionalViewAsType(source, R.id.cart_spot__freeshipping_double, "field 'mFreeShippingViewDoubleSpot'", MspotFreeShippingDoubleSpotView.class);
    view = source.findViewById(R.id.cart_start_shopping);
    target.cartStartShopping = view;
    if (view != null) {
      viewStartShopping = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onStartShopping();
        }
      });
    }
    target.mCartDivider = source.findViewById(R.id.cart_divider);
    target.mCartContainerSelectedEditButtons = source.findViewById(R.id.cart__container__selected_edit_buttons);
    target.mCartContainerBottom = source.findViewById(R.id.cart__container__bottom);
    view = source.findViewById(R.id.cart__button__buylater_selected);
    // Typed as TextView, so a Button in the layout also passes because Button extends TextView. A
    // view outside that hierarchy fails the cast.
    target.mCartButtonBuylaterSelected = Utils.castView(view, R.id.cart__button__buylater_selected, "field 'mCartButtonBuylaterSelected'", TextView.class);
    if (view != null) {
      viewBuyLaterSelected = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.buyLaterSelectedItems();
        }
      });
    }
    target.cartProductsCountTextView = Utils.findOptionalViewAsType(source, R.id.cart__label__products_count, "field 'cartProductsCountTextView'", TextView.class);
    target.cartProductsPriceTextView = Utils.findOptionalViewAsType(source, R.id.cart__label__products_price, "field 'cartProductsPriceTextView'", TextView.class);
    target.recentProductView = Utils.findOptionalViewAsType(source, R.id.recently_products, "field 'recentProductView'", RecentProductView.class);
    view = source.findViewById(R.id.cart__button__delete_selected);
    target.cartButtonDeleteSelected = view;
    if (view != null) {
      viewDeleteSelected = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.deleteSelectedItems();
        }
      });
    }
    view = source.findViewById(R.id.cart__button__add_multiple_to_wishlist);
    target.btnAddMultipleToWishlist = view;
    if (view != null) {
      viewAddMultipleToWishlist = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAddMultipleToWishlistClicked();
        }
      });
    }
    // Not the same field as promoContainer further down. The two come from different ids, and only
    // promoContainer gets a click listener.
    target.mPromoContainer = source.findViewById(R.id.fragment_cart__container__promotion);
    view = source.findViewById(R.id.fragment_cart__button__teenpay_cancel);
    target.mCancelTeenPayBtn = view;
    if (view != null) {
      viewCancelTeenPay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCancelTeenPayClick();
        }
      });
    }
    view = source.findViewById(R.id.fragment_cart__button__teenpay_buy);
    target.mBuyTeenPayBtn = view;
    if (view != null) {
      viewBuyTeenPay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBuyTeenPayClick();
        }
      });
    }
    // A second button that also routes to onNext. Because onNext takes no argument, it cannot tell
    // this button from cart_next.
    view = source.findViewById(R.id.cart_next_teenpay);
    target.buyNextTeenPayBtn = view;
    if (view != null) {
      viewNextTeenPay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNext();
        }
      });
    }
    // Stored as a plain View; the whole container takes the tap.
    view = source.findViewById(R.id.cart_fragment__container__discover_youpay);
    target.mDiscoverTeenPayContainer = view;
    if (view != null) {
      viewDiscoverTeenPay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTeenPayDiscoverClick();
        }
      });
    }
    target.adjustmentContainerView = source.findViewById(R.id.cart__container__adjustment);
    target.adjustmentRecyclerView = Utils.findOptionalViewAsType(source, R.id.cart__recyclerview__adjustment, "field 'adjustmentRecyclerView'", RecyclerView.class);
    target.giftOptionsRowView = Utils.findOptionalViewAsType(source, R.id.cart__row__gift_options_selections, "field 'giftOptionsRowView'", GiftOptionsView.class);
    target.giftOptionsSeparatorView = source.findViewById(R.id.widget_gift_options__separator__bottom_separator);
    target.stockErrorView = source.findViewById(R.id.cart__view__stock_error);
    target.topSeparatorView = source.findViewById(R.id.cart_fragment__view__top_separator);
    target.emptyCartView = Utils.findOptionalViewAsType(source, R.id.fragment_cart__container__empty, "field 'emptyCartView'", EmptyCartWidget.class);
    target.separatorView = source.findViewById(R.id.fragment_cart__separator);
    target.freeShippingContainerView = source.findViewById(R.id.cart__container__free_shipping);
    target.freeShippingInformation = Utils.findOptionalViewAsType(source, R.id.cart__label__free_shipping_information, "field 'freeShippingInformation'", TextView.class);
    target.faqTextLabel = Utils.findOptionalViewAsType(source, R.id.cart__label__faq, "field 'faqTextLabel'", TextView.class);
    target.containerEditModeFooter = Utils.findOptionalViewAsType(source, R.id.edit_cart_bottom_menu__container__root, "field 'containerEditModeFooter'", ViewGroup.class);
    // One of two ChatButtonView fields; chatButton below is bound from a different id, and either
    // can be null independently.
    target.chatButtonView = Utils.findOptionalViewAsType(source, R.id.contact__label__chat_title, "field 'chatButtonView'", ChatButtonView.class);
    view = source.findViewById(R.id.cart__container__faq);
    target.faqContainer = view;
    if (view != null) {
      viewFaq = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goToFAQ();
        }
      });
    }
    // This container and the promotion button bound near the end both call onPromoBtnClick.
    view = source.findViewById(R.id.cart__container__promotion);
    target.promoContainer = view;
    if (view != null) {
      viewPromotionContainer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Passes the tapped view, so onPromoBtnClick receives whichever of the two promotion
          // views was tapped.
          target.onPromoBtnClick(v);
        }
      });
    }
    target.chatButton = Utils.findOptionalViewAsType(source, R.id.cart__button__chat, "field 'chatButton'", ChatButtonView.class);
    target.deeplinkLabel = Utils.findOptionalViewAsType(source, R.id.cart__label__deeplink, "field 'deeplinkLabel'", TextView.class);
    view = source.findViewById(R.id.cart__btn__google_pay);
    target.googlePayView = view;
    if (view != null) {
      viewGooglePay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onGooglePayClick();
        }
      });
    }
    target.recentlyProductEmptyCartView = Utils.findOptionalViewAsType(source, R.id.recently_products_cart_empty, "field 'recentlyProductEmptyCartView'", RecentProductView.class);
    target.groupLogin = source.findViewById(R.id.cart__group__login_cart);
    target.snackbarTop = Utils.findOptionalViewAsType(source, R.id.cart__snackbar__top, "field 'snackbarTop'", SnackbarTopMessageComponent.class);
    view = source.findViewById(R.id.cart__btn__back);
    // Cast to ImageButton; a view of another class under this id makes the cast fail during
    // binding.
    target.btnBack = Utils.castView(view, R.id.cart__btn__back, "field 'btnBack'", ImageButton.class);
    if (view != null) {
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackButtonClicked();
        }
      });
    }
    target.labelTitle = Utils.findOptionalViewAsType(source, R.id.cart__label__top_title, "field 'labelTitle'", TextView.class);
    view = source.findViewById(R.id.cart__btn__select);
    target.btnSelect = Utils.castView(view, R.id.cart__btn__select, "field 'btnSelect'", TextView.class);
    if (view != null) {
      viewSelect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSelectButtonClicked();
        }
      });
    }
    view = source.findViewById(R.id.cart__check__select_all);
    // A CompoundButton flips its checked state before its click listener runs, so onSelectAllClick
    // already sees the new checked value.
    target.checkSelectAll = Utils.castView(view, R.id.cart__check__select_all, "field 'checkSelectAll'", CompoundButton.class);
    if (view != null) {
      viewSelectAll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSelectAllClick();
        }
      });
    }
    // This view and the plain lookups below it are left null when their ids are absent, and
    // nothing here reports it.
    target.viewDisable = source.findViewById(R.id.cart__view__disable_row);
    target.buttonsNextContainer = source.findViewById(R.id.fragment_cart__container__next_buttons);
    target.promotionFormContainer = source.findViewById(R.id.cart__container__promotion_form);
    target.promoOpenButton = Utils.findOptionalViewAsType(source, R.id.cart__label__open_promotion, "field 'promoOpenButton'", TextView.class);
    target.promoInput = Utils.findOptionalViewAsType(source, R.id.cart__input__promotion, "field 'promoInput'", TextInputView.class);
    target.promoErrorLabel = Utils.findOptionalViewAsType(source, R.id.cart__label__promotion_error, "field 'promoErrorLabel'", TextView.class);
    target.disableCartView = source.findViewById(R.id.cart__view__disabled_cart);
    view = source.findViewById(R.id.cart__btn__login_cart);
    // Kept as a plain View on the fragment, while viewLogin holds the same instance for removing
    // its listener.
    target.loginButton = view;
    if (view != null) {
      viewLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLoginClick();
        }
      });
    }
    target.wishCartRecycler = Utils.findOptionalViewAsType(source, R.id.fragment_cart__list__wishcart, "field 'wishCartRecycler'", RecyclerView.class);
    target.wishCartItemCount = Utils.findOptionalViewAsType(source, R.id.fragment_cart__label__wishlist_item_count, "field 'wishCartItemCount'", TextView.class);
    target.wishCartContainer = source.findViewById(R.id.fragment_cart__container__wishlist);
    target.wishCartLoadingView = source.findViewById(R.id.fragment_cart__loading__wish_cart_progress);
    target.deliveryDeferredTotalLabel = Utils.findOptionalViewAsType(source, R.id.cart__label__total_delivery_deferred, "field 'deliveryDeferredTotalLabel'", TextView.class);
    target.boxBasketLabel = Utils.findOptionalViewAsType(source, R.id.box__text__message, "field 'boxBasketLabel'", TextView.class);
    target.boxBasketContainer = source.findViewById(R.id.box__view__container_basket);
    target.stockLocationAdviceLabel = source.findViewById(R.id.cart__view__stock_location_advice);
    // Optional scroll container; when absent, the fragment's nestedScrollView is null.
    target.nestedScrollView = Utils.findOptionalViewAsType(source, R.id.cart__scrollview__scroll, "field 'nestedScrollView'", NestedScrollView.class);
    view = source.findViewById(R.id.cart__btn__deferred_shipping_continue);
    // Cast to Button, which is stricter than the TextView casts used for the other buttons.
    target.deferredShippingContinueBtn = Utils.castView(view, R.id.cart__btn__deferred_shipping_continue, "field 'deferredShippingContinueBtn'", Button.class);
    if (view != null) {
      viewDeferredShippingContinue = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.deferredDeliveryContinueBtnClick();
        }
      });
    }
    target.customizationsInfoLabel = Utils.findOptionalViewAsType(source, R.id.cart__label__customizations_info, "field 'customizationsInfoLabel'", TextView.class);
    view = source.findViewById(R.id.cart__btn__open_promotion);
    target.openPromotionBtn = view;
    if (view != null) {
      viewOpenPromotion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onOpenPromotionFormClicked();
        }
      });
    }
    // Optional pager view for the top spot; null when the layout does not include it.
    target.topSpot = Utils.findOptionalViewAsType(source, R.id.cart_fragment__mspot__top, "field 'topSpot'", MSpotPagerView.class);
    target.cartSpace = source.findViewById(R.id.cart__view__space);
    target.emptyImage = Utils.findOptionalViewAsType(source, R.id.cart__image__empty, "field 'emptyImage'", ImageView.class);
    target.containerRelated = Utils.findOptionalViewAsType(source, R.id.cart_fragment__container__related, "field 'containerRelated'", FrameLayout.class);
    // Never assigned to a fragment field. Only viewPromotion refers to it, and the fragment
    // reaches it only through the view passed to onPromoBtnClick.
    view = source.findViewById(R.id.cart__btn__promotion);
    if (view != null) {
      viewPromotion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPromoBtnClick(v);
        }
      });
    }
    // Also not stored on the fragment. Its only reference is viewAddPromotion, which unbind clears
    // after removing the listener.
    view = source.findViewById(R.id.cart__btn__add_promotion);
    if (view != null) {
      viewAddPromotion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAddPromotionClicked();
        }
      });
    }
  }

  /**
   * Clears the fragment's fields first, then detaches every listener, then runs the base
   * unbinding. That is the reverse of the constructor, which bound the base first.
   */
  @Override
  public void unbind() {
    // A local copy, so the fields can still be cleared through it after this.target is set to
    // null.
    CartFragment target = this.target;
    // A second call throws instead of doing nothing, so callers must unbind each binding exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a nested call made while the fields are being cleared also
    // hits the check above.
    this.target = null;

    // Every field set in the constructor is reset here in the same order, including those that
    // were never found. A field added to the constructor needs a matching line in this list.
    target.mainContent = null;
    target.recyclerView = null;
    target.itemCountView = null;
    target.priceView = null;
    target.nextView = null;
    target.mTeenPayRequestPaymentButton = null;
    target.summaryView = null;
    target.viewSummary = null;
    target.viewDividerShort = null;
    target.emptyCartGroup = null;
    target.labelTaxesNotIncluded = null;
    target.emptyView = null;
    target.topContentView = null;
    target.wishlistSpotView = null;
    target.wishlistSpotTextView = null;
    target.wishlistSpotSee = null;
    target.cartTaxesView = null;
    target.freeShippingCountrySpotView = null;
    target.freeShippingCountryContainer = null;
    target.freeShippingView = null;
    target.mFreeShippingViewDoubleSpot = null;
    target.cartStartShopping = null;
    target.mCartDivider = null;
    target.mCartContainerSelectedEditButtons = null;
    target.mCartContainerBottom = null;
    target.mCartButtonBuylaterSelected = null;
    target.cartProductsCountTextView = null;
    target.cartProductsPriceTextView = null;
    target.recentProductView = null;
    target.cartButtonDeleteSelected = null;
    target.btnAddMultipleToWishlist = null;
    target.mPromoContainer = null;
    target.mCancelTeenPayBtn = null;
    target.mBuyTeenPayBtn = null;
    target.buyNextTeenPayBtn = null;
    target.mDiscoverTeenPayContainer = null;
    target.adjustmentContainerView = null;
    target.adjustmentRecyclerView = null;
    target.giftOptionsRowView = null;
    target.giftOptionsSeparatorView = null;
    target.stockErrorView = null;
    target.topSeparatorView = null;
    target.emptyCartView = null;
    target.separatorView = null;
    target.freeShippingContainerView = null;
    target.freeShippingInformation = null;
    target.faqTextLabel = null;
    target.containerEditModeFooter = null;
    target.chatButtonView = null;
    target.faqContainer = null;
    target.promoContainer = null;
    target.chatButton = null;
    target.deeplinkLabel = null;
    target.googlePayView = null;
    target.recentlyProductEmptyCartView = null;
    target.groupLogin = null;
    target.snackbarTop = null;
    target.btnBack = null;
    target.labelTitle = null;
    target.btnSelect = null;
    target.checkSelectAll = null;
    target.viewDisable = null;
    target.buttonsNextContainer = null;
    target.promotionFormContainer = null;
    target.promoOpenButton = null;
    target.promoInput = null;
    target.promoErrorLabel = null;
    target.disableCartView = null;
    target.loginButton = null;
    target.wishCartRecycler = null;
    target.wishCartItemCount = null;
    target.wishCartContainer = null;
    target.wishCartLoadingView = null;
    target.deliveryDeferredTotalLabel = null;
    target.boxBasketLabel = null;
    target.boxBasketContainer = null;
    target.stockLocationAdviceLabel = null;
    target.nestedScrollView = null;
    target.deferredShippingContinueBtn = null;
    target.customizationsInfoLabel = null;
    target.openPromotionBtn = null;
    target.topSpot = null;
    target.cartSpace = null;
    target.emptyImage = null;
    target.containerRelated = null;

    // Each listener captures the fragment, so removing it drops that view's reference to the
    // fragment. The null checks skip views whose ids were missing when bound.
    if (viewNext != null) {
      viewNext.setOnClickListener(null);
      viewNext = null;
    }
    if (viewWishlistSpot != null) {
      viewWishlistSpot.setOnClickListener(null);
      viewWishlistSpot = null;
    }
    if (viewStartShopping != null) {
      viewStartShopping.setOnClickListener(null);
      viewStartShopping = null;
    }
    if (viewBuyLaterSelected != null) {
      viewBuyLaterSelected.setOnClickListener(null);
      viewBuyLaterSelected = null;
    }
    if (viewDeleteSelected != null) {
      viewDeleteSelected.setOnClickListener(null);
      viewDeleteSelected = null;
    }
    if (viewAddMultipleToWishlist != null) {
      viewAddMultipleToWishlist.setOnClickListener(null);
      viewAddMultipleToWishlist = null;
    }
    if (viewCancelTeenPay != null) {
      viewCancelTeenPay.setOnClickListener(null);
      viewCancelTeenPay = null;
    }
    if (viewBuyTeenPay != null) {
      viewBuyTeenPay.setOnClickListener(null);
      viewBuyTeenPay = null;
    }
    // Both next buttons shared onNext, but each holds its own listener, so each needs its own
    // removal.
    if (viewNextTeenPay != null) {
      viewNextTeenPay.setOnClickListener(null);
      viewNextTeenPay = null;
    }
    if (viewDiscoverTeenPay != null) {
      viewDiscoverTeenPay.setOnClickListener(null);
      viewDiscoverTeenPay = null;
    }
    if (viewFaq != null) {
      viewFaq.setOnClickListener(null);
      viewFaq = null;
    }
    if (viewPromotionContainer != null) {
      viewPromotionContainer.setOnClickListener(null);
      viewPromotionContainer = null;
    }
    if (viewGooglePay != null) {
      viewGooglePay.setOnClickListener(null);
      viewGooglePay = null;
    }
    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
    if (viewSelect != null) {
      viewSelect.setOnClickListener(null);
      viewSelect = null;
    }
    if (viewSelectAll != null) {
      viewSelectAll.setOnClickListener(null);
      viewSelectAll = null;
    }
    if (viewLogin != null) {
      viewLogin.setOnClickListener(null);
      viewLogin = null;
    }
    if (viewDeferredShippingContinue != null) {
      viewDeferredShippingContinue.setOnClickListener(null);
      viewDeferredShippingContinue = null;
    }
    if (viewOpenPromotion != null) {
      viewOpenPromotion.setOnClickListener(null);
      viewOpenPromotion = null;
    }
    // These two fields are the only handles on their buttons. There is no fragment field to reset
    // for them, so clearing them here is all that is needed.
    if (viewPromotion != null) {
      viewPromotion.setOnClickListener(null);
      viewPromotion = null;
    }
    if (viewAddPromotion != null) {
      viewAddPromotion.setOnClickListener(null);
      viewAddPromotion = null;
    }

    // The base unbinding runs last, after every cart field and listener has been cleared.
    super.unbind();
  }
}
