package es.braratra.elvatec.ui.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import es.braratra.elvatec.ui.widget.ProductRelatedElementView;

/**
 * What the product detail screen (ProductDetailActivity and ProductDetailMainFragment) delegates
 * to its brand's controller: the layout and its views, the fragment that pages through the
 * products, the toolbar and the system UI, and the back key.
 */
public interface ProductDetailActivityControllerContract {

    int getLayoutResource();

    /**
     * The fragment's view exists; the controller binds and sets up its views.
     */
    void onInitializeView(Fragment fragment, Bundle savedInstanceState);

    /**
     * Runs after onInitializeView when the screen has arguments.
     */
    void onPostCreate();

    /**
     * The fragment that pages through the products; the same one on every call.
     */
    Fragment getFragment();

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onDestroy(AppCompatActivity activity);

    /**
     * The back key: true when the screen may go back, false when the controller consumed it (for
     * example by closing a panel).
     */
    boolean onBackPressed();

    /**
     * The toolbar's home button.
     */
    void onOptionsBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The controller of the product actions (the panel of sizes) when the layout has one; null
     * otherwise.
     */
    Object getProductActionController();

    /**
     * Binds the product actions to the activity and view shown now.
     */
    void initializeProductActionController(FragmentActivity activity, View view);

    ProductRelatedElementView getProductRelatedView();

    void showNavUI();

    void hideNavUI();

    void toggleSystemUI();

    void hideSystemUI();

    void showSystemUI();

    boolean isLightStatusBar();

    boolean isTranslucentStatusBar();

    boolean useTopMargin();

    int getDetailToolbarSize();

    ImageView.ScaleType getProductImageScaleType();
}
