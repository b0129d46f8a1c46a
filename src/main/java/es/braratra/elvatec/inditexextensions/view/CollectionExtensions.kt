package es.braratra.elvatec.inditexextensions.view

import android.os.Bundle
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Null-safe collection checks with a static form for Java and for calls written as
 * `CollectionExtensions.isNotEmpty(list)`. The extension forms below do the same on nullable
 * receivers.
 */
object CollectionExtensions {

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = collection != null && !collection.isEmpty()

    @JvmStatic
    fun isNotEmpty(array: Array<*>?): Boolean = array != null && array.size > 0

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = !isNotEmpty(collection)

    /**
     * True when every collection has at least one element.
     */
    @JvmStatic
    fun areNotEmpty(vararg collections: Collection<*>?): Boolean = collections.all { isNotEmpty(it) }

    /**
     * True when [index] is a valid position of [list]: 0 <= index < size.
     */
    @JvmStatic
    fun checkIndex(list: List<*>?, index: Int): Boolean = list != null && index >= 0 && index < list.size

    /**
     * True when [index] is a valid position of [array]: 0 <= index < size.
     */
    @JvmStatic
    fun checkIndex(array: Array<*>?, index: Int): Boolean = array != null && index >= 0 && index < array.size

    @JvmStatic
    fun hasAtLeast(collection: Collection<*>?, howMany: Int): Boolean = (collection?.size ?: 0) >= howMany

    @JvmStatic
    fun hasAtMost(collection: Collection<*>?, howMany: Int): Boolean = (collection?.size ?: 0) <= howMany

    @JvmStatic
    fun hasExactlyXElements(collection: Collection<*>?, howMany: Int): Boolean = (collection?.size ?: 0) == howMany

    /**
     * First element, or null for a null or empty collection.
     */
    @JvmStatic
    fun <T> getFirstSafe(collection: Collection<T>?): T? = if (collection.isNullOrEmpty()) null else collection.first()

    /**
     * A new list with each text in upper case (default locale); null items stay null.
     */
    @JvmStatic
    fun toUpperCase(list: List<String?>?): List<String?> = list?.map { it?.uppercase(Locale.getDefault()) } ?: emptyList()
}

// The contracts let callers use the receiver as non-null once the check passed.
@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return this != null && this.length > 0
}

@OptIn(ExperimentalContracts::class)
fun <T> Collection<T>?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return CollectionExtensions.isNotEmpty(this)
}

fun <K, V> Map<K, V>?.isNotEmpty(): Boolean = this != null && !this.isEmpty()

fun <T> Array<T>?.isNotEmpty(): Boolean = CollectionExtensions.isNotEmpty(this)

fun <T> List<T>?.checkIndex(index: Int): Boolean = CollectionExtensions.checkIndex(this, index)

@JvmName("isNotEmptyCollection")
fun isNotEmpty(collection: Collection<*>?): Boolean = CollectionExtensions.isNotEmpty(collection)

@JvmName("checkListIndex")
fun checkIndex(list: List<*>?, index: Int): Boolean = CollectionExtensions.checkIndex(list, index)

fun <T> Collection<T>?.hasAtLeast(howMany: Int): Boolean = CollectionExtensions.hasAtLeast(this, howMany)

fun <T> Collection<T>?.hasExactlyXElements(howMany: Int): Boolean = CollectionExtensions.hasExactlyXElements(this, howMany)

fun <T> Collection<T>?.getFirstSafe(): T? = CollectionExtensions.getFirstSafe(this)

fun <T> Collection<T>?.firstOrNull(): T? = CollectionExtensions.getFirstSafe(this)

/**
 * Runs [block] with the collection only when it has elements.
 */
inline fun <C : Collection<*>> C?.ifNotEmpty(block: (C) -> Unit) {
    if (this != null && !this.isEmpty()) block(this)
}

/**
 * Adds [item] when [condition] holds and returns the same list, so calls can be chained.
 */
fun <T> MutableList<T>.addIf(condition: Boolean, item: T): MutableList<T> {
    if (condition) add(item)
    return this
}

/**
 * False for a null bundle.
 */
fun Bundle?.contains(key: String): Boolean = this != null && this.containsKey(key)
