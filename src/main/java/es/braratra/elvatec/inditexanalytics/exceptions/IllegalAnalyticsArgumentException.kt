/*
 * An analytics argument error; as an IllegalArgumentException, it is caught by handlers for that
 * type.
 */
package es.braratra.elvatec.inditexanalytics.exceptions

class IllegalAnalyticsArgumentException(description: String) : IllegalArgumentException(description)
