/*
 * Product-detail controller that layers extra behavior on top of the inherited one. After the
 * parent initializes the view it injects a recent-product repository, which bindProductData then
 * uses to record non-bundle products. It requests a light status bar, makes the info panel
 * collapse before the size guide opens, and keeps the info container below the status bar through
 * an insets listener. After the parent sets up prices, it decides whether to show a rounded
 * percentage-discount label.
 */
package es.braratra.elvatec.ui.product.controller;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.ProductPricesBO;
import es.braratra.elvatec.data.repository.RecentProductRepository;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ScreenUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.kotlin.ProductUtilsKt;

import javax.inject.Inject;

public class UTQProductDetailActivityController extends ProductDetailActivityController {

    /**
     * Bound view that can be absent; setUpPercentageView checks it for null before writing text.
     */
    @BindView(R.id.product_detail_percent_discount)
    TextView percentDiscountLabel;

    /**
     * Null until onInitializeView injects it, so bindProductData relies on initialization having
     * run first.
     */
    @Inject
    RecentProductRepository mRecentProductRepository;

    /**
     * These three flags are read once, when the controller is constructed.
     */
    private final boolean shouldHidePercentageDiscount = ResourceUtil.getBoolean(R.bool.should_hide_percentage_discount_in_no_dot_category);
    private final boolean showPercentDiscountEnabled = AppConfiguration.isShowPercentDiscountEnabled();
    private final boolean commercialPercentageEnabled = AppConfiguration.isCommercialPercentageEnabled();

    @Override
    public void onInitializeView(Fragment fragment, Bundle bundle) {
        super.onInitializeView(fragment, bundle);
        // Injection comes after the parent's initialization; the repository is unset until this
        // line runs.
        DIManager.getAppComponent().inject(this);
    }

    @Override
    public void bindProductData(ProductBundleBO product) {
        super.bindProductData(product);
        // Only non-bundle products are recorded, and only when the resource flag enables recent
        // products.
        if (product != null && !product.isBundle() && ResourceUtil.getBoolean(R.bool.product_detail_enable_recent_products)) {
            mRecentProductRepository.addProductToRecent(product);
        }
    }

    @Override
    public void showSystemUI() {
        // Adds the light status bar flag on Android M and later, and only while the UI is neither
        // already shown nor forcibly hidden. The parent's showSystemUI always runs afterwards.
        if (!mSystemUiShowed && !mForcedUiHided) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                toolbar.setSystemUiVisibility(toolbar.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        super.showSystemUI();
    }

    @Override
    public void onInfoExit() {
        // Blocks a second click, makes the more-info content important for accessibility again,
        // then toggles the info container.
        disableDoubleClickOnInfoButton();
        changeImportantAccessibilityForMoreInfo(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        infoContainer.toggleView();
    }

    @Override
    public void onInfo() {
        // Hides the exit control before the parent opens the info panel.
        infoExit.setVisibility(View.GONE);
        super.onInfo();
    }

    @Override
    public void onClickInfoSizeGuide() {
        // Returns without doing anything when the double-click guard reports true.
        if (canExecuteClickToAvoidDoubleClicks()) return;

        // Collapses an expanded info panel first, so the size guide does not open on top of it.
        if (infoContainer.isExpand()) {
            onInfoExit();
        }

        // Clothing and footwear get their own size-guide content; any other product gets nothing.
        if (getCurrentProduct().isClothing()) {
            showInfoMSpot(ResourceUtil.getString(R.string.mspot__sizeguide__clothing), false, R.string.info_size_guide);
        } else if (getCurrentProduct().isFootwear()) {
            showInfoMSpot(ResourceUtil.getString(R.string.mspot__sizeguide__footwear), false, R.string.info_size_guide);
        }
    }

    @Override
    protected void applyStatusBarHeightForPreventOverlapping() {
        super.applyStatusBarHeightForPreventOverlapping();
        ViewCompat.setOnApplyWindowInsetsListener(infoContainer, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                // Pushes the info container down by the status bar height, then consumes the
                // system window insets.
                marginLayoutParams.topMargin = insets.getSystemWindowInsetTop();

                return insets.consumeSystemWindowInsets();
            }
        });
    }

    @Override
    public int getDetailToolbarSize() {
        // Passes a null context when no fragment is attached.
        return ScreenUtils.getToolbarHeight((getFragment() != null ? getFragment().getContext() : null));
    }

    @Override
    protected void setupPrices(ProductBundleBO product, ColorBO color) {
        super.setupPrices(product, color);
        // Runs after the parent has set up prices, so the label reflects the current product.
        setUpPercentageView(product);
    }

    private void setUpPercentageView(ProductBundleBO product) {
        // Does nothing unless percent discounts are enabled in the config and the product detail
        // is loaded.
        if (showPercentDiscountEnabled && product.isDetailLoaded()) {
            final ProductPricesBO productPricesBO = ProductUtils.calculatePrices(product);
            CategoryBO category = CategoryUtils.getCategoryById(product.getCategoryId(), product.getRelatedCategories());
            final boolean isNoDotCategory = category != null && CategoryUtils.isCategoryNoDot(category);
            // Starts from whether prices could be calculated. It is turned off for a no-dot
            // category when the resource says so, and whenever commercial percentages are
            // disabled.
            boolean showPercentage = productPricesBO != null;
            if (shouldHidePercentageDiscount && isNoDotCategory) {
                showPercentage = false;
            }
            if (!commercialPercentageEnabled) {
                showPercentage = false;
            }
            ViewUtils.setVisible(showPercentage, percentDiscountLabel);
            if (showPercentage && percentDiscountLabel != null) {
                setPriceDiscountLabel(percentDiscountLabel, productPricesBO);
            }
        }
    }

    private void setPriceDiscountLabel(TextView textView, ProductPricesBO productPrices) {
        // Takes the smaller of the min-price and max-price discount results and subtracts it from
        // 100, then rounds via the multiple-of-5 helper. For example, helper results of 70 and 80
        // give 70, and 100 − 70 = 30 is passed on.
        int productMinDiscount = ProductUtilsKt.getRoundedPriceDiscount(productPrices.getMinPrice(), productPrices.getMinOldPrice());
        int productMaxDiscount = ProductUtilsKt.getRoundedPriceDiscount(productPrices.getMaxPrice(), productPrices.getMaxOldPrice());
        int productMinDiscountValue = Math.min(productMinDiscount, productMaxDiscount);
        productMinDiscountValue = 100 - productMinDiscountValue;
        productMinDiscountValue = ProductUtilsKt.getPercentageDiscountByMultiple(productMinDiscountValue, 5);
        // Values under 5 hide the label instead of showing it.
        if (productMinDiscountValue < 5) {
            ViewUtils.setVisible(false, textView);
        } else {
            textView.setText(ResourceUtil.getString(R.string.product_list__discount_amount, productMinDiscountValue));
        }
    }
}
