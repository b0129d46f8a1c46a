package es.braratra.elvatec.inditexcms.util.live_data

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that remembers when it was created, so a cache can tell when it is too old.
 */
class CMSCacheLiveData<T> : MutableLiveData<T>() {

    private val creationTime: Long = System.nanoTime()

    /**
     * True once more than expirationTimeNanos have passed since this LiveData was created.
     */
    fun isExpired(expirationTimeNanos: Long): Boolean = System.nanoTime() - creationTime > expirationTimeNanos
}
