/*
 * Shows the stores to choose from. The values given to newInstance go to the presenter in
 * initializeView, and the presenter then calls back setLoading, setProminentData, setData,
 * showErrorMessage or the navigation methods. setData feeds both the other-stores adapter and the
 * search component, and the search component's filtered results are swapped back into that same
 * adapter field, so search results can only appear after setData has run. Tapping a row reaches
 * onStoreSelected, which forwards the store to the presenter. toggleOther expands or collapses the
 * other-stores list together with the search component.
 */
package es.braratra.elvatec.ui.navigation.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.inditexextensions.view.ViewExtensions;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.AppConstants;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.lock.activity.LockActivity;
import es.braratra.elvatec.ui.navigation.adapter.SelectStoreAdapter;
import es.braratra.elvatec.ui.navigation.contract.SelectStoreContract;
import es.braratra.elvatec.ui.widget.InfoDialog;
import es.braratra.elvatec.ui.widget.SearchStoreComponent;
import es.braratra.elvatec.util.LooperUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class SelectStoreFragment extends QuaravoFragment implements SelectStoreContract.View, SelectStoreAdapter.StoreSelectedListener {

    /**
     * Bundle keys written in newInstance and read back in initializeView; only the auto-select key
     * is public.
     */
    private static final String EXTRA_DATA__COUNTRY_CODE = "countryCode";
    private static final String EXTRA_DATA__IS_FROM_CHANGE_COUNTRY = "isFromChangeCountry";
    public static final String EXTRA_DATA__AUTOSELECT_STORE_BY_COUNTRY_CODE = "autoSelectStoreByCountryCode";

    /**
     * The code null-checks the views that may be absent from the layout; otherRecycler,
     * progressBar and containerLayout are required and are used without checks.
     */
    @BindView(R.id.select_store_prominent_recycler)
    RecyclerView prominentRecycler;
    @BindView(R.id.select_store_other_recycler)
    RecyclerView otherRecycler;
    @BindView(R.id.select_store_other_arrow)
    ImageView otherArrow;
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    View progressBar;
    @BindView(R.id.select_store_container)
    LinearLayout containerLayout;
    @BindView(R.id.select_store_space)
    View selectStoreSpace;
    @BindView(R.id.select_store__component__store_search)
    SearchStoreComponent selectStoreSearchComponent;
    @BindView(R.id.select_store__container__top_recycler)
    View selectStoreContainerTopRecycler;
    @BindView(R.id.select_store__scroll__root)
    NestedScrollView selectStoreRootScroll;
    @BindView(R.id.select_store_other)
    View selectStoreOther;

    /**
     * Injected fields are package-private so the members injector can assign them directly.
     */
    @Inject
    SelectStoreContract.Presenter presenter;

    @Inject
    NavigationManager mNavigationManager;

    /**
     * Adapter of the other-stores list; it is null until setData runs, and the search listener
     * swaps filtered results into it.
     */
    private SelectStoreAdapter storeDataAdapter;

    /**
     * Packs the three values into the fragment arguments, which initializeView later reads.
     */
    public static SelectStoreFragment newInstance(String countryCode, boolean isFromChangeCountry, boolean autoSelectStoreByCountryCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DATA__COUNTRY_CODE, countryCode);
        args.putBoolean(EXTRA_DATA__IS_FROM_CHANGE_COUNTRY, isFromChangeCountry);
        args.putBoolean(EXTRA_DATA__AUTOSELECT_STORE_BY_COUNTRY_CODE, autoSelectStoreByCountryCode);
        SelectStoreFragment fragment = new SelectStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument factory, with auto-select by country code turned off.
     */
    public static SelectStoreFragment newInstance(String countryCode, boolean isFromChangeCountry) {
        return newInstance(countryCode, isFromChangeCountry, false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select_store;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return this.presenter;
    }

    /**
     * Pushes the arguments into the presenter first and then prepares the lists; when there are no
     * arguments, none of the presenter setters is called.
     */
    @Override
    protected void initializeView() {
        Bundle args = getArguments();
        if (args != null) {
            String countryCode = args.getString(EXTRA_DATA__COUNTRY_CODE);
            boolean isFromChangeCountry = args.getBoolean(EXTRA_DATA__IS_FROM_CHANGE_COUNTRY);
            boolean autoSelectStoreByCountryCode = args.getBoolean(EXTRA_DATA__AUTOSELECT_STORE_BY_COUNTRY_CODE);
            this.presenter.setCountryCode(countryCode);
            this.presenter.setFromChangeCountry(isFromChangeCountry);
            this.presenter.setAutoSelectStoreByCountryCode(autoSelectStoreByCountryCode);
        }

        // The prominent list may be missing from the layout, so it is guarded, unlike
        // otherRecycler.
        if(prominentRecycler != null) {
            prominentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Nested scrolling is disabled so the lists do not take part in nested scrolling of
            // their own.
            prominentRecycler.setNestedScrollingEnabled(false);
        }

        otherRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        otherRecycler.setNestedScrollingEnabled(false);

        if(selectStoreSearchComponent != null){
            initSearchComponentListeners();
        }
        setupAccesibility();
    }
    /**
     * Applies only when the resource flag enables the other-store selector and the header view
     * exists.
     */
    private void setupAccesibility(){
        if(ResourceUtil.getBoolean(R.bool.has_other_store_selector) && selectStoreOther != null) {
            // Announces the click action as expand or collapse depending on the list state
            selectStoreOther.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(v, info);
                    // The label is expand while otherRecycler is hidden and changes to collapse
                    // once it is visible, for example after one toggleOther from the hidden state.
                    String collapse = ResourceUtil.getString(R.string.expand);
                    if (ViewExtensions.isVisible(otherRecycler)){
                        collapse = ResourceUtil.getString(R.string.collapse);
                    }
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, collapse));
                }
            });
        }
    }
    /**
     * Wires the search component: a character counter that hides the top lists while the user
     * types, and a result listener that refreshes the other-stores list.
     */
    private void initSearchComponentListeners(){
        if(selectStoreSearchComponent != null){
            selectStoreSearchComponent.setSearchStoreCharactersCounterListener(count ->
                    LooperUtils.runOnUi(() -> {
                        // A count of 0 shows the top container again; any typed character hides
                        // it.
                        ViewUtils.setVisible(count == 0, selectStoreContainerTopRecycler);
                        if (count > 0) {
                            // Each non-zero count registers the transition listener when the
                            // container has a layout transition; without one, no scroll-to-top
                            // happens.
                            LayoutTransition layoutTransition = containerLayout.getLayoutTransition();
                            if (layoutTransition != null) {
                                layoutTransition.addTransitionListener(transitionListener);
                            }
                        }
                    })
            );

            selectStoreSearchComponent.setSearchStoreListener(stores ->
                    LooperUtils.runOnUi(() -> {
                        // Results that arrive before setData are dropped, because the adapter does
                        // not exist yet.
                        if(storeDataAdapter != null){
                            storeDataAdapter.swapData(stores);
                        }
                    })
            );
        }
    }

    /**
     * Hands the full list to the search component as its search source, then builds a fresh
     * adapter for the other-stores list and keeps it in the field for later swaps.
     */
    @Override
    public void setData(List<StoreBO> data) {

        if (selectStoreSearchComponent != null) {
            selectStoreSearchComponent.setStores(data);
        }

        storeDataAdapter = new SelectStoreAdapter(this);
        storeDataAdapter.swapData(data);
        otherRecycler.setItemAnimator(new DefaultItemAnimator());
        otherRecycler.setAdapter(storeDataAdapter);
        // A single target value animates alpha from its current value up to 1 over the default
        // animation time, which fades the lists in.
        ObjectAnimator.ofFloat(containerLayout, "alpha", 1f).setDuration(AppConstants.ANIMATION_DEFAULT_TIME.intValue()).start();
    }

    @Override
    public void setProminentData(List<StoreBO> data) {
        // A local adapter shadows the field, so search results never replace the prominent list.
        SelectStoreAdapter storeDataAdapter = new SelectStoreAdapter(this);
        storeDataAdapter.swapData(data);

        if(prominentRecycler != null) {
            prominentRecycler.setAdapter(storeDataAdapter);
        }

        // The spacer is hidden only when the prominent list is null or empty; nothing here shows
        // it again.
        if(selectStoreSpace != null && CollectionExtensions.isNullOrEmpty(data)){
            selectStoreSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Optional because the header view may be absent; the binding wires the click only when the
     * view exists.
     */
    @Optional
    @OnClick(R.id.select_store_other)
    public void toggleOther() {
        // The state is read before toggling, so isVisible describes the list as it was before the
        // tap.
        boolean isVisible = otherRecycler.getVisibility() == View.VISIBLE;

        if(isVisible && selectStoreRootScroll != null){
            selectStoreRootScroll.scrollTo(0, 0);
        }

        // The search component is shown and hidden together with the other-stores list.
        ViewUtils.setVisible(!isVisible, otherRecycler, selectStoreSearchComponent);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(otherRecycler.getContext(), R.anim.layout_animation_fall_down_fast);
        otherRecycler.setLayoutAnimation(animation);

        // Hiding the list rotates the arrow from 180 to 360 degrees and showing it rotates from
        // 360 to 180, so the two states end at opposite orientations.
        Animation rotate = es.braratra.elvatec.util.AnimationUtils.rotate(isVisible ? 180f : 360f, isVisible ? 360f : 180f);
        if(otherArrow != null) {
            otherArrow.startAnimation(rotate);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        ViewUtils.setVisible(isLoading, progressBar);
    }

    @Override
    public void showErrorMessage(String errorMessage) {

    	// The dialog needs an activity. It is not cancelable, so the user must choose retry, which
    	// re-runs presenter.initializeView with this view, or exit, which sends a back press only
    	// while the activity is still usable.
    	if (getActivity() != null) {
			new InfoDialog.Builder(getActivity())
					.titleRes(R.string.warning)
					.textRes(R.string.default_error)
					.cancelable(false)
					.acceptButtonText(getString(R.string.retry))
					.acceptButtonHighlighted(true)
					.acceptButtonListener(v -> presenter.initializeView(this))
					.cancelButtonText(getString(R.string.exit))
					.cancelButtonListener(v -> {
						if (ViewUtils.canUse(getActivity())) {
							getActivity().onBackPressed();
						}
					})
					.build()
					.showDialog();
		}
    }

    /**
     * Goes to the home screen through the navigation manager, without a transition animation.
     */
    @Override
    public void navigateToCategoryList() {
        mNavigationManager.goToHomeNoAnimation(getActivity());
    }

    /**
     * Opens the lock screen when the presenter reports an unsupported app version.
     */
    @Override
    public void onAppUnsupportedVersion() {
        LockActivity.startActivity(getActivity());
    }

    @Override
    public void onAppUnlocked() {

    }

    /**
     * Called by both adapters for a tapped row; the store reaches the presenter only while the
     * fragment is still usable.
     */
    @Override
    public void onStoreSelected(StoreBO StoreBO) {
        if (ViewUtils.canUse(this)) {
            this.presenter.selectStore(StoreBO);
        }
    }

    @Override
    public void onStoreUnavailable() {

    }

    // Scrolls back to the top when views leave the container while searching
    private LayoutTransition.TransitionListener transitionListener = new LayoutTransition.TransitionListener() {
        @Override
        public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            // Only CHANGE_DISAPPEARING transitions trigger the scroll, that is, when the remaining
            // children move after another view leaves.
            if(transitionType==LayoutTransition.CHANGE_DISAPPEARING && selectStoreRootScroll!=null) {
                selectStoreRootScroll.smoothScrollTo(0, 0);
            }
        }

        @Override
        public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

        }
    };
}
