package es.braratra.elvatec.task.usecases.base;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Like {@link UseCaseWS}, but the request values also reach {@link #onSuccess}, so use cases need
 * not keep them in a field between the call and its response.
 *
 * @param <DTO> the body type of the response
 */
public abstract class UltimateUseCaseWS<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue, DTO> extends UseCase<Q, P> {

    public abstract Call createCall(Q requestValues);

    public abstract void onSuccess(Q requestValues, Response<DTO> response, UseCaseCallback<P> callback);

    @Override
    @SuppressWarnings("unchecked")
    protected void executeUseCase(Q requestValues, UseCaseCallback<P> callback) throws IOException {
        Response<DTO> response = createCall(requestValues).execute();
        if (response.isSuccessful()) {
            onSuccess(requestValues, response, callback);
        } else {
            onError(requestValues, callback, response);
        }
    }
}
