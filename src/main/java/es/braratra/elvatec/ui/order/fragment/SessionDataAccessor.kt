package es.braratra.elvatec.ui.order.fragment

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.DIManager

/**
 * Reads the app's session data from the app component when first asked (for
 * `by lazy(SessionDataAccessor())`).
 */
class SessionDataAccessor : () -> SessionData {
    override fun invoke(): SessionData = DIManager.getAppComponent().sessionData
}
