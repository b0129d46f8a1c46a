package es.braratra.elvatec.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.braratra.elvatec.R;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView;

import javax.inject.Inject;

/**
 * The base of the app's presenter-driven fragments: inflates getLayoutResource, binds the views,
 * injects (injection), lets the subclass set up its views (initializeView) and then hands the
 * view to the presenter, which follows the fragment's resume, pause and destroy.
 */
public abstract class QuaravoFragment extends Fragment implements BaseContract.View {

    @Inject
    TabsContract.Presenter tabsPresenter;

    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    protected abstract void injection(AppComponent appComponent);

    protected abstract BaseContract.Presenter getPresenter();

    /**
     * The views are bound and the fields injected; the presenter gets the view right after.
     */
    protected abstract void initializeView();

    /**
     * The bottom bar's tab clicks, handed to the tabs presenter.
     */
    protected BottomBarView.OnTabClickListener getOnTabClickListener() {
        return (id, tab) -> tabsPresenter.onTabClick(this, tab);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injection(DIManager.getAppComponent());
        initializeView();
        BaseContract.Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.initializeView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseContract.Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        BaseContract.Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        BaseContract.Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
