/*
 * Turns scrolling of the given layout manager off while a transition runs or resumes, and back on
 * when it pauses, ends or is cancelled.
 */
package es.braratra.elvatec.util.animation

import androidx.transition.Transition

import es.braratra.elvatec.ui.widget.ScrollControlLayoutManager

class ScrollAwareTransitionListener(val layoutManager: ScrollControlLayoutManager)
    : SimpleTransitionListener() {

    /**
     * Reset to false whenever the transition ends or is cancelled.
     */
    var isAnimationOnGoing: Boolean = false

    override fun onTransitionStart(transition: Transition) {
        layoutManager.setScrollEnabled(false)
    }

    override fun onTransitionEnd(transition: Transition) {
        enableAnimation()
    }

    override fun onTransitionCancel(transition: Transition) {
        enableAnimation()
    }

    override fun onTransitionPause(transition: Transition) {
        layoutManager.setScrollEnabled(true)
    }

    override fun onTransitionResume(transition: Transition) {
        layoutManager.setScrollEnabled(false)
    }

    /**
     * Shared by end and cancel so both paths turn scrolling back on and clear the flag.
     */
    private fun enableAnimation() {
        layoutManager.setScrollEnabled(true)
        isAnimationOnGoing = false
    }
}
