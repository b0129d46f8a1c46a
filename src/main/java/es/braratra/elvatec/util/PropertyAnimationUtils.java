/*
 * Fade and slide animations that show or hide a view, each run by the view's own animator for
 * DURATION milliseconds. Show methods put the view in its start state (alpha 0, or shifted by one
 * view height) and animate it back to rest, handing the caller's listener straight on. Hide
 * methods animate the view away and wrap the listener with hideAtEnd, which hides the view and
 * resets its properties so the next show starts from known values.
 */
package es.braratra.elvatec.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Show and hide animations on the view's properties; the view is VISIBLE while it animates in
 * and GONE once it has animated out. [listener] may be null.
 */
public final class PropertyAnimationUtils {

    public static final long DURATION = 300L;

    private PropertyAnimationUtils() {
    }

    public static void fadeIn(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // setListener replaces any hideAtEnd listener that an earlier hide left on this view's
        // shared animator; passing null clears it, so the view is not hidden again when this show
        // ends.
        view.animate().alpha(1f).setDuration(DURATION).setListener(listener).start();
    }

    public static void fadeOut(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.animate().alpha(0f).setDuration(DURATION).setListener(hideAtEnd(view, listener)).start();
    }

    public static void slideUpFromBottom(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Shifted down by its full height (e.g. 200 px) so it starts just below its resting place
        // and slides up into it.
        view.setTranslationY(height(view));
        view.animate().translationY(0f).setDuration(DURATION).setListener(listener).start();
    }

    public static void slideDownToBottom(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.animate().translationY(height(view)).setDuration(DURATION).setListener(hideAtEnd(view, listener)).start();
    }

    public static void slideDownFromTop(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(-height(view));
        view.animate().translationY(0f).setDuration(DURATION).setListener(listener).start();
    }

    public static void slideUpToTop(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.animate().translationY(-height(view)).setDuration(DURATION).setListener(hideAtEnd(view, listener)).start();
    }

    /**
     * Uses the measured height when the view has not been laid out yet; when both are 0 the slide
     * covers no distance.
     */
    private static float height(View view) {
        return view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
    }

    private static Animator.AnimatorListener hideAtEnd(final View view, final Animator.AnimatorListener listener) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both properties are reset because fadeIn sets only alpha and the slides set only
                // translation; without the reset, a later show could start from a leftover offset
                // or transparency.
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
                view.setAlpha(1f);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }
        };
    }
}
