/*
 * Transition set that adds the given scroll listener when it is built.
 */
package es.braratra.elvatec.util.animation

import androidx.transition.TransitionSet

open class ScrollAwareTransition(transitionListener: ScrollAwareTransitionListener) : TransitionSet() {

    init {
        addListener(transitionListener)
    }
}
