package es.braratra.elvatec.ui.product.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.info.activity.InfoSpotActivity;
import es.braratra.elvatec.ui.product.view.ProductDetailInfoContainerView;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The product detail with its panel of more information (product_detail__container__info): the
 * "more info" button opens it, its exit closes it, and the size guide link of the panel shows the
 * guide's spot.
 */
public class ProductDetailActivityController extends BaseProductDetailActivityController {

    /**
     * Clicks closer than this to the previous one are dropped.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500L;

    protected Toolbar toolbar;
    protected ProductDetailInfoContainerView infoContainer;
    protected View infoExit;

    private long lastClickTime = 0L;
    private boolean infoButtonEnabled = true;

    @Override
    public void onInitializeView(Fragment fragment, Bundle savedInstanceState) {
        View view = fragment.getView();
        if (view != null) {
            infoContainer = view.findViewById(R.id.product_detail__container__info);
            infoExit = view.findViewById(R.id.product_detail__btn__info_exit);
            View sizeGuide = view.findViewById(R.id.product_detail__btn__info_size_guide);
            if (sizeGuide != null) {
                sizeGuide.setOnClickListener(v -> onClickInfoSizeGuide());
            }
        }
        super.onInitializeView(fragment, savedInstanceState);
        toolbar = mToolbar;
        if (mInfoButton != null) {
            mInfoButton.setOnClickListener(v -> onInfo());
        }
        if (infoExit != null) {
            infoExit.setOnClickListener(v -> onInfoExit());
        }
    }

    /**
     * Opens the panel of more information.
     */
    public void onInfo() {
        if (!infoButtonEnabled || infoContainer == null || canExecuteClickToAvoidDoubleClicks()) {
            return;
        }
        infoContainer.toggleView();
        changeImportantAccessibilityForMoreInfo(infoContainer.isExpand()
                ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ViewUtils.setVisible(infoContainer.isExpand(), infoExit);
    }

    /**
     * Closes the panel of more information.
     */
    public void onInfoExit() {
        disableDoubleClickOnInfoButton();
        changeImportantAccessibilityForMoreInfo(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if (infoContainer != null && infoContainer.isExpand()) {
            infoContainer.toggleView();
        }
        ViewUtils.setVisible(false, infoExit);
    }

    /**
     * The size guide of the product, as the spot of the store shows it.
     */
    public void onClickInfoSizeGuide() {
        if (canExecuteClickToAvoidDoubleClicks()) return;
        showInfoMSpot(ResourceUtil.getString(R.string.mspot__sizeguide__clothing), false, R.string.info_size_guide);
    }

    /**
     * The info button ignores taps until the panel has finished closing.
     */
    protected void disableDoubleClickOnInfoButton() {
        infoButtonEnabled = false;
        View button = mInfoButton;
        if (button != null) {
            button.postDelayed(() -> infoButtonEnabled = true, DOUBLE_CLICK_INTERVAL);
        } else {
            infoButtonEnabled = true;
        }
    }

    /**
     * Whether the screen readers reach the content under the panel.
     */
    protected void changeImportantAccessibilityForMoreInfo(int importantForAccessibility) {
        if (mMainContent != null) {
            mMainContent.setImportantForAccessibility(importantForAccessibility);
        }
    }

    /**
     * True when the click comes too soon after the previous one and must be dropped.
     */
    protected boolean canExecuteClickToAvoidDoubleClicks() {
        long now = SystemClock.elapsedRealtime();
        boolean tooSoon = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return tooSoon;
    }

    /**
     * Shows the text of a spot of the store under the title given.
     */
    protected void showInfoMSpot(String spotKey, boolean useCache, int titleRes) {
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            InfoSpotActivity.startActivity(activity, ResourceUtil.getString(titleRes), spotKey, InfoSpotActivity.TYPE_HTML, useCache);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (infoContainer != null && infoContainer.isExpand()) {
            onInfoExit();
            return false;
        }
        return super.onBackPressed();
    }
}
