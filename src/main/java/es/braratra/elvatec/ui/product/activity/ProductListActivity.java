/*
 * Shows a product grid either for one category or for search terms, with the mode picked in
 * onPostCreate from the intent extras that the static startActivity overloads write. The chosen
 * ProductListFragment does the listing; this activity drives the toolbar title, the wishlist and
 * cart icons, and an optional search input whose text is forwarded to the fragment as a live
 * search. The view model holds the filter selection, the current category and the wishlist count.
 * Filters are cleaned on setup and restored or cleaned again on back. When the end drawer is
 * configured, a ModularFilterFragment lives in it, and both fragments share
 * productListActionListener to open and close that drawer.
 */
package es.braratra.elvatec.ui.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.appbar.AppBarLayout;
import com.underlegendz.underactivity.UnderActivity;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.AppConstants;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.StringExtensions;
import es.braratra.elvatec.manager.DashboardManager;
import es.braratra.elvatec.manager.FragmentProviderManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.cart.activity.CartActivity;
import es.braratra.elvatec.ui.category.activity.CategoryListActivity;
import es.braratra.elvatec.ui.home.activity.HomeActivity;
import es.braratra.elvatec.ui.product.contract.ProductListContract;
import es.braratra.elvatec.ui.product.fragment.ProductListFragment;
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel;
import es.braratra.elvatec.ui.widget.bottombar.FixScrollingFooterBehavior;
import es.braratra.elvatec.ui.widget.filter.fragment.ModularFilterFragment;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.util.CompatWrapper;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ScreenUtils;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.CartView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Activity that handles a {@link ProductListFragment} and
 * represents the product list application screen.
 *
 */
public class ProductListActivity extends QuaravoActivity implements ProductListContract.ActivityView {

    /**
     * onPostCreate takes the category path only when DATA_CATEGORY and SHOW_ONLY_SALES are both
     * present, and every category starter below writes both keys.
     */
    private static final String DATA_CATEGORY = "data_category";
	private static final String DATA_ORIGINAL_CATEGORY = "data_original_category";
	private static final String SHOW_ONLY_SALES = "show_only_sales";
    private static final String SHOW_ONLY_NEW_COLLECTION = "show_only_new_collection";
    /**
     * Read only in onBackPressed, where true starts a home or category list screen before this one
     * finishes.
     */
    private static final String KEY_CREATE_NEW_HOME_ON_BACK = "KEY_CREATE_NEW_HOME_ON_BACK";
    private static final String KEY_SEARCH_TERMS = "KEY_SEARCH_TERMS";
    private static final String KEY_FILTER = "KEY_FILTER";
    /**
     * Only the key's presence is checked on back, not its value; startActivityNoAnimation sets it
     * so leaving uses the same no-animation transition as entering.
     */
    private static final String KEY_NO_ANIMATION = "KEY_NO_ANIMATION";
    public static final String FILTER_FRAGMENT = "filterFragment";

    @BindView(R.id.toolbar_cart_container)
	View cartContainer;

	@BindView(R.id.toolbar)
	public View toolbar;

	@BindView(R.id.toolbar__view__cart)
	CartView cartView;

	@BindView(R.id.toolbar_search_icon)
	ImageView toolbarSearchIconView;

    @BindView (R.id.toolbar_filter__input__search)
    EditText searchInput;

    @BindView(R.id.toolbar_filter__btn__search_clean)
    View searchCleanIcon;


	@BindView(R.id.product_list__btn__open_subacategories)
	ImageView subcategoriesBtn;

	@BindView(R.id.toolbar_filter)
	ImageView toolbarFilter;

	@BindView(R.id.toolbar_filter__label__icon_text)
	TextView toolbarFilterLabel;

	@BindView(R.id.toolbar_filter__container__icon_text)
	View toolbarFilterCountContainer;

	@BindView(R.id.main_content)
	View mainContent;

	@BindView(R.id.toolbar_icon_wish)
	ImageView toolbarWishIconView;

	@BindView(R.id.toolbar_icon_wish_text)
	TextView toolbarWishIconTextView;

	@BindView(R.id.toolbar_icon_wish_container)
	View toolbarWishIconContainerView;

