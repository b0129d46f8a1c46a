package es.braratra.android.project.model.appconfig

/**
 * What the app must do when the configured sale periods change.
 */
enum class ActionType {
    RELOAD_CAUSE_OF_BLACK_FRIDAY_PERIOD_HAS_STARTED,
    RELOAD_CAUSE_OF_VIP_PERIOD_HAS_STARTED,
    RELOAD_CAUSE_OF_SALES_PERIOD_HAS_ENDED
}
