/*
 * Shows a list of physical stores the user can pick from. The list is filled either from a default
 * request or from a text search, both delivered by a view model shared with the host activity.
 * initializeView attaches three observers to that view model. The two list observers toggle the
 * loading indicator and, on success, filter the stores and hand them to setDefaultData or
 * setSearchData, which switch between the list and the empty view and report counts to the
 * analytics view model. onLocationReceived sends the location request once, the keyboard search
 * action starts a search, and cancel restores the default list. Tapping a store opens its map
 * screen with UPDATE_LIST, and that result updates the favourite flag in the adapter.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.quaravo.searchview.SearchView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.contracts.ISearchViewContract;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.KotlinCompat;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.ui.order.activity.SelectPhysicalStoreActivity;
import es.braratra.elvatec.ui.order.adapter.PhysicalStoreAdapter;
import es.braratra.elvatec.ui.order.viewmodel.ListStoreAnalyticsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SelectPhysicalStoreViewModel;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.KeyboardUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * This Fragment shows the list of physical stores that can be selected, with an optional search.
 */
public class SelectPhysicalStoreFragment extends QuaravoFragment implements ISearchViewContract.OnCancelButtonClickListener,
        RecyclerBaseAdapter.OnItemClickListener<PhysicalStoreBO>, TextView.OnEditorActionListener,
        PhysicalStoreAdapter.FavouriteListener {

    /**
     * Request code used when opening a store's map screen; onActivityResult only acts on results
     * that carry it.
     */
    protected static final int UPDATE_LIST = 201;

    /**
     * Result extra keys read in onActivityResult: the store id as a long, then its new favourite
     * state.
     */
    private static final String ID_PHYSICAL_STORE = "ID_PHYSICAL_STORE";
    private static final String IS_FAVORITE = "IS_FAVORITE";

    /**
     * Argument key for whether the search view is shown; initializeView reads it.
     */
    public static final String KEY_SEARCHVIEW_VISIBLE = "KEY_SEARCHVIEW_VISIBLE";

    /**
     * initializeView reads both flags from these arguments, so creating the fragment through this
     * factory is what supplies them.
     */
    public static SelectPhysicalStoreFragment newInstance(boolean searchVisible, boolean isFromSummary) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SEARCHVIEW_VISIBLE, searchVisible);
        // This flag picks the analytics origin in initializeView, and the arguments holding it are
        // passed to AnalyticsUtils.isFromSummary on item click.
        args.putBoolean("KEY_FROM_SUMMARY", isFromSummary);
        SelectPhysicalStoreFragment fragment = new SelectPhysicalStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used only to open a store's map screen from onItemClickListener.
     */
    @Inject
    NavigationManager navigationManager;
    /**
     * View model
     */
    SelectPhysicalStoreViewModel mViewModel;
    /**
     * Taken from the activity, like mViewModel; it receives list results, search results, clicks
     * and pause and resume events.
     */
    protected ListStoreAnalyticsViewModel listStoreAnalyticsViewModel;
    /**
     * Adapter
     */
    private PhysicalStoreAdapter mAdapter;
    /**
     * List view
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Search View
     */
    @BindView(R.id.physical_store_search_view)
    SearchView searchView;

    /**
     * Loading indicator, shown while either store request reports LOADING.
     */
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    View loading;

    /**
     * Empty-state container, shown when a result has no stores to display.
     */
    @BindView(R.id.location_empty_container)
    View emptyView;

    @BindView(R.id.location_empty_description)
    TextView locationDescriptionView;
    /**
     * Result
     */
    @BindView(R.id.fragment_list_store__label__search_result)
    @Nullable
    TextView totalStores;
    /**
     * These result-count views may be absent from the layout, so totalStores is null-checked
     * before its text is set.
     */
    @BindView(R.id.fragment_list_store__container__search_result)
    @Nullable
    View totalStoresContainer;
    @BindView(R.id.fragment_list_store__divider)
    @Nullable
    View dividerStoreResult;

    @BindView(R.id.physical_store__space__search)
    @Nullable
    View searchSpace;

    /**
     * Copied from the arguments in initializeView.
     */
    protected boolean searchVisible;

    /**
     * Is a boolean that indicate if the location was received before
     */
    private boolean gotLocation = false;

    /**
     * Number of stores in the latest default or search result, or 0 for a null or empty one. It
     * stays -1 until the first result arrives and is passed to the analytics view model on resume.
     */
    private int size = -1;

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_physical_stores;
    }

    @Override
    protected void initializeView() {

        // Both view models are scoped to the activity, so their state is shared with it and
        // outlives this fragment's view.
        mViewModel = ViewModelProviders.of(getActivity()).get(SelectPhysicalStoreViewModel.class);

        // Defaults to false when there are no arguments or the key is missing.
        boolean isFromSummary = getArguments() != null && getArguments().getBoolean("KEY_FROM_SUMMARY", false);
        this.listStoreAnalyticsViewModel = ViewModelProviders.of(getActivity()).get(ListStoreAnalyticsViewModel.class);
        // Coming from the summary records SHIPPING_STORE as the analytics origin; otherwise
        // SEARCHER is recorded.
        this.listStoreAnalyticsViewModel.initViewModel(isFromSummary ? ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE : ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER);

        searchVisible = getArguments().getBoolean(KEY_SEARCHVIEW_VISIBLE);
        setSearchViewVisible(searchVisible);

        locationDescriptionView.setText(R.string.stores_not_found);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each observer is tied to this fragment's lifecycle, so it gets updates only while the
        // fragment is started and is removed when the fragment is destroyed.
        mViewModel.getDefaultStoreList().observe(this, defaultStoreListObserver);

        mViewModel.getSearchStoreList().observe(this, searchStoreListObserver);

        mViewModel.getErrorMessage().observe(this, errorMessageObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.listStoreAnalyticsViewModel.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView.setOnEditorActionListener(this);
        searchView.setOnCancelButtonClickListener(this);

        // A resource flag enables extra listeners that hide the list while the user types in,
        // focuses or taps the search field.
        if (ResourceUtil.getBoolean(R.bool.override_searchview_listeners)) {
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // count is the number of characters just inserted. A deletion gives 0, so the
                    // list shows again even if some text remains.
                    searchView.setCancelViewVisibility(count > 0);
                    ViewUtils.setVisible(count == 0, recyclerView);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // The list is hidden while the field has focus and shown again when focus leaves.
            searchView.getInputSearchView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    ViewUtils.setVisible(!b, recyclerView);
                }
            });
            // A tap hides the list and the result count even when focus does not change.
            searchView.getInputSearchView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.setVisible(false, recyclerView);
                    showTotalResults(false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // size is still -1 here if no list has arrived yet.
        this.listStoreAnalyticsViewModel.onResume(this.size);
    }

    /************************************************************************************************************************
     * LOCATION OPERATIONS
     ***********************************************************************************************************************/

    /**
     * Performs the location-dependent operations only once, the first time the location is received.
     */
    public void onLocationReceived(Location location) {
        // gotLocation turns later location updates into no-ops, so the adapter keeps its first
        // location and only one location request is sent.
        if (!this.gotLocation) {
            this.getAdapter().setUserLocation(location);
            this.getAdapter().notifyDataSetChanged();

            // When search results are already shown, no request is sent, so they are not replaced.
            // The location is still stored in the adapter, and resetData reuses it later.
            if (!this.getAdapter().isSearchData()) {
                this.mViewModel.requestFromLocation(location, this.isNearby());
            }

            this.gotLocation = true;
        }
    }

    /************************************************************************************************************************
     * OBSERVERS
     ***********************************************************************************************************************/

    private final Observer<Resource<List<PhysicalStoreBO>>> searchStoreListObserver = new Observer<Resource<List<PhysicalStoreBO>>>() {
        @Override
        public void onChanged(Resource<List<PhysicalStoreBO>> resource) {
            // Any status other than LOADING hides the indicator. Only SUCCESS updates the list, so
            // an error leaves the current list on screen.
            if (Status.LOADING.equals(resource.status)) {
                setLoading(true);
            } else {
                setLoading(false);

                if (Status.SUCCESS.equals(resource.status)) {
                    // Filtering may drop stores that do not allow pickup; see
                    // getFilteredStoreList.
                    List<PhysicalStoreBO> physicalStoreList = getFilteredStoreList(resource);
                    setSearchData(physicalStoreList);
                }
            }
        }
    };

    private final Observer<Resource<List<PhysicalStoreBO>>> defaultStoreListObserver = new Observer<Resource<List<PhysicalStoreBO>>>() {
        @Override
        public void onChanged(Resource<List<PhysicalStoreBO>> resource) {
            if (Status.LOADING.equals(resource.status)) {
                setLoading(true);
            } else {
                setLoading(false);
                // Same handling as the search observer, but the result is shown as the default
                // list.
                if (Status.SUCCESS.equals(resource.status)) {
                    List<PhysicalStoreBO> physicalStoreList = getFilteredStoreList(resource);
                    setDefaultData(physicalStoreList);
                }
            }
        }
    };

    private final Observer<String> errorMessageObserver = new Observer<String>() {
        @Override
        public void onChanged(String message) {
            // Each message posted by the view model opens its own dialog.
            showErrorMessage(message);
        }
    };

    public void setLoading(boolean b) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        loading.setVisibility((b ? View.VISIBLE : View.GONE));
    }

    public void showErrorMessage(String errorMessageId) {
        // Skipped when the fragment has no activity, because the dialog needs one.
        if (getActivity() != null) {
            DialogUtils.createOkDialog(getActivity(), errorMessageId, false, null).show();
        }
    }

    public void setDefaultData(List<PhysicalStoreBO> physicalStoreList) {
        // For example, a list of 5 stores sets size to 5, while a null or empty list sets 0.
        size = CollectionExtensions.isNotEmpty(physicalStoreList) ? physicalStoreList.size() : 0;
        this.listStoreAnalyticsViewModel.onStoreListReceived(physicalStoreList);

        // A non-empty list replaces the adapter data. An empty one shows the empty view only when
        // the adapter holds no items, so an earlier list otherwise stays visible.
        if (CollectionExtensions.isNotEmpty(physicalStoreList)) {
            showTotalResults(false);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getAdapter().setData(physicalStoreList);
        } else if (getAdapter() == null || CollectionExtensions.isNullOrEmpty(getAdapter().getItems())) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the stores returned by a search
     *
     * @param physicalStoreList list of physical stores result of the request
     */
    public void setSearchData(List<PhysicalStoreBO> physicalStoreList) {
        // Counted as in setDefaultData; the analytics call also receives the current search text.
        size = CollectionExtensions.isNotEmpty(physicalStoreList) ? physicalStoreList.size() : 0;
        this.listStoreAnalyticsViewModel.onSearchStoreSuccess(physicalStoreList, this.searchView.getSearchText());

        // With results, the list and the count label are shown, and the list is scrolled to its
        // first entry.
        if (CollectionExtensions.isNotEmpty(physicalStoreList)) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            PhysicalStoreAdapter adapter = getAdapter();
            adapter.setSearchData(physicalStoreList);
            if (totalStores != null) {
                // For example, 3 stores fill the label's placeholder with "3".
                totalStores.setText(ResourceUtil.getString(R.string.total_picksups_found, String.valueOf(physicalStoreList.size())));
            }
            showTotalResults(true);
            ViewUtils.scrollToZero(recyclerView);
        } else if (getAdapter() == null || CollectionExtensions.isNullOrEmpty(getAdapter().getItems()) ||
                CollectionExtensions.isNullOrEmpty(physicalStoreList)) {
            // An empty search result always reaches this branch, unlike in setDefaultData, so the
            // empty view replaces any earlier list and the count is hidden.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            showTotalResults(false);
        }
    }

    /**
     * Methods used for manage the list
     */

    private PhysicalStoreAdapter getAdapter() {
        // The adapter is created on first use and attached to the recycler at that moment, so the
        // recycler must already be bound. The fragment receives its favourite and item clicks.
        if (mAdapter == null) {
            mAdapter = new PhysicalStoreAdapter(new LinkedList<>());
            mAdapter.setFavouriteListener(this);
            mAdapter.setItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    private void resetData() {
        // Brings back the default list after the search is cancelled.
        PhysicalStoreAdapter adapter = getAdapter();
        List<PhysicalStoreBO> physicalStoreList = adapter.getItems();

        // If search results are shown, the default list is requested again with the location
        // stored in the adapter, and analytics gets the items currently held.
        if (adapter.isSearchData()) {
            this.mViewModel.requestFromLocation(adapter.getUserLocation(), isNearby());
            this.listStoreAnalyticsViewModel.onStoreListReceived(physicalStoreList);
        } else {
            // With no search results shown, analytics is told again only when the empty view was
            // showing.
            if (ViewUtils.isVisible(emptyView)) {
                this.listStoreAnalyticsViewModel.onStoreListReceived(physicalStoreList);
            }
        }
        // Both branches end by hiding the empty view and showing the list.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void trackSelectPhysicalStoreZeroResults() {
        AnalyticsHelper.INSTANCE.onSearchPhysicalStoreZeroResults();
    }

    /*******************************************************************************************************************************
     * LISTENERS
     ******************************************************************************************************************************/

    /**
     * Item click listener
     */
    @Override
    public void onItemClickListener(View view, int position, PhysicalStoreBO item) {
        // When the resource flag enables blocked stores, tapping a blocked one only shows a
        // message and does not navigate.
        if (ResourceUtil.getBoolean(R.bool.show_store_blocked) && item.isBlocked()) {
            DialogUtils.createOkDialog(getActivity(), this.getString(R.string.store_blocked_click_msg), false, null).show();
        } else {
            // Navigation and tracking happen only when ViewUtils.canUse accepts the activity.
            if (ViewUtils.canUse(getActivity())) {
                this.listStoreAnalyticsViewModel.onStoreItemClicked(item);

                this.mViewModel.trackEventOnClickStore(item);

                // If the intent lacks the SELECTION_ACTIVITY extra, the screen is treated as a
                // selection activity.
                boolean isSelectionActivity = getActivity().getIntent().getBooleanExtra("SELECTION_ACTIVITY", true);
                boolean isFromSummary = AnalyticsUtils.isFromSummary(null, getArguments());
                // The map screen is opened with UPDATE_LIST, so a favourite change made there
                // comes back through onActivityResult.
                navigationManager.goToPhysicalStoreMap(getActivity(), this, item, isSelectionActivity, this.mViewModel.getSearchedLocation(isNearby()), false, isFromSummary, UPDATE_LIST);
            }
        }
    }

    /**
     * Called whenever the user triggers the search action of the edit text.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CharSequence searchText = v.getText();

        // Only the keyboard search action with non-empty text starts a search. Returning true
        // consumes the action; returning false leaves it to default handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) && (!TextUtils.isEmpty(searchText.toString()))) {
            KeyboardUtils.hideSoftKeyboard(v);
            searchText(searchText);
            return true;
        }

        return false;
    }

    private void searchText(CharSequence searchText) {
        // The result arrives through searchStoreListObserver.
        this.mViewModel.requestFromSearch(searchText.toString());
    }

    @Optional
    @OnClick(R.id.physical_stores_list__btn__show_map)
    public void goToMap() {
        FragmentActivity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            // Does nothing when the fragment sits in another activity type.
            if (activity instanceof SelectPhysicalStoreActivity) {
                ((SelectPhysicalStoreActivity) activity).goToPhysicalStoreMap();
            }
        }
    }

    @Override
    public void onCancelButtonClick() {
        resetData();
        ViewUtils.setVisible(false, emptyView);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        // This fragment has no presenter; its logic goes through the two view models.
        return null;
    }

    public Boolean isNearby() {
        // Returns false in this class. The value decides whether getFilteredStoreList keeps stores
        // without pickup, and it is passed to the location and map requests.
        return false;
    }

    public void setSearchViewVisible(boolean visible) {
        if (visible) {
            searchView.setVisibility(View.VISIBLE);
            ViewUtils.setVisible(true, searchSpace);
        } else {
            searchView.setVisibility(View.GONE);
            ViewUtils.setVisible(false, searchSpace);
        }
    }

    @Override
    public void onFavourite(PhysicalStoreBO physicalStore) {
        // The favourite change is handled by the shared view model.
        this.mViewModel.onFavourite(physicalStore);
    }

    private void showTotalResults(boolean show) {
        // The count container, label and divider are toggled together.
        ViewUtils.setVisible(show, totalStoresContainer, totalStores, dividerStoreResult);
    }

    private List<PhysicalStoreBO> getFilteredStoreList(Resource<List<PhysicalStoreBO>> resource) {
        // Starts as an empty list, so a null resource or null data yields an empty list rather
        // than null.
        List<PhysicalStoreBO> physicalStoreList = new ArrayList<>();
        if (resource != null && resource.data != null) {
            // When the resource flag is set or isNearby returns true, resource.data itself is
            // returned unfiltered.
            if (ResourceUtil.getBoolean(R.bool.show_store_pickup_disabled_in_checkout) || isNearby()) {
                physicalStoreList = resource.data;
            } else {
                if (CollectionExtensions.isNotEmpty(resource.data)) {
                    // Otherwise only stores whose isPickupAllowed is true are kept. For example, 4
                    // stores with one not allowing pickup give 3.
                    physicalStoreList = KotlinCompat.filter(resource.data, PhysicalStoreBO::isPickupAllowed);
                }
            }
        }

        return physicalStoreList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case UPDATE_LIST:
                        // mAdapter is read directly, so no adapter is created just to apply this
                        // change. A missing id extra becomes 0 and a missing flag becomes false.
                        if (mAdapter != null) {
                            mAdapter.changeFavouritePhysicalStore(data.getLongExtra(ID_PHYSICAL_STORE, 0), data.getBooleanExtra(IS_FAVORITE, false));
                        }
                        break;
                }
            }
        }
    }
}
