/*
 * Lets a SafeCartRepository ask the app component to inject it.
 */
package es.braratra.elvatec.util

import es.braratra.elvatec.data.repository.safecart.SafeCartRepository
import es.braratra.elvatec.di.DIManager

fun SafeCartRepository.inject() = DIManager.getAppComponent().inject(this)
