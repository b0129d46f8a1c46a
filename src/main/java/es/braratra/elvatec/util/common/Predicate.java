package es.braratra.elvatec.util.common;

/**
 * A test on one value, usable from Java (lambdas) and Kotlin (SAM conversion).
 */
public interface Predicate<T> {
    boolean test(T t);
}
