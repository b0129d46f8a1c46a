package es.braratra.elvatec.interfaces.chat.widget

/**
 * The minimized chat a screen may show; brands without one build none.
 */
interface ChatMinimizer
