package es.braratra.android.project.common.android.util

/**
 * The state of an asynchronous request (loading, success or error) with the data known so far and
 * the error that ended it.
 */
data class AsyncResult<T>(
    val status: Status,
    val data: T?,
    val error: Throwable? = null
) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        @JvmStatic
        fun <T> success(data: T?): AsyncResult<T> = AsyncResult(Status.SUCCESS, data)

        @JvmStatic
        fun <T> loading(data: T?): AsyncResult<T> = AsyncResult(Status.LOADING, data)

        @JvmStatic
        fun <T> error(exception: Throwable?, data: T?): AsyncResult<T> = AsyncResult(Status.ERROR, data, exception)

        /**
         * The same status and error as [result], with other data.
         */
        @JvmStatic
        fun <T> changeData(result: AsyncResult<*>, data: T?): AsyncResult<T> =
            AsyncResult(result.status, data, result.error)
    }
}
