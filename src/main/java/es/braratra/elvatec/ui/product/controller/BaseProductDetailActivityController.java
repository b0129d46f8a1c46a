/*
 * Drives the product detail screen shared by every brand. onInitializeView binds the views, takes
 * the navigation manager and the activity-scoped ProductDetailViewModel, binds the product actions
 * to the fragment's view and sets up the toolbar. It then observes the view model's current
 * product, so bindProductData refreshes the title, the bundle bar, the prices and the size guide
 * link on each change. The click handlers and onActivityResult read that same current product from
 * the view model to open search, the bundle set or the size guide, or to add a True Fit size to
 * the cart. Back handling closes an open size panel before letting the screen go back, and two
 * flags decide whether the toolbar is shown.
 */
package es.braratra.elvatec.ui.product.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import es.braratra.android.project.features.truefit.ui.activity.TrueFitActivity;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.fitanalytics.custom.FitAnalyticsKt;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.product.activity.MultipleSizeGuideActivity;
import es.braratra.elvatec.ui.product.adapter.ProductDetailBundleAdapter;
import es.braratra.elvatec.ui.product.contract.ProductActionsListener;
import es.braratra.elvatec.ui.product.fragment.ProductDetailCarrouselFragment;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel;
import es.braratra.elvatec.ui.widget.ProductRelatedElementView;
import es.braratra.elvatec.ui.widget.WishlistSelectorComponentView;
import es.braratra.elvatec.ui.widget.cart.CartLoadingView;
import es.braratra.elvatec.ui.widget.chat.ChatButtonView;
import es.braratra.elvatec.ui.widget.chat.ChatMinimizerView;
import es.braratra.elvatec.ui.widget.searchengine.ProductActionController;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ScreenUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.CartView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product detail screen common to every brand: the toolbar with the cart, the pager of
 * products (ProductDetailCarrouselFragment), the bundle bar with the bundle's products, the fit
 * advice and size guide links, the product actions (ProductActionController: the size panel and
 * the wishlists) and the system UI. The views are the ones of
 * BaseProductDetailActivityController_ViewBinding; most of them are optional, so every use checks
 * them.
 */
public abstract class BaseProductDetailActivityController implements ProductDetailActivityControllerContract {

    // region views (BaseProductDetailActivityController_ViewBinding)
    ViewGroup rootLayout;
    View mNavigationHeight;
    View mMainContent;
    CartLoadingView cartLoadingView;
    View productDetailLoadingView;
    Toolbar mToolbar;
    TextView mToolbarTitle;
    CartView cartView;
    View toolbarSearchIcon;
    View mAddButton;
    View mBottomInfo;
    View mInfoButton;
    RecyclerView mColorRecycler;
    ViewGroup mColorContainer;
    RecyclerView mBundleRecycler;
    View addBundleBtn;
    View mBundleContainer;
    TextView labelBundleProducts;
    TextView labelBundleTotalPriceAmount;
    View productDetailBtnBundleBuySet;
    ChatMinimizerView mChatMinimizer;
    ChatButtonView mChatButtonView;
    WebView fitAnalyticsWidgetWebView;
    TextView fitSizeLabel;
    View fitAnalyticsSizeContainer;
    TextView fitSizeCapitalLabel;
    ImageView fitSizeImage;
    View fitAnalyticsAdviseContainer;
    TextView fitAdviseContentLabel;
    View fitSizeGuideContainer;
    View infoExitSizes;
    WishlistSelectorComponentView wishlistSelectorComponentView;
    // endregion

    protected Fragment mFragment;
    /**
     * Taken from ViewModelProvider(activity), so it belongs to the activity: any other component
     * that asks the same activity's provider for this class gets this instance and sees the same
     * current product.
     */
    protected ProductDetailViewModel mViewModel;
    protected NavigationManager mNavigationManager;
    /**
     * True while the toolbar counts as shown. toggleSystemUI reads it to choose between hide and
     * show; starting true makes the first toggle hide.
     */
    protected boolean mSystemUiShowed = true;
    /**
     * While true, showSystemUI does nothing. This class only reads it; being protected, it can be
     * set from code that extends this class.
     */
    protected boolean mForcedUiHided = false;

