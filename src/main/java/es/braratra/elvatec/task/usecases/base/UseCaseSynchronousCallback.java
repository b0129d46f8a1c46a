package es.braratra.elvatec.task.usecases.base;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;

/**
 * Keeps what a use case run by {@link UseCase#executeSynchronous} reported: the response on
 * success; it stays null on error.
 */
public class UseCaseSynchronousCallback<R> implements UseCase.UseCaseCallback<R> {

    private R response;

    @Override
    public void onSuccess(R response) {
        this.response = response;
    }

    @Override
    public void onError(UseCaseErrorBO error) {
        // Nothing is kept: the caller tells an error apart by a null response.
    }

    public R getResponse() {
        return response;
    }
}
