/*
 * Runs a caller-supplied Runnable in place of a web service call and reports the outcome through
 * the use case callback. executeUseCase does all the work, so createCall returns no call and
 * onSuccess does nothing. A null runnable still counts as success, and any Throwable is logged,
 * sent as an error and tracked as a non-fatal exception.
 */
package es.braratra.elvatec.task.usecases;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.tracking.TrackingHelper;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class ExecuteRunnableUC extends UltimateUseCaseWS<ExecuteRunnableUC.RequestValues, ExecuteRunnableUC.ResponseValue, Boolean> {

    @Inject
    public ExecuteRunnableUC() {
    }

    @Override
    public void executeUseCase(RequestValues requestValues, UseCaseCallback useCaseCallback) throws IOException {
        try {
            Runnable runnable = requestValues.getRunnable();
            if (runnable != null) {
                // Runs on whatever thread executeUseCase is called on.
                runnable.run();
            }
            // The success callback is inside the try, so if it throws, onError is also called
            // after onSuccess.
            useCaseCallback.onSuccess(new ResponseValue(true));
        } catch (Throwable throwable) {
            AppUtils.log(throwable);
            UseCaseErrorBO useCaseErrorBO = new UseCaseErrorBO();
            // The description is null when the throwable carries no message.
            useCaseErrorBO.setDescription(throwable.getMessage());
            useCaseCallback.onError(useCaseErrorBO);
            // Tracking happens after the caller has been told about the error.
            TrackingHelper.trackNonFatalException(throwable);
        }
    }

    @Override
    public Call createCall(RequestValues requestValues) {
        return null;
    }

    @Override
    public void onSuccess(RequestValues requestValues, Response<Boolean> response, UseCaseCallback<ResponseValue> callback) {

    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private boolean mIsFinishedSuccessfully;

        public ResponseValue(boolean isFinishedSuccessfully) {
            mIsFinishedSuccessfully = isFinishedSuccessfully;
        }

        public boolean isFinishedSuccessfully() {
            return mIsFinishedSuccessfully;
        }
    }

    public static final class RequestValues extends UseCase.RequestValues {

        private Runnable mRunnable;

        public RequestValues(Runnable runnable) {
            mRunnable = runnable;
        }

        public Runnable getRunnable() {
            return mRunnable;
        }
    }
}
