package es.braratra.elvatec.data.dto.response

/**
 * getStateCode matches this against addressField case-sensitively, so its casing must match the
 * data exactly.
 */
const val STATE_CODE = "stateCode"
