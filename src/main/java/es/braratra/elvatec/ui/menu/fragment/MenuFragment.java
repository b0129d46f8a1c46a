/*
 * Shows the category menu as a tab pager fed by a CategoryViewModel shared at activity scope.
 * initializeView shows a loader and the non-behaviour bottom bar, then observes the category list
 * and the wishlist badge. Each category update rebuilds the pager only when the tab names have
 * changed, then reselects the tab stored under selectedGender in session data. onPageChanged
 * writes that same key, so the chosen tab survives rebuilds. An optional expanded-category id
 * travels from newInstance through the arguments to MenuViewPagerAdapter.
 */
package es.braratra.elvatec.ui.menu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.contract.AnalyticsProcedenceInfo;
import es.braratra.elvatec.inditexanalytics.enums.TabInfo;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.events.WishCartReceivedEvent;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.menu.adapter.MenuViewPagerAdapter;
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView;
import es.braratra.elvatec.ui.widget.bottombar.Tab;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public class MenuFragment extends TabPaginatorFragment implements BottomBarView.OnTabClickListener, BaseContract.View, AnalyticsProcedenceInfo  {

    private static final String KEY_OPEN_WITH_EXPANDED_CATEGORY_ID = "KEY_OPEN_WITH_EXPANDED_CATEGORY_ID";

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    View mLoading;
    @BindView(es.braratra.elvatec.R.id.fragment_menu__appbar)
    View menuAppbar;

    private CategoryViewModel mViewModel;


    /**
     * -1 means no category to expand, and then no arguments Bundle is created;
     * getCategoryToExpandId returns -1 when the Bundle or key is absent.
     */
    public static MenuFragment newInstance(long openWithExpandedCategoryId) {
        MenuFragment fragment = new MenuFragment();
        if (openWithExpandedCategoryId != -1) {
            final Bundle args = new Bundle();
            args.putLong(KEY_OPEN_WITH_EXPANDED_CATEGORY_ID, openWithExpandedCategoryId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return es.braratra.elvatec.R.layout.fragment_with_tabs;
    }

    //region LIFECYCLE
    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void initializeView() {
        super.initializeView();

        // bottomBarNoBehaviour may be absent. When it exists, it takes the place of
        // mBottomBarView, which is hidden, and it is marked on the MENU tab.
        if (bottomBarNoBehaviour != null) {
            bottomBarNoBehaviour.setOnTabClickListener(this).setTabSelected(BottomBarAction.MENU);
            bottomBarNoBehaviour.setupButtonsVisibility();
            ViewUtils.setVisible(false, mBottomBarView);
            ViewUtils.setVisible(true, bottomBarNoBehaviour);
        }

        // The loader stays visible until categoriesObserver sees a status other than LOADING; the
        // app bar starts hidden.
        ViewUtils.setVisible(true, mLoading);
        ViewUtils.setVisible(false, menuAppbar);

        if (ViewUtils.canUse(getActivity()) && getActivity() != null) {
            // Scoping to the activity shares one CategoryViewModel with other fragments of the
            // same activity; observers tied to this fragment are removed when it is destroyed.
            mViewModel = ViewModelProviders.of(getActivity()).get(CategoryViewModel.class);
            mViewModel.getCategoriesLiveData().observe(this, categoriesObserver);
            mViewModel.getWishCartBadge().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String badge) {
                    if (mBottomBarView != null) {
                        // A null badge hides the WISHLIST badge, and any non-null text shows it.
                        // Both bars are updated because either one may be the visible bar.
                        mBottomBarView.setTabBadget(BottomBarAction.WISHLIST, badge != null, badge);
                    }
                    if (bottomBarNoBehaviour != null) {
                        bottomBarNoBehaviour.setTabBadget(BottomBarAction.WISHLIST, badge != null, badge);
                    }
                }
            });
        }
    }

    //endregion

    //region OVERRIDE
    @Override
    protected BottomBarAction getMenuOptionSelected() {
        return BottomBarAction.MENU;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A synthetic event refreshes the wishlist badge on every resume, in addition to the
        // events that arrive through the @Subscribe method.
        onWishCartReceivedEvent(new WishCartReceivedEvent());
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return null;
    }
    //endregion

    //region PROTECTED
    @Override
    public FragmentPagerAdapter createFragmentPagerAdapter(List<String> tabNames) {
        return new MenuViewPagerAdapter(getChildFragmentManager(), tabNames,getCategoryToExpandId());
    }

    @Override
    public FragmentStatePagerAdapter createFragmentStatePagerAdapter(List<String> tabNames) {
        return null;
    }

    @Override
    protected void onPageChanged(int pos) {
        // Remember last gender selected
        mSessionData.setDataPersist("selectedGender", pos);
    }
    //endregion

    //region obersers
    private Observer<Resource<List<CategoryBO>>> categoriesObserver = new Observer<Resource<List<CategoryBO>>>() {
        @Override
        public void onChanged(Resource<List<CategoryBO>> listResource) {
            if (listResource != null) {
                // The loader is shown only while the status is LOADING; an empty or null list
                // leaves the current tabs as they are.
                ViewUtils.setVisible(Status.LOADING.equals(listResource.status), mLoading);

                if (CollectionExtensions.isNotEmpty(listResource.data)) {
                    List<String> tabs = getTabs(listResource.data);

                    PagerAdapter pagerAdapter = mMenuViewPager.getAdapter();
                    // The rebuild is skipped when the names match in order, ignoring case: for
                    // example [Women, Men] followed by [WOMEN, MEN]. A different order, or an
                    // adapter of another type, runs initViewPagerWithTabLayout.
                    if (pagerAdapter == null || !arePreviousTabNamesTheSameAsNewTabs(tabs, pagerAdapter))
                        initViewPagerWithTabLayout(tabs);

                    // Defaults to the first tab when nothing has been saved.
                    final int selectedGender = mSessionData.getData("selectedGender", Integer.class, 0);
                    selectTab(selectedGender);
                }
            }
        }
    };

    private List<String> getTabs(List<CategoryBO> categories) {
        List<String> categoryNames = new ArrayList<>();

        final String[] gendersEnabled = mSessionData.getGendersEnabled();
        // Filtering applies only when the resource flag is set and the list of enabled genders is
        // non-null; otherwise every category becomes a tab. A category is kept when its English
        // name matches any enabled entry, ignoring case, and the tab shows getName. For example,
        // enabled {woman} keeps a category named Woman and drops Man.
        if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.should_use_genders_enabled_to_show_menu_tabs) && gendersEnabled != null) {
            for (CategoryBO category : categories) {
                final boolean categoryInGendersEnabled = ArraysKt.any(gendersEnabled, s -> s.equalsIgnoreCase(category.getNameEn()));
                if (categoryInGendersEnabled) {
                    categoryNames.add(category.getName());
                }
            }
        } else {
            for (CategoryBO category : categories) {
                categoryNames.add(category.getName());
            }
        }
        return categoryNames;
    }

    private boolean arePreviousTabNamesTheSameAsNewTabs(List<String> tabNames, PagerAdapter pagerAdapter){
        boolean areTheSameTabNames = false;
        // Any other adapter type counts as different, which forces a rebuild.
        if(pagerAdapter instanceof MenuViewPagerAdapter){
            List<String> previousTabNames = ((MenuViewPagerAdapter) pagerAdapter).getTabNames();
            areTheSameTabNames = CollectionExtensions.toUpperCase(previousTabNames).equals(CollectionExtensions.toUpperCase(tabNames));
        }

        return areTheSameTabNames;
    }


    @Subscribe
    public void onWishCartReceivedEvent(WishCartReceivedEvent wishCartReceivedEvent) {
        // mViewModel is assigned only in initializeView, so this relies on that method having run
        // with a usable activity.
        mViewModel.updateWishCartTabBadget();
    }
    //endregion

    //region SUBSCRIBE TABS INTERFACE
    @Override
    public void onTabClick(int id, Tab tab) {
        // Tab navigation is handed to mTabsPresenter together with this fragment.
        mTabsPresenter.onTabClick(this, tab);
    }
    //endregion

    //region PRIVATE

    private long getCategoryToExpandId(){
        final Bundle args = getArguments();
        return args != null && args.containsKey(KEY_OPEN_WITH_EXPANDED_CATEGORY_ID) ? args.getLong(KEY_OPEN_WITH_EXPANDED_CATEGORY_ID, -1) : -1;
    }
    //endregion

    //region ANALYTICS
    @Override
    public TabInfo getProcedenceInfo() {
        return TabInfo.MENU_TAB;
    }
    //endregion

}
