package es.braratra.android.project.toolsdebug

import android.app.Application

/**
 * Developer tools that a debug build plugs into the app. Every member has a default that does
 * nothing, so a build without tools provides `object : DebugTools {}`.
 */
interface DebugTools {

    /**
     * Called once from Application.onCreate, right after injection.
     */
    fun initialize(application: Application) {
    }
}
