/*
 * Shows the languages of a store as a list and passes the user's choice to the presenter.
 * initializeView first hands the presenter the store and the change-of-country flag from the
 * arguments, then builds the adapter. The presenter answers through setData, the loader and error
 * methods, onSelectStore and navigateToCategoryList. After a language is saved, onSelectStore
 * starts the presenter's next step with this fragment as lock listener. Its outcome arrives either
 * through navigateToCategoryList, which opens the home screen without animation, or through
 * onAppUnsupportedVersion, which opens the lock screen.
 */
package es.braratra.elvatec.ui.navigation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.LanguageBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.lock.activity.LockActivity;
import es.braratra.elvatec.ui.navigation.adapter.SelectLanguageAdapter;
import es.braratra.elvatec.ui.navigation.contract.SelectLanguageContract;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Language picker of the chosen store. A tap saves the store with that language; then the store's
 * configuration is asked and the shop opens.
 */
public class SelectLanguageFragment extends QuaravoFragment implements SelectLanguageContract.View, SelectLanguageAdapter.SelectLanguageListener {

    /**
     * Argument keys written by newInstance and read in initializeView.
     */
    private static final String EXTRA_DATA__STORE = "store";
    private static final String EXTRA_DATA__IS_FROM_CHANGE_COUNTRY = "isFromChangeCountry";

    @BindView(R.id.select_language_recycler)
    RecyclerView recycler;
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    View progressBar;

    @Inject
    SelectLanguageContract.Presenter presenter;

    @Inject
    NavigationManager mNavigationManager;

    private SelectLanguageAdapter adapter;

    /**
     * A null store makes the presenter take the session's store.
     */
    public static SelectLanguageFragment newInstance(StoreBO store, boolean isFromChangeCountry) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DATA__STORE, store);
        args.putBoolean(EXTRA_DATA__IS_FROM_CHANGE_COUNTRY, isFromChangeCountry);
        SelectLanguageFragment fragment = new SelectLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select_language;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initializeView() {
        Bundle args = getArguments();
        if (args != null) {
            // The presenter gets the store and the flag before the adapter exists, so no language
            // tap can reach it ahead of them.
            presenter.setStore(args.getParcelable(EXTRA_DATA__STORE));
            presenter.setFromChangeCountry(args.getBoolean(EXTRA_DATA__IS_FROM_CHANGE_COUNTRY));
        }
        // The fragment is the adapter's listener, so a tapped row comes back through
        // onLanguageSelect.
        adapter = new SelectLanguageAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
    }

    @Override
    public void setData(List<LanguageBO> languages) {
        adapter.swapData(languages);
    }

    @Override
    public void showLoader() {
        ViewUtils.setVisible(true, progressBar);
    }

    @Override
    public void stopLoader() {
        ViewUtils.setVisible(false, progressBar);
    }

    @Override
    public void showError(UseCaseErrorBO error) {
        // The loader is hidden before the usability check, so it stops even when no dialog can be
        // shown.
        stopLoader();
        if (ViewUtils.canUse(this)) {
            // A null error, or one with an empty description, falls back to the default error
            // text.
            String message = error != null && !TextUtils.isEmpty(error.getDescription())
                    ? error.getDescription() : getString(R.string.default_error);
            DialogUtils.createOkDialog(getActivity(), message, true, null).show();
        }
    }

    @Override
    public void onSelectStore(StoreBO store) {
        // The store passed in is not read; the next step runs through the presenter with this
        // fragment as the lock listener.
        presenter.onStart(this);
    }

    @Override
    public void navigateToCategoryList() {
        mNavigationManager.goToHomeNoAnimation(getActivity());
    }

    @Override
    public void onLanguageSelect(LanguageBO language) {
        // Taps that arrive when the fragment can no longer be used are dropped.
        if (ViewUtils.canUse(this)) {
            presenter.selectLanguage(language);
        }
    }

    @Override
    public void onAppUnsupportedVersion() {
        // The loader is hidden first so it does not stay visible if the user comes back to this
        // screen.
        stopLoader();
        LockActivity.startActivity(getActivity());
    }

    /**
     * Left empty: this step takes no action when the app is unlocked or the store is unavailable.
     */
    @Override
    public void onAppUnlocked() {
    }

    @Override
    public void onStoreUnavailable() {
    }
}
