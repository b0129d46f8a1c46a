/*
 * Combines two LiveData sources into one output. Whenever either source emits, the merge function
 * receives both current values, either of which may still be null, and its result is posted from a
 * coroutine.
 */
package es.braratra.android.project.common.android.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MergedLiveData<FirstType, SecondType, Output>(
    private val firstSource: LiveData<FirstType>,
    private val secondSource: LiveData<SecondType>,
    private val merge: (FirstType?, SecondType?) -> Output?
) {

    private val result = MediatorLiveData<Output>()

    init {
        result.addSource(firstSource) { mergeSources() }
        result.addSource(secondSource) { mergeSources() }
    }

    fun liveData(): LiveData<Output> {
        return result
    }

    private fun mergeSources() {
        // postValue may coalesce rapid updates, so only the latest merged value is sure to be
        // delivered.
        GlobalScope.launch { result.postValue(merge(firstSource.value, secondSource.value)) }
    }
}
