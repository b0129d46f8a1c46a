/*
 * Turns a LiveData of resources into a one-time callback. Each non-null resource is passed on, and
 * watching stops after the first resource whose status is not LOADING.
 */
package es.braratra.elvatec.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataToCallback<T> {

    fun repositoryCallbackFromLiveData(liveData: LiveData<Resource<T>?>, callback: RepositoryCallback<T>) {
        // observeForever has no lifecycle owner, so the observer has to remove itself.
        liveData.observeForever(object : Observer<Resource<T>?> {
            override fun onChanged(resource: Resource<T>?) {
                if (resource != null) {
                    callback.onChange(resource)
                    // Stop observing once a final result has been delivered
                    if (resource.status != Status.LOADING) {
                        liveData.removeObserver(this)
                    }
                }
            }
        })
    }
}
