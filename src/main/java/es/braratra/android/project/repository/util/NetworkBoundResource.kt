package es.braratra.android.project.repository.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.braratra.android.project.common.android.util.AsyncResult

/**
 * Data kept locally and refreshed from the server: posts loading with the stored data, then, when
 * [shouldFetch] asks for it, requests the server, saves the processed response and posts it; without
 * a fetch the stored data is the result. A failed request posts an error with the stored data.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {

    private val result = MutableLiveData<AsyncResult<ResultType & Any>>()

    abstract suspend fun requestCallAsync(): RequestType

    abstract fun processResponse(response: RequestType): ResultType

    open suspend fun loadFromDb(): ResultType? = null

    open fun shouldFetch(data: ResultType?): Boolean = true

    open suspend fun saveCallResults(item: ResultType) {}

    /**
     * Runs in the calling coroutine and returns this resource with its result posted.
     */
    suspend fun build(): NetworkBoundResource<ResultType, RequestType> {
        val dbData = try {
            loadFromDb()
        } catch (exception: Exception) {
            null
        }
        result.postValue(AsyncResult.loading(dbData))
        if (!shouldFetch(dbData)) {
            result.postValue(AsyncResult.success(dbData))
            return this
        }
        try {
            val data = processResponse(requestCallAsync())
            saveCallResults(data)
            result.postValue(AsyncResult.success(data))
        } catch (exception: Exception) {
            result.postValue(AsyncResult.error(exception, dbData))
        }
        return this
    }

    fun asLiveData(): LiveData<AsyncResult<ResultType & Any>> = result
}
