package es.braratra.elvatec.util.common

import androidx.lifecycle.MutableLiveData

/**
 * The app's MutableLiveData, optionally created with a first value.
 */
open class QuaravoLiveData<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)
}
