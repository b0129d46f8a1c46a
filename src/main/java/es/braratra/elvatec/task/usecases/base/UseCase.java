package es.braratra.elvatec.task.usecases.base;

import es.braratra.elvatec.data.bo.LanguageBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.UseCaseErrorDTO;
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper;

import java.io.IOException;

import retrofit2.Response;

/**
 * A unit of work of the app. Subclasses implement {@link #executeUseCase}; the work runs either
 * through {@link UseCaseHandler#execute} (on a worker thread, with the result delivered on the main
 * thread) or on the calling thread through {@link #executeSynchronous}.
 *
 * @param <Q> the request values
 * @param <P> the response value
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    /**
     * Does the work and reports the result to the callback, exactly once: onSuccess or onError.
     */
    protected abstract void executeUseCase(Q requestValues, UseCaseCallback<P> callback) throws IOException;

    /**
     * Runs the use case on the calling thread. A thrown exception (the server could not be
     * reached, ...) is reported through onError.
     */
    void run(Q requestValues, UseCaseCallback<P> callback) {
        try {
            executeUseCase(requestValues, callback);
        } catch (Exception exception) {
            UseCaseErrorBO error = UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError());
            callback.onError(error);
        }
    }

    /**
     * Runs the use case on the calling thread and returns what it reported. An IOException (the
     * server could not be reached) reaches the caller.
     */
    public UseCaseSynchronousCallback<P> executeSynchronous(Q requestValues) throws IOException {
        UseCaseSynchronousCallback<P> callback = new UseCaseSynchronousCallback<>();
        executeUseCase(requestValues, callback);
        return callback;
    }

    /**
     * Data passed to a request: besides its own values, the store, catalog and language it is for
     * (the session's unless the caller changes them), the brand and the app.
     */
    /**
     * Reports the error that the server sent (its body), or a default one when it has no readable
     * body.
     */
    protected void onError(Q requestValues, UseCaseCallback<P> callback, Response retrofitResponse) {
        callback.onError(ServerErrors.fromResponse(retrofitResponse));
    }

    /**
     * The server's error in a failed response (the default error when it sent none).
     */
    protected UseCaseErrorDTO getUseCaseError(Response retrofitResponse) {
        UseCaseErrorBO error = ServerErrors.fromResponse(retrofitResponse);
        UseCaseErrorDTO dto = new UseCaseErrorDTO();
        dto.setCode(error.getCode());
        dto.setKey(error.getKey());
        dto.setDescription(error.getDescription());
        return dto;
    }

    public static abstract class RequestValues {

        /** The brand's id on the server. */
        static final String BRAND_ID = "7";

        /** The app's id on the server (Android). */
        static final Integer APP_ID = 4;

        public Long storeId;

        public Long catalogId;

        public Long languageId;

        public String brandId = BRAND_ID;

        public Integer appId = APP_ID;

        protected RequestValues() {
            StoreBO store = RequestDefaults.store();
            if (store != null) {
                storeId = store.getId();
                catalogId = store.getAndroidCatalog();
                LanguageBO language = store.getSelectedLanguage();
                languageId = language != null ? language.getId() : null;
            }
        }
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {

        void onSuccess(R response);

        void onError(UseCaseErrorBO error);
    }
}