    /**
     * Created on the first getFragment call and then reused, so each caller gets the same pager
     * fragment.
     */
    private Fragment carrouselFragment;
    /**
     * Set only when this class created the bindings itself; onDestroy unbinds them and clears it.
     */
    private Unbinder unbinder;
    private ProductActionController productActionController;
    /**
     * The view the product actions were last bound to. It is compared by identity, so the same
     * view is never bound twice.
     */
    private View productActionsView;

    /**
     * A product of the bundle goes to a wishlist through the size panel of the product actions,
     * which acts on that product (no target product of the detail's own).
     */
    private final ProductActionsListener productActionsListener = new ProductActionsListener() {
        @Override
        public void onProductAddedToWishlist() {
        }

        @Override
        public void addProductToWishlist(ProductBundleBO targetProduct) {
            // The only callback here that acts. The bundle adapter passes the component product
            // that was tapped, and the controller adds it as a related product.
            productActionController.addRelatedToWishlist(targetProduct);
        }

        @Override
        public void onProductAddedToCart(boolean isNotification) {
        }

        @Override
        public void addProductToCart(ProductBundleBO targetProduct) {
        }

        @Override
        public void onGoToCartClicked() {
        }

        @Override
        public void onCartCheckoutTopPanelViewSlided(boolean showing) {
        }

        @Override
        public ProductBundleBO getTargetProduct() {
            return null;
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_product_detail_main;
    }

    @Override
    public void onInitializeView(Fragment fragment, Bundle savedInstanceState) {
        mFragment = fragment;
        // The views of this class are bound here; a subclass's own views come from
        // ButterKnife.bind in the main fragment.
        View view = fragment.getView();
        // Binds only while rootLayout is still null, that is, while nothing has bound this
        // object's views yet. A repeated call, or views that are already bound, create no second
        // binding; with no fragment view there is nothing to bind.
        if (rootLayout == null && view != null) {
            unbinder = new BaseProductDetailActivityController_ViewBinding(this, view);
        }
        mNavigationManager = DIManager.getAppComponent().getNavigationManager();
        FragmentActivity activity = fragment.requireActivity();
        mViewModel = new ViewModelProvider(activity).get(ProductDetailViewModel.class);
        // The product actions need a view to attach to. Without one, productActionController stays
        // null, which onBackPressed checks before closing the size panel.
        if (view != null) {
            productActionController = DIManager.getAppComponent().getProductActionController();
            initializeProductActionController(activity, view);
        }
        setupToolbar(activity);
        // A hook; the base class leaves it empty.
        applyStatusBarHeightForPreventOverlapping();
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed.
        // Every emission goes to bindProductData, which ignores null.
        mViewModel.getCurrentProductLiveData().observe(fragment.getViewLifecycleOwner(), this::bindProductData);
    }

    @Override
    public void onPostCreate() {
    }

    private void setupToolbar(FragmentActivity activity) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationContentDescription(R.string.back);
            // The toolbar's back arrow takes the same path as the home button.
            mToolbar.setNavigationOnClickListener(v -> onOptionsBackPressed());
        }
        if (mToolbarTitle != null) {
            // Blank until bindProductData sets the product's name.
            mToolbarTitle.setText("");
        }
    }

    /**
     * Leaves room for the status bar above the screen's content; the brands add their own views.
     */
    protected void applyStatusBarHeightForPreventOverlapping() {
    }

    @Override
    public Fragment getFragment() {
        if (carrouselFragment == null) {
            carrouselFragment = ProductDetailCarrouselFragment.newInstance();
        }
        return carrouselFragment;
    }

    public ProductBundleBO getCurrentProduct() {
        // Null before onInitializeView has created the view model.
        return mViewModel != null ? mViewModel.getCurrentProduct() : null;
    }

    /**
     * The product shown changed (another page, or its detail or colour arrived).
     */
    public void bindProductData(ProductBundleBO product) {
        // A null product leaves the whole screen as it is, the loading view included.
        if (product == null) {
            return;
        }
        ViewUtils.setVisible(false, productDetailLoadingView);
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(product.getName());
        }
        // bindProductData runs again for each product paged to. So the bundle container, its list
        // and the buy-set button are shown for bundles and hidden again for any other product.
        ViewUtils.setVisible(product.isBundle(), mBundleContainer, mBundleRecycler, productDetailBtnBundleBuySet);
        if (product.isBundle() && mBundleRecycler != null) {
            // A new adapter for each bundle product, built from its component products and the
            // bundle's id. It passes productActionsListener so that a component can go to a
            // wishlist.
            mBundleRecycler.setAdapter(new ProductDetailBundleAdapter(product.getProductBundles(), product.getId(), productActionsListener));
        }
        if (product.isBundle() && labelBundleProducts != null) {
            // A bundle without a component list counts as 0. The count is passed twice: once to
            // pick the plural form and once to fill the number, so 3 components gives the form for
            // 3 showing 3.
            int count = product.getProductBundles() != null ? product.getProductBundles().size() : 0;
            labelBundleProducts.setText(ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, count, count));
        }
        // Overridable. The base version uses only the product, not the colour.
        setupPrices(product, product.getCurrentColor());
        // The size guide link shows only for products that have sizes and are not bundles.
        ViewUtils.setVisible(product.hasSize() && !product.isBundle(), fitSizeGuideContainer);
    }

    /**
     * The bundle bar shows the set's price.
     */
    protected void setupPrices(ProductBundleBO product, ColorBO color) {
        // Only bundles fill this label. For other products the label keeps whatever text it had.
        if (product.isBundle() && labelBundleTotalPriceAmount != null) {
            labelBundleTotalPriceAmount.setText(DIManager.getAppComponent().getFormatManager()
                    .getFormattedPrice(ProductUtils.getPrices(product, true).getPrice()));
        }
    }

    // region clicks (BaseProductDetailActivityController_ViewBinding)
    void onSearchIconClick() {
        // getActivity is null when no fragment is set or the fragment is detached.
        // ViewUtils.canUse decides whether navigation goes ahead.
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            mNavigationManager.goToSearchScreen(activity, false);
        }
    }

    void onBundleComponentBuy() {
        // The component buy button leads to the same bundle set as the buy-set button.
        onBundleBuySet();
    }

    /**
     * Opens the set of the bundle shown, to choose the size of each product.
     */
    void onBundleBuySet() {
        Activity activity = getActivity();
        ProductBundleBO product = getCurrentProduct();
        // The product is checked again at click time, since the shown product may have changed
        // after the button appeared. The view model's getProcedence value is passed along to the
        // bundle screen.
        if (ViewUtils.canUse(activity) && product != null && product.isBundle()) {
            mNavigationManager.goToBundleActivity(activity, product, mViewModel.getProcedence(), null);
        }
    }

    void onFitSizeLabelClick() {
        openSizeGuide(1);
    }

    void onFitSizeGuideLabelClick() {
        openSizeGuide(0);
    }
    // endregion

    /**
     * The size guide of the product shown, opened in the tab given (0 the guide, 1 the fit
     * advisor).
     */
    protected void openSizeGuide(int tab) {
        Activity activity = getActivity();
        ProductBundleBO product = getCurrentProduct();
        if (ViewUtils.canUse(activity) && product != null) {
            // Names of the current colour's sizes, in list order. The list is empty when there is
            // no colour or no size list, and the guide opens anyway.
            List<String> sizes = new ArrayList<>();
            ColorBO color = product.getCurrentColor();
            if (color != null && color.getSizes() != null) {
                for (SizeBO size : color.getSizes()) {
                    sizes.add(size.getName());
                }
            }
            // No fit analytics reference when the display reference is null or empty
            // (TextUtils.isEmpty). Otherwise it is built from the display reference, the season,
            // the prefix resource and the current colour id, each number turned into text with
            // String.valueOf.
            String productRef = TextUtils.isEmpty(product.getDisplayReference()) ? null
                    : FitAnalyticsKt.buildProductRef(product.getDisplayReference(), String.valueOf(product.getSeason()),
                    ResourceUtil.getString(R.string.fit_analytics_ref_prefix), String.valueOf(product.getCurrentColorId()));
            MultipleSizeGuideActivity.startActivity(activity, product, productRef, sizes.toArray(new String[0]), tab);
        }
    }

    protected FragmentActivity getActivity() {
        // Fragment.getActivity returns null while the fragment is detached.
        return mFragment != null ? mFragment.getActivity() : null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy(AppCompatActivity activity) {
        // Unbinds only the bindings this class created. Clearing the field makes a second
        // onDestroy do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * An open size panel closes first; otherwise the screen goes back.
     */
    @Override
    public boolean onBackPressed() {
        // The size panel counts as open while infoExitSizes is visible. Hiding that view and
        // animating the panel closed consumes the back key, so the method returns false.
        if (infoExitSizes != null && infoExitSizes.getVisibility() == View.VISIBLE) {
            infoExitSizes.setVisibility(View.GONE);
            if (productActionController != null) {
                productActionController.animateSizesPanel(false);
            }
            return false;
        }
        // Nothing is open here, so the screen may go back.
        return true;
    }

    @Override
    public void onOptionsBackPressed() {
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            // Goes through the activity's own back handling, as the system back key would.
            activity.onBackPressed();
        }
    }

    /**
     * The size True Fit advised goes to the cart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProductBundleBO product = getCurrentProduct();
        // Acts only on a True Fit result that came back OK with data, and only while the product
        // shown has a current colour with a size list.
        if (requestCode == TrueFitActivity.TRUEFIT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && product != null && product.getCurrentColor() != null && product.getCurrentColor().getSizes() != null) {
            String sizeName = data.getStringExtra("SIZE_TO_ADD");
            for (SizeBO size : product.getCurrentColor().getSizes()) {
                // Sizes are matched by name, and only the first match is added: quantity 1, with
                // the product's style. When no size matches, or the result carries no name,
                // nothing is added.
                if (size.getName() != null && size.getName().equals(sizeName)) {
                    mViewModel.addItemToCart(product, size, 1L, product.getStyle(), null);
                    break;
                }
            }
        }
    }

    /**
     * The product actions of the bundle's products; a product page chooses its sizes in its own
     * size selector.
     */
    @Override
    public Object getProductActionController() {
        // Null until onInitializeView has run with a fragment view.
        return productActionController;
    }

    /**
     * The main fragment asks at each use of this controller; the product actions are bound again
     * only to a view they are not bound to (binding asks for the wishlists and observes them).
     */
    @Override
    public void initializeProductActionController(FragmentActivity activity, View view) {
        // Example: two calls with the same view bind once. When the fragment creates a new view,
        // the next call binds again.
        if (view != productActionsView) {
            productActionsView = view;
            productActionController.onInitializeView(activity, view, productActionsListener);
        }
    }

    @Override
    public ProductRelatedElementView getProductRelatedView() {
        // This screen has no related products view.
        return null;
    }

    // region system UI
    @Override
    public void showNavUI() {
        ViewUtils.setVisible(true, mToolbar);
    }

    @Override
    public void hideNavUI() {
        ViewUtils.setVisible(false, mToolbar);
    }

    @Override
    public void toggleSystemUI() {
        // Example: after hideSystemUI the flag is false, so the next toggle calls showSystemUI.
        if (mSystemUiShowed) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
    }

    @Override
    public void hideSystemUI() {
        mSystemUiShowed = false;
        hideNavUI();
    }

    @Override
    public void showSystemUI() {
        // With mForcedUiHided set, the flag stays false and the toolbar stays hidden. Each later
        // toggleSystemUI then calls showSystemUI again, which changes nothing.
        if (!mForcedUiHided) {
            mSystemUiShowed = true;
            showNavUI();
        }
    }

    @Override
    public boolean isLightStatusBar() {
        // Read from a boolean resource, so its value follows the resource configuration, like the
        // two flags below.
        return ResourceUtil.getBoolean(R.bool.product_detail_light_status_bar);
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return ResourceUtil.getBoolean(R.bool.product_detail_translucent_status_bar);
    }

    @Override
    public boolean useTopMargin() {
        return ResourceUtil.getBoolean(R.bool.product_detail_image_use_top_margin);
    }

    @Override
    public int getDetailToolbarSize() {
        // With no fragment yet, a null context goes to ScreenUtils.
        return ScreenUtils.getToolbarHeight(mFragment != null ? mFragment.getContext() : null);
    }

    @Override
    public ImageView.ScaleType getProductImageScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }
    // endregion
}
