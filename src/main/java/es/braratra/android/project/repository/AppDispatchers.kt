/*
 * Holds the main, io and default coroutine dispatchers together in one object.
 */
package es.braratra.android.project.repository

import kotlinx.coroutines.CoroutineDispatcher

class AppDispatchers(
    val main : CoroutineDispatcher,
    val io   : CoroutineDispatcher,
    val default: CoroutineDispatcher
)
