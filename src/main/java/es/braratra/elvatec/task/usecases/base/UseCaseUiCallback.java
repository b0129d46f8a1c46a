package es.braratra.elvatec.task.usecases.base;

import android.os.Handler;
import android.os.Looper;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;

/**
 * A use case callback whose results are handled on the main thread, where views and LiveData
 * values may be set: {@link #onUiSuccess} and {@link #onUiError}.
 */
public abstract class UseCaseUiCallback<R> implements UseCase.UseCaseCallback<R> {

    private static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());

    protected abstract void onUiSuccess(R response);

    protected abstract void onUiError(UseCaseErrorBO error);

    @Override
    public void onSuccess(final R response) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onUiSuccess(response);
        } else {
            MAIN_THREAD.post(() -> onUiSuccess(response));
        }
    }

    @Override
    public void onError(final UseCaseErrorBO error) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onUiError(error);
        } else {
            MAIN_THREAD.post(() -> onUiError(error));
        }
    }
}
