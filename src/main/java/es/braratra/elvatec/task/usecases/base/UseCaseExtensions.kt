@file:JvmName("UseCaseExtensions")

package es.braratra.elvatec.task.usecases.base

import es.braratra.elvatec.data.bo.UseCaseErrorBO

/**
 * Runs the use case through a [UseCaseHandler]; [onSuccess] or [onFailed] runs on the main thread.
 */
fun <Q : UseCase.RequestValues, P : UseCase.ResponseValue> UseCase<Q, P>.execute(
    requestValues: Q,
    onSuccess: (P) -> Unit,
    onFailed: (UseCaseErrorBO) -> Unit
) {
    UseCaseHandler().execute(this, requestValues, object : UseCaseUiCallback<P>() {
        override fun onUiSuccess(response: P) = onSuccess(response)

        override fun onUiError(error: UseCaseErrorBO) = onFailed(error)
    })
}

/**
 * Runs [useCase] through a [UseCaseHandler]; [onSuccess] or [onError] runs on the main thread.
 */
@JvmName("executeUseCase")
fun <Q : UseCase.RequestValues, P : UseCase.ResponseValue> execute(
    useCase: UseCase<Q, P>,
    requestValues: Q,
    onSuccess: (P) -> Unit,
    onError: (UseCaseErrorBO) -> Unit
) = useCase.execute(requestValues, onSuccess, onError)
