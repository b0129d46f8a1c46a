package es.braratra.elvatec.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.braratra.elvatec.R;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The base of the app's fragments: the fragment's layout (getLayoutResource) goes into a base
 * layout (getFragmentBase) that holds the loading indicator and, unless the fragment is
 * transparent, the screen's background. Then the fields are injected (injection) and the
 * subclass sets up its views (initializeView).
 */
public abstract class BaseFragment extends Fragment implements BaseContract.LoadingView {

    @BindView(R.id.fragment_base__container)
    ViewGroup baseContainer;

    @Nullable
    @BindView(R.id.fragment_base__loading)
    protected View mLoader;

    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    protected abstract void initializeView(Bundle savedInstanceState);

    /**
     * Injects the fragment's fields; fragments without injected fields keep this empty default.
     */
    protected void injection(AppComponent appComponent) {
    }

    /**
     * The base layout that wraps the fragment's own layout.
     */
    protected int getFragmentBase() {
        return R.layout.fragment_base;
    }

    /**
     * A transparent fragment lets the screen below show through; the others get the screen's
     * background.
     */
    protected boolean isTransparent() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getFragmentBase(), container, false);
        ViewGroup content = root.findViewById(R.id.fragment_base__container);
        inflater.inflate(getLayoutResource(), content, true);
        if (!isTransparent()) {
            root.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.background_screen));
        }
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injection(DIManager.getAppComponent());
        initializeView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, mLoader);
    }

    /** Shows the screen's loading view. */
    public void showLoader() {
        setLoading(true);
    }

    /** Hides the screen's loading view. */
    public void stopLoader() {
        setLoading(false);
    }

    @Override
    public void showErrorMessage(String error) {
        if (ViewUtils.canUse(this)) {
            String message = TextUtils.isEmpty(error) ? getString(R.string.default_error) : error;
            DialogUtils.createOkDialog(getActivity(), message, true, null).show();
        }
    }
}
