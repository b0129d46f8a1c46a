package es.braratra.elvatec.util.animation

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

class FadeTransition(transitionListener: ScrollAwareTransitionListener)
    : ScrollAwareTransition(transitionListener) {

    init {
        // All three transitions start together rather than one after another.
        setOrdering(TransitionSet.ORDERING_TOGETHER)
        // setDuration is applied to the whole set and every transition added so far
        addTransition(Fade(Fade.OUT)).setDuration(600L)
        addTransition(ChangeBounds())
        // Being the last setDuration call, 200 ms ends up as the duration of the whole set.
        addTransition(Fade(Fade.IN)).setDuration(200L)
        addListener(transitionListener)
    }
}
