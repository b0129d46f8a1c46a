/*
 * Wires FooterHomeFragment's footer buttons to their click handlers and removes them again in
 * unbind, on top of the bindings made by BaseFragment_ViewBinding. Nearly every button is
 * optional. Each is looked up with findViewById, and only a view that is found gets stored and
 * given a debounced listener, so a layout may omit any of them. The chat button is the one
 * required view, and the need-help button is bound for clicks only, with no field on the fragment.
 * unbind nulls the fragment's fields, detaches each stored listener, and then calls the base
 * class.
 */
package es.braratra.elvatec.ui.menu.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseFragment_ViewBinding;
import es.braratra.elvatec.ui.widget.chat.ChatButtonView;

public final class FooterHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FooterHomeFragment target;

  private View view2131429148;

  private View view2131429150;

  private View view2131429152;

  private View view2131429373;

  private View view2131429146;

  private View view2131429158;

  private View view2131429154;

  private View view2131429165;

  private View view2131429160;

  public FooterHomeFragment_ViewBinding(final FooterHomeFragment target, View source) {
    // The base bindings are made first; this class only adds the footer views.
    super(target, source);

    this.target = target;

    View view;
    target.augmentedRealityContainerView = source.findViewById(R.id.footer_view__btn__augmented_reality);
    if (target.augmentedRealityContainerView != null) {
      // The view is also kept in this class's own field, because unbind nulls the fragment's field
      // before it removes listeners.
      view2131429148 = target.augmentedRealityContainerView;
      target.augmentedRealityContainerView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAugmentedRealityClicked();
        }
      });
    }
    target.buyGiftCardContainerView = source.findViewById(R.id.footer_view__btn__gift_card);
    if (target.buyGiftCardContainerView != null) {
      view2131429150 = target.buyGiftCardContainerView;
      target.buyGiftCardContainerView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on here, as for the newsletter and store-locator buttons;
          // the other handlers take no argument.
          target.onBuyGiftCardClick(p0);
        }
      });
    }
    target.giftTicketContainer = source.findViewById(R.id.footer_view__btn__gift_ticket);
    if (target.giftTicketContainer != null) {
      view2131429152 = target.giftTicketContainer;
      target.giftTicketContainer.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGiftTicketReturnClicked();
        }
      });
    }
    target.subscribeNewsletterContainer = source.findViewById(R.id.footer_view__btn__newsletter_suscribe);
    if (target.subscribeNewsletterContainer != null) {
      view2131429373 = target.subscribeNewsletterContainer;
      target.subscribeNewsletterContainer.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubscribeToNewsletterClick(p0);
        }
      });
    }
    target.searchStoreContainer = source.findViewById(R.id.footer_view__btn__store_locator);
    if (target.searchStoreContainer != null) {
      view2131429146 = target.searchStoreContainer;
      target.searchStoreContainer.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStoreLocatorClick(p0);
        }
      });
    }
    target.clickAndCollectContainer = source.findViewById(R.id.footer_view__btn__cc);
    if (target.clickAndCollectContainer != null) {
      view2131429158 = target.clickAndCollectContainer;
      target.clickAndCollectContainer.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAndCollectClick();
        }
      });
    }
    target.accessibilityDeclarationBtn = source.findViewById(R.id.footer_view__btn__accessibility_declaration);
    if (target.accessibilityDeclarationBtn != null) {
      view2131429154 = target.accessibilityDeclarationBtn;
      target.accessibilityDeclarationBtn.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAccessibilityDeclarationClick();
        }
      });
    }
    // Required lookup: if the layout has no footer_view__btn__chat, binding fails with an
    // exception instead of leaving chatButton null. No click listener is set on this view here.
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.footer_view__btn__chat, "field 'chatButton'", ChatButtonView.class);
    target.receiveReceiptButton = source.findViewById(R.id.footer_view__btn__receive_receipt);
    if (target.receiveReceiptButton != null) {
      view2131429165 = target.receiveReceiptButton;
      target.receiveReceiptButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReceiveReceiptClick();
        }
      });
    }
    // For need-help only the click matters, so the view is held solely in this class's field so
    // its listener can be removed later.
    view = source.findViewById(R.id.footer_view__btn__need_help);
    if (view != null) {
      view2131429160 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNeedHelpClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    FooterHomeFragment target = this.target;
    // A second unbind throws. The target reference is dropped before any cleanup, so the fragment
    // is not reached through this object again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.augmentedRealityContainerView = null;
    target.buyGiftCardContainerView = null;
    target.giftTicketContainer = null;
    target.subscribeNewsletterContainer = null;
    target.searchStoreContainer = null;
    target.clickAndCollectContainer = null;
    target.accessibilityDeclarationBtn = null;
    target.chatButton = null;
    target.receiveReceiptButton = null;

    // A listener is removed only if its view was found during binding; views absent from the
    // layout left these fields null.
    if (view2131429148 != null) {
      view2131429148.setOnClickListener(null);
      view2131429148 = null;
    }
    if (view2131429150 != null) {
      view2131429150.setOnClickListener(null);
      view2131429150 = null;
    }
    if (view2131429152 != null) {
      view2131429152.setOnClickListener(null);
      view2131429152 = null;
    }
    if (view2131429373 != null) {
      view2131429373.setOnClickListener(null);
      view2131429373 = null;
    }
    if (view2131429146 != null) {
      view2131429146.setOnClickListener(null);
      view2131429146 = null;
    }
    if (view2131429158 != null) {
      view2131429158.setOnClickListener(null);
      view2131429158 = null;
    }
    if (view2131429154 != null) {
      view2131429154.setOnClickListener(null);
      view2131429154 = null;
    }
    if (view2131429165 != null) {
      view2131429165.setOnClickListener(null);
      view2131429165 = null;
    }
    if (view2131429160 != null) {
      view2131429160.setOnClickListener(null);
      view2131429160 = null;
    }

    // The base class is unbound last, after this class's own fields, which reverses the order used
    // in the constructor.
    super.unbind();
  }
}
