/*
 * Carries an action, an advice flag defaulting to false, and an optional untyped payload.
 */
package es.braratra.android.project.model.appconfig

class StatusApp (
    val action: ActionType,
    val showAdvise: Boolean = false,
    val data: Any? = null
)
