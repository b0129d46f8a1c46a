package es.braratra.elvatec.ui.base;

import android.app.Activity;

/**
 * Keeps the view between initializeView and onDestroy. After onDestroy, or once the view's
 * activity is finishing, isFinished() is true and callbacks that arrive late must leave the view
 * alone.
 */
public abstract class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {

    protected V view;

    @Override
    public void initializeView(V view) {
        this.view = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * True when there is no view any more, or its activity is gone or finishing.
     */
    public boolean isFinished() {
        if (view == null) {
            return true;
        }
        Activity activity = view.getActivity();
        return activity == null || activity.isFinishing();
    }
}
