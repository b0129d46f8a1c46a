package es.braratra.android.project.common.android.extensions

/**
 * True only for false: null is neither true nor false.
 */
fun Boolean?.isFalse(): Boolean = this == false

/**
 * True only for true: null counts as not true.
 */
val Boolean?.isTrue: Boolean
    get() = this == true
