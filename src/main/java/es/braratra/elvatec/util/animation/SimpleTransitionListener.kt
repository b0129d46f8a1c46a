package es.braratra.elvatec.util.animation

import androidx.transition.Transition

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
open class SimpleTransitionListener : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        // Nothing done here
    }

    override fun onTransitionEnd(transition: Transition) {
        // Nothing done here
    }

    override fun onTransitionCancel(transition: Transition) {
        // Nothing done here
    }

    override fun onTransitionPause(transition: Transition) {
        // Nothing done here
    }

    override fun onTransitionResume(transition: Transition) {
        // Nothing done here
    }
}
