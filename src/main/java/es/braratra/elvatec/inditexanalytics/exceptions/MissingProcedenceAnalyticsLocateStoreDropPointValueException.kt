/*
 * Passes its message only to IllegalArgumentException and, unlike its sibling exceptions, keeps no
 * property for it.
 */
package es.braratra.elvatec.inditexanalytics.exceptions

class MissingProcedenceAnalyticsLocateStoreDropPointValueException(exceptionMessage: String) : IllegalArgumentException(exceptionMessage)
