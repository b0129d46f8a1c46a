package es.braratra.elvatec.ui.menu.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import butterknife.BindView;

import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.base.TabsContract;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarViewNoBehaviour;
import es.braratra.elvatec.ui.widget.bottombar.Tab;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * A screen of pages under a tab strip (home genders, menu categories, discover sections, ...) with
 * the bottom bar. A subclass gives the pages through one of the two pager adapters: the pages are
 * kept (createFragmentPagerAdapter, initViewPagerWithTabLayout) or saved and rebuilt
 * (createFragmentStatePagerAdapter, initViewPagerStateWithTabLayout). A single page hides the tab
 * strip.
 */
public abstract class TabPaginatorFragment extends QuaravoFragment implements BottomBarView.OnTabClickListener {

    @BindView(R.id.fragment_menu__tabs)
    protected TabLayout mMenuTabs;

    @BindView(R.id.fragment_menu__viewpager)
    protected ViewPager mMenuViewPager;

    @Nullable
    @BindView(R.id.fragment_menu__bottom_bar)
    protected BottomBarView mBottomBarView;

    @Nullable
    @BindView(R.id.fragment_menu__bottom_bar_no_behaviour)
    protected BottomBarViewNoBehaviour bottomBarNoBehaviour;

    @Inject
    protected SessionData mSessionData;

    @Inject
    protected TabsContract.Presenter mTabsPresenter;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }
    };

    /**
     * The bottom bar's tab of this screen.
     */
    protected abstract BottomBarAction getMenuOptionSelected();

    /**
     * Called when the user moves to the page at position.
     */
    protected abstract void onPageChanged(int position);

    /**
     * The adapter of kept pages, one per tab name; null when the screen uses the other one.
     */
    public abstract FragmentPagerAdapter createFragmentPagerAdapter(List<String> tabNames);

    /**
     * The adapter of saved and rebuilt pages, one per tab name; null when the screen uses the
     * other one.
     */
    public abstract FragmentStatePagerAdapter createFragmentStatePagerAdapter(List<String> tabNames);

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void initializeView() {
        if (mBottomBarView != null) {
            mBottomBarView.setOnTabClickListener(this).setTabSelected(getMenuOptionSelected());
            mBottomBarView.setupButtonsVisibility();
        }
    }

    @Override
    public void onTabClick(int id, Tab tab) {
        mTabsPresenter.onTabClick(this, tab);
    }

    /**
     * Shows the pages of createFragmentPagerAdapter under one tab per name.
     */
    protected void initViewPagerWithTabLayout(List<String> tabNames) {
        setUpPager(createFragmentPagerAdapter(tabNames), tabNames);
    }

    /**
     * Shows the pages of createFragmentStatePagerAdapter under one tab per name.
     */
    protected void initViewPagerStateWithTabLayout(List<String> tabNames) {
        setUpPager(createFragmentStatePagerAdapter(tabNames), tabNames);
    }

    private void setUpPager(PagerAdapter adapter, List<String> tabNames) {
        if (adapter == null || mMenuViewPager == null) {
            return;
        }
        mMenuViewPager.removeOnPageChangeListener(pageChangeListener);
        mMenuViewPager.setAdapter(adapter);
        mMenuViewPager.addOnPageChangeListener(pageChangeListener);
        if (mMenuTabs != null) {
            mMenuTabs.setupWithViewPager(mMenuViewPager);
            ViewUtils.setVisible(tabNames != null && tabNames.size() > 1, mMenuTabs);
        }
    }

    /**
     * Moves to the page at position; a position out of the pages is ignored.
     */
    protected void selectTab(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getCount() && mMenuViewPager.getCurrentItem() != position) {
            mMenuViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * The adapter of the pages shown, null before the pages are set up.
     */
    @Nullable
    public PagerAdapter getAdapter() {
        return mMenuViewPager != null ? mMenuViewPager.getAdapter() : null;
    }

    /**
     * On debug versions a long click on the view (the home's logo) asks for the backend's
     * endpoint, keeps it as the "ENDPOINT" setting and starts the app again on it.
     */
    protected void setOpenSelectEndpointLongClick(View view) {
        if (view == null || !QuaravoApplication.get().isDebugVersion()) {
            return;
        }
        view.setOnLongClickListener(v -> {
            final EditText input = new EditText(v.getContext());
            input.setText(mSessionData.getString("ENDPOINT"));
            new AlertDialog.Builder(v.getContext())
                    .setTitle(R.string.select_endpoint)
                    .setView(input)
                    .setPositiveButton(R.string.accept, (dialog, which) -> {
                        String endpoint = input.getText().toString().trim();
                        if (!endpoint.isEmpty() && ViewUtils.canUse(getActivity())) {
                            mSessionData.setDataPersist("ENDPOINT", endpoint);
                            QuaravoApplication.setupEndpoint(endpoint);
                            DIManager.clear();
                            DIManager.getAppComponent().getNavigationManager().goToLauncherActivity(getActivity());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        if (mMenuViewPager != null) {
            mMenuViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroyView();
    }
}
