package es.braratra.android.project.repository.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.braratra.android.project.common.android.util.AsyncResult

/**
 * One request to the server: posts loading, then the processed response (saved first when the
 * resource saves results) or the error the request threw.
 */
abstract class NetworkResource<ResultType, RequestType> {

    private val result = MutableLiveData<AsyncResult<ResultType & Any>>()

    abstract suspend fun requestCallAsync(): RequestType

    abstract fun processResponse(response: RequestType): ResultType

    open suspend fun saveCallResults(result: ResultType) {}

    /**
     * Runs the request in the calling coroutine and returns this resource with its result posted.
     */
    suspend fun build(): NetworkResource<ResultType, RequestType> {
        result.postValue(AsyncResult.loading(null))
        try {
            val data = processResponse(requestCallAsync())
            saveCallResults(data)
            result.postValue(AsyncResult.success(data))
        } catch (exception: Exception) {
            result.postValue(AsyncResult.error(exception, null))
        }
        return this
    }

    fun asLiveData(): LiveData<AsyncResult<ResultType & Any>> = result
}
