/*
 * Lists physical stores and lets the user search them, mark favourites and open them on a map.
 * initializeView reads the arguments, hooks up the toolbar search view and observes two view
 * models scoped to the activity, so their state is shared with the activity's other fragments. The
 * first location received requests nearby stores unless search results are showing. Search and
 * default lists both feed one lazily built PhysicalStoreAdapter, and each result switches between
 * the list and the empty view. The map screen reports favourite changes back through
 * onActivityResult under UPDATE_LIST.
 */
package es.braratra.elvatec.ui.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.ui.order.adapter.PhysicalStoreAdapter;
import es.braratra.elvatec.ui.order.viewmodel.ListStoreAnalyticsViewModel;
import es.braratra.elvatec.ui.order.viewmodel.SelectPhysicalStoreViewModel;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.KeyboardUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class MassimoListStoreFragment extends QuaravoFragment implements RecyclerBaseAdapter.OnItemClickListener<PhysicalStoreBO>,
        PhysicalStoreAdapter.FavouriteListener,
        TextView.OnEditorActionListener,
        ISearchViewContract.OnCancelButtonClickListener {

    public static final String KEY_SEARCHVIEW_VISIBLE = "KEY_SEARCHVIEW_VISIBLE";
    public static final String KEY_HIDE_OK_BUTTON = "KEY_HIDE_OK_BUTTON";
    /**
     * Read from the host activity's intent, not from the fragment arguments. A missing extra means
     * selection mode.
     */
    public static final String KEY_SELECTION_ACTIVITY = "SELECTION_ACTIVITY";

    public static final String ID_PHYSICAL_STORE = "ID_PHYSICAL_STORE";
    public static final String IS_FAVORITE = "IS_FAVORITE";
    /**
     * Request code for the map screen. onActivityResult applies favourite changes only for results
     * that carry it.
     */
    public static final int UPDATE_LIST = 201;

    /**
     * Passed to the map screen on item clicks. The map icon always passes false instead.
     */
    protected boolean hideOkButton = false;

    @BindView(R.id.location_empty_container)
    View emptyView;

    @BindView(R.id.location_empty_description)
    TextView locationDescriptionView;

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    View loading;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    SelectPhysicalStoreViewModel viewModel;

    protected ListStoreAnalyticsViewModel listStoreAnalyticsViewModel;

    @Inject
    NavigationManager navigationManager;

    private SearchView searchView;

    private PhysicalStoreAdapter adapter;

    protected boolean searchVisible;

    /**
     * Number of stores last loaded, reported to analytics on resume. It is -1 until the first list
     * arrives and 0 for an empty or null list.
     */
    private int size = -1;

    /**
     * createFormSummary is stored under KEY_FROM_SUMMARY and selects the SHIPPING_STORE analytics
     * origin instead of SEARCHER.
     */
    public static MassimoListStoreFragment newInstance(boolean searchViewVisible, boolean hideOkButton, boolean createFormSummary) {
        Bundle bundle = new Bundle();
        MassimoListStoreFragment fragment = new MassimoListStoreFragment();
        bundle.putBoolean(KEY_SEARCHVIEW_VISIBLE, searchViewVisible);
        bundle.putBoolean(KEY_HIDE_OK_BUTTON, hideOkButton);
        bundle.putBoolean("KEY_FROM_SUMMARY", createFormSummary);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        // No presenter: the screen works only through its view models.
        return null;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Stores the searched location so onLocationReceived prefers it over device fixes, then
     * redraws the list with it as the user location.
     */
    private final Observer<Location> searchLocationObserver = new Observer<Location>() {

        @Override
        public void onChanged(Location location) {
            if (location != null) {
                mSearchedLocation = location;
                getAdapter().setUserLocation(location);
                getAdapter().notifyDataSetChanged();
            }
        }
    };

    /**
     * LOADING shows the spinner. Any other status hides it, and only SUCCESS passes rows to
     * setSearchData, so an error leaves the current rows in place.
     */
    private final Observer<Resource<List<PhysicalStoreBO>>> searchStoreListObserver = new Observer<Resource<List<PhysicalStoreBO>>>() {
        @Override
        public void onChanged(Resource<List<PhysicalStoreBO>> listResource) {
            if (Status.LOADING.equals(listResource.status)) {
                setLoading(true);
            } else {
                setLoading(false);
                if (Status.SUCCESS.equals(listResource.status)) {
                    setSearchData(listResource.data);
                }
            }
        }
    };

    /**
     * Same flow as the search observer, but the data goes to setDefaultData.
     */
    private final Observer<Resource<List<PhysicalStoreBO>>> defaultStoreListObserver = new Observer<Resource<List<PhysicalStoreBO>>>() {
        @Override
        public void onChanged(Resource<List<PhysicalStoreBO>> listResource) {
            if (Status.LOADING.equals(listResource.status)) {
                setLoading(true);
            } else {
                setLoading(false);
                if (Status.SUCCESS.equals(listResource.status)) {
                    setDefaultData(listResource.data);
                }
            }
        }
    };

    /**
     * Null locations are dropped here before onLocationReceived.
     */
    private final Observer<Location> searchFirstLocationReceivedObserver = new Observer<Location>() {
        @Override
        public void onChanged(Location location) {
            if (location != null) {
                onLocationReceived(location);
            }
        }
    };

    /**
     * Only successful favourite updates are reported to analytics.
     */
    private final Observer<Resource<PhysicalStoreBO>> favouritePhysicalStoreObserver = new Observer<Resource<PhysicalStoreBO>>() {
        @Override
        public void onChanged(Resource<PhysicalStoreBO> listResource) {
            if (listResource != null && Status.SUCCESS == listResource.status) {
                listStoreAnalyticsViewModel.onFavouriteStoreSelected(listResource.data);
            }
        }
    };

    /**
     * Last usable location. resetData requests stores around it even while it is still null.
     */
    private Location lastLocation;

    /**
     * Once a search sets it, it overrides every later device fix in onLocationReceived.
     */
    private Location mSearchedLocation;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list_store;
    }

    @Override
    protected void initializeView() {
        FragmentActivity activity = getActivity();
        boolean createFormSummary = false;
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_SEARCHVIEW_VISIBLE)) {
                // The search view lives in the host's toolbar, so it is found only when the host
                // is a QuaravoActivity. Otherwise searchView stays null and no listeners are
                // attached.
                if (activity instanceof QuaravoActivity) {
                    QuaravoActivity quaravoActivity = (QuaravoActivity) activity;
                    searchView = (SearchView) quaravoActivity.getToolbar().findViewById(R.id.toolbar__view__search_view);
                }
                searchVisible = getArguments().getBoolean(KEY_SEARCHVIEW_VISIBLE);
                setSearchViewVisible(searchVisible);

                if (searchView != null) {
                    searchView.setOnEditorActionListener(this);
                    searchView.setOnCancelButtonClickListener(this);
                }
            }

            if (getArguments().containsKey(KEY_HIDE_OK_BUTTON)) {
                hideOkButton = getArguments().getBoolean(KEY_HIDE_OK_BUTTON);
            }
            // Bundle.getBoolean gives false when the key is absent, which means the SEARCHER
            // origin.
            createFormSummary = getArguments().getBoolean("KEY_FROM_SUMMARY");
        }

        viewModel = ViewModelProviders.of(activity).get(SelectPhysicalStoreViewModel.class);
        listStoreAnalyticsViewModel = ViewModelProviders.of(activity).get(ListStoreAnalyticsViewModel.class);
        ProcedenceAnalyticsLocateStoreDropPoint procedence =
                createFormSummary ? ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE : ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER;

        listStoreAnalyticsViewModel.initViewModel(procedence);

        // Observers follow the fragment lifecycle: they stop when it is destroyed and get the
        // latest value when they become active.
        viewModel.getFirstLocationReceived().observe(this, searchFirstLocationReceivedObserver);
        viewModel.getSearchStoreList().observe(this, searchStoreListObserver);
        viewModel.getDefaultStoreList().observe(this, defaultStoreListObserver);
        viewModel.getSearchLocationLiveData().observe(this, searchLocationObserver);
        viewModel.getFavouritePhysicalStoreLiveData().observe(this, favouritePhysicalStoreObserver);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The empty view always shows stores_not_found, both for empty default lists and for empty
        // searches.
        locationDescriptionView.setText(R.string.stores_not_found);
    }

    /**
     * Metodo que crea el menu para adjuntar accciones si es necesario
     *
     * @param menu     Menu
     * @param inflater inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_search_store, menu);
    }

    /**
     * Metodo que se llama al seleccionar items de menu por parte del usuario
     *
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_map) {
            onIconMapClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Optional
    @OnClick(R.id.fragment_list_store__icon__map)
    public void onIconMapClicked() {
        trackEventClickOnMapMenu();
        listStoreAnalyticsViewModel.onMapButtonClicked();
        navigationManager.goToPhysicalStoreMap(getActivity(), this, null, isSelection(), viewModel.getSearchedLocation(false), false, AnalyticsUtils.isFromSummary(null, getArguments()), UPDATE_LIST);
    }

    /**
     * Add a physical store to Favourites
     *
     * @param physicalStoreBO PhysicalStoreBO
     */
    @Override
    public void onFavourite(PhysicalStoreBO physicalStoreBO) {
        viewModel.onFavourite(physicalStoreBO);
    }

    /**
     * Obtain the action from the keyboard on the searchView and launch the search's petition
     *
     * @param view     TextView
     * @param actionId int
     * @param event    KeyEvent
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the search action with non-empty text starts a request. Example: pressing search on
        // empty text returns false and requests nothing, so other actions keep their default
        // handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) && !TextUtils.isEmpty(view.getText().toString())) {
            KeyboardUtils.hideSoftKeyboard(view);
            viewModel.requestFromSearch(view.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onCancelButtonClick() {
        // Clearing the search reloads stores near lastLocation instead of restoring the earlier
        // list.
        resetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // size is still -1 here if no list has arrived yet.
        listStoreAnalyticsViewModel.onResume(size);
    }

    @Override
    public void onPause() {
        super.onPause();
        listStoreAnalyticsViewModel.onPause();
    }

    /**
     * @param visible boolean if true searchview label will be visible.
     */
    public void setSearchViewVisible(boolean visible) {
        ViewUtils.setVisible(visible, searchView);
    }

    /**
     * set data on adapter and call for refresh
     *
     * @param physicalStores Physical stores
     */
    public void setData(List<PhysicalStoreBO> physicalStores) {
        // Replaces the rows and shows the list only for a non-empty collection, otherwise the
        // empty view.
        getAdapter().setData(physicalStores);
        this.getAdapter().notifyDataSetChanged();
        setSearchVisibility(CollectionExtensions.isNotEmpty(physicalStores));
    }

    /**
     * Received the stores from the API.
     *
     * @param stores stores from the API
     */
    public void setSearchData(List<PhysicalStoreBO> stores) {
        // The search text for analytics stays null when the toolbar has no search view.
        String inputSearch = null;
        if (this.searchView != null) {
            inputSearch = this.searchView.getSearchText();
        }

        size = CollectionExtensions.isNotEmpty(stores) ? stores.size() : 0;

        listStoreAnalyticsViewModel.onSearchStoreSuccess(stores, inputSearch);

        boolean searchV = CollectionExtensions.isNotEmpty(stores);
        setSearchVisibility(searchV);

        // Empty results keep the old rows in the adapter but hide them behind the empty view.
        // Example: 3 stores set size to 3 and load them as search data, while 0 stores set size to
        // 0 and only switch the visibility.
        if (searchV) {
            getAdapter().setSearchData(stores);
        }

        this.getAdapter().notifyDataSetChanged();
    }

    /**
     * Obtain the lazily created adapter
     *
     * @return PhysicalStoreAdapter
     */
    public PhysicalStoreAdapter getAdapter() {
        // Built on first use with an empty list, wired to this fragment for clicks and favourites
        // and attached to the recycler, so recyclerView must already be bound.
        if (adapter == null) {
            adapter = new PhysicalStoreAdapter(new LinkedList<>());
            adapter.setFavouriteListener(this);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        return adapter;
    }

    /**
     * When the user chooses a store, shows a dialog if it is blocked or opens it on the map
     *
     * @param view  view
     * @param index index store selected
     * @param store store
     */
    @Override
    public void onItemClickListener(View view, int index, PhysicalStoreBO store) {
        // Blocked stores are refused only when the show_store_blocked flag is on. Otherwise the
        // click is tracked and the map opens on that store with this fragment's hideOkButton.
        if (ResourceUtil.getBoolean(R.bool.show_store_blocked) && store.isBlocked()) {
            DialogUtils.createOkDialog(getActivity(), getString(R.string.store_blocked_click_msg), false, null).show();
        } else {
            listStoreAnalyticsViewModel.onStoreItemClicked(store);
            navigationManager.goToPhysicalStoreMap(getActivity(), this, store, isSelection(), viewModel.getSearchedLocation(false), hideOkButton, AnalyticsUtils.isFromSummary(null, getArguments()), UPDATE_LIST);
        }
    }

    /**
     * Unlike setSearchData, this always replaces the adapter rows, even with an empty or null
     * list, and calls no notifyDataSetChanged itself.
     */
    public void setDefaultData(List<PhysicalStoreBO> stores) {
        size = CollectionExtensions.isNotEmpty(stores) ? stores.size() : 0;
        listStoreAnalyticsViewModel.onStoreListReceived(stores);

        getAdapter().setData(stores);

        setSearchVisibility(CollectionExtensions.isNotEmpty(stores));
    }

    /**
     * onLocationReceived get the user's location
     */
    public void onLocationReceived(Location result) {
        // With no new fix and no earlier one, only the spinner is hidden.
        if (result == null && lastLocation == null) {
            setLoading(false);
        } else {
            lastLocation = result != null ? result : lastLocation;
            // Priority is searched location, then new fix, then previous fix. Example: fix A
            // arrives after a search for B, so B is kept.
            lastLocation = mSearchedLocation != null ? mSearchedLocation : lastLocation;
            getAdapter().setUserLocation(lastLocation);
            getAdapter().notifyDataSetChanged();

            // Nearby stores are requested only while the adapter is not showing search results, so
            // a fresh fix does not overwrite a search.
            if (!getAdapter().isSearchData()) {
                // si no esta buscando, obtiene los stores cercanos
                viewModel.requestFromLocation(lastLocation, isNearby());
            }
        }
    }

    /**
     * Returns false here. Subclasses may override it to change the request sent from
     * onLocationReceived.
     */
    protected boolean isNearby() {
        return false;
    }

    public void setLoading(boolean visible) {
        loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reset data from the recyclerview.
     */
    private void resetData() {
        // Always passes false for nearby, whatever isNearby returns.
        viewModel.requestFromLocation(lastLocation, false);
    }

    /**
     * Creates the tracking event for analytics when the menu is pressed.
     */
    private void trackEventClickOnMapMenu() {
        DIManager.getAppComponent().getAnalyticsManager().trackEvent("localizador_tiendas", "envio", "ver_mapa", null);
    }

    /**
     * Whether the screen was opened to select a physical store
     *
     * @return <code>boolean</code>
     */
    private boolean isSelection() {
        FragmentActivity activity = getActivity();
        // Returns false when ViewUtils.canUse rejects the activity.
        return ViewUtils.canUse(activity) && activity.getIntent().getBooleanExtra(KEY_SELECTION_ACTIVITY, true);
    }

    /**
     * The list and the empty view are always set to opposite visibility.
     */
    private void setSearchVisibility(boolean visibility) {
        ViewUtils.setVisible(visibility, recyclerView);
        ViewUtils.setVisible(!visibility, emptyView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when both extras are present, so the fallback values 0 and false are never
        // used.
        if (requestCode == UPDATE_LIST && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(ID_PHYSICAL_STORE) && data.hasExtra(IS_FAVORITE)) {
            long id = data.getLongExtra(ID_PHYSICAL_STORE, 0);
            boolean isFavourite = data.getBooleanExtra(IS_FAVORITE, false);
            getAdapter().changeFavouritePhysicalStore(id, isFavourite);
        }
    }
}
