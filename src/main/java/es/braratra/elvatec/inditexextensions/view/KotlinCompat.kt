/*
 * Exposes Kotlin standard-library collection operations and null-tolerant Android view setters as
 * static methods of a Java class named KotlinCompat. Each function only forwards its arguments to
 * the matching library call or view property, so its results and exceptions are those of that
 * call. The view helpers and some list helpers accept a null target and then do nothing or return
 * a neutral value.
 */
@file:JvmName("KotlinCompat")

package es.braratra.elvatec.inditexextensions.view

import android.view.View
import android.widget.TextView
import java.util.concurrent.ConcurrentHashMap

/*
 * Plain static counterparts of common Kotlin collection and view helpers, so that Java code can use them.
 */

fun <T, K> distinctBy(list: List<T>, block: (T) -> K): List<T> {
    return list.distinctBy(block)
}

fun <T, R> map(list: List<T>, block: (T) -> R): List<R> {
    return list.map(block)
}

fun <T, R> mapIndexed(list: List<T>, block: (Int, T) -> R): List<R> {
    return list.mapIndexed(block)
}

fun <T, R> mapNotNull(list: List<T>, block: (T) -> R?): List<R> {
    return list.mapNotNull(block)
}

fun <K, V> cleanConcurrentHashMapSafely(concurrentHashMap: ConcurrentHashMap<K, V>?) {
    // A null map makes this a no-op rather than an error.
    concurrentHashMap?.clear()
}

fun setTextSafely(view: TextView?, text: CharSequence?) {
    view?.setText(text)
}

fun setTextSafely(view: TextView?, stringId: Int) {
    view?.setText(stringId)
}

fun setTextColorSafely(view: TextView?, color: Int) {
    view?.setTextColor(color)
}

/**
 * Yields an empty string when either the view or its text is null.
 */
fun getTextSafely(view: TextView?): String = view?.text?.toString() ?: ""

/**
 * The vararg comes last so Java callers can pass any number of views; null entries are skipped.
 */
fun setEnabledSafely(enabled: Boolean, vararg views: View?) {
    views.forEach {
        it?.isEnabled = enabled
    }
}

fun setOnClickListenerSafely(onClickListener: View.OnClickListener?, vararg views: View?) {
    views.forEach {
        it?.setOnClickListener(onClickListener)
    }
}

fun setAlphaSafely(view: View?, alpha: Float) {
    view?.alpha = alpha
}

fun <T> filter(list: List<T>, filterPredicate: (T) -> Boolean): List<T> {
    return list.filter(filterPredicate)
}

fun <T> filterNot(list: List<T>, filterPredicate: (T) -> Boolean): List<T> {
    return list.filterNot(filterPredicate)
}

fun <T> count(list: List<T>, countPredicate: (T) -> Boolean): Int {
    return list.count(countPredicate)
}

fun <T> firstOrNull(list: List<T>?, predicate: (T) -> Boolean): T? {
    return list?.firstOrNull(predicate)
}

/**
 * JvmOverloads gives Java overloads that drop trailing defaults; limit -1 means no limit, while
 * [1, 2, 3] with limit 2 gives "1, 2, ...".
 */
@JvmOverloads
fun <T> joinToString(list: List<T>, separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "..."): String =
    list.joinToString(separator, prefix, postfix, limit, truncated)

fun <T> any(list: List<T>?, predicate: (T) -> Boolean): Boolean {
    // Comparing to true turns a null list into false.
    return list?.any(predicate) == true
}

fun <K, V> Map<K, V>.firstOrNull(): Map.Entry<K, V>? {
    return this.entries.getFirstSafe()
}

/**
 * Only length is checked, so a string of spaces is not empty.
 */
fun isEmpty(word: CharSequence): Boolean = word.length == 0

fun <T> T.notIn(list: List<T>): Boolean {
    return this !in list
}

fun <K, V, R> mapNotNull(map: Map<K, V>, block: (Map.Entry<K, V>) -> R?): List<R> {
    return map.mapNotNull(block)
}

fun <T, R> mapNotNull(array: Array<T>, block: (T) -> R?): List<R> {
    return array.mapNotNull(block)
}

fun <T> firstOrNull(list: Array<T>, predicate: (T) -> Boolean): T? {
    return list.firstOrNull(predicate)
}
