package es.braratra.elvatec.task.usecases.base;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A use case made of one server call: {@link #createCall} builds the Retrofit call, which runs on
 * the calling thread; a successful response goes to {@link #onSuccess}, any other to
 * {@link #onError}. When the server cannot be reached, executeUseCase throws an IOException.
 *
 * @param <DTO> the body type of the response
 */
public abstract class UseCaseWS<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue, DTO> extends UseCase<Q, P> {

    public abstract Call createCall(Q requestValues);

    public abstract void onSuccess(Response<DTO> response, UseCaseCallback<P> callback);

    @Override
    @SuppressWarnings("unchecked")
    protected void executeUseCase(Q requestValues, UseCaseCallback<P> callback) throws IOException {
        Response<DTO> response = createCall(requestValues).execute();
        if (response.isSuccessful()) {
            onSuccess(response, callback);
        } else {
            onError(requestValues, callback, response);
        }
    }

    /**
     * Reports the error that the server sent (its body), or a default one when it has no readable
     * body.
     */
    protected void onError(Q requestValues, UseCaseCallback<P> callback, Response response) {
        callback.onError(ServerErrors.fromResponse(response));
    }
}
