/*
 * Formats Long or Int prices through the app component's format manager, which is looked up on
 * each call.
 */
package es.braratra.elvatec.util

import es.braratra.elvatec.di.DIManager

fun Long.formatPrice(): String = DIManager.getAppComponent().formatManager.getFormattedPrice(this)

fun Int.formatPrice(): String = DIManager.getAppComponent().formatManager.getFormattedPrice(this)
