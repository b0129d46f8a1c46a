/*
 * Keeps the given ProcedenceExceptionType and builds its message from that type's paramName,
 * naming the parameter that lacks a valid value.
 */
package es.braratra.elvatec.inditexanalytics.exceptions

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceExceptionType

class MissingProcedenceAnalyticsValueException(val type: ProcedenceExceptionType) : IllegalArgumentException("No valid value has been provided for param ${type.paramName}")
