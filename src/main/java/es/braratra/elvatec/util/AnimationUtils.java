/*
 * Builds android.view.animation objects for rotating, fading, sliding and scaling views, plus a
 * helper that fades two views with ViewPropertyAnimator. The no-argument overloads pass
 * DEFAULT_DURATION to the timed ones. scaleUp and scaleDown both go through the same scale
 * builder, so the direction comes only from the from and to values. AnimationEndListener supplies
 * empty start and repeat callbacks, so subclasses write only onAnimationEnd.
 */
package es.braratra.elvatec.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Ready-made view animations (android.view.animation); each call builds a new one.
 */
public final class AnimationUtils {

    /**
     * Milliseconds, used by rotate and by every overload without a duration.
     */
    public static final long DEFAULT_DURATION = 300L;

    private AnimationUtils() {
    }

    /**
     * Rotation around the view's centre from [fromDegrees] to [toDegrees]; it stays at the end.
     */
    public static Animation rotate(float fromDegrees, float toDegrees) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DEFAULT_DURATION);
        // Without fill-after the view would snap back to fromDegrees at the end; an arrow turned 0
        // to 180 would flip back.
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation fadeIn() {
        return fadeIn(DEFAULT_DURATION);
    }

    public static Animation fadeIn(long duration) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation fadeOut() {
        return fadeOut(DEFAULT_DURATION);
    }

    public static Animation fadeOut(long duration) {
        // No fill-after is set, so when the fade ends the view is drawn at its own alpha again
        // unless the caller hides it.
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation inFromBottom() {
        return inFromBottom(DEFAULT_DURATION);
    }

    /**
     * Slides the view up from one view height below its place.
     */
    public static Animation inFromBottom(long duration) {
        // Y moves from 1 to 0 view heights while X stays at 0: a 200 px tall view starts 200 px
        // lower and ends in place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation outToBottom() {
        return outToBottom(DEFAULT_DURATION);
    }

    /**
     * Slides the view down by its own height.
     */
    public static Animation outToBottom(long duration) {
        // Y moves from 0 to 1 view height. Without fill-after the view returns to its place once
        // the slide ends.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation scaleUp(long duration, float from, float to) {
        return scale(duration, from, to);
    }

    public static Animation scaleDown(long duration, float from, float to) {
        return scale(duration, from, to);
    }

    private static Animation scale(long duration, float from, float to) {
        // The same factor is used on both axes, scaled about the centre; from 1 to 0.5 halves the
        // view around its middle.
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Animates [firstView] to [firstAlpha] and [secondView] to [secondAlpha] (0 or 1) together over
     * [duration] milliseconds.
     */
    public static void animateViewSetWithAlpha(View firstView, int firstAlpha, View secondView, int secondAlpha, int duration) {
        // Null views are skipped. Each non-null view gets its own animator, so both fades run at
        // once.
        if (firstView != null) {
            firstView.animate().alpha(firstAlpha).setDuration(duration).start();
        }
        if (secondView != null) {
            secondView.animate().alpha(secondAlpha).setDuration(duration).start();
        }
    }

    /**
     * A listener that only needs the end of the animation.
     */
    public abstract static class AnimationEndListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
