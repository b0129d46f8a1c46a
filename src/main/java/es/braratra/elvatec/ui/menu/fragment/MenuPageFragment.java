/*
 * Shows one page of the category menu, fed by the categories LiveData of the activity-scoped
 * CategoryViewModel. initializeView sets up the layout manager, the scroll listener and the
 * adapter, and then starts observing. Each successful resource with data is narrowed to this page
 * by getPageCategories and passed to showCategories. showCategories initializes the adapter again
 * and, once only, expands the category whose id came in the arguments. Scrolling reports top,
 * bottom or middle to the view model. The adapter's callbacks open a category, open the stores
 * screen, or scroll an expanded group to the top.
 */
package es.braratra.elvatec.ui.menu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.category.adapter.BaseCategoryMenuAdapter;
import es.braratra.elvatec.ui.category.adapter.CategoryMenuAdapter;
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel;
import es.braratra.elvatec.ui.menu.viewModel.model.CategoryMenuUtilsKt;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

/**
 * One page of the category menu: the expandable list of the categories under the top category of
 * its tab (or, without a tab, of the top categories themselves). A category without subcategories
 * is opened through CategoryViewModel.openCategory; one with subcategories expands in place.
 */
public class MenuPageFragment extends BaseFragment implements BaseCategoryMenuAdapter.CategoryAdapterListener {

    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_OPEN_WITH_EXPANDED_CATEGORY_ID = "KEY_OPEN_WITH_EXPANDED_CATEGORY_ID";
    /**
     * No tab: the page lists the top categories.
     */
    private static final int NO_TAB = -1;

    @BindView(R.id.fragment_menu_page__list__categories)
    RecyclerView categoryList;

    private CategoryViewModel viewModel;
    private BaseCategoryMenuAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean expandedCategoryApplied;

    public static MenuPageFragment newInstance() {
        // An id of -1 means no category is expanded on opening.
        return newInstance(NO_TAB, -1);
    }

    public static MenuPageFragment newInstance(int position, long openWithExpandedCategoryId) {
        MenuPageFragment fragment = new MenuPageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putLong(KEY_OPEN_WITH_EXPANDED_CATEGORY_ID, openWithExpandedCategoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_menu_page;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        layoutManager = new LinearLayoutManager(activity);
        categoryList.setLayoutManager(layoutManager);
        categoryList.addOnScrollListener(scrollListener);
        // The adapter is attached only by the first showCategories, so the list has no adapter
        // until categories arrive.
        adapter = new CategoryMenuAdapter();
        // The view model is the activity's, so the tabs of the pager share the categories.
        viewModel = ViewModelProviders.of(activity).get(CategoryViewModel.class);
        // Observing with the view's lifecycle removes the observer when the view is destroyed, so
        // a recreated view registers only once.
        viewModel.getCategoriesLiveData().observe(getViewLifecycleOwner(), categoriesObserver);
    }

    private final Observer<Resource<List<CategoryBO>>> categoriesObserver = new Observer<Resource<List<CategoryBO>>>() {
        @Override
        public void onChanged(Resource<List<CategoryBO>> resource) {
            if (resource == null) {
                return;
            }
            // The spinner shows only while loading with nothing to show yet. For example, LOADING
            // with five cached categories keeps the list visible and shows no spinner.
            setLoading(Status.LOADING.equals(resource.status) && CollectionExtensions.isNullOrEmpty(resource.data));
            // Loading and error resources leave the list as it is.
            if (Status.SUCCESS.equals(resource.status) && resource.data != null) {
                showCategories(getPageCategories(resource.data));
            }
        }
    };

    /**
     * The categories of this page: the subcategories of the tab's top category, or the top
     * categories without a tab; those the menu does not show are left out.
     */
    private List<CategoryBO> getPageCategories(List<CategoryBO> categories) {
        int position = getPosition();
        List<CategoryBO> pageCategories = categories;
        if (position != NO_TAB) {
            List<CategoryBO> tabs = CategoryMenuUtilsKt.getUsableCategories(categories);
            // position indexes the usable top categories. With tabs [A, B, C], position 2 lists
            // C's subcategories, and a position outside the list gives null.
            pageCategories = CollectionExtensions.checkIndex(tabs, position) ? tabs.get(position).getSubcategories() : null;
        }
        return CategoryMenuUtilsKt.filterForMenuAdapterCategories(pageCategories);
    }

    private void showCategories(List<CategoryBO> categories) {
        adapter.setOffsetParentCategory(getPosition() != NO_TAB ? 1 : 0);
        adapter.initialize(categories, this, true);
        // The first data attaches the adapter. Later data reuses it and reports a full data
        // change.
        if (categoryList.getAdapter() != adapter) {
            categoryList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        long categoryToExpand = getCategoryToExpandId();
        // The category asked for is expanded once, on the first list.
        if (!expandedCategoryApplied && categoryToExpand != -1) {
            expandedCategoryApplied = true;
            adapter.setExpandedCategory(categoryToExpand);
        }
    }

    private int getPosition() {
        Bundle args = getArguments();
        // With no arguments or no position key, the page behaves as the no-tab page.
        return args != null ? args.getInt(KEY_POSITION, NO_TAB) : NO_TAB;
    }

    private long getCategoryToExpandId() {
        Bundle args = getArguments();
        return args != null ? args.getLong(KEY_OPEN_WITH_EXPANDED_CATEGORY_ID, -1) : -1;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Scroll events that come before initializeView has fetched the view model are
            // ignored.
            if (viewModel == null) {
                return;
            }
            // The top is checked first, so a list too short to scroll reports top, not bottom.
            if (!recyclerView.canScrollVertically(-1)) {
                viewModel.categoryScrollTop();
            } else if (!recyclerView.canScrollVertically(1)) {
                viewModel.categoryScrollBottom();
            } else {
                viewModel.categoryScrollOther();
            }
        }
    };

    //region CategoryAdapterListener
    @Override
    public void onSelectCategory(@NonNull CategoryBO categoryBO) {
        FragmentActivity activity = getActivity();
        // The category opens only while the activity can still be used.
        if (ViewUtils.canUse(activity)) {
            viewModel.openCategory(categoryBO, activity);
        }
    }

    @Override
    public void onFindStoreClick() {
        FragmentActivity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            DIManager.getAppComponent().getNavigationManager().goToStores(activity);
        }
    }

    @Override
    public void onSelectGroupCategory(@NonNull CategoryBO categoryBO) {
        // Expanding and collapsing happen in the adapter; a group needs nothing more here.
    }

    @Override
    public void onExpandClick(@NonNull CategoryBO item, @NonNull List<CategoryBO> tempData, int position) {
        // The expanded group moves to the top so its subcategories show below it.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onCollapseClick(@NonNull CategoryBO item, @NonNull List<? extends CategoryBO> tempData, int position) {
    }

    @Override
    public void onScrollToEndOfPage() {
    }

    @Override
    public void onCustomFixedMenuCategoryClick(@NonNull CategoryBO categoryBO) {
        // A custom fixed menu category opens like any selected category.
        onSelectCategory(categoryBO);
    }

    @Override
    public void scrollItemToTop(int topPosition) {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(topPosition, 0);
        }
    }
    //endregion

    @Override
    public void onDestroyView() {
        // The listener is a field of the fragment, which outlives its view, so it is detached from
        // the list before the view goes.
        if (categoryList != null) {
            categoryList.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }
}
