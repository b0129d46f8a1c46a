package es.braratra.android.project.toolsdebug.di

import es.braratra.android.project.toolsdebug.DebugTools

/**
 * Each provideDebugTools call builds a new DebugTools object, so no instance is shared.
 */
class DebugModule {

    // Debug tools that only rely on the interface's default implementations
    fun provideDebugTools(): DebugTools = object : DebugTools {}
}
