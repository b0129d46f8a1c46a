package es.braratra.elvatec.inditexcms.repository

/**
 * The state of a CMS load: loading, loaded with its data, or failed with a message.
 */
class CMSResource<T> private constructor(val status: Status, val data: T?, val message: String?) {

    enum class Status {
        LOADING,
        SUCCESS,
        ERROR
    }

    companion object {
        @JvmStatic
        fun <T> loading(): CMSResource<T> = CMSResource(Status.LOADING, null, null)

        @JvmStatic
        fun <T> success(data: T): CMSResource<T> = CMSResource(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(message: String?): CMSResource<T> = CMSResource(Status.ERROR, null, message)
    }
}
