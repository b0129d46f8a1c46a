package es.braratra.android.project.toolsdebug.di

import dagger.Module
import dagger.Provides
import es.braratra.android.project.toolsdebug.DebugTools

/**
 * Each provideDebugTools call builds a new DebugTools object, so no instance is shared.
 */
@Module
class DebugModule {

    // Debug tools that only rely on the interface's default implementations
    @Provides
    fun provideDebugTools(): DebugTools = object : DebugTools {}
}