	@BindView(R.id.toolbar_wishlist_item_count_container)
	View toolbarWishItemCountContainer;

	/**
	 * Bound from an id in a different generated R class than the other views, and looked up again
	 * with findViewById in onPostCreate.
	 */
	@BindView(com.quaravo.ecommerce.uterque.R.id.toolbar_title)
	public TextView toolbarTitleView;


	/**
	 * Receives this activity as its view in onPostCreate and is released in onDestroy.
	 */
	@Inject
	ProductListContract.Presenter presenter;

    @Inject
    DashboardManager dashboardManager;

	@Inject
	WishCartManager wishCartManager;

	@Inject
	SessionData mSessionData;

	@Inject
	FragmentProviderManager mFragmentProviderManager;

    /**
     * Obtained through ViewModelProviders for this activity, so it outlives configuration changes;
     * it holds the filter selection, the current category and the wishlist count.
     */
    private ProductListViewModel mViewModel;

    /**
     * Set only in onPostCreate by the extras branch that matched; it stays null without extras or
     * with an empty search list, and every use here checks for null.
     */
    private ProductListFragment productListFragment;

    /**
     * Created only when filters go in the end drawer; fragments reach it through
     * productListActionListener.getFilterFragment.
     */
    private ModularFilterFragment modularFilterFragment;
    /**
     * First term from the extras, or the last one passed to setSearchTerm; it is put back into the
     * input when the input gains focus.
     */
    private String searchTerm;
    /**
     * Last value given to setResultCount; it is shown after the term in the unfocused input, and
     * the watcher uses it to recognise that formatted text.
     */
    private int resultCount;

    /**
     * One-shot flag raised by setSearchTerm so the afterTextChanged caused by its own setText does
     * not start another search; the watcher lowers it again.
     */
    private boolean clickSearch;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // ButterKnife binding
        ButterKnife.bind(this);

        // Injection has to happen before the presenter and mSessionData are used further down.
        DIManager.getAppComponent().inject(this);

        mViewModel = ViewModelProviders.of(this).get(ProductListViewModel.class);

        // Drops any filter selection the view model still holds each time the screen is set up.
        mViewModel.cleanFilters();

        // The same resource flag also sets toolbar scroll flags in configureActivityBuilder and
        // setToolbarVisibility, so collapsing toolbar and footer behaviour are switched on
        // together.
        if (ResourceUtil.getBoolean(R.bool.activity_product_list_scroll_flags)) {
            ((CoordinatorLayout.LayoutParams)mainContent.getLayoutParams()).setBehavior(new FixScrollingFooterBehavior());
        }

        presenter.setActivityView(this);

		toolbarTitleView = findViewById(com.quaravo.ecommerce.uterque.R.id.toolbar_title);

        // The cart icon shows only when the current store is open for sale.
        ViewUtils.setVisible(mSessionData.getStore().getOpenForSale(), cartContainer);

