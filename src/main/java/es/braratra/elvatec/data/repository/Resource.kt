package es.braratra.elvatec.data.repository

import androidx.lifecycle.LiveData
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper

/**
 * A value that a repository loads, with the state of its loading and the error when it failed.
 * On error or while loading, [data] may hold the last value known.
 */
class Resource<T>(
    @JvmField val status: Status,
    @JvmField val data: T?,
    @JvmField val error: UseCaseErrorBO?
) {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun <T> success(data: T? = null): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        @JvmOverloads
        fun <T> error(error: UseCaseErrorBO?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)

        /**
         * An error with the given error, or the default error when there is none.
         */
        @JvmStatic
        @JvmOverloads
        fun <T> defaultError(error: UseCaseErrorBO? = null): Resource<T> =
            error(error ?: UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))

        /**
         * The same status and error as [resource], carrying [data].
         */
        @JvmStatic
        fun <T> copyStatus(resource: Resource<*>, data: T?): Resource<T> = Resource(resource.status, data, resource.error)

        /**
         * True when the value must be (re)loaded: nothing loaded yet, or the last load failed.
         */
        @JvmStatic
        fun mustRequestData(liveData: LiveData<out Resource<*>?>): Boolean {
            val resource = liveData.value
            return resource == null || resource.status == Status.ERROR
        }

        /**
         * The data the LiveData holds now, or null.
         */
        @JvmStatic
        fun <T> getData(liveData: LiveData<out Resource<T>?>): T? = liveData.value?.data
    }
}
