/*
 * Resolves the declaring class name of a property reference for building extra keys. It returns
 * null when the property is not a callable reference or its owner is not a class.
 */
@file:JvmName("IntentUtilsKt")

package es.braratra.elvatec.util.intent

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty

fun KProperty<*>.getOwner(): KDeclarationContainer? = if (this is CallableReference) owner else null

fun KProperty<*>.getOwnerCanonicalName(): String? = getOwner()?.canonicalName

val KDeclarationContainer.canonicalName: String? get() = if (this is KClass<*>) java.canonicalName else null
