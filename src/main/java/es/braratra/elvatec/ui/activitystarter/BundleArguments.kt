package es.braratra.elvatec.ui.activitystarter

import android.content.Intent

/**
 * The extras of the screen an ActivityStarter opens: each kind of start puts its own.
 */
abstract class BundleArguments {

    abstract fun fillArguments(arguments: Intent)
}
