/*
 * Binds the product detail screen's views into a controller's fields and attaches debounced click
 * listeners for search, bundle purchase, fit size and size guide actions. Only rootLayout,
 * mMainContent, mToolbar and mToolbarTitle are required and throw when absent. Every other view is
 * looked up without that check, so a layout lacking it leaves the field null, and a listener is
 * attached only when its view exists. Each clickable view is also kept in a private field, so
 * unbind can null all controller fields and then detach the listeners.
 */
package es.braratra.elvatec.ui.product.controller;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.WishlistSelectorComponentView;
import es.braratra.elvatec.ui.widget.cart.CartLoadingView;
import es.braratra.elvatec.ui.widget.chat.ChatButtonView;
import es.braratra.elvatec.ui.widget.chat.ChatMinimizerView;
import es.braratra.elvatec.util.common.CartView;

public class BaseProductDetailActivityController_ViewBinding implements Unbinder {
  private BaseProductDetailActivityController target;

  /**
   * These private view fields exist only so unbind can remove the click listeners. Each stays null
   * when its view is absent from the layout.
   */
  private View searchIconView;

  private View addBundleButtonView;

  private View bundleBuySetView;

  private View fitSizeLabelView;

  private View fitSizeContainerView;

  private View sizeGuideExternView;

  private View sizeGuideLabelView;

