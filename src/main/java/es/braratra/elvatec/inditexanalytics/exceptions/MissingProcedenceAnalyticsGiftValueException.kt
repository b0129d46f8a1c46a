/*
 * Keeps its message both in exceptionMessage and as its IllegalArgumentException message.
 */
package es.braratra.elvatec.inditexanalytics.exceptions

class MissingProcedenceAnalyticsGiftValueException(val exceptionMessage: String) : IllegalArgumentException(exceptionMessage)