        Fragment currentFragment;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An intent from startActivity(Activity) carries no extras, so it matches neither
            // branch.
            if (bundle.containsKey(DATA_CATEGORY) && bundle.containsKey(SHOW_ONLY_SALES)) {
                CategoryBO categoryBO = (CategoryBO) bundle.get(DATA_CATEGORY);
				// Null when the starter passed no original category.
				CategoryBO originalCategory = bundle.getParcelable(DATA_ORIGINAL_CATEGORY);
                Boolean onlySales = bundle.getBoolean(SHOW_ONLY_SALES, false);
                Boolean showOnlyNewCollection = bundle.getBoolean(SHOW_ONLY_NEW_COLLECTION, false);
                updateToolbarTitle(categoryBO);

                productListFragment = mFragmentProviderManager.retrieveProductListFragment(categoryBO, originalCategory, onlySales, showOnlyNewCollection);

            } else if (bundle.containsKey(KEY_SEARCH_TERMS)) {
                ArrayList<String> searchTerms = bundle.getStringArrayList(KEY_SEARCH_TERMS);
                String filter = bundle.getString(KEY_FILTER, null);
                // A null or empty list leaves productListFragment null.
                if (searchTerms != null && searchTerms.size() > 0) {
                    productListFragment = mFragmentProviderManager.retrieveProductListFragment(searchTerms, filter);
                    searchTerm = searchTerms.get(0);
                    // With a search input in the toolbar the term goes into it; otherwise it is
                    // shown quoted in the title, e.g. shirt becomes "shirt".
                    // shouldShowToolbarSearchIcon(false) always returns false, so those calls hide
                    // the view.
                    if(searchInput != null){
                        searchInput.setText(searchTerm);
                        ViewUtils.setVisible(true, searchInput);
                        ViewUtils.setVisible(shouldShowToolbarSearchIcon(false), toolbarSearchIconView);
                    } else if(toolbarTitleView != null) {
                        toolbarTitleView.setText("\""+searchTerm+"\"");
                        ViewUtils.setVisible(shouldShowToolbarSearchIcon(false), searchInput);
                        ViewUtils.setVisible(shouldShowToolbarSearchIcon(true), toolbarSearchIconView);
                    }

                    // Under this brand check the search icon is hidden whichever layout was used.
                    if(BrandsUtils.isStradivarius()){
                        ViewUtils.setVisible(shouldShowToolbarSearchIcon(false), toolbarSearchIconView);
                    }
                }
            }
        }

        // May be null if neither branch produced a fragment.
        currentFragment = productListFragment;

        setFragment(currentFragment);

        // Removes the toolbar shadow while it scrolls: on API 21 and above by clearing the outline
        // provider, before that by setting the target elevation to zero.
        if (ResourceUtil.getBoolean(R.bool.activity_product_list_scroll_flags)) {
            //Quitar sombra inferior toolbar con scroll
            ViewParent parent = getToolbar().getParent();
            if (parent instanceof AppBarLayout) {
                if (Build.VERSION.SDK_INT >= 21) {
                    ((AppBarLayout) parent).setOutlineProvider(null);
                } else {
                    ((AppBarLayout) parent).setTargetElevation(0);
                }
            }
        }

        // Keeps the title in step with category changes pushed by the view model, on top of the
        // title set from the extras.
        mViewModel.getCurrentCategoryLiveData().observe(this, new Observer<CategoryBO>() {
            @Override
            public void onChanged(CategoryBO category) {
                updateToolbarTitle(category);

                mAnalyticsManager.getCategoryPathSlashFull(category);
            }
        });

        mViewModel.getWishlistItemCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer itemCount) {
                if (toolbarWishIconTextView != null) {
                    // A null count clears the text; the badge shows only for a positive count,
                    // e.g. 0 hides it and 3 shows "3".
                    toolbarWishIconTextView.setText(itemCount == null ? null : String.valueOf(itemCount));
                    ViewUtils.setVisible(itemCount != null && itemCount > 0, toolbarWishItemCountContainer);
                }
            }
        });

        // Listeners are attached only when the toolbar layout contains a search input.
        setupSearchInput();

        // configureActivityBuilder adds the end drawer under the same flag, so the filter frame
        // only exists when this runs.
        if(ResourceUtil.getBoolean(R.bool.show_product_list_filters_in_drawer)) {
            setupFilterFragment();
        }
    }

    /**
     * commit is asynchronous, so the fragment attaches later and gets its listener then, in
     * onAttachFragment.
     */
    private void setupFilterFragment() {
        modularFilterFragment = DIManager.getAppComponent()
                .getFragmentProviderManager()
                .retrieveModularFilterFragment();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.product_list__frame__filter, modularFilterFragment, null);
        transaction.commit();
    }

    /**
     * Each attached list or filter fragment gets the shared listener, which is how either one
     * opens or closes the end drawer and finds modularFilterFragment.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ProductListFragment){
            ((ProductListFragment)fragment).setProductFilterListener(productListActionListener);
        } else if (fragment instanceof ModularFilterFragment) {
            ((ModularFilterFragment)fragment).setProductFilterListener(productListActionListener);
        }
    }


    private void setupSearchInput(){

        if (searchInput != null) {
            searchInput.setOnFocusChangeListener(searchInputFocusChangeListener);
            searchInput.addTextChangedListener(searchInputWatcher);
            searchInput.setOnEditorActionListener(searchInputActionListener);
        }

    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 250: voice search request
		if (requestCode == 250) {
			// A cancelled recognition or an empty result list leaves the view model untouched;
			// otherwise the first recognised phrase becomes the current voice search.
			if (resultCode ==  RESULT_OK) {
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if(CollectionExtensions.isNotEmpty(results)) {
					String spokenText = results.get(0);
					mViewModel.setCurrentVoiceSearch(spokenText);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public View getMainContent() {
		return mainContent;
	}

    /**
     * Recurses up through parent categories while CategoryUtils asks for the parent's name, so the
     * title shows the first ancestor that doesn't. A name is shown only when it is non-empty and
     * the transparent toolbar flag is off; in every other case the title is cleared.
     */
    @Override
    public void updateToolbarTitle(CategoryBO category) {
	    if (category != null && CategoryUtils.shouldShowParentCategoryName(category)) {
			updateToolbarTitle(category.getParentCategory());
	    } else if (category != null && StringExtensions.isNotEmpty(category.getName()) && !ResourceUtil.getBoolean(R.bool.transparent_toolbar_home_grid)) {
    		ViewUtils.setVisible(!ResourceUtil.getBoolean(R.bool.transparent_toolbar_home_grid), toolbarTitleView);

        
            toolbarTitleView.setText(category.getName());
		} else {
			toolbarTitleView.setText("");
		}

		// Caps the title at the screen width minus the offset in pixels, e.g. a 1080 px screen and
		// an offset converting to 144 px give 936 px.
		toolbarTitleView.setMaxWidth((int) ScreenUtils.width() - ScreenUtils.dpToPx(AppConstants.TOOLBAR_TEXT_OFFSET));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Routed to onBackPressed so the filter view and related search close first and the back
		// transitions apply.
		if (item.getItemId() == R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
		UnderActivity.Builder underActivityBuilder = super.configureActivityBuilder(builder);

		// The toolbar layout is the first match in getToolbarLayout.
		underActivityBuilder.setToolbar(getToolbarLayout());

        underActivityBuilder.setToolbarBack(!BrandsUtils.isStradivarius());

        if (ResourceUtil.getBoolean(R.bool.activity_product_list_scroll_flags)) {
            // The toolbar scrolls away with content, re-enters on any upward scroll, and snaps
            // fully in or out.
            underActivityBuilder.setToolbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        if (ResourceUtil.getBoolean(R.bool.show_toolbar_with_subtitle_in_product_list)) {
        	underActivityBuilder.setToolbarBackIcon(R.drawable.ic_left_arrow);
		}
        // Set after the brand-based call, so this flag hides the back arrow whatever the brand.
        if (ResourceUtil.getBoolean(R.bool.transparent_toolbar_home_grid)) {
			underActivityBuilder.setToolbarBack(false);
		}
        underActivityBuilder.setContentLayout(R.layout.activity_product_list);
        if (ResourceUtil.getBoolean(R.bool.show_product_list_filters_in_drawer)) {
            underActivityBuilder.setEndDrawerCustomLayout(R.layout.fragment_product_list_filters);
        }
        return underActivityBuilder;
	}

    /**
     * Forwards to the four-argument overload with both flags false.
     */
    public static void startActivity(Activity activity, CategoryBO categoryBO) {
        if (activity != null && !activity.isFinishing()) {
            startActivity(activity, categoryBO, false, false);
        }
    }

    /**
     * Adds KEY_NO_ANIMATION so that back also leaves without animation.
     */
    public static void startActivityNoAnimation(Activity activity, CategoryBO categoryBO) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ProductListActivity.class);
            intent.putExtra(DATA_CATEGORY, categoryBO);
            intent.putExtra(SHOW_ONLY_SALES, false);
            intent.putExtra(SHOW_ONLY_NEW_COLLECTION, false);
            intent.putExtra(KEY_NO_ANIMATION, true);

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.no_animation_slow, R.anim.no_animation_slow);
        }
    }

	public static void startActivity(Activity activity, CategoryBO categoryBO, CategoryBO originalCategory, boolean recreateOnfinish, boolean onlySales, boolean onlyNewCollection) {
		// Guarded by ViewUtils.canUse rather than the null and isFinishing check used by the other
		// overloads.
		if (ViewUtils.canUse(activity)) {
			Intent intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra(KEY_CREATE_NEW_HOME_ON_BACK, recreateOnfinish);
			intent.putExtra(DATA_CATEGORY, categoryBO);
			intent.putExtra(DATA_ORIGINAL_CATEGORY, originalCategory);
			intent.putExtra(SHOW_ONLY_SALES, onlySales);
			intent.putExtra(SHOW_ONLY_NEW_COLLECTION, onlyNewCollection);

			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow);
		}
	}

	public static void startActivity(Activity activity, CategoryBO categoryBO, boolean recreateOnfinish) {
		// No original category, no back-to-home, and no sales or new-collection restriction.
		startActivity(activity, categoryBO, null , recreateOnfinish, false, false);
	}

	public static void startActivity(Activity activity, CategoryBO categoryBO, boolean onlySales, boolean onlyNewCollection) {
		if (activity != null && !activity.isFinishing()) {
			Intent intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra(DATA_CATEGORY, categoryBO);
			intent.putExtra(SHOW_ONLY_SALES, onlySales);
			intent.putExtra(SHOW_ONLY_NEW_COLLECTION, onlyNewCollection);

			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow);
		}
	}

	/**
	 * Sends no extras, so onPostCreate picks no branch and no fragment is created.
	 */
	public static void startActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			Intent intent = new Intent(activity, ProductListActivity.class);

			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow);
		}
	}

	public static void startActivity(Activity activity, ArrayList<String> searchTerms, String filter) {
		if (activity != null && !activity.isFinishing()) {
			Intent intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra(KEY_SEARCH_TERMS, searchTerms);
			intent.putExtra(KEY_FILTER, filter);
			// FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance in the task, so
			// repeated searches do not stack list screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow);
		}
	}

	/**
	 * Only afterTextChanged acts; the other two callbacks are empty.
	 */
	private TextWatcher searchInputWatcher = new TextWatcher() {// para buscar a la vez que se escribe
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips text that contains the result count, e.g. term shirt with 12 results shows
            // "shirt (12)", which contains "12"; it also skips the single change that follows
            // setSearchTerm. Any other edit is sent to the fragment as a live search.
            if (s.toString().contains(String.valueOf(resultCount)) || clickSearch){
                clickSearch = false;
            }else if (productListFragment != null) {
                productListFragment.onSearchChange(s.toString());
            }
        }
    };

    private TextView.OnEditorActionListener searchInputActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean result = false;
            // Only the IME search action submits and is consumed by returning true; other actions
            // return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

				if (productListFragment != null) {
					productListFragment.showRelatedSearch(false);
					onSearchClick();
				}

				result = true;
            }
            return result;
        }
    };

    private View.OnFocusChangeListener searchInputFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // While focused, the input shows the clean button and the bare term; on losing focus
            // it shows the term with the count again.
            ViewUtils.setVisible(hasFocus, searchCleanIcon);

            if (hasFocus) {
                searchInput.setText(searchTerm);
            } else {
                setResultCount(resultCount);
            }

        }
    };

    /**
     * The count is written only when the input is unfocused and a term exists, as an HTML string
     * whose count suffix is silver, e.g. shirt with 12 renders "shirt (12)".
     */
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;

        if(searchInput != null && !searchInput.hasFocus() && !TextUtils.isEmpty(searchTerm)) {
            searchInput.setText(CompatWrapper.fromHtml(String.format("%s <font color='silver'>(%s)</font>", searchTerm, resultCount)));
        }
    }

    public void setSearchTerm(String term){
        if(searchInput != null) {
            // The flag is raised before setText so the watcher ignores this change; clearFocus
            // then fires the focus listener, which appends the count through setResultCount.
            clickSearch = true;
            searchTerm = term;
            searchInput.setText(term);
            searchInput.clearFocus();
        }
    }

	/**
	 * Sends the typed text to the fragment, stores it as the current term, then hides related
	 * searches; nothing happens without a fragment.
	 */
	public void onSearchClick() {
		if (searchInput != null) {
			String newSearchTerm = searchInput.getText().toString();

			if (this.productListFragment != null) {
				this.productListFragment.setSearchText(newSearchTerm);
				this.setSearchTerm(newSearchTerm);
				this.productListFragment.showRelatedSearch(false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Toolbar icons are reapplied on every resume.
		onSetupToolbarIcon();
	}

	/**
	 * Back closes one layer at a time: the filter view, then related search, then the screen.
	 * resetFilters runs first in every case.
	 */
	@Override
	public void onBackPressed() {
		Bundle bundle = getIntent().getExtras();

		// Uses the base class's current fragment, cast, rather than the productListFragment field.
		ProductListFragment productListFragment = ((ProductListFragment)getFragment());
		resetFilters(productListFragment);
		if (productListFragment != null && productListFragment.isFilterViewVisible()) {
			productListFragment.closeFilterView();
		} else if (productListFragment != null && productListFragment.isRelatedSearchVisible()) {
			productListFragment.showRelatedSearch(false);
		} else {
			// The new home or category list screen is started before finish, so it is what shows
			// after this one closes.
			if(bundle != null && bundle.getBoolean(KEY_CREATE_NEW_HOME_ON_BACK)) {
				if (BrandsUtils.isPull()) {
					HomeActivity.startActivity(this);
				} else {
					CategoryListActivity.startActivity(this);
				}
			}
			// The product manager is reset only when the screen actually closes.
			presenter.resetProductManager();
			finish();
			if (bundle != null && bundle.containsKey(KEY_NO_ANIMATION)) {
				overridePendingTransition(R.anim.no_animation_slow, R.anim.no_animation_slow);
			} else {
				overridePendingTransition(R.anim.slide_from_left_enter_slow, R.anim.slide_from_right_exit);
			}
		}
	}

	@Override
	public void onSetupToolbarIcon() {
		// Posted to the UI thread, so it works when called from another thread; the wishlist icon
		// is shown only when the feature is on and all four views exist.
		runOnUiThread ( () -> {
			if (StoreUtils.isWishlistEnabled() && toolbarWishIconView != null && toolbarWishIconContainerView != null && toolbarWishIconTextView != null && toolbarWishItemCountContainer != null) {
				toolbarWishIconContainerView.setVisibility(View.VISIBLE);
				toolbarWishIconView.setImageResource(R.drawable.favs_o_f_f);
			}

            // Under the brand check the search icon is left as it is; otherwise the resource flag
            // decides whether it shows.
            if(toolbarSearchIconView != null && !BrandsUtils.isStradivarius()) {
                toolbarSearchIconView.setImageResource(R.drawable.ic_search_browser);
                ViewUtils.setVisible(ResourceUtil.getBoolean(R.bool.product_list_activity__is_search_visible_in_toolbar), toolbarSearchIconView);
            }
		});
	}

	@Optional
	@OnClick(R.id.toolbar_search_icon)
	public void onSearchIconClick() {

		navigationManager.goToSearchScreen(getActivity(),false);
	}

	@Optional
	@OnClick(R.id.toolbar_back)
	public void onBackClick() {
		onBackPressed();
	}

	@Optional
	@OnClick(R.id.toolbar_icon_wish_container)
	public void onWishIconClick() {
		navigationManager.goToWishlist(getActivity(), true);
	}

	@Optional
	@OnClick(R.id.toolbar_cart)
	public void onCartIconClick() {
		presenter.notifyOnCartIconClick();
		CartActivity.startActivity(this);
	}

	@Optional
	@OnClick(R.id.toolbar_filter__btn__search_clean)
	public void onSearchCleanIconClick() {

		if(searchInput != null) {
			// Clearing the text fires the watcher, which sends an empty search to the fragment
			// unless clickSearch is set.
			searchInput.getText().clear();
		}
	}

	@Optional
	@OnClick({R.id.toolbar_filter__btn, R.id.toolbar_filter__container__icon_text })
	public void onFilterClick() {
		if (productListFragment != null) {
			productListFragment.onFilterButtonClick();
		}
	}

	@Optional
	@OnClick({R.id.toolbar_mango_search__icon, R.id.toolbar_mango_search__input })
    public void onToolbarSearchClicked(){
        navigationManager.goToSearchScreen(getActivity(),false);
    }

	/**
	 * A hidden toolbar gets scroll flags of 0, so it no longer scrolls with content; the bottom
	 * padding of the main content is zeroed either way.
	 */
	public void setToolbarVisibility(boolean visible) {
		this.toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (ResourceUtil.getBoolean(R.bool.activity_product_list_scroll_flags)) {
			AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) getToolbar().getLayoutParams();
			layoutParams.setScrollFlags(visible ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP : 0);
			getToolbar().setLayoutParams(layoutParams);
			mainContent.setPadding(mainContent.getPaddingLeft(), mainContent.getPaddingTop(), mainContent.getPaddingRight(), 0);
		}
	}

	public void setVisibleSubcategoryBtn(boolean isVisible) {
		ViewUtils.setVisible(isVisible, subcategoriesBtn);
	}

	public CartView getCartView() {
		return cartView;
	}

	public void setFilterIcon(boolean activeFilters) {
		// The icon swaps only under filter_count_on_grid; the badge shows the selected count from
		// the modular filter manager and is hidden at 0.
		if (toolbarFilter != null && ResourceUtil.getBoolean(R.bool.filter_count_on_grid)) {
			int idDrawable = activeFilters ? R.drawable.ic_filter_on : R.drawable.ic_filter;
			toolbarFilter.setImageDrawable(ContextCompat.getDrawable(getActivity(), idDrawable));
		}
		if (toolbarFilterCountContainer != null && toolbarFilterLabel != null) {
			int numFilters = DIManager.getAppComponent().getModularFilterManager().getSelectedFiltersCount();
			ViewUtils.setVisible(numFilters > 0, toolbarFilterCountContainer, toolbarFilterLabel);
			toolbarFilterLabel.setText(String.valueOf(numFilters));
		}
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before the base class teardown.
		this.presenter.onDestroy();
		super.onDestroy();
	}

	private boolean shouldShowToolbarSearchIcon(boolean isSearchShown) {
		// Returns true only when isSearchShown is true and the toolbar search flag is set.
		return isSearchShown && ResourceUtil.getBoolean(R.bool.product_list_activity__is_search_visible_in_toolbar);
	}

	/**
	 * The first matching flag wins, in this order: filter toolbar, subtitle toolbar, title-only
	 * toolbar, then the text and cart default.
	 */
	private int getToolbarLayout() {
		int toolbarContent = R.layout.toolbar_text_cart;
		if (ResourceUtil.getBoolean(R.bool.activity_product_list_filter_on_toolbar)) {
			toolbarContent = R.layout.toolbar_filter_cart;
		} else if (ResourceUtil.getBoolean(R.bool.show_toolbar_with_subtitle_in_product_list)) {
			toolbarContent = R.layout.toolbar_text_subtitle;
		} else if (ResourceUtil.getBoolean(R.bool.show_only_title_in_product_list_toolbar)) {
			toolbarContent = R.layout.toolbar_text_align_start;
		}
		return toolbarContent;
	}

    /**
     * Shared by the list and filter fragments; apply and close both do nothing here but close the
     * end drawer.
     */
    private ProductListFragment.ProductFilterListener productListActionListener = new ProductListFragment.ProductFilterListener() {

        @Override
        public void onFilterButtonClicked() {
            getDrawerLayout().openDrawer(GravityCompat.END, true);
        }

        @Override
        public void onCloseFiltersButtonClicked() {
            getDrawerLayout().closeDrawer(GravityCompat.END, true);
        }

        @Override
        public void onApplyFiltersButtonClicked() {
            getDrawerLayout().closeDrawer(GravityCompat.END, true);
        }

        @Override
        public ModularFilterFragment getFilterFragment() {
            return modularFilterFragment;
        }
    };

    private void resetFilters(ProductListFragment productListFragment) {
		// With no fragment, or with the filter view still open, restoreSelectedFilters runs;
		// otherwise the selection is cleaned.
		if (productListFragment == null || productListFragment.isFilterViewVisible()) {
			mViewModel.restoreSelectedFilters();
		} else {
			// clean filter selection unapplied
			mViewModel.cleanFilters();
		}
	}
}