  /**
   * If a required lookup fails, the exception leaves the fields assigned before it in place on the
   * controller.
   */
  public BaseProductDetailActivityController_ViewBinding(BaseProductDetailActivityController target,
      View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.product_detail__container__root_layout, "field 'rootLayout'", ViewGroup.class);
    // Plain findViewById returns null for a missing view, with no type check or error.
    target.mNavigationHeight = source.findViewById(R.id.product_detail_navigation_height);
    target.mMainContent = Utils.findRequiredView(source, R.id.product_detail__container__carrousel, "field 'mMainContent'");
    // This id and the two that follow come from a different resource class than the app's own R.
    target.cartLoadingView = Utils.findOptionalViewAsType(source, com.quaravo.ecommerce.uterque.R.id.vCartLoadingView, "field 'cartLoadingView'", CartLoadingView.class);
    target.productDetailLoadingView = source.findViewById(com.quaravo.ecommerce.uterque.R.id.loading);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, com.quaravo.ecommerce.uterque.R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.cartView = Utils.findOptionalViewAsType(source, R.id.toolbar__view__cart, "field 'cartView'", CartView.class);
    // When the view is missing, toolbarSearchIcon is null, no listener is set and searchIconView
    // stays null, so unbind skips it.
    view = source.findViewById(R.id.toolbar_search_icon);
    target.toolbarSearchIcon = view;
    if (view != null) {
      searchIconView = view;
      // Debounced, so rapid repeated taps do not call onSearchIconClick several times in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSearchIconClick();
        }
      });
    }
    // These containers are stored as plain Views and may be null in layouts that lack them.
    target.mAddButton = source.findViewById(R.id.product_detail_add_container);
    target.mBottomInfo = source.findViewById(R.id.product_detail_bottom_info);
    target.mInfoButton = source.findViewById(R.id.product_detail_more_info);
    // The color and bundle lists are optional, so the controller must handle null recyclers.
    target.mColorRecycler = Utils.findOptionalViewAsType(source, R.id.product_detail_color_recycler, "field 'mColorRecycler'", RecyclerView.class);
    target.mColorContainer = Utils.findOptionalViewAsType(source, R.id.product_detail_color_container, "field 'mColorContainer'", ViewGroup.class);
    target.mBundleRecycler = Utils.findOptionalViewAsType(source, R.id.product_detail_bundle_recycler, "field 'mBundleRecycler'", RecyclerView.class);
    // The add-bundle button calls onBundleComponentBuy, which is separate from the buy-set button
    // below that calls onBundleBuySet.
    view = source.findViewById(R.id.product_detail_bundle__btn__add);
    target.addBundleBtn = view;
    if (view != null) {
      addBundleButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBundleComponentBuy();
        }
      });
    }
    target.mBundleContainer = source.findViewById(R.id.product_detail_bundle_container);
    target.labelBundleProducts = Utils.findOptionalViewAsType(source, R.id.product_detail__label__bundle_products, "field 'labelBundleProducts'", TextView.class);
    target.labelBundleTotalPriceAmount = Utils.findOptionalViewAsType(source, R.id.product_detail__label__bundle_total_price_amount, "field 'labelBundleTotalPriceAmount'", TextView.class);
    view = source.findViewById(R.id.product_detail__btn__bundle_buy_set);
    target.productDetailBtnBundleBuySet = view;
    if (view != null) {
      bundleBuySetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBundleBuySet();
        }
      });
    }
    target.mChatMinimizer = Utils.findOptionalViewAsType(source, R.id.product_detail__container__chat_minimizer_widget, "field 'mChatMinimizer'", ChatMinimizerView.class);
    target.mChatButtonView = Utils.findOptionalViewAsType(source, R.id.product_detail__button__chat, "field 'mChatButtonView'", ChatButtonView.class);
    target.fitAnalyticsWidgetWebView = Utils.findOptionalViewAsType(source, R.id.fitAnalyticsWidgetWebView, "field 'fitAnalyticsWidgetWebView'", WebView.class);
    view = source.findViewById(R.id.product_detail__label__fit_size);
    // castView is used here because the raw view was already fetched to attach its listener.
    target.fitSizeLabel = Utils.castView(view, R.id.product_detail__label__fit_size, "field 'fitSizeLabel'", TextView.class);
    if (view != null) {
      fitSizeLabelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFitSizeLabelClick();
        }
      });
    }
    // The fit size label and this container both call onFitSizeLabelClick, so a tap on either runs
    // the same action.
    view = source.findViewById(R.id.product_detail__container__fit_size);
    target.fitAnalyticsSizeContainer = view;
    if (view != null) {
      fitSizeContainerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFitSizeLabelClick();
        }
      });
    }
    target.fitSizeCapitalLabel = Utils.findOptionalViewAsType(source, R.id.product_detail__label__capital_fit_size, "field 'fitSizeCapitalLabel'", TextView.class);
    target.fitSizeImage = Utils.findOptionalViewAsType(source, R.id.product_detail__image__fit_size, "field 'fitSizeImage'", ImageView.class);
    // The advice container and exit-sizes info view are plain lookups and may be null.
    target.fitAnalyticsAdviseContainer = source.findViewById(R.id.product_detail__container__fit_analyics_advise);
    target.fitAdviseContentLabel = Utils.findOptionalViewAsType(source, R.id.product_detail__label__fit_advise_content, "field 'fitAdviseContentLabel'", TextView.class);
    // This container and the size guide label below both call onFitSizeGuideLabelClick.
    view = source.findViewById(R.id.product_detail__container__size_guide_extern);
    target.fitSizeGuideContainer = view;
    if (view != null) {
      sizeGuideExternView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFitSizeGuideLabelClick();
        }
      });
    }
    target.infoExitSizes = source.findViewById(R.id.info_exit_sizes);
    target.wishlistSelectorComponentView = Utils.findOptionalViewAsType(source, R.id.product_detail__component__wishlist_selector, "field 'wishlistSelectorComponentView'", WishlistSelectorComponentView.class);
    // The size guide label is not stored in any controller field; only sizeGuideLabelView keeps
    // it, for unbind.
    view = source.findViewById(R.id.product_detail__label__size_guide);
    if (view != null) {
      sizeGuideLabelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFitSizeGuideLabelClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The target is read into a local before this.target is nulled, so its fields can still be
    // cleared and a second unbind throws.
    BaseProductDetailActivityController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every controller field assigned in the constructor is cleared, including those that were
    // never found, so the controller holds no view references after unbind.
    target.rootLayout = null;
    target.mNavigationHeight = null;
    target.mMainContent = null;
    target.cartLoadingView = null;
    target.productDetailLoadingView = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.cartView = null;
    target.toolbarSearchIcon = null;
    target.mAddButton = null;
    target.mBottomInfo = null;
    target.mInfoButton = null;
    target.mColorRecycler = null;
    target.mColorContainer = null;
    target.mBundleRecycler = null;
    target.addBundleBtn = null;
    target.mBundleContainer = null;
    target.labelBundleProducts = null;
    target.labelBundleTotalPriceAmount = null;
    target.productDetailBtnBundleBuySet = null;
    target.mChatMinimizer = null;
    target.mChatButtonView = null;
    target.fitAnalyticsWidgetWebView = null;
    target.fitSizeLabel = null;
    target.fitAnalyticsSizeContainer = null;
    target.fitSizeCapitalLabel = null;
    target.fitSizeImage = null;
    target.fitAnalyticsAdviseContainer = null;
    target.fitAdviseContentLabel = null;
    target.fitSizeGuideContainer = null;
    target.infoExitSizes = null;
    target.wishlistSelectorComponentView = null;

    // Removing the listeners is guarded because optional views may have been absent, leaving these
    // fields null.
    if (searchIconView != null) {
      searchIconView.setOnClickListener(null);
      searchIconView = null;
    }
    if (addBundleButtonView != null) {
      addBundleButtonView.setOnClickListener(null);
      addBundleButtonView = null;
    }
    if (bundleBuySetView != null) {
      bundleBuySetView.setOnClickListener(null);
      bundleBuySetView = null;
    }
    if (fitSizeLabelView != null) {
      fitSizeLabelView.setOnClickListener(null);
      fitSizeLabelView = null;
    }
    if (fitSizeContainerView != null) {
      fitSizeContainerView.setOnClickListener(null);
      fitSizeContainerView = null;
    }
    if (sizeGuideExternView != null) {
      sizeGuideExternView.setOnClickListener(null);
      sizeGuideExternView = null;
    }
    if (sizeGuideLabelView != null) {
      sizeGuideLabelView.setOnClickListener(null);
      sizeGuideLabelView = null;
    }
  }
}
