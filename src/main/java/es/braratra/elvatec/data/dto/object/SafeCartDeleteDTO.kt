package es.braratra.elvatec.data.dto.`object`

/**
 * Answer of the call that deletes the safe carts; only its status matters.
 */
class SafeCartDeleteDTO
