/*
 * Tells whether the array holds at least howMany elements.
 */
@file:JvmName("ArrayExtensions")

package es.braratra.elvatec.inditexextensions.view

fun <T> Array<T>.hasAtLeast(howMany: Int) = size >= howMany
