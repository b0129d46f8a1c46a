/*
 * Hosts the product detail screen as a fragment that hands most of its work to an injected detail
 * controller, while two activity-scoped view models hold the loaded arguments and the analytics
 * state. initializeView first fetches the view models and starts observing the current product and
 * the navigation-UI flag. It then loads arguments, preferring the saved state when restoring, and
 * lets the controller set itself up. Finally it places the controller's child fragment in the
 * carrousel container, with the category, id list, position and a few display flags copied into
 * that fragment's arguments. Each product shown and each resume passes the previously tracked
 * product and the current one to the analytics view model. Back presses go to the controller first
 * and fall through to the activity only when the controller does not handle them.
 */
package es.braratra.elvatec.ui.product.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.product.controller.ProductDetailActivityControllerContract;
import es.braratra.elvatec.ui.product.fragment.ProductDetailCarrouselFragment;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailAnalyticsViewModel;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel;
import es.braratra.elvatec.ui.widget.ProductRelatedElementView;
import es.braratra.elvatec.util.ViewUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class ProductDetailMainFragment extends BaseFragment implements BaseContract.OnBackPressedInterceptor {

    /**
     * Bundle keys shared with callers and readers, so changing a string value breaks every place
     * that uses the old one. This class itself reads only INTENT_FROM, KEY_CATEGORY_ID, LIST_ID,
     * KEY_POSITION, KEY_COLOR_ID, KEY_IS_EXPANDED_VIEW and ON_PRODUCT_ADDED_TO_CART_GET_BACK_KEY.
     */
    public static final String KEY_CATEGORY_ID = "CATEGORY_ID";
    public static final String LIST_ID = "LIST_ID";
    /**
     * KEY_POSITION and POSITION are separate keys ("POSITION" versus "POSITION2"), so a value
     * stored under one is not found under the other.
     */
    public static final String KEY_POSITION = "POSITION";
    public static final String POSITION = "POSITION2";
    public static final String KEY_PROCEDENCE = "PROCEDENCE";
    public static final String KEY_PROCEDENCE_VALUE = "KEY_PROCEDENCE_VALUE";
    public static final String BUNDLE = "BUNDLE";
    public static final String KEY_LOAD_MODE = "LOAD_MODE";
    public static final String KEY_SEARCH_TERM = "SEARCH_TERM";
    public static final String KEY_PRODUCT_ID = "PRODUCT_ID";
    public static final String KEY_RELATED_COLOR_ID = "RELATED_COLOR_ID";
    public static final String KEY_RELATED_LOOK_SECTION = "RELATED_LOOK_SECTION";
    public static final String KEY_FILTERS = "FILTERS";
    public static final String KEY_SEARCH_FILTER = "SEARCH_FILTER";
    public static final String KEY_MUST_TRACK_CLICK = "MUST_REPORT_CLICK";
    public static final String KEY_COLOR_ID = "COLOR_ID";
    public static final String INTENT_FROM = "INTENT_FROM";
    public static final String KEY_OPEN_SIZE_SELECTOR = "KEY_OPEN_SIZE_SELECTOR";
    public static final String KEY_IS_EXPANDED_VIEW = "is_expanded_view";
    public static final String KEY_SORT_MODE = "SORT_MODE";
    public static final String KEY_CATEGORY_PATH = "KEY_CATEGORY_PATH";
    public static final String KEY_RECENT_DATE = "RECENT_DATE";
    public static final String SHOW_ONLY_SALES = "show_only_sales";
    public static final String SHOW_ONLY_NEW_COLLECTION = "show_only_new_collection";
    public static final String REMOVE_FIRST_RECENT_ITEM = "REMOVE_FIRST_RECENT_ITEM";
    public static final String ON_PRODUCT_ADDED_TO_CART_GET_BACK_KEY = "ON_PRODUCT_ADDED_TO_CART_GET_BACK_KEY";
    /**
     * Filled by injection() or lazily by getDetailController(); most code reads it through that
     * getter so a missing instance is injected first.
     */
    @Inject
    ProductDetailActivityControllerContract detailController;
    @Inject
    NavigationManager mNavigationManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * The controller's fragment shown in the carrousel container; it stays null until
     * initializeView runs with an attached activity.
     */
    private Fragment childFragment;
    /**
     * These three keep their defaults (0, 0 and null) when there are no arguments. When arguments
     * exist, mPosition becomes -1 if KEY_POSITION is absent.
     */
    private Long categoryId = 0L;
    private int mPosition = 0;
    private ArrayList<String> mIds;
    /**
     * Null unless the arguments contain INTENT_FROM.
     */
    private NavigationFrom navigationFrom;
    /**
     * Scoped to the activity, so ViewModelProviders returns the same instance to any fragment of
     * that activity; null until initializeView runs.
     */
    private ProductDetailViewModel mViewModel;
    private ProductDetailAnalyticsViewModel productDetailAnalyticsViewModel;
    /**
     * The product whose page view was last sent.
     */
    private ProductBundleBO trackedProduct;

    /**
     * putAll copies the mappings into a fresh Bundle, so later puts on the caller's Bundle do not
     * reach this fragment. With null args no arguments are set, and the child fragment then gets
     * category 0, a null list and position 0.
     */
    public static ProductDetailMainFragment newInstance(Bundle args) {
        ProductDetailMainFragment f = new ProductDetailMainFragment();
        if (args != null) {
            Bundle arguments = new Bundle();
            arguments.putAll(args);
            f.setArguments(arguments);
        }
        return f;
    }

    /**
     * On first use the field is null and the app component injects it. On later calls the product
     * action controller is re-initialized against the current activity and view, which happens on
     * every call while shouldRebindProductActionController holds.
     */
    public ProductDetailActivityControllerContract getDetailController() {
        if (detailController == null) {
            DIManager.getAppComponent().inject(this);
        } else if (shouldRebindProductActionController()) {
            detailController.initializeProductActionController(getActivity(), getView());
        }
        return detailController;
    }

    /**
     * Rebinding needs a usable activity, an existing root view and a product action controller
     * already created; if any of these is missing, the controller is returned as it is.
     */
    private boolean shouldRebindProductActionController() {
        return ViewUtils.canUse(getActivity())
                && (getView() != null)
                && (detailController.getProductActionController() != null);
    }

    @Override
    protected int getLayoutResource() {
        // The layout is chosen by the controller, so this call may be the one that triggers
        // injection if it runs before injection().
        return getDetailController().getLayoutResource();
    }

    @Override
    protected void injection(AppComponent appComponent) {
        DIManager.getAppComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Controller state and view model args go into the same bundle; on restore, initializeView
        // hands this bundle to loadArgs instead of the original arguments.
        detailController.onSaveInstanceState(outState);
        mViewModel.saveArgs(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bind the controller's views to this fragment's view
        ButterKnife.bind(getDetailController(), view);
        // The super call comes after binding, so the controller's bound views are already set for
        // anything the base class runs from onViewCreated.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mViewModel = ViewModelProviders.of(activity).get(ProductDetailViewModel.class);
            productDetailAnalyticsViewModel = ViewModelProviders.of(activity).get(ProductDetailAnalyticsViewModel.class);
            // The analytics view model is always initialized from the original arguments, even
            // when restoring from saved state.
            productDetailAnalyticsViewModel.initializeViewModel(getArguments());
            // Both observers are tied to this fragment's lifecycle, so they stop receiving updates
            // once it is destroyed.
            mViewModel.getCurrentProductLiveData().observe(this, mCurrentProductObserver);
            mViewModel.getShowNavUI().observe(this, mShowNavUiObserver);
            Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
            mViewModel.loadArgs(arguments);
            // Controller setup runs only for an AppCompatActivity host; other hosts skip it but
            // still get the child fragment below.
            if (activity instanceof AppCompatActivity) {

                // delegates to controller
                getDetailController().onInitializeView(this, savedInstanceState);
            }

            final Bundle args = getArguments();
            if (args != null) {

                if (args.containsKey(INTENT_FROM)) {
                    navigationFrom = (NavigationFrom) args.getSerializable(INTENT_FROM);
                }

                categoryId = args.getLong(KEY_CATEGORY_ID, 0L);
                mIds = args.getStringArrayList(LIST_ID);
                mPosition = args.getInt(KEY_POSITION, -1);

                // delegates on post create
                getDetailController().onPostCreate();
            }

            // Existing child arguments are kept and the keys below overwrite them. For example,
            // LIST_ID ["a","b"] and POSITION 1 in this fragment's arguments reach the child
            // unchanged.
            childFragment = getDetailController().getFragment();
            Bundle arguments2 = childFragment.getArguments();
            if (null == arguments2) {
                arguments2 = new Bundle();
            }

            arguments2.putLong(KEY_CATEGORY_ID, categoryId);
            arguments2.putStringArrayList(LIST_ID, mIds);
            arguments2.putInt(KEY_POSITION, mPosition);
            if (args != null) {
                // KEY_COLOR_ID is copied as null and KEY_IS_EXPANDED_VIEW as false when absent.
                // These three flags are copied only when this fragment has arguments.
                arguments2.putBoolean(ON_PRODUCT_ADDED_TO_CART_GET_BACK_KEY, args.getBoolean(ON_PRODUCT_ADDED_TO_CART_GET_BACK_KEY, false));
                arguments2.putString(KEY_COLOR_ID, args.getString(KEY_COLOR_ID));
                arguments2.putBoolean(KEY_IS_EXPANDED_VIEW, args.getBoolean(KEY_IS_EXPANDED_VIEW));
            }
            childFragment.setArguments(arguments2);
            // commit() schedules the replace rather than running it at once, and throws
            // IllegalStateException if the host has already saved its state.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Replace whatever is in the carrousel container with the child fragment
            transaction.replace(R.id.product_detail__container__carrousel, childFragment);

            // Commit the transaction
            transaction.commit();
        }
    }

    /**
     * A null value is ignored, leaving the navigation UI as it is.
     */
    private final Observer<Boolean> mShowNavUiObserver = isVisible -> {
        if (isVisible != null) {
            if (isVisible) {
                showNavUI();
            } else {
                hideNavUI();
            }
        }
    };

    /**
     * Each product the detail shows (the first one loaded, another one swiped to) reaches the
     * analytics clients as a page view, with the click that opened it.
     */
    private final Observer<ProductBundleBO> mCurrentProductObserver = product -> {
        // The previous trackedProduct is passed before the field is overwritten; reversing these
        // lines would send the new product as both the previous and the current one.
        productDetailAnalyticsViewModel.setCurrentProduct(product);
        productDetailAnalyticsViewModel.trackPageViewAndProductClick(trackedProduct, product, false, null);
        trackedProduct = product;
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button is consumed here and the controller decides what going back
                // means.
                getDetailController().onOptionsBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The related-products view can be null, in which case a configuration change reloads
        // nothing.
        ProductRelatedElementView productRelatedView = getDetailController().getProductRelatedView();
        if (productRelatedView != null) {
            productRelatedView.reloadViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDetailController().onResume();
        // The analytics view model is null if initializeView never ran with an activity, so the
        // resume tracking is skipped then.
        if (productDetailAnalyticsViewModel != null) {
            productDetailAnalyticsViewModel.onResume(trackedProduct, mViewModel.getCurrentProduct(), false, null);
            trackedProduct = mViewModel.getCurrentProduct();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getDetailController().onPause();
    }

    @Override
    public boolean onInterceptBackPressed() {
        // Returning true lets the back press continue to the activity; false means it was handled
        // here or the activity was unusable.
        boolean dispatch = false;
        FragmentActivity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            // In case of back pressed we will change the ref page to empty
            analyticsManager.setRef("");
            // delegates to controller
            if (getDetailController().onBackPressed()) {
                // After the controller consumes the back press, the deep link check and the scan
                // check are independent, so both navigations run when both match.
                if (mViewModel.getProcedence() == ProcedenceAnalyticList.DEEPLINK) {
                    mNavigationManager.goToHome(activity);
                }
                if (navigationFrom == NavigationFrom.SCAN) {
                    mNavigationManager.goToSearchScreen(activity, false);
                }
            } else {
                dispatch = true;
            }
        }
        return dispatch;
    }

    /**
     * These UI toggles go straight to the controller through getDetailController, which may inject
     * or rebind it first.
     */
    public void showNavUI() {
        getDetailController().showNavUI();
    }

    public void hideNavUI() {
        getDetailController().hideNavUI();
    }

    public void toggleSystemUI() {
        getDetailController().toggleSystemUI();
    }

    public void hideSystemUI() {
        getDetailController().hideSystemUI();
    }

    public void showSystemUI() {
        getDetailController().showSystemUI();
    }

    @Override
    protected boolean isTransparent() {
        return true;
    }

    /**
     * Null unless the arguments carried INTENT_FROM.
     */
    public NavigationFrom getNavigationFrom() {
        return navigationFrom;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is used directly here, so teardown never triggers injection or rebinding.
        FragmentActivity activity = getActivity();

        if (activity instanceof AppCompatActivity && ViewUtils.canUse(activity)) {
            detailController.onDestroy((AppCompatActivity) activity);
        }
    }

    /**
     * Does nothing unless the child fragment is the carrousel fragment, including before
     * initializeView has set it.
     */
    public void onLockedSwipe(boolean lockedswipe) {
        if (childFragment instanceof ProductDetailCarrouselFragment) {
            ((ProductDetailCarrouselFragment) childFragment).onLockSwipe(lockedswipe);
        }
    }
}
