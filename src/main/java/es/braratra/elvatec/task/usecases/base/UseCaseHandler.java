package es.braratra.elvatec.task.usecases.base;

import android.os.Handler;
import android.os.Looper;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Runs use cases on a pool of worker threads and delivers their results on the main thread. A
 * {@link UseCaseUiCallback} hears onSuccess / onError on the worker thread (work may still be done
 * there) and moves to the main thread itself for onUiSuccess / onUiError.
 */
public class UseCaseHandler {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "use-case");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs, one at a time and in the order given, the use cases that must not overlap. */
    private static final ExecutorService IN_ORDER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "use-case-in-order");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());

    @Inject
    public UseCaseHandler() {
    }

    public <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> void execute(
            final UseCase<Q, P> useCase, final Q requestValues, final UseCase.UseCaseCallback<P> callback) {
        final UseCase.UseCaseCallback<P> uiCallback = onMainThread(callback);
        WORKERS.execute(() -> useCase.run(requestValues, uiCallback));
    }

    /**
     * As {@link #execute}, but after the use cases given to this method before it have finished
     * (for changes made as read, change, write: they must not overlap).
     */
    <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> void executeInOrder(
            final UseCase<Q, P> useCase, final Q requestValues, final UseCase.UseCaseCallback<P> callback) {
        final UseCase.UseCaseCallback<P> uiCallback = onMainThread(callback);
        IN_ORDER.execute(() -> useCase.run(requestValues, uiCallback));
    }

    private static <P> UseCase.UseCaseCallback<P> onMainThread(UseCase.UseCaseCallback<P> callback) {
        return callback instanceof UseCaseUiCallback ? callback : new MainThreadCallback<>(callback);
    }

    /**
     * Hands each result of a use case to the caller's callback on the main thread.
     */
    private static final class MainThreadCallback<P> implements UseCase.UseCaseCallback<P> {

        private final UseCase.UseCaseCallback<P> callback;

        MainThreadCallback(UseCase.UseCaseCallback<P> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final P response) {
            if (callback != null) {
                MAIN_THREAD.post(() -> callback.onSuccess(response));
            }
        }

        @Override
        public void onError(final UseCaseErrorBO error) {
            if (callback != null) {
                MAIN_THREAD.post(() -> callback.onError(error));
            }
        }
    }
}
