/*
 * Wraps a MediatorLiveData that forwards values from one swappable LiveData source at a time.
 * Callers observe liveData() and call changeSource to switch the upstream. The class observes each
 * source itself, and onChanged reposts every value to the mediator.
 */
package es.braratra.android.project.common.android.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class MutableSourceLiveData<Type>: Observer<Type> {

    protected var currentSource: LiveData<Type> = MutableLiveData<Type>()

    private val mediatorLiveData: MediatorLiveData<Type> = MediatorLiveData<Type>().apply {
        addSource(currentSource, this@MutableSourceLiveData)
    }

    /**
     * Runs on the main thread because MediatorLiveData source changes must happen there.
     * currentSource is reassigned last so that removal still targets the old source.
     */
    fun changeSource(source: LiveData<Type>) {
        GlobalScope.launch(Dispatchers.Main) {
            removeSource(currentSource)
            addSource(source)
            currentSource = source
        }
    }

    fun liveData(): LiveData<Type> = mediatorLiveData

    open protected fun addSource(sourceToAdd: LiveData<Type>) = mediatorLiveData.addSource(sourceToAdd, this@MutableSourceLiveData)
    open protected fun removeSource(sourceToRemove: LiveData<Type>) = mediatorLiveData.removeSource(sourceToRemove)

    /**
     * postValue delivers later on the main thread, and several values posted before delivery
     * collapse to the last one.
     */
    override fun onChanged(value: Type) = mediatorLiveData.postValue(value)

}
