/*
 * Each constant holds a start and an end position; MOCACO spans 0 to 11.
 */
package es.braratra.elvatec.util

enum class ReferenceType(val startLength: Int, val endLength: Int) {
    MODEL(1, 5),
    QUALITY(5, 8),
    COLOR(8, 11),
    SIZE(11, 13),
    MOCACO(0, 11),
    TYPE(0, 1);

}
