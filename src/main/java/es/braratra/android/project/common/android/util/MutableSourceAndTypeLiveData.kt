/*
 * Mirrors a replaceable LiveData source through a suspend mapper. Mapping runs on the default
 * dispatcher, and results are written back on the main thread.
 */
package es.braratra.android.project.common.android.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MutableSourceAndTypeLiveData<Input, Output>(val mapper: suspend (Input?) -> Output?) : Observer<Input> {
    private val mediatorLiveData = MediatorLiveData<Output>()
    private var actualSource: LiveData<Input> = MutableLiveData()
    /**
     * Counts emissions so that a stale mapping result is dropped when a newer emission has
     * started.
     */
    private var generation = 0

    init {
        mediatorLiveData.addSource(actualSource, this)
    }

    /**
     * The swap runs on Main because MediatorLiveData sources must be added and removed on the main
     * thread.
     */
    fun changeSource(source: LiveData<Input>) {
        val lifecycleOwner = this
        GlobalScope.launch(Dispatchers.Main) {
            mediatorLiveData.removeSource(actualSource)
            actualSource = source
            mediatorLiveData.addSource(source, lifecycleOwner)
        }
    }

    fun liveData(): LiveData<Output> = mediatorLiveData

    override fun onChanged(value: Input?) {
        val current = ++generation
        GlobalScope.launch(Dispatchers.Default) {
            val result = mapper(value)
            // For example, if value A (generation 1) finishes mapping after value B (generation
            // 2), then 1 != 2, so A's result is discarded.
            withContext(Dispatchers.Main) { if (current == generation) mediatorLiveData.value = result }
        }
    }
}
