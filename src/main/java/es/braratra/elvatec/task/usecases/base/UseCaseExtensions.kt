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
    onSuccess: (P) -> Unit = {},
    onError: (UseCaseErrorBO) -> Unit = {}
) = execute(useCase, requestValues, onSuccess, onError, false)

/**
 * As above. With [inOrder], the use case runs after the use cases given before it with inOrder
 * have finished: for changes made as read, change, write, which must not overlap.
 */
@JvmName("executeUseCaseInOrder")
fun <Q : UseCase.RequestValues, P : UseCase.ResponseValue> execute(
    useCase: UseCase<Q, P>,
    requestValues: Q,
    onSuccess: (P) -> Unit,
    onError: (UseCaseErrorBO) -> Unit,
    inOrder: Boolean
) {
    val callback = object : UseCaseUiCallback<P>() {
        override fun onUiSuccess(response: P) = onSuccess(response)

        override fun onUiError(error: UseCaseErrorBO) = onError(error)
    }
    if (inOrder) {
        UseCaseHandler().executeInOrder(useCase, requestValues, callback)
    } else {
        UseCaseHandler().execute(useCase, requestValues, callback)
    }
}
