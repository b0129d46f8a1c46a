/*
 * Adapts a lambda taking a nullable value into a LiveData Observer.
 */
package es.braratra.elvatec.ui.widget.searchengine

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(arg: T?) {
        function.invoke(arg)
    }
}
